/*
 * Builds every screen, the score store and a repeating frame task on the first start, showing the
 * FuguCanvas screen first; later starts change nothing, and destroyApp stops the timer.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class AroundM2 extends MIDlet
{

	Display display;
	FuguCanvas fugu;
	GameScreen gameScreen;
	FrameTask gameState;
	Scores scores;
	SubmitScreen submitScreen;
	NameEntryScreen nameEntryScreen;
	ResultScreen resultScreen;
	Timer timer;

	protected void startApp()
	{
		// Because startApp can run again after a pause, a set display means setup is done; redoing
		// it would start a second timer.
		if(display == null)
		{
			display = Display.getDisplay(this);
			scores = new Scores();
			fugu = new FuguCanvas(this);
			gameScreen = new GameScreen(this);
			submitScreen = new SubmitScreen(this);
			nameEntryScreen = new NameEntryScreen(this);
			resultScreen = new ResultScreen(this);
			// the canvases draw a 176x208 screen of their own
			fugu.setFullScreenMode(true);
			gameScreen.setFullScreenMode(true);
			nameEntryScreen.setFullScreenMode(true);
			resultScreen.setFullScreenMode(true);
			display.setCurrent(fugu);
			// about ten frames a second
			gameState = new FrameTask(this);
			timer = new Timer();
			timer.scheduleAtFixedRate(gameState, 0, 100);
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		// The timer is null if the application is destroyed before it ever started.
		if(timer != null)
		{
			timer.cancel();
		}
	}
}
