/*
 * Sends a finished game's score to the Global Scorecard on a background thread and shows the rank
 * that comes back. startSubmit sets the request and a one-line waiting text, then starts the
 * thread. run replaces lines with the rank or with an error text, and paint draws whatever lines
 * holds, so update only repaints. The static exchange does the HTTP round trip and is also used
 * for NameEntryScreen's table fetch.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends Canvas implements Runnable
{

	AroundM2 midlet;
	String requestData;
	String playerName;
	String lines[] = {};

	public ResultScreen(AroundM2 midlet)
	{
		this.midlet = midlet;
	}

	// sends the score on a thread of its own, as a phone must not block its screen
	final void startSubmit(String requestData, String playerName)
	{
		this.requestData = requestData;
		this.playerName = playerName;
		// A single line marks the wait, and the tests poll lines.length == 1 to see it end.
		lines = new String[] { "Sending your score..." };
		new Thread(this).start();
	}

	public final void run()
	{
		try
		{
			// trim removes the newline or spaces around the rank in the body.
			String rank = exchange(midlet, requestData).trim();
			lines = new String[] { playerName, "your global rank is", rank };
		}
		catch(Exception exception)
		{
			lines = new String[] { "The Global Scorecard", "could not be reached." };
		}
	}

	final void update()
	{
		repaint();
	}

	public final void paint(Graphics graphics)
	{
		graphics.setColor(20, 30, 70);
		graphics.fillRect(0, 0, 176, 208);
		for(int i = 0; i < lines.length; i++)
		{
			// Rows start at y 80, each 16 px lower, centred on x 88 of the 176 px wide screen.
			TextDraw.drawText(graphics, lines[i], 88, 80 + i * 16, 20, TextDraw.plainStyle);
		}
		TextDraw.drawText(graphics, "press any key", 88, 190, 20, TextDraw.dimStyle);
	}

	public final void keyPressed(int keyCode)
	{
		midlet.fugu.screenState = 2;
		midlet.gameState.step = 0;
		midlet.display.setCurrent(midlet.fugu);
	}

	// POSTs requestData to the scorecard, or GETs when it is null, and answers the body
	static String exchange(AroundM2 midlet, String requestData) throws IOException
	{
		// The address is the application property Scorecard-URL, which the tests set through a JAD
		// file.
		HttpConnection connection = (HttpConnection)Connector.open(midlet.getAppProperty("Scorecard-URL"));
		try
		{
			if(requestData != null)
			{
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.openOutputStream();
				out.write(requestData.getBytes());
				out.close();
			}
			// Any status other than 200 becomes an IOException, so callers fall into their failure
			// text.
			if(connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// The body is read as UTF-8, one character at a time, until the end of the stream, so
			// it needs no length header.
			InputStreamReader in = new InputStreamReader(connection.openInputStream(), "UTF-8");
			StringBuffer body = new StringBuffer();
			for(int c = in.read(); c != -1; c = in.read())
			{
				body.append((char)c);
			}
			in.close();
			return body.toString();
		}
		finally
		{
			// The finally block closes the connection on success, on a bad status and on a read
			// error alike.
			connection.close();
		}
	}
}
