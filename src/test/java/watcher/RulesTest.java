/*
 * Checks the Interpreter's move rules and Board's four-in-a-row detection on boards built cell by
 * cell with setField. By the comments beside the values, a digit's place from the right is a piece
 * size and its value the colour, so 21 is blue 2 over red 1.
 */
package watcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class RulesTest
{
	private Interpreter judge = new Interpreter();

	@Test
	public void legalMoveNeedsOwnBiggerPieceOnTheBoard()
	{
		Board board = new Board();
		board.setField(10, 1, 1); // red 2
		board.setField(200, 2, 2); // blue 3
		// Four digits read as from x, from y, to x, to y: 5133 is red reserve [5,1] to [3,3].
		assertTrue(judge.legalMove(new Move(5133), board, 1));
		assertFalse(judge.legalMove(new Move(6133), board, 1)); // not own piece
		assertFalse(judge.legalMove(new Move(1122), board, 1)); // smaller on bigger
		assertTrue(judge.legalMove(new Move(2211), board, 2));
		assertFalse(judge.legalMove(new Move(6111), board, 2)); // reserve on a piece not on a three
		assertFalse(judge.legalMove(new Move(5150), board, 1)); // off the board
	}

	@Test
	public void reservePieceCoversOnlyAPieceOnTheOpponentsThree()
	{
		Board board = new Board();
		for(int x = 1; x < 4; x++)
			board.setField(2, x, 4); // blue row of three
		assertTrue(judge.legalMove(new Move(5114), board, 1));
		board = new Board();
		// [3,1], [2,2] and [1,3] form a diagonal of three, while [4,4] is in no three, so only
		// covering [2,2] is legal.
		board.setField(2, 3, 1); // blue cross of three
		board.setField(2, 2, 2);
		board.setField(2, 1, 3);
		board.setField(2, 4, 4);
		assertTrue(judge.legalMove(new Move(5122), board, 1));
		assertFalse(judge.legalMove(new Move(5144), board, 1));
	}

	@Test
	public void fourInARowByRowColumnDiagonalAndUncovering()
	{
		Board board = new Board();
		for(int i = 1; i < 5; i++)
			board.setField(1, i, 2);
		assertTrue(board.fourInARow(1));
		assertFalse(board.fourInARow(2));
		board = new Board();
		for(int i = 1; i < 5; i++)
			board.setField(2, 3, i);
		assertTrue(board.fourInARow(2));
		board = new Board();
		for(int i = 1; i < 5; i++)
			board.setField(1, i, 5 - i);
		assertTrue(board.fourInARow(1));

		board = new Board(new WatcherClient(), judge);
		for(int i = 1; i < 5; i++)
			board.setField(1, i, 1);
		// Red fills row y 1 but blue 2 covers red at [1,1]; moving it off with 1122 uncovers red's
		// four, and the printed message is checked.
		board.setField(21, 1, 1); // blue 2 over red 1
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed));
		board.updateBoard(new Move(1122));
		System.setOut(out);
		assertTrue(printed.toString().contains("Victory by uncovering! Player 1 wins!"));
	}
}
