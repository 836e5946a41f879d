/*
 * Judges moves against a Board. legalMove runs the bounds, ownership, size and gobbling checks in
 * that order and rejects at the first failure. Board.updateBoard calls isOnBoard alone before
 * applying a move.
 */
package watcher;

public class Interpreter
{
	public Interpreter()
	{

	}

	public boolean legalMove(Move move, Board board, int player) //Check for all
	{
		if(!isOnBoard(move,board))
			return false;
		else if(!ownPiece(move,board,player))
			return false;
		else if(!legalDestination(move, board))
			return false;
		else if(!gobbling(move,board,player))
			return false;
		else
			return true;
	}		
	
	/**
	 * The source x may be 5 or 6 to take from a reserve row, but the destination must lie on the 4
	 * by 4 grid.
	 */
	public boolean isOnBoard(Move move, Board board)
	{
		if(move.getFromX() > 6 || move.getFromX() < 1)
			return false;
		else if(move.getFromY() > 4 || move.getFromY() < 1)
			return false;
		else if(move.getToX() > 4 || move.getToX() < 1)
			return false;
		else if (move.getToY() > 4 || move.getToY() < 1)
			return false;
		else
			return true;
	}
	
	public boolean ownPiece(Move move, Board board, int player)
	{
		if(board.outerMostColor(move.getFromX(),move.getFromY()) != player)
			return false;
		else
			return true;
	}
	
	/**
	 * An empty destination has size 0, so any piece fits there; equal sizes are refused.
	 */
	public boolean legalDestination(Move move, Board board)
	{
		if(board.outerMostSize(move.getFromX(),move.getFromY()) <= board.outerMostSize(move.getToX(),move.getToY()))
			return false;
		else
			return true;
	}

	/**
	 * player is swapped to the opponent. A piece from a reserve row may cover an occupied cell
	 * only when that cell lies on one of the opponent's lines of three.
	 */
	public boolean gobbling(Move move, Board board, int player)
	{
		if(player == 1)
			player = 2;
		else
			player = 1;
		if(board.threeInARow(player) && board.onAThree(move.getToX(),move.getToY(),player))
			return true;
		else if(move.getFromX() <= 4)
			return true;
		else if(board.outerMostColor(move.getToX(),move.getToY()) == 0)
			return true;
		else 
			return false;
	}
}
