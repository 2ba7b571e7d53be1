/*
 * Models a point charge with an id, a position and a charge value, and computes its field at a
 * reference point one axis at a time as q·d/(4π·Constants.E0·r³).
 */
package core;

public class ElectricCharge {
	private Point2f pos;
	private float charge;
	private int id;
	
	public ElectricCharge(int id){
		this.id=id;
		pos  = new Point2f(0,0);
		charge = Constants.CHARGE_CONSTANT;
	}
	
	public ElectricCharge(Point2f pos,int  id){
		this.id=id;
		// Copies the coordinates, so later changes to the caller's point do not move this charge.
		this.pos = new Point2f(pos.getX(),pos.getY());
		charge = Constants.CHARGE_CONSTANT;
	}
	
	public void setCharge(float newCharge){
		charge = newCharge;
	}
	
	public void setPosition(Point2f newPos){
		pos.setX(newPos.getX());
		pos.setY(newPos.getY());
	}
	
	public Point2f getPosition(){
		return pos;
	}
	
	/**
	 * With the charge at (0,0) and referencePoint (3,4): r=5, r³=125, so the x part is 3/125=0.024
	 * before scaling by the constant and q. At r=0 the result is 0/0, which is NaN.
	 */
	public float calculate_EFL_x(Point2f referencePoint){
		float constant = 1/(4 * (float)Math.PI * Constants.E0);
		float q = charge;
		float r = pos.distance(referencePoint);
		float r_cubed = r*r*r;
		float secondPart =(referencePoint.getX()-pos.getX())/(r_cubed);
		return constant*q*secondPart;		
	}
	
	public float calculate_EFL_y(Point2f referencePoint){
		float constant = 1/(4 * (float)Math.PI * Constants.E0);
		float q = charge;
		float r = pos.distance(referencePoint);
		float r_cubed = r*r*r;
		float secondPart =(referencePoint.getY()-pos.getY())/(r_cubed);
		return constant*q*secondPart;		
	}

	public Point2f calculateElectricPotential(Point2f referencePoint){
		return new Point2f(calculate_EFL_x(referencePoint),calculate_EFL_y(referencePoint));
	}
	
	public Point2f calculateFieldLength( Point2f referencePoint)
	{
		return new Point2f(calculate_EFL_x( referencePoint),calculate_EFL_y( referencePoint) );
	}

	public int getID(){
		return id;
	}
	
	public float getCharge(){
		return charge;
	}	
	
	public String toString()
	{
		return "id:" + id + " " + pos;
	}
}
