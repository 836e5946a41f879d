/*
 * Swing window for a two-player game on a 4-by-4 board with three-space red and blue reserve
 * columns, used either to play or only to watch a game served over a socket. connect sends WATCH,
 * or PLAY and the name, then hands the socket and the window to a Client on its own thread. A move
 * is two clicks, checked by the Interpreter against the current Board and sent only if legal.
 * reset returns every field and widget to the starting state.
 */
package watcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.PrintWriter;
import java.net.Socket;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class WatcherClient extends JFrame
{
	public static final int PORT = 5555; // the stand-in server's port
	private final String CRLF = "\r\n";
	//Spaces: board at x 1..4, y 1..4; reserves at x 5 (red) and 6 (blue), y 1..3
	JButton[][] spaces = new JButton[7][5];
	JLabel redLabel = new JLabel();
	JLabel blueLabel = new JLabel();
	JLabel status = new JLabel();
	JTextArea moves = new JTextArea(14, 24);
	JTextField host = new JTextField("localhost", 10);
	JTextField port = new JTextField(Integer.toString(PORT), 5);
	JTextField name = new JTextField(8);
	JButton play = new JButton("Play");
	JButton watch = new JButton("Watch");
	private Interpreter judge = new Interpreter();
	private Board board;
	private PrintWriter out;
	private boolean watching;
	private String p1;
	private String p2;
	/**
	 * Stays 0 until setPlayer gives a seat, and click ignores the board while it is 0.
	 */
	private int player;
	private int fromX; // first click of a move, 0 when none
	private int fromY;

	public WatcherClient()
	{
		super("Watcher");
		JPanel bar = new JPanel();
		bar.add(new JLabel("Host"));
		bar.add(host);
		bar.add(new JLabel("Port"));
		bar.add(port);
		bar.add(new JLabel("Name"));
		bar.add(name);
		bar.add(play);
		bar.add(watch);
		play.addActionListener(e -> connect(false));
		watch.addActionListener(e -> connect(true));

		// GridLayout fills row by row, left to right, so y 1 is the top row and the columns read
		// red reserve, board x 1 to 4, blue reserve.
		JPanel grid = new JPanel(new GridLayout(4, 6));
		for(int y = 1; y < 5; y++)
		{
			for(int x : new int[] {5, 1, 2, 3, 4, 6})
			{
				// Reserves have only three spaces, so their bottom cells get empty labels to keep
				// the grid aligned; those spaces entries stay null.
				if(x > 4 && y == 4)
				{
					grid.add(new JLabel());
					continue;
				}
				final int fx = x, fy = y;
				spaces[x][y] = new JButton();
				spaces[x][y].setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
				spaces[x][y].addActionListener(e -> click(fx, fy));
				grid.add(spaces[x][y]);
			}
		}

		redLabel.setForeground(Color.RED);
		blueLabel.setForeground(Color.BLUE);
		JPanel names = new JPanel(new GridLayout(1, 3));
		names.add(redLabel);
		names.add(status);
		names.add(blueLabel);
		moves.setEditable(false);

		add(bar, BorderLayout.NORTH);
		add(grid, BorderLayout.CENTER);
		add(new JScrollPane(moves), BorderLayout.EAST);
		add(names, BorderLayout.SOUTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(900, 450);
		// reset builds the first Board and draws it, so it must come after every space button
		// exists.
		reset();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> new WatcherClient().setVisible(true));
	}

	private void connect(boolean toWatch)
	{
		if(!toWatch && getPlayerName().isEmpty())
		{
			status.setText("A name is needed to play");
			return;
		}
		try
		{
			// Blocks the calling thread until the socket opens or fails; a bad host, a refused
			// connection or a non-numeric port all land in the catch and leave both buttons
			// enabled.
			Socket socket = new Socket(host.getText(), Integer.parseInt(port.getText()));
			out = new PrintWriter(socket.getOutputStream(), true);
			watching = toWatch;
			// The conditional covers the whole concatenation, so a watcher sends WATCH alone and a
			// player sends PLAY and the name on two lines.
			out.println(toWatch ? "WATCH" : "PLAY" + CRLF + getPlayerName());
			// Both stay off until reset, so the buttons cannot open a second connection.
			play.setEnabled(false);
			watch.setEnabled(false);
			new Thread(new Client(socket, this)).start();
		}
		catch(Exception e)
		{
			status.setText(e.toString());
		}
	}

	private void click(int x, int y) // first click picks the piece, second the space it goes to
	{
		if(watching || player == 0)
			return;
		if(fromX == 0)
		{
			fromX = x;
			fromY = y;
			return;
		}
		// Example: clicking [5,1] then [1,1] gives 5*1000 + 1*100 + 1*10 + 1 = 5111, the form the
		// tests expect on the wire.
		int digits = fromX * 1000 + fromY * 100 + x * 10 + y;
		Move move = new Move(digits);
		// Cleared before the check, so an illegal move also starts over at a fresh first click.
		fromX = 0;
		// An illegal move is only logged in the moves area and nothing is sent.
		if(judge.legalMove(move, board, player))
			out.println(digits);
		else
			appendMoves("Illegal move " + move + CRLF);
	}

	public void reset() // back to how the window starts
	{
		board = new Board(this, judge);
		initBoard();
		out = null;
		watching = false;
		player = 0;
		fromX = 0;
		setP1("");
		setP2("");
		setRedText(" ");
		setBlueText(" ");
		status.setText(" ");
		moves.setText("");
		play.setEnabled(true);
		watch.setEnabled(true);
	}

	public Board getBoard()
	{
		return board;
	}

	public void initBoard()
	{
		for(int x = 1; x < 7; x++)
		{
			for(int y = 1; y < 5; y++)
			{
				if(spaces[x][y] != null)
					updateSpace(x, y);
			}
		}
	}

	public void updateSpace(int x, int y) // the outermost piece's size in its player's colour
	{
		// A size of 0 leaves the button blank; any colour other than 1 is drawn blue, which only
		// shows when there is a size.
		int size = board.outerMostSize(x, y);
		spaces[x][y].setText(size == 0 ? "" : Integer.toString(size));
		spaces[x][y].setForeground(board.outerMostColor(x, y) == 1 ? Color.RED : Color.BLUE);
	}

	public void appendMoves(String text)
	{
		moves.append(text);
	}

	public void appendMoves(Move move, int player)
	{
		// Player 1 lines take p1 and any other value p2, so without names set a line starts with
		// an empty name; each line ends in CRLF.
		appendMoves((player == 1 ? p1 : p2) + ": " + move + CRLF);
	}

	public boolean isWatching()
	{
		return watching;
	}

	public void setRedText(String text)
	{
		redLabel.setText(text);
	}

	public void setBlueText(String text)
	{
		blueLabel.setText(text);
	}

	public void setP1(String name)
	{
		p1 = name;
	}

	public String getP1()
	{
		return p1;
	}

	public void setP2(String name)
	{
		p2 = name;
	}

	public String getP2()
	{
		return p2;
	}

	public String getPlayerName()
	{
		return name.getText();
	}

	public void setPlayer(int p)
	{
		player = p;
		status.setText("Player " + p);
	}

	public void win()
	{
		status.setText("You win!");
	}

	public void lose()
	{
		status.setText("You lose!");
	}
}
