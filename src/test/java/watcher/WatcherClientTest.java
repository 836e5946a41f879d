/*
 * Drives a real WatcherClient over a local socket: join opens a server, clicks Play or Watch and
 * accepts the connection, then each test writes server lines with send and polls the window with
 * waitFor, since those lines are handled on the client's own thread.
 */
package watcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import org.junit.Test;

// The window against a server socket that each test opens and speaks for
public class WatcherClientTest
{
	private WatcherClient window = new WatcherClient();
	private ServerSocket server;
	private Socket socket;
	private BufferedReader in;

	private void join(JButton button) throws Exception
	{
		// Port 0 lets the system pick a free port, written into the window before the click; send
		// and in need the socket this accepts.
		server = new ServerSocket(0);
		window.port.setText(Integer.toString(server.getLocalPort()));
		button.doClick();
		socket = server.accept();
		in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	}

	private void send(String lines) throws Exception
	{
		socket.getOutputStream().write(lines.getBytes());
	}

	static void waitFor(BooleanSupplier done) throws Exception
	{
		// Polls up to 100 times at 50 ms, about five seconds, then asserts, so a window that never
		// gets there fails instead of hanging.
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void watchShowsNamesBoardHistoryMovesAndResult() throws Exception
	{
		join(window.watch);
		assertEquals("WATCH", in.readLine());
		StringBuilder lines = new StringBuilder("PLAYER1NAME\nAnn\nPLAYER2NAME\nBob\nBOARD\n");
		for(int x = 0; x < 7; x++)
		{
			for(int y = 0; y < 5; y++)
				lines.append(x == 1 && y == 1 ? 1000 : x == 5 && y == 1 ? 111 : x > 4 && y > 0 && y < 4 ? 1111 * (x - 4) : 0).append('\n');
		}
		// 6122 takes blue's 4 off [6,1], leaving 222 shown as 3, and puts it on [2,2].
		send(lines + "HISTORY\nAnn: [5,1] to [1,1]\nDONE\n6122\nWIN\n");
		waitFor(() -> window.moves.getText().endsWith("Wins!"));
		assertEquals("Ann: [5,1] to [1,1]\r\nBob: [6,1] to [2,2]\r\nBob Wins!", window.moves.getText());
		assertEquals("Ann", window.redLabel.getText());
		assertEquals("Bob", window.blueLabel.getText());
		assertEquals("4", window.spaces[1][1].getText());
		assertEquals(Color.RED, window.spaces[1][1].getForeground());
		assertEquals("4", window.spaces[2][2].getText());
		assertEquals(Color.BLUE, window.spaces[2][2].getForeground());
		assertEquals("3", window.spaces[5][1].getText());
		assertEquals("3", window.spaces[6][1].getText());
	}

	@Test
	public void resetByServerPutsWindowBackToStart() throws Exception
	{
		join(window.watch);
		send("PLAYER1NAME\nAnn\n5111\n");
		waitFor(() -> "4".equals(window.spaces[1][1].getText()));
		// Linger 0 makes close reset the connection; the window is then expected back at its start
		// with Watch enabled.
		socket.setSoLinger(true, 0);
		socket.close();
		waitFor(() -> window.watch.isEnabled());
		assertEquals(" ", window.redLabel.getText());
		assertEquals("", window.spaces[1][1].getText());
		assertEquals("4", window.spaces[5][1].getText());
		assertEquals("", window.moves.getText());
	}

	@Test
	public void playSendsLegalMovesOnlyAndShowsTheWin() throws Exception
	{
		window.play.doClick();
		assertEquals("A name is needed to play", window.status.getText());
		window.name.setText("Ann");
		join(window.play);
		assertEquals("PLAY", in.readLine());
		assertEquals("Ann", in.readLine());
		send("PLAYER\n1\nPLAYER1NAME\nAnn\nPLAYER2NAME\nBob\n");
		waitFor(() -> "Bob".equals(window.blueLabel.getText()));
		assertEquals("Player 1", window.status.getText());
		window.spaces[5][1].doClick();
		window.spaces[1][1].doClick();
		assertEquals("5111", in.readLine());
		// Blue's reserve is refused locally and nothing is sent, so the next readLine sees 5212.
		window.spaces[6][1].doClick(); // Bob's piece
		window.spaces[1][2].doClick();
		assertEquals("Illegal move [6,1] to [1,2]\r\n", window.moves.getText());
		window.spaces[5][2].doClick();
		window.spaces[1][2].doClick();
		assertEquals("5212", in.readLine());
		// Clicks only send; the board changes when the server echoes 5111, as the asserts on [1,1]
		// and [5,1] check.
		send("5111\nWIN\n");
		waitFor(() -> "You win!".equals(window.status.getText()));
		assertEquals("4", window.spaces[1][1].getText());
		assertEquals("3", window.spaces[5][1].getText());
	}
}
