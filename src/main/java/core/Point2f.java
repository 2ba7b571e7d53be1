/*
 * A mutable 2D point in floats; distance builds the difference of two points as a temporary point
 * and returns its Euclidean length through magnitude, which works in double and narrows the result
 * to float.
 */
package core;

public class Point2f {
	private float x;
	private float y;
	
	public Point2f(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
	public void setX(float x){
		this.x = x;
	}
	
	public void setY(float y){
		this.y = y;
	}
	
	public float distance(Point2f p){
		return distance(this, p);
	}
	
	public static float distance(Point2f a, Point2f b){
		return magnitude(new Point2f(a.x - b.x, a.y - b.y));
	}
	
	public static float magnitude(Point2f p){
		return (float)Math.sqrt(p.x*p.x + p.y*p.y);
	}
	
	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
