/*
 * Holds the point charges of an electrostatic simulation, one movable reference point and the id
 * of the active item, and computes field lines and summed field vectors from them. Charges get
 * increasing ids from a counter, and lookups by id walk the list linearly. Whenever no charge
 * matches the active id, the reference point stands in as the active item, both in getActiveCharge
 * and in updateActiveCharge.
 */
package model;

import core.Constants;
import core.ElectricCharge;
import core.Point2f;
import core.Vector2f;

import java.util.LinkedList;
import java.util.Observable;

public class SimulationModel extends Observable{

	public static final float XMIN = -1*(float)Math.pow(10, -3);
	public static final float XMAX = (float)Math.pow(10, -3);
	public static final float YMIN = -1*(float)Math.pow(10, -3);
	public static final float YMAX = (float)Math.pow(10, -3);
	
	/**
	 * Mutable, shared point: updateReferencePoint copies coordinates into it, while
	 * updateActiveCharge and updateCharge replace it with the caller's object.
	 */
	private Point2f refPoint = new Point2f((float)(-1.1*Math.pow(10, -4)), -1* (float)Math.pow(10, -4));
	
	private LinkedList<ElectricCharge> charges;
	
	private float scale = 1.0f;
	
	/**
	 * Counter starting at 0, so the three default charges get ids 0, 1 and 2.
	 */
	private int available_ids;
	/**
	 * -1 means nothing has been chosen yet; the first charge added becomes active, which for the
	 * defaults is id 0.
	 */
	private int active_id;
	
	public SimulationModel(){
		charges =  new LinkedList<ElectricCharge>();
		active_id = -1;
		
		// default values
		this.addCharge(new Point2f(-(float)Math.pow(10, -3),0));
		// addCharge(Point2f) inserts at the head, so get(0) is always the charge just added.
		charges.get(0).setCharge(Constants.CHARGE_CONSTANT);
		
		this.addCharge(new Point2f((float)Math.pow(10, -3),0));
		charges.get(0).setCharge(-Constants.CHARGE_CONSTANT);
		
		this.addCharge(new Point2f((float)Math.pow(10, -3),(float)Math.pow(10, -4)));
		charges.get(0).setCharge(+Constants.CHARGE_CONSTANT);
	}
	
	public void addCharge(){
		int id = newID();
		charges.addLast(new ElectricCharge(new Point2f(0,0), id));
		if( active_id == -1) active_id = id;
	}
	
	private int newID(){
		return available_ids++;
	}
	
	public void addCharge(Point2f pos){
		int id = newID();
		charges.addFirst(new ElectricCharge(pos, id));
		if( active_id == -1) active_id = id;
	}
	
	public LinkedList<ElectricCharge> getCharges(){
		return charges;
	}
	
	public int numberOfCharges(){
		return charges.size();
	}
	
	/**
	 * Falls back to the head of the list when no charge has the id.
	 */
	public ElectricCharge getCharge(int id){
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == id) return charges.get(i);
		}
		
		return charges.getFirst();
	}
	
	
	public Point2f getRefPoint() {
		return refPoint;
	}
	public void updateReferencePoint(Point2f p){
		refPoint.setX(p.getX());
		refPoint.setY(p.getY());
	}
	
	public ElectricCharge getActiveCharge(){
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == active_id){ 
				return charges.get(i);
			}
		}
		
		
		// Builds a fresh charge around refPoint, so moving this object's position may move
		// refPoint too.
		return new ElectricCharge(refPoint, Constants.REF_POINT_ID);
	}
	
	public void toggleActiveCharge(int id){
		// Choosing the already active id switches activity to the reference point; an unknown id
		// prints a message and leaves active_id unchanged.
		if ( id == active_id){
			active_id = Constants.REF_POINT_ID;
			return;
		}
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == id){ 
				active_id = id;
				return;
			}
		}
		
		System.out.println("cannot activate that charge");
		
	}
	public void updateActiveCharge(Point2f p){
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == active_id){ 
				charges.get(i).setPosition(p);
				return;
			}
		}
		
		refPoint = p;
		
	}
	
	
	/**
	 * Traces five field lines from each charge, starting on a circle of radius 1.1e-4 at angles
	 * 0°, 72°, 144°, 216° and 288°. Each line takes 1000 steps from calculateEFL, and every step
	 * adds one segment, so the three default charges give 3 × 5 × 1000 = 15000 vectors.
	 */
	public LinkedList<Vector2f> calculateElectricField() {
		float maxCalculatedDifference = 0.001f; 
		float radius = (float)(1.1*Math.pow(10, -4));
		float zeroTolerance = radius*maxCalculatedDifference;
		
		LinkedList<Vector2f> returnFieldLines = new LinkedList<Vector2f>();
		int numberOfFieldLines = 5, numberOfIterations = 1000;

		for (int i = 0; i < charges.size(); i++) {
			ElectricCharge currentCharge = charges.get(i);
			for (int j = 0; j < numberOfFieldLines; j++) {
				float angle = (float) (2 * Math.PI / numberOfFieldLines * j);
				Point2f start = new Point2f((float)(currentCharge.getPosition().getX() + radius	* Math.cos(angle)), 
										   (float)(currentCharge.getPosition().getY() + radius* Math.sin(angle)));
				Point2f result = calculateEFL(start);


				for (int k = 0; k < numberOfIterations; k++) {
						result = calculateEFL(start);
						returnFieldLines.add(new Vector2f(start.getX(), start.getY(),start.getX() + result.getX(),
								start.getY() + result.getY()));
						start = new Point2f(start.getX() + result.getX(), start.getY() + result.getY());
				}
				
				
			} // for j
		}// for i
		return returnFieldLines;
	}// calculateElectricField

	
	/**
	 * Strict comparison: a charge exactly at closestDistance does not count, and charges with c's
	 * id are skipped.
	 */
	public boolean closerToOtherCharges(ElectricCharge c, float closestDistance){
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() != c.getID() 
			&&  Point2f.distance(c.getPosition(), charges.get(i).getPosition()) <  closestDistance) 	return true;			
		}

		return false;
	}
	
	/**
	 * Each charge's contribution is normalized to length 5e-6 before summing, so every charge
	 * weighs equally whatever its strength. Two charges pulling the same way give a step of 1e-5,
	 * and opposing ones cancel to 0.
	 */
	public Point2f calculateEFL(Point2f refPointLoc){
		Point2f result = new Point2f(0,0);
		float segmentLength = 5.0e-6f;
		for( int i = 0; i < charges.size(); i++){						
			Point2f p = charges.get(i).calculateElectricPotential(refPointLoc);
			result.setX( result.getX() + p.getX()/ Point2f.magnitude(p)*segmentLength );
			result.setY( result.getY() + p.getY()/Point2f.magnitude(p)*segmentLength );	
		}
		
		
		return result;
	}
	
	
	/**
	 * Plain vector sum of each charge's contribution, unlike calculateEFL, which normalizes each
	 * one first.
	 */
	public Point2f calculateElectricPotential(Point2f refPointLoc) {

		Point2f result = new Point2f(0,0);

		for( int i = 0; i < charges.size(); i++){
			Point2f p = charges.get(i).calculateElectricPotential(refPointLoc);
			result.setX( result.getX() + p.getX() );
			result.setY( result.getY() + p.getY() );		
		}
		return result;
	}// calculateElectricPotential
	
	
	public Point2f calculateFieldLength(Point2f refPointLoc) {
		
		Point2f result = new Point2f(0,0);
		
		for( int i = 0; i < charges.size(); i++){
			Point2f p = charges.get(i).calculateFieldLength(refPointLoc);
			result.setX( result.getX() + p.getX() );
			result.setY( result.getY() + p.getY() );		
		}
		
		return result;
	}// calculateFieldLength


	public boolean has_active_point() {
		return active_id != Constants.REF_POINT_ID;
	}
	
	/**
	 * Replaces the stored charge object by id; an id matching no charge is ignored.
	 */
	public void updateCharge(ElectricCharge newCharge){
		if( newCharge.getID() == Constants.REF_POINT_ID) {
			refPoint = newCharge.getPosition();
			return;
		}
		
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == newCharge.getID() ) {
				charges.set(i,newCharge);
				return;
			}
		}
		
	}
	
	public void removeCharge(int id){
		for( int i = 0; i < charges.size(); i++){
			if( charges.get(i).getID() == id ) {
				charges.remove(i);
			}
		}	
	}
}
