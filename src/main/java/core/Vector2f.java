package core;

// a segment from its origin to the point given as its direction
public class Vector2f {
	/**
	 * Has no setters, so a segment keeps its four values from construction.
	 */
	private float originX;
	private float originY;
	private float directionX;
	private float directionY;
	
	public Vector2f(float originX, float originY, float directionX, float directionY){
		this.originX = originX;
		this.originY = originY;
		this.directionX = directionX;
		this.directionY = directionY;
	}
	
	public float getOriginX(){
		return originX;
	}
	
	public float getOriginY(){
		return originY;
	}
	
	public float getDirectionX(){
		return directionX;
	}
	
	public float getDirectionY(){
		return directionY;
	}
}
