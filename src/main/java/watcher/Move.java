/*
 * Holds one move decoded from a four-digit integer whose digits are from-x, from-y, to-x and to-y.
 */
package watcher;

public class Move
{
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	
	Move(int inAll)
	{
		// For example, 5123 gives a move from (5,1) to (2,3).
		fromX = inAll/1000;
		fromY = (inAll%1000)/100;
		toX = (inAll%100)/10;
		toY = inAll%10;
	}
	
	public int getFromX()
	{
		return fromX;
	}
	
	public int getFromY()
	{
		return fromY;
	}
	
	public int getToX()
	{
		return toX;
	}

	public int getToY()
	{
		return toY;
	}
	
	@Override
	public String toString()
	{
		return "["+fromX+","+fromY+"] to ["+toX+","+toY+"]";
	}
	
}
