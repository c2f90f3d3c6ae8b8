/*
 * Checks GameScreen's throw and world rules by stepping frames through one shared Phone. Each test
 * starts from newGame(). Most tests use ballAt to put the ball straight at a spot, so they need
 * not play their way there, then assert on the game's fields or on painted pixels. The rules
 * covered are the aiming swings, bounce decay, the balloon carry, ponds, stage changes and the
 * wrap round the world.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameRulesTest
{
	static Phone phone;
	static GameScreen game;

	@BeforeClass
	public static void start() throws Exception
	{
		// null leaves the midlet without a Scorecard-URL.
		phone = new Phone(null);
		game = phone.midlet.gameScreen;
	}

	@Before
	public void newGame()
	{
		phone.newGame();
	}

	private void waitForTheSpring()
	{
		// Up to 100 frames, stopping as soon as the servant has brought the spring and aiming is
		// on.
		for(int i = 0; i < 100 && !game.aiming; i++)
		{
			phone.frames(1);
		}
	}

	@Test
	public void theAngleSwingsFrom0To90AndThePowerFrom0To50()
	{
		waitForTheSpring();
		int lowest = 90, highest = 0;
		// 40 frames are enough to see both ends of the angle swing, and power stays at 0 until the
		// first FIRE.
		for(int i = 0; i < 40; i++)
		{
			phone.frames(1);
			lowest = Math.min(lowest, game.angle);
			highest = Math.max(highest, game.angle);
			assertEquals(0, game.power);
		}
		assertEquals(0, lowest);
		assertEquals(90, highest);

		// The first FIRE fixes the angle and starts the power swing, and 60 frames cover 0 to 50.
		phone.press(Phone.FIRE);
		lowest = 50;
		highest = 0;
		for(int i = 0; i < 60; i++)
		{
			phone.frames(1);
			lowest = Math.min(lowest, game.power);
			highest = Math.max(highest, game.power);
		}
		assertEquals(0, lowest);
		assertEquals(50, highest);
	}

	@Test
	public void aBounceOnTheGroundLosesPowerUntilTheBallRests()
	{
		// Stage 0, ball near the ground with power 20: one frame's bounce leaves 12.
		phone.ballAt(0, 60, 122, 65, 20);
		phone.frames(1);
		assertEquals(12, game.power);
		// The 2000-frame cap ends the loop if the ball never comes to rest, and power must never
		// rise from one frame to the next.
		for(int i = 0; i < 2000 && game.throwing; i++)
		{
			int before = game.power;
			phone.frames(1);
			assertTrue(game.power <= before);
		}
		assertEquals(0, game.power);
		assertFalse(game.throwing);
	}

	@Test
	public void aHighThrowIsCarriedByTheBalloonThenFallsOn()
	{
		// 9 frames of angle, then 25 frames of power, give a throw high enough to reach the
		// balloon.
		waitForTheSpring();
		phone.frames(9);
		phone.press(Phone.FIRE);
		phone.frames(25);
		phone.press(Phone.FIRE);
		for(int i = 0; i < 200 && !game.flying; i++)
		{
			phone.frames(1);
		}
		assertTrue(game.flying);
		int x = game.playerX;
		phone.frames(130);
		assertFalse(game.flying);
		assertTrue(game.throwing);
		// Moving forward lowers playerX, so the carry took the player more than 400 px on.
		assertTrue(game.playerX < x - 400);
	}

	@Test
	public void aPondSplashesAndSendsTheBallBackToTheCountrysStart()
	{
		// x -280 in stage 1 is in the pond, and one frame starts the splash.
		phone.ballAt(1, -280, 122, 405, 0);
		phone.frames(1);
		assertEquals(GameScreen.MODE_SPLASH, game.mode);
		phone.frames(9);
		assertEquals(GameScreen.MODE_PLAY, game.mode);
		assertEquals(0, game.stage);
		// The expected values are stage 1's start, at x -154 and scroll 279. Lives stay at
		// newGame's 5, since ballAt uses none.
		assertEquals(-154, game.playerX);
		assertEquals(279, game.scrollX);
		assertEquals(5, game.lives);
	}

	@Test
	public void theStageChangesBothWaysAndWrapsRoundTheWorld()
	{
		// Scroll 360 in stage 0 crosses into stage 1, and japanImage must be null afterwards.
		// Going back to stage 0 leaves chinaImage null.
		phone.ballAt(0, 50, 122, 360, 0);
		phone.frames(1);
		assertEquals(1, game.stage);
		assertNull(game.japanImage);
		phone.ballAt(1, 50, 122, 340, 0);
		phone.frames(1);
		assertEquals(0, game.stage);
		assertNull(game.chinaImage);

		// From stage 11 at scroll 3880 the world wraps to stage 0 with lapOffset -3696 and
		// levelOffset 13. Going back to scroll 3860 returns to stage 11 and clears both offsets.
		phone.ballAt(11, 50, 122, 3880, 0);
		phone.frames(1);
		assertEquals(0, game.stage);
		assertEquals(-3696, game.lapOffset);
		assertEquals(13, game.levelOffset);
		phone.ballAt(0, 50, 122, 3860, 0);
		phone.frames(1);
		assertEquals(11, game.stage);
		assertEquals(0, game.lapOffset);
		assertEquals(0, game.levelOffset);
	}

	@Test
	public void theBuoyBouncesTheBallBackInStage8()
	{
		// Hitting the buoy sets spinDirection to 1 and takes power from 20 to 18.
		phone.ballAt(8, -2540, 110, 2700, 20);
		phone.frames(1);
		assertEquals(1, game.spinDirection);
		assertEquals(18, game.power);
	}

	@Test
	public void theStripBesideRussiaKeepsItsColourFromStage4To5()
	{
		// Each stage is painted off-screen and its pixel at (80,140) is read, stage 4's into
		// pixel[0] and stage 5's into pixel[1].
		Image screen = Image.createImage(176, 208);
		int pixel[] = new int[2];
		for(int stage = 4; stage <= 5; stage++)
		{
			phone.ballAt(stage, -1300, 122, 1518, 0);
			game.paint(screen.getGraphics());
			screen.getRGB(pixel, stage - 4, 1, 80, 140, 1, 1);
		}
		assertEquals(pixel[0], pixel[1]);
	}

	@Test
	public void continuingInBrazilReloadsItsMountains()
	{
		// STAR then FIRE leave the game and come back to it. The paint at the end must run with
		// stage 10's images loaded.
		phone.ballAt(10, -3300, 122, 3420, 0);
		phone.frames(1);
		phone.press(Phone.STAR);
		phone.press(Phone.FIRE);
		phone.frames(1);
		assertSame(game, phone.midlet.display.getCurrent());
		assertEquals(10, game.stage);
		game.paint(Image.createImage(176, 208).getGraphics());
	}

	@Test
	public void aNewGameAfterALapDrawsTheMarkersOfTheFirstLap()
	{
		// Offsets as left after one lap; newGame must reset both to 0.
		game.lapOffset = -3696;
		game.levelOffset = 13;
		phone.newGame();
		assertEquals(0, game.lapOffset);
		assertEquals(0, game.levelOffset);
	}
}
