import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts AroundM2 in MicroEmulator's headless mode (one MIDlet a JVM) and drives it as a player would. */
class Phone
{
	/**
	 * STAR and POUND are the character codes of * and #. The negative values are the key codes
	 * these screens take for the arrows and fire.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, STAR = 42, POUND = 35;

	final AroundM2 midlet;

	/** Starts the MIDlet, lets its own timer run the splash to the intro, then stops the timer so that the test runs each frame. */
	Phone(String scorecardUrl) throws Exception
	{
		final String[] args;
		if(scorecardUrl == null)
		{
			// Record stores are kept in memory, so a JVM starts with no saved scores.
			args = new String[] { "--usesystemclassloader", "--rms", "memory", "AroundM2" };
		}
		else
		{
			// A JAD holding only Scorecard-URL, which the MIDlet reads with getAppProperty.
			File jad = File.createTempFile("AroundM2", ".jad");
			jad.deleteOnExit();
			FileWriter out = new FileWriter(jad);
			out.write("Scorecard-URL: " + scorecardUrl + "\n");
			out.close();
			args = new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "AroundM2" };
		}
		Thread emulator = new Thread()
		{
			public void run()
			{
				Headless.main(args);
			}
		};
		// A daemon, so the emulator does not keep the JVM alive after the tests.
		emulator.setDaemon(true);
		emulator.start();
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 seconds until AroundM2 is current, gameState exists and the intro, state
		// 1, shows.
		while(!(MIDletBridge.getCurrentMIDlet() instanceof AroundM2) || ((AroundM2)MIDletBridge.getCurrentMIDlet()).gameState == null || ((AroundM2)MIDletBridge.getCurrentMIDlet()).fugu.screenState != 1)
		{
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("the splash did not reach the intro");
			}
			Thread.sleep(20);
		}
		midlet = (AroundM2)MIDletBridge.getCurrentMIDlet();
		// From here only frames advances the game. The pause gives a timer run already under way
		// time to end.
		midlet.timer.cancel();
		Thread.sleep(150);
	}

	/** One frame: the FrameTask's step, then the screen painted. */
	void frames(int count)
	{
		for(int i = 0; i < count; i++)
		{
			midlet.gameState.run();
			paint();
		}
	}

	/** Paints the screen shown and waits until the phone's event thread has painted it and shown what the paint chose. */
	void paint()
	{
		Displayable current = midlet.display.getCurrent();
		if(current instanceof Canvas)
		{
			((Canvas)current).repaint();
		}
		// Two round trips: the first waits for the paint, the second for what that paint queued,
		// such as a new screen.
		onEventThread(null);
		onEventThread(null);
	}

	/** Runs the arrangement, if any, on the phone's event thread after what it has queued, and waits for it. */
	void onEventThread(final Runnable arrangement)
	{
		final Object done = new Object();
		// The lock is held before queueing. The event thread cannot notify until wait releases it,
		// so the notify is never missed.
		synchronized(done)
		{
			midlet.display.callSerially(new Runnable()
			{
				public void run()
				{
					if(arrangement != null)
					{
						arrangement.run();
					}
					synchronized(done)
					{
						done.notify();
					}
				}
			});
			try
			{
				// Gives up after five seconds without an error.
				done.wait(5000);
			}
			catch(InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** Presses a key on the screen shown, then paints it. */
	void press(int keyCode)
	{
		// Only these four screens take keys here. On any other screen a press just paints.
		Displayable current = midlet.display.getCurrent();
		if(current == midlet.fugu)
		{
			midlet.fugu.keyPressed(keyCode);
		}
		else
		if(current == midlet.gameScreen)
		{
			midlet.gameScreen.keyPressed(keyCode);
		}
		else
		if(current == midlet.resultScreen)
		{
			midlet.resultScreen.keyPressed(keyCode);
		}
		else
		if(current == midlet.nameEntryScreen)
		{
			midlet.nameEntryScreen.keyPressed(keyCode);
		}
		paint();
	}

	/** Back on the main menu, as the game hands back to it after its last throw. */
	void toMainMenu()
	{
		midlet.fugu.loadImages();
		midlet.gameScreen.exitRequested = false;
		midlet.fugu.selectedIndex = 0;
		midlet.fugu.screenState = 2;
		midlet.gameState.step = 0;
		midlet.display.setCurrent(midlet.fugu);
		paint();
	}

	/** From the main menu: Start Game, the story, fire: a new game. */
	void newGame()
	{
		toMainMenu();
		press(FIRE);
		press(FIRE);
	}

	/** Waits for the servant, fixes the angle, lets the power rise for powerFrames, throws and runs the flight until the ball rests. */
	void throwBall(int powerFrames)
	{
		GameScreen game = midlet.gameScreen;
		for(int i = 0; i < 100 && !game.aiming; i++)
		{
			frames(1);
		}
		press(FIRE);
		frames(powerFrames);
		press(FIRE);
		// Also stops at the ending screen, since the last throw ends the game.
		for(int i = 0; i < 2000 && game.throwing && !game.endingScreen; i++)
		{
			frames(1);
		}
	}

	/** A new game with one ball left, thrown: the scorecard flies by and the "Submit your score" screen shows. */
	void finishGame()
	{
		newGame();
		// One ball left, so this throw ends the game.
		midlet.gameScreen.lives = 1;
		throwBall(10);
		for(int i = 0; i < 100 && midlet.fugu.screenState != 29; i++)
		{
			frames(1);
		}
	}

	/** Puts the ball in play at x, y in a stage and view, as if thrown; with no power it rolls to rest there. */
	void ballAt(final int stage, final int x, final int y, final int scroll, final int power)
	{
		final GameScreen game = midlet.gameScreen;
		// Set on the event thread, so no paint sees a half-placed ball.
		onEventThread(new Runnable()
		{
			public void run()
			{
				game.stage = stage;
				game.loadImages();
				game.aiming = true;
				game.throwing = true;
				game.throwFrame = 20;
				game.flightFrames = 0;
				game.maxFlightFrames = 0;
				game.landFlightFrames = 0;
				game.startPlayerX = game.playerX = x;
				game.startPlayerY = game.playerY = y;
				game.startScrollX = game.scrollX = scroll;
				game.travelX = game.travelY = 0;
				game.velocityX = game.velocityY = 0;
				game.power = power;
			}
		});
	}

	static int freePort() throws IOException
	{
		// Port 0 lets the system choose. The socket is closed so the server can bind it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
