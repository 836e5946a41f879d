package watcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.Socket;

/**
 * Reads the server's line protocol on its own thread and passes it to the WatcherClient. Watching
 * and playing sessions accept different keywords.
 */
public class Client implements Runnable
{
	private final String CRLF = "\r\n";
	private Socket socket;
	private InputStream is;
	private ObjectInputStream ois;
	private BufferedReader br;
	private WatcherClient watcher;
	
	public Client(Socket client, WatcherClient wc)
	{
		socket = client;
		watcher = wc;
	}
	
	public void run()
	{
		try
		{
			System.out.println("Client started");
			serverTalk();
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			// Only a reset connection resets the window; any other failure is printed and the
			// thread ends.
			if("Connection reset".equals(e.getMessage()))
			{
				watcher.reset();
			}
		}
	}
	
	public void serverTalk() throws Exception
	{
		is = socket.getInputStream();
		br = new BufferedReader(new InputStreamReader(is));
		String in = null;
		Move move = null;
		
		// An empty line or the end of the stream ends the session.
		while((in = br.readLine()) != null && in.length() != 0)
		{
			
			// Watching
			if(watcher.isWatching())
			{
				System.out.println(in);
				if(in.equals("PLAYER1NAME")) // Server will send player1name
				{
					String name = br.readLine();
					watcher.setRedText(name); // Sets a red label as player 1
					watcher.setP1(name);
				}
				else if(in.equals("PLAYER2NAME")) // Server will send player2name
				{
					String name = br.readLine();
					watcher.setBlueText(name); // Sets a blue label as player 2
					watcher.setP2(name);
				}
				else if(in.equals("BOARD")) // Server will send entire board
				{
					// Expects 35 values in x-major order, including index 0 and both stacks. An
					// unparsable line throws and ends the session.
					for(int i = 0; i < 7; i++) // (x)
					{
						for(int j = 0; j < 5; j++) // (y)
						{
							watcher.getBoard().setField(Integer.parseInt(br.readLine()),i,j);
						}
					}
					watcher.initBoard();
				}
				else if(in.equals("HISTORY")) // Server will send the move history, ended by DONE
				{
					String line;
					// If the stream ends before DONE, readLine returns null and this throws,
					// ending the session.
					while(!((line = br.readLine()).equals("DONE")))
					{
						watcher.appendMoves(line+CRLF);
					}
				}
				else if(in.equals("WIN"))
				{
					// The player is taken from the piece on the last move's destination, so a move
					// line must have arrived earlier on this connection.
					int current = watcher.getBoard().outerMostColor(move.getToX(), move.getToY());
					if(current == 1)
						watcher.appendMoves(watcher.getP1()+" Wins!");
					else
						watcher.appendMoves(watcher.getP2()+" Wins!");
				}
				else if(in.equals("LOSE"))
				{
					int current = watcher.getBoard().outerMostColor(move.getToX(), move.getToY());
					if(current == 1)
						watcher.appendMoves(watcher.getP1()+" Loses!");
					else
						watcher.appendMoves(watcher.getP2()+" Loses!");
				}
				else if(in.matches("\\d\\d\\d\\d")) // Server will send move
				{
					// matches requires the whole line to be exactly four digits.
					move = new Move(Integer.parseInt(in));
					watcher.getBoard().updateBoard(move);
				}
			}
			else // Playing
			{
				System.out.println(in);
				if(in.equals("PLAYER")) // Server will send player
				{
					// Client receives which player it is.
					int player = Integer.parseInt(br.readLine()); // Read which player it is.
					System.out.println(player);
					watcher.setPlayer(player); // Print out the player number to the GUI
					// Any value other than 1 is treated as player 2.
					if(player == 1) // If the player is player 1
					{
						watcher.setRedText(watcher.getPlayerName()); // Prints out the players name into a red text label to identify itself
						watcher.setP1(watcher.getPlayerName());
					}
					else // Else will assume it is player two.
					{
						watcher.setBlueText(watcher.getPlayerName()); // Prints out the name into a blue text label to identify itself
						watcher.setP2(watcher.getPlayerName());
					}
				}
				else if(in.equals("PLAYER1NAME")) // Server will send player1name
				{
					String p1 = br.readLine();
					System.out.println(p1);
					watcher.setRedText(p1); // Sets a red label as player 1
					watcher.setP1(p1);
				}
				else if(in.equals("PLAYER2NAME")) // Server will send player2name
				{
					String p2 = br.readLine();
					System.out.println(p2);
					watcher.setBlueText(p2); // Sets a blue label as player 2
					watcher.setP2(p2);
				}
				else if(in.equals("WIN"))
				{
					watcher.win();
				}
				else if(in.equals("LOSE"))
				{
					watcher.lose();
				}
				else if(in.matches("\\d\\d\\d\\d")) // Server will send move
				{
					move = new Move(Integer.parseInt(in));
					watcher.getBoard().updateBoard(move);
				}
			}
		}
		// Runs only when the loop ends normally; close is skipped when an exception is thrown.
		close();
	}
	
	private void close()
	{
		try
		{
			br.close();
			socket.close();
		}
		catch(IOException ioe)
		{
			System.out.println(ioe.getMessage());
		}
	}
}
