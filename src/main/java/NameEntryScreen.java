/*
 * Shows the Global Scorecard table. update() starts one background fetch when mode is 1, and run()
 * splits the response body into table rows, one per line. paint() draws either the status message
 * or the ranked rows, so message also acts as a state flag: the table is drawn only while message
 * is null. Any key returns to fugu with screenState 2 and step 0.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends Canvas implements Runnable
{

	AroundM2 midlet;
	// 1: fetch the Global Scorecard on the next update
	int mode;
	String message = "";
	// the table, best first, one "name::score::country::" entry each
	Vector table = new Vector();

	public NameEntryScreen(AroundM2 midlet)
	{
		this.midlet = midlet;
	}

	final void update()
	{
		// mode drops back to 0 before the thread starts, so later update calls only repaint and
		// never start a second fetch.
		if(mode == 1)
		{
			mode = 0;
			message = "Fetching the scorecard...";
			// Clearing first keeps a new fetch from adding to the rows of an earlier one.
			table.removeAllElements();
			new Thread(this).start();
		}
		repaint();
	}

	public final void run()
	{
		try
		{
			String body = ResultScreen.exchange(midlet, null);
			// Only text ended by '\n' becomes an entry. For example, "A::1::X::\nB::2::Y::\n"
			// gives two entries, and any text after the last newline is dropped.
			for(int start = 0, end; (end = body.indexOf('\n', start)) != -1; start = end + 1)
			{
				table.addElement(body.substring(start, end));
			}
			// null hands paint over to the table.
			message = table.size() == 0 ? "No scores yet." : null;
		}
		catch(Exception exception)
		{
			message = "Could not reach the scorecard.";
		}
	}

	public final void paint(Graphics graphics)
	{
		graphics.setColor(20, 30, 70);
		graphics.fillRect(0, 0, 176, 208);
		TextDraw.drawText(graphics, "Global Scorecard", 88, 4, 20, TextDraw.highlightStyle);
		if(message != null)
		{
			TextDraw.drawText(graphics, message, 88, 90, 20, TextDraw.plainStyle);
		}
		else
		{
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			graphics.setColor(255, 255, 255);
			for(int i = 0; i < table.size(); i++)
			{
				String entry = (String)table.elementAt(i);
				// Anchor 24 is TOP|RIGHT and 20 is TOP|LEFT. The rank is right-aligned at x 14,
				// the name left-aligned at 18, the score right-aligned at 110 and the country
				// left-aligned at 114, with rows 16 px apart from y 26.
				graphics.drawString((i + 1) + ".", 14, 26 + i * 16, 24);
				graphics.drawString(Scores.field(entry, 0), 18, 26 + i * 16, 20);
				graphics.drawString(Scores.field(entry, 1), 110, 26 + i * 16, 24);
				graphics.drawString(Scores.field(entry, 2), 114, 26 + i * 16, 20);
			}
		}
		TextDraw.drawText(graphics, "press any key", 88, 190, 20, TextDraw.dimStyle);
	}

	public final void keyPressed(int keyCode)
	{
		midlet.fugu.screenState = 2;
		midlet.gameState.step = 0;
		midlet.display.setCurrent(midlet.fugu);
	}
}
