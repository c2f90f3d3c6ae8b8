/*
 * Plays whole games through one shared Phone, in the order fixed by the test names. The tests
 * cover one throw from the servant's spring through angle and power to landing and score; pausing,
 * and the pause menu's Continue, Main Menu and New Game; and five throws that end on the scorecard
 * and the submit screen. Each test starts with newGame, but fugu's menu text carries over from one
 * test to the next.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	static Phone phone;
	static GameScreen game;
	static FuguCanvas fugu;

	@BeforeClass
	public static void start() throws Exception
	{
		phone = new Phone(null);
		game = phone.midlet.gameScreen;
		fugu = phone.midlet.fugu;
	}

	@Test
	public void a_theServantBringsTheSpringThenAngleThenPowerThrows()
	{
		phone.newGame();
		// The servant needs 28 frames: aiming is still off after 27 and on after the 28th.
		phone.frames(27);
		assertFalse(game.aiming);
		phone.frames(1);
		assertTrue(game.aiming);
		int angle = game.angle;
		phone.frames(1);
		assertTrue(game.angle != angle);
		assertEquals(0, game.power);

		// FIRE fixes the angle, and 8 frames of rising power give 16, which is 2 a frame.
		phone.press(Phone.FIRE);
		angle = game.angle;
		phone.frames(8);
		assertEquals(angle, game.angle);
		assertEquals(16, game.power);

		// Key code 53 is the '5' key, and it throws like FIRE.
		phone.press(53);
		assertTrue(game.throwing);
		// The throw uses one of the five lives.
		assertEquals(4, game.lives);
		for(int i = 0; i < 2000 && game.throwing; i++)
		{
			phone.frames(1);
		}
		// the ball flew forward (to the left), the score counts it, and the servant brings the spring again
		assertFalse(game.throwing);
		assertTrue(game.playerX < 40);
		// The score counts 6 px steps forward from x 80, so a ball resting at playerX -40 scores
		// 20.
		assertEquals((80 - game.playerX) / 6, game.score);
		assertFalse(game.aiming);
	}

	@Test
	public void b_poundPausesStarLeavesForThePauseMenu()
	{
		phone.newGame();
		phone.frames(5);
		// POUND pauses, and animFrame stays at 5 through five frames. A second POUND resumes it,
		// so it reaches 6.
		phone.press(Phone.POUND);
		assertTrue(game.paused);
		phone.frames(5);
		assertEquals(5, game.animFrame);
		phone.press(Phone.POUND);
		phone.frames(1);
		assertEquals(6, game.animFrame);

		// Continue Game
		phone.press(Phone.STAR);
		assertSame(fugu, phone.midlet.display.getCurrent());
		// Screen 3 with step 0: fugu's pause menu has taken over from the game.
		assertEquals(3, fugu.screenState);
		assertEquals(0, phone.midlet.gameState.step);
		phone.press(Phone.FIRE);
		phone.frames(1);
		assertSame(game, phone.midlet.display.getCurrent());
		// step 1 means the game's frames run again.
		assertEquals(1, phone.midlet.gameState.step);
		assertFalse(game.paused);
		phone.frames(1);
		assertEquals(7, game.animFrame);

		// Main menu, whose first item now continues the game
		phone.press(Phone.STAR);
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals(2, fugu.screenState);
		// Once a game has been left, the first menu item continues it.
		assertEquals("Continue Game", fugu.mainMenuText[0]);
		phone.press(Phone.FIRE);
		assertSame(game, phone.midlet.display.getCurrent());
		assertEquals(7, game.animFrame);

		// New Game: the story, then a new game
		phone.press(Phone.STAR);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		// Screen 10 is the story, and FIRE there starts a fresh game with animFrame 0.
		assertEquals(10, fugu.screenState);
		phone.press(Phone.FIRE);
		assertSame(game, phone.midlet.display.getCurrent());
		assertEquals(0, game.animFrame);
	}

	@Test
	public void c_fiveThrowsThenTheScorecardAndTheSubmitScreen()
	{
		phone.newGame();
		for(int i = 0; i < 5; i++)
		{
			assertFalse(game.endingScreen);
			// Power grows over 10, 15, 20, 25 and 30 frames, and the ending only comes after the
			// fifth throw.
			phone.throwBall(10 + 5 * i);
		}
		assertEquals(0, game.lives);
		assertTrue(game.endingScreen);
		// Up to 60 frames for the scorecard to pass and screen 29 to show.
		for(int i = 0; i < 60 && fugu.screenState != 29; i++)
		{
			phone.frames(1);
		}
		assertEquals(29, fugu.screenState);
		assertSame(fugu, phone.midlet.display.getCurrent());
		assertEquals(0, phone.midlet.gameState.step);
		// With the game over, the first item reads Start Game again.
		assertEquals("Start Game", fugu.mainMenuText[0]);
	}
}
