/*
 * A name box of up to 12 characters, shown after a game. OK with a non-empty name stores the name
 * and the game's score, resets the country picker and hands over to fugu's screen 60. buildEntry
 * later joins name, score and country into the form body that ResultScreen posts. encode applies
 * form URL encoding to the UTF-8 bytes.
 */
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class SubmitScreen extends TextBox implements CommandListener
{

	AroundM2 midlet;
	boolean submitGlobal;
	String playerName;
	int score;
	String country;
	// the entry as the scorecard takes it: name=...&score=...&country=...
	String requestData;

	public SubmitScreen(AroundM2 midlet)
	{
		super("Your name", "", 12, TextField.ANY);
		this.midlet = midlet;
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// an empty name stays on the box
		if(getString().length() == 0)
		{
			return;
		}
		playerName = getString();
		// The score is copied at this point, so later changes to gameScreen.score leave the entry
		// as it was.
		score = midlet.gameScreen.score;
		midlet.fugu.countryIndex = 0;
		midlet.fugu.countryItemIndex = 0;
		midlet.fugu.screenState = 60;
		midlet.display.setCurrent(midlet.fugu);
	}

	final void buildEntry()
	{
		// country must already be set. Name "Ann Lee", score 120 and country "Peru" give
		// name=Ann+Lee&score=120&country=Peru.
		requestData = "name=" + encode(playerName) + "&score=" + score + "&country=" + encode(country);
	}

	private static String encode(String text)
	{
		StringBuffer buffer = new StringBuffer();
		byte bytes[];
		try
		{
			bytes = text.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException exception)
		{
			// Falls back to the platform's default encoding.
			bytes = text.getBytes();
		}
		for(int i = 0; i < bytes.length; i++)
		{
			// The & 0xff mask turns the signed byte into 0 to 255, so c >> 4 and c & 15 each index
			// the 16-digit table.
			int c = bytes[i] & 0xff;
			if(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '-' || c == '_' || c == '.')
			{
				buffer.append((char)c);
			}
			else
			if(c == ' ')
			{
				buffer.append('+');
			}
			else
			{
				// For example, 'é' is the UTF-8 bytes C3 A9 and becomes "%C3%A9".
				buffer.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
			}
		}
		return buffer.toString();
	}
}
