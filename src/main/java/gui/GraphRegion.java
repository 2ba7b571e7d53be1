/*
 * AWT canvas that owns a SimulationModel and draws it. It shows a black background, axes with
 * labelled ticks, the charges, the reference point, a field direction segment at the reference
 * point and, when switched on, equal-magnitude contours and the model's field vectors. Model
 * coordinates span XMIN..XMAX and YMIN..YMAX, and two mapping methods convert between them and
 * pixels with y flipped. Window mouse handlers call getText, updatePoint and toggleCharge, and
 * they pass the EPL and EFL flags in through updateEPL and updateEFL before repainting.
 */
package gui;

import core.ElectricCharge;
import core.Point2f;
import core.Vector2f;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.LinkedList;

import model.SimulationModel;

public class GraphRegion extends Canvas {
	private static final long serialVersionUID = 1L;
	private SimulationModel model;
	private Graphics2D g2D;
	private int number_of_gradients=3;
	private boolean EPL_toggle = false;
	private boolean EFL_toggle;

	public GraphRegion(int x, int y, int width, int height) {

		EPL_toggle = false;
		setSize(width, height);
		setLocation(x, y);
		Color c = new Color(255, 0, 155);
		setForeground(c);
		this.initializeGraph();
	}

	protected void initializeGraph() {
		this.model = new SimulationModel();
	}

	public void paint(Graphics g) {
		this.g2D = ((Graphics2D) g);

		this.g2D.setColor(Color.black);
		// Layers are drawn back to front: background, axes, charges and reference point, then
		// field output on top.
		this.g2D.fillRect(0, 0, getWidth(), getHeight());
		this.g2D.drawRect(getX(), getY(), getSize().width, getSize().height);
		drawGridLines(g);
		drawCharges(g);
		drawResult(g);
	}

	private void drawResult(Graphics g) {

		Point2f refPoint = model.getRefPoint();
		Point2f fieldLength = this.model.calculateElectricPotential(model
				.getRefPoint());
		// The field is divided by its own magnitude, so the segment always has model length 0.0001
		// along the field. A zero field gives 0/0, which makes the coordinates NaN.
		float scale = 0.0001F;
		
		drawArrow(g, new Vector2f(refPoint.getX(), refPoint.getY(), refPoint
				.getX()
				+ (fieldLength.getX() / Point2f.magnitude(fieldLength) * scale),
				refPoint.getY()
				+ (fieldLength.getY() / Point2f.magnitude(fieldLength) * scale)));

		g2D = (Graphics2D) g;
		if (EPL_toggle) {

			float tolerance = 0.01F;
			float zeroTolerance = (float) Math.pow(10, -8) * tolerance;

			// Every pixel is mapped to model coordinates and tested, which costs width × height ×
			// 10 field evaluations per paint.
			for (int x = 0; x < getWidth(); x++)
				for (int y = 0; y < getHeight(); y++) {
					Point2f p = fromPanelToGraphCoords(new Point2f(x, y));

					for (int i = 0; i < 10; i++) {
						float electricPotential = (float) Math.pow(10,
								-i);

						Point2f result = model
								.calculateElectricPotential(p);

						float mag = (float) Math.sqrt(result.getX() * result.getX()
								+ result.getY() * result.getY());

						// A pixel lies on a contour when its magnitude is within 1% of 10^-i. For
						// i=2 the magnitude must lie between 0.0099 and 0.0101.
						if ((mag < electricPotential + electricPotential * tolerance)
								&& (mag > electricPotential - electricPotential
										* tolerance)) {

							drawDot(g, p, Color.yellow);
						}

						// The band is ±1e-10, and the test does not depend on i, so it repeats at
						// each level.
						if ((mag < 0.0F + zeroTolerance)
								&& (mag > 0.0F - zeroTolerance)) {

							drawDot(g, p, Color.RED);
						}
					}

				
			}
		}

		if (this.EFL_toggle) {
			LinkedList<Vector2f> lines = model.calculateElectricField();

			System.out.println(lines.size());

			for (int i = 0; i < lines.size(); i++) {
				drawArrow(g, lines.get(i));
			}
		}
		
	}

	public void drawText(Graphics g, String s, Point2f p) {
		this.g2D = ((Graphics2D) g);
		this.g2D.setColor(Color.white);

		Point2f p_on_graph = fromGraphToPanelCoords(p);

		this.g2D.drawString(s, p_on_graph.getX() - 10.0F, p_on_graph.getY() - 10.0F);
	}

	public void drawDot(Graphics g, Point2f p, Color c) {
		this.g2D = ((Graphics2D) g);
		this.g2D.setColor(c);

		Point2f p_on_graph = fromGraphToPanelCoords(p);

		this.g2D.drawLine((int) p_on_graph.getX(), (int) p_on_graph.getY(),
				(int) p_on_graph.getX(), (int) p_on_graph.getY());
	}

	public void drawArrow(Graphics g, Vector2f vector) {
		this.g2D = ((Graphics2D) g);
		this.g2D.setColor(Color.red);

		Point2f origin = fromGraphToPanelCoords(new Point2f(vector
				.getOriginX(), vector.getOriginY()));

		// The vector's direction fields are used as the end point in model coordinates, not as an
		// offset from the origin. The segment has no head.
		Point2f destination = fromGraphToPanelCoords(new Point2f(vector
				.getDirectionX(), vector.getDirectionY()));

		this.g2D.drawLine((int) origin.getX(), (int) origin.getY(),
				(int) destination.getX(), (int) destination.getY());
	}

	public void drawGridLines(Graphics g) {
		this.g2D = ((Graphics2D) g);
		this.g2D.setColor(Color.WHITE);

		Point2f min = fromGraphToPanelCoords(new Point2f(
				SimulationModel.XMIN, SimulationModel.YMIN));
		Point2f max = fromGraphToPanelCoords(new Point2f(
				SimulationModel.XMAX, SimulationModel.YMAX));

		// Axes sit at half the panel x of the max corner and half the panel y of the min corner.
		// With XMIN=-XMAX and YMIN=-YMAX these are the panel centre lines, where model x=0 and y=0
		// map.
		this.g2D.drawLine((int) max.getX() / 2, (int) min.getY(),
				(int) max.getX() / 2, (int) max.getY());
		this.g2D.drawLine((int) min.getX(), (int) min.getY() / 2,
				(int) max.getX(), (int) min.getY() / 2);

		// The x span is cut into twenty tick spacings, and y uses the same spacing. For example,
		// XMIN=-10 and XMAX=10 give 1.0.
		float interval = (Math.abs(SimulationModel.XMIN) + Math
				.abs(SimulationModel.XMAX)) / 20.0F;

		drawTickLines(g, interval);
	}

	public void drawCharges(Graphics g) {
		this.g2D = ((Graphics2D) g);

		LinkedList<ElectricCharge> charges = this.model.getCharges();
		for (int i = 0; i < charges.size(); i++) {
			Point2f pos = new Point2f(charges.get(i)
					.getPosition().getX(), charges.get(i).getPosition()
					.getY());
			ElectricCharge activeCharge = model.getActiveCharge();
			
			if (charges.get(i).getCharge() > 0.0F)
				this.g2D.setColor(Color.red);
			else {
				this.g2D.setColor(Color.blue);
			}
			drawCharge(g, pos);
			
			// Charges are matched to the active one by id, not by reference. The match gets a
			// 20-pixel white ring around its 10-pixel disc.
			if (activeCharge.getID() == charges.get(i)
					.getID()) {
				this.g2D.setColor(Color.white);
				
				float size = 20;
				pos = fromGraphToPanelCoords(pos);
			     Shape circle = new Ellipse2D.Float(pos.getX()-(size/2), pos.getY()-(size/2), size, size);
			      this.g2D.draw(circle);
			}
		}

		drawReference(g);
	}

	public void drawReference(Graphics g) {
		this.g2D = ((Graphics2D) g);
		this.g2D.setColor(Color.white);
		float refSize = 10.0F;
		Point2f p = new Point2f(model.getRefPoint().getX(), model
				.getRefPoint().getY());
		
		p = fromGraphToPanelCoords(p);
	     Shape circle = new Ellipse2D.Float(p.getX()-(refSize/2), p.getY()-(refSize/2), refSize, refSize);
	      this.g2D.fill(circle);
	      this.g2D.draw(circle);
	}

	public void drawCharge(Graphics g, Point2f p) {
		this.g2D = ((Graphics2D) g);
		float chargeSize = 10.0F;
		Point2f pos = fromGraphToPanelCoords(p);

	     Shape circle = new Ellipse2D.Float(pos.getX()-(chargeSize/2), pos.getY()-(chargeSize/2), chargeSize, chargeSize);
	      this.g2D.fill(circle);
	      this.g2D.draw(circle);
	}
	
	public void drawTickLines(Graphics g, float interval){
		// Ticks start one interval past the minimum and stop before the loop bound, so no tick is
		// drawn at either end of the range.
		float curInterval = SimulationModel.XMIN+interval;  
		while (curInterval < SimulationModel.XMAX){
			drawVerTick(g,new Point2f(curInterval,0));
			curInterval += interval;
		}
		
		curInterval = SimulationModel.YMIN + interval;  
		while (curInterval < SimulationModel.XMAX){
			drawHorTick(g,new Point2f(0,curInterval));
			curInterval += interval;
		}		
	}
	
	public void drawVerTick( Graphics g, Point2f p){
		float offset = 10;
		this.g2D = ((Graphics2D) g);
		Point2f tickPos = fromGraphToPanelCoords(new Point2f(p.getX(),p.getY()));
		g2D.drawLine((int)tickPos.getX(),(int)tickPos.getY(),(int)tickPos.getX(),(int)(tickPos.getY()+offset));
		String s = Float.toString(p.getX());
		if(p.getX() != 0.0f ||p.getY() !=0.0f){
			// The rotation is about the label's anchor and is undone right after, so later drawing
			// uses the unrotated transform. The label is skipped only when the point is exactly
			// the origin.
			g2D.rotate(Math.toRadians(45.0f), tickPos.getX()-offset, tickPos.getY()+2.5*offset);
			g2D.drawString(s, tickPos.getX()-offset, (int)(tickPos.getY()+2.5*offset));
			g2D.rotate(Math.toRadians(-45.0f),tickPos.getX()-offset, tickPos.getY()+2.5*offset);
		}
	}
	
	public void drawHorTick( Graphics g, Point2f p){
		float offset = 10;
		this.g2D = ((Graphics2D) g);
		Point2f tickPos = fromGraphToPanelCoords(new Point2f(p.getX(),p.getY()));
		g2D.drawLine((int)tickPos.getX(),(int)tickPos.getY(),(int)(tickPos.getX()+offset),(int)(tickPos.getY()));
		String s = Float.toString(p.getY());
		if(p.getX() != 0.0f ||p.getY() !=0.0f){
			g2D.rotate(Math.toRadians(45.0f),
					tickPos.getX()+offset+5,
					tickPos.getY()+offset/2.0f);
			g2D.drawString(s,(int)(tickPos.getX()+offset+5), (int)(tickPos.getY()+offset/2.0f));
			g2D.rotate(Math.toRadians(-45.0f),
					tickPos.getX()+offset+5,
					tickPos.getY()+offset/2.0f);
		}
	}

	/**
	 * Builds the info text for a left click, with a side effect. The first charge within 5 pixels
	 * of the click is passed to model.toggleActiveCharge, and the loop stops there.
	 */
	public String getText(MouseEvent mouse) {
		String returnString = "";
		Point2f mousePoint = new Point2f(mouse.getX(), mouse.getY());
		float offset = 5.0F;

		for (int i = 0; i < this.model.getCharges().size(); i++) {
			ElectricCharge charge = this.model.getCharges().get(i);
			Point2f chargePoint = fromGraphToPanelCoords(charge
					.getPosition());

			if (Point2f.distance(mousePoint, chargePoint) < offset) {
				returnString += "charge location " + charge + "\n";

				this.model.toggleActiveCharge(charge.getID());
				break;
			}
		}

		if (Point2f.distance(mousePoint, 
				fromGraphToPanelCoords(this.model.getRefPoint())) < offset) {
			returnString += "reference point " + this.model.getRefPoint() + "\n";
		}

		returnString += "point " + fromPanelToGraphCoords(new Point2f(
						(float) mouse.getPoint().getX(), (float) mouse
								.getPoint().getY())) + "\n";

		
		Point2f field = this.model.calculateElectricPotential(this.model
				.getRefPoint());
		// atan of x over y gives the angle from the y axis in -90..90 degrees, so a field of (1,1)
		// gives 45. A zero y component gives ±90, or NaN if x is also zero.
		returnString += "refPoint Angle " + (float) Math.toDegrees(Math
						.atan(field.getX() / field.getY())) + "\n";
		
		
		return returnString;
	}
	
	public void updatePoint(Point2f p){
		// When model.has_active_point() is true the clicked model position goes to
		// updateActiveCharge; otherwise it goes to updateReferencePoint.
		if(model.has_active_point()){
			model.updateActiveCharge(fromPanelToGraphCoords(p));
		}else{
			model.updateReferencePoint(fromPanelToGraphCoords(p));
		}
	}
	
	public void updateCharge(ElectricCharge newCharge){
		model.updateCharge(newCharge);
	}

	public void updateActive(Point2f p) {
		model.updateActiveCharge(fromPanelToGraphCoords(p));
	}

	public ElectricCharge getActiveCharge() {
		return model.getActiveCharge();
	}

	public void updateEPL(boolean eplToggle) {
		this.EPL_toggle = eplToggle;
		
	}
	
	public void updateEFL(boolean eflToggle) {
		this.EFL_toggle = eflToggle;
		
	}

	public Point2f fromGraphToPanelCoords(Point2f p) {
		// These are pixels per model unit on each axis. A 700-pixel width over XMIN=-10 and
		// XMAX=10 gives 35, so model x=0 maps to (0+10)*35=350. The y term subtracts from |YMAX|,
		// so larger model y appears higher on screen.
		float ratioX = getWidth() / (Math.abs(SimulationModel.XMIN) + Math.abs(SimulationModel.XMAX));
		float ratioY = getHeight() / (Math.abs(SimulationModel.YMIN) + Math.abs(SimulationModel.YMAX));
		
	    return new Point2f((p.getX() + Math.abs(SimulationModel.XMIN)) * ratioX, 
	      (Math.abs(SimulationModel.YMAX) - p.getY()) * ratioY);
	  }

	  public Point2f fromPanelToGraphCoords(Point2f p) {
			// Inverse of fromGraphToPanelCoords with the same ratios. With a zero width or height
			// the ratio is 0, and the division yields infinity or NaN.
			float ratioX = getWidth() / (Math.abs(SimulationModel.XMIN) + Math.abs(SimulationModel.XMAX));
			float ratioY = getHeight() / (Math.abs(SimulationModel.YMIN) + Math.abs(SimulationModel.YMAX));
			
		    return new Point2f((p.getX() )/ratioX - Math.abs(SimulationModel.XMIN), 
		      Math.abs(SimulationModel.YMAX) - (p.getY())/ratioY);
	  }

	/**
	 * A click within 5 pixels of a charge removes the first such charge and returns. A click
	 * anywhere else adds a charge at that spot.
	 */
	public void toggleCharge(MouseEvent mouse) {
		String returnString = "";
		Point2f mousePoint = new Point2f(mouse.getX(), mouse.getY());
		float offset = 5.0F;

		for (int i = 0; i < this.model.getCharges().size(); i++) {
			ElectricCharge charge = this.model.getCharges().get(i);
			Point2f chargePoint = fromGraphToPanelCoords(charge
					.getPosition());

			if (Point2f.distance(mousePoint, chargePoint) < offset) {

				model.removeCharge(charge.getID());
				return;
			}
		}
		
		model.addCharge(fromPanelToGraphCoords(new Point2f(
				(float) mouse.getPoint().getX(), (float) mouse
						.getPoint().getY())));
	}

}
