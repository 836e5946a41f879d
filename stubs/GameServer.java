// Stand-in for the game server, which this project does not hold: one game on a watcher.Board,
// for two players and any number of watchers. It does not check the rules; each window does.
// Run after the build: java -cp target/classes stubs/GameServer.java PORT
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import watcher.Board;

public class GameServer
{
	static Board board = new Board();
	static PrintWriter[] players = new PrintWriter[3];
	static String[] names = new String[3];
	static List<PrintWriter> watchers = new ArrayList<>();
	static List<String> history = new ArrayList<>();
	static int turn = 1;
	static boolean over;

	public static void main(String[] args) throws Exception
	{
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
		while(true)
		{
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static void serve(Socket socket)
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			String first = in.readLine();
			int seat = 0;
			if("PLAY".equals(first))
			{
				seat = seat(out, in.readLine());
				if(seat == 0) // a third player is turned away
				{
					socket.setSoLinger(true, 0);
					socket.close();
					return;
				}
			}
			else if("WATCH".equals(first))
				watch(out);
			String line;
			while((line = in.readLine()) != null)
				move(seat, line);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	static synchronized int seat(PrintWriter out, String name)
	{
		int seat = players[1] == null ? 1 : players[2] == null ? 2 : 0;
		if(seat == 0)
			return 0;
		players[seat] = out;
		names[seat] = name;
		out.println("PLAYER");
		out.println(seat);
		if(seat == 2)
		{
			for(PrintWriter o : everyone())
				sendNames(o);
		}
		return seat;
	}

	static synchronized void watch(PrintWriter out)
	{
		watchers.add(out);
		if(players[2] != null)
			sendNames(out);
		out.println("BOARD");
		for(int[] column : Board.getBoardState())
		{
			for(int v : column)
				out.println(v);
		}
		out.println("HISTORY");
		for(String h : history)
			out.println(h);
		out.println("DONE");
	}

	static void sendNames(PrintWriter out)
	{
		out.println("PLAYER1NAME");
		out.println(names[1]);
		out.println("PLAYER2NAME");
		out.println(names[2]);
	}

	static List<PrintWriter> everyone()
	{
		List<PrintWriter> all = new ArrayList<>(watchers);
		all.add(players[1]);
		all.add(players[2]);
		return all;
	}

	static synchronized void move(int seat, String line)
	{
		if(over || seat != turn || players[2] == null || !line.matches("[1-6][1-4][1-4][1-4]"))
			return;
		int fromX = line.charAt(0) - '0', fromY = line.charAt(1) - '0';
		int toX = line.charAt(2) - '0', toY = line.charAt(3) - '0';
		int size = board.outerMostSize(fromX, fromY);
		if(size == 0)
			return;
		// the outermost piece leaves the from space and covers the to space
		int piece = board.outerMostColor(fromX, fromY) * (int)Math.pow(10, size - 1);
		int[][] state = Board.getBoardState();
		board.setField(state[fromX][fromY] - piece, fromX, fromY);
		board.setField(state[toX][toY] + piece, toX, toY);
		history.add(names[seat] + ": [" + fromX + "," + fromY + "] to [" + toX + "," + toY + "]");
		for(PrintWriter o : everyone())
			o.println(line);
		int other = 3 - seat;
		int winner = board.fourInARow(seat) ? seat : board.fourInARow(other) ? other : 0;
		if(winner != 0)
		{
			over = true;
			players[winner].println("WIN");
			players[3 - winner].println("LOSE");
			for(PrintWriter o : watchers)
				o.println(winner == seat ? "WIN" : "LOSE");
		}
		turn = other;
	}
}
