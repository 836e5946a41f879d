/*
 * Tracks a game board where each cell holds a stack of nested pieces of four sizes. Each stack is
 * a decimal number: the thousands, hundreds, tens and units digits give the owner of the size 4,
 * 3, 2 and 1 piece. updateBoard lifts the outermost piece off one cell, adds it to another and
 * reports both cells to the client window. The line-counting methods read only outermost colors to
 * detect three or four in a line. The grid is static, so every Board instance shares and
 * overwrites the same array.
 */
package watcher;

public class Board
{
	//Full board state
	private static int[][] board = new int[7][5];
	private int winner = 0;
	private WatcherClient window; 
	private Interpreter judge;

	public Board()
	{

		for(int i = 1; i < 5; i++)
		{
			for(int j = 1; j < 5; j++)
			{
				board[i][j] = 0;
			}
		}

		// Each reserve slot starts with one piece of every size for its player, so 1111 for player
		// 1 and 2222 for player 2.
		for(int r = 1; r < 4;r++)
		{
			board[5][r] = 1111;
			board[6][r] = 2222;
		}

	}
	
	
	/**
	 * Same setup as the no-argument constructor, but keeps the window and judge that updateBoard
	 * relies on.
	 */
	public Board(WatcherClient m, Interpreter jud)
	{
		window = m;
		judge = jud;
		for(int i = 1; i < 5; i++)
		{
			for(int j = 1; j < 5; j++)
			{
				board[i][j] = 0;
			}
		}

		for(int r = 1; r < 4;r++)
		{
			board[5][r] = 1111;
			board[6][r] = 2222;
		}
	}
	
	public void setField(int value, int i, int j)
	{
		board[i][j] = value;
	}

	public void updateBoard(Move move) //updates board state based on move
	{

		if(judge.isOnBoard(move,this))
		{
			int fromX = move.getFromX();
			int fromY = move.getFromY();
			int toX = move.getToX();
			int toY = move.getToY();
			int piece;
			// Example: a cell holding 2100 has outermost size 4 and color 2, so piece is 2000 and
			// the cell drops to 100, leaving player 1's size 3 piece on top.
			int size = outerMostSize(fromX, fromY);
			int player = outerMostColor(fromX, fromY);
			
			if(size == 1)
				piece = player;
			else if(size == 2)
				piece = 10 * player;
			else if(size == 3)
				piece = 100*player;
			else
				piece = 1000*player;
			
			// The win checks run after lifting and before placing, so a line revealed under the
			// lifted piece is announced even if the placement then covers one of its cells.
			board[fromX][fromY] = board[fromX][fromY] - piece;
			if(fourInARow(1))
				System.out.println("Victory by uncovering! Player 1 wins!");
			if(fourInARow(2))
				System.out.println("Victory by uncovering! Player 2 wins!");
			board[toX][toY] = board[toX][toY] + piece;

			// The window records the move and redraws the source and destination cells.
			window.appendMoves(move, player);
			window.updateSpace(fromX, fromY);
			window.updateSpace(toX, toY);
		}
	}
	

	public static int[][] getBoardState()
	{
		return board;
	}

	public boolean isEmpty(int x, int y)
	{
		if(board[x][y] == 0)
			return true;
		else
			return false;
	}

	/**
	 * The highest nonzero digit is the top piece, so 210 gives color 2. An empty cell returns 0,
	 * which never matches player 1 or 2 in the counters.
	 */
	public int outerMostColor(int x, int y)
	{
		int outerColor = 0;
		if(!isEmpty(x,y))
		{
			if(board[x][y]/1000 != 0)
				outerColor = board[x][y]/1000;
			else if((board[x][y]%1000)/100 != 0)
				outerColor = (board[x][y]%1000)/100;
			else if((board[x][y]%100)/10 != 0)
				outerColor = (board[x][y]%100)/10;
			else
				outerColor = (board[x][y]%10);
		}
		return outerColor;
	}

	/**
	 * Uses the same digit scan as outerMostColor but returns the digit's position as size 4 down
	 * to 1, or 0 for an empty cell; Interpreter compares these sizes.
	 */
	public int outerMostSize(int x, int y)
	{
		int outerSize = 0;
		if(!isEmpty(x,y))
		{
			if(board[x][y]/1000 != 0)
				outerSize = 4;
			else if((board[x][y]%1000)/100 != 0)
				outerSize = 3;
			else if((board[x][y]%100)/10 != 0)
				outerSize = 2;
			else
				outerSize = 1;
		}
		return outerSize;
	}

	/**
	 * Also counts the four three-cell short diagonals through checkCross, which fourInARow leaves
	 * out because they cannot hold four.
	 */
	public boolean threeInARow(int player)
	{
		if(checkRow(1,player) == 3 || checkRow(2,player) == 3 || checkRow(3,player) == 3 || checkRow(4,player) == 3)
			return true;
		else if(checkColumn(1,player) == 3 || checkColumn(2,player) == 3 || checkColumn(3,player) == 3 || checkColumn(4,player) == 3)
			return true;
		else if(checkDiagonal(1,player) == 3 || checkDiagonal(2,player) == 3)
			return true;
		else if(checkCross(1,player) == 3 || checkCross(2,player) == 3 || checkCross(3,player) == 3 || checkCross(4,player) == 3)
			return true;
		else
			return false;
	}

	public boolean fourInARow(int player)
	{
		if(checkRow(1,player) == 4 || checkRow(2,player) == 4 || checkRow(3,player) == 4 || checkRow(4,player) == 4)
			return true;
		else if(checkColumn(1,player) == 4 || checkColumn(2,player) == 4 || checkColumn(3,player) == 4 || checkColumn(4,player) == 4)
			return true;
		else if(checkDiagonal(1,player) == 4 || checkDiagonal(2,player) == 4)
			return true;
		else
			return false;
	}

	/**
	 * Counts the cells in row y, for x from 1 to 4, whose top piece belongs to player, so the
	 * result ranges from 0 to 4.
	 */
	public int checkRow(int y, int player)
	{
		int count = 0;
		for(int i = 1; i < 5; i++)
		{
			if(outerMostColor(i,y) == player)
				count++;
		}
		return count;
	}

	public int checkColumn(int x, int player)
	{
		int count = 0;
		for(int i = 1; i < 5; i++)
		{
			if(outerMostColor(x,i) == player)
				count++;
		}
		return count;
	}

	/**
	 * When d is 1 it walks (1,1) to (4,4); any other d walks the anti-diagonal (1,4), (2,3),
	 * (3,2), (4,1).
	 */
	public int checkDiagonal(int d, int player)
	{
		int count = 0;
		if(d==1)
		{
			for(int i = 1; i < 5; i++)
			{
				if(outerMostColor(i,i) == player)
					count++;
			}
		}
		else
		{
			for(int i = 1; i < 5; i++)
			{
				if(outerMostColor(i,5-i) == player)
					count++;
			}
		}
		return count;
	}

	/**
	 * Maps a cell to the short diagonal, 1 to 4, that checkCross scans, or to 0. Each cell maps to
	 * at most one, so (2,2) gives 1.
	 */
	public int getCross(int x, int y)
	{
		if ((x == 3 && y == 1) || x == 2 && y == 2 || x == 1 && y == 3)
			return 1;
		else if (x == 1 && y == 2 || x == 2 && y == 3 || x == 3 && y == 4)
			return 2;
		else if (x == 2 && y == 4 || x == 3 && y == 3 || x == 4 && y == 2)
			return 3;
		else if (x == 4 && y == 3 || x == 3 && y == 2 || x == 2 && y == 1)
			return 4;
		else return 0;
	}


	/**
	 * A value of c outside 1 to 4 runs no branch and yields 0.
	 */
	public int checkCross(int c,int player)
	{
		int count = 0;
		if(c == 1)
		{
			if(outerMostColor(3, 1) == player)
				count++;
			if(outerMostColor(2, 2) == player)
				count++;
			if(outerMostColor(1, 3) == player)
				count++;
		}
		if(c == 2)
		{
			if(outerMostColor(1, 2) == player)
				count++;
			if(outerMostColor(2, 3) == player)
				count++;
			if(outerMostColor(3, 4) == player)
				count++;
		}
		if(c == 3)
		{
			if(outerMostColor(2, 4) == player)
				count++;
			if(outerMostColor(3, 3) == player)
				count++;
			if(outerMostColor(4, 2) == player)
				count++;
		}
		if(c == 4)
		{
			if(outerMostColor(4, 3) == player)
				count++;
			if(outerMostColor(3, 2) == player)
				count++;
			if(outerMostColor(2, 1) == player)
				count++;
		}
		return count;
	}

	/**
	 * Checks only lines through (x,y): its row and column, a long diagonal when x equals y or x
	 * plus y is 5, and the short diagonal named by getCross.
	 */
	public boolean onAThree(int x, int y, int player) //checks to see if a piece at given x,y is part of a three for player
	{
		if(checkRow(y,player) >= 3)
			return true;
		else if(checkColumn(x,player) >= 3)
			return true;
		else if(x == y && checkDiagonal(1,player) >= 3)
			return true;
		else if (x+y == 5 && checkDiagonal(2,player) >= 3)
			return true;
		else if (getCross(x,y) == 1 && checkCross(1,player) >= 3)
			return true;
		else if (getCross(x,y) == 2 && checkCross(2,player) >= 3)
			return true;
		else if (getCross(x,y) == 3 && checkCross(3,player) >= 3)
			return true;
		else if (getCross(x,y) == 4 && checkCross(4,player) >= 3)
			return true;
		else
			return false;
	}
}
