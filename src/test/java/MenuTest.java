/*
 * Walks the main menu in name order on one Phone. The path goes from the intro to the menu with
 * its wrapping selection, through Start Game's two story pages, Instructions, the Sound toggle and
 * screen 15, to Exit. Each test begins where the previous one left the menu, so the order matters;
 * b returns through toMainMenu.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	static Phone phone;
	static FuguCanvas fugu;

	@BeforeClass
	public static void start() throws Exception
	{
		// the splash's loading bar runs on AroundM2's own timer to the intro
		phone = new Phone(null);
		fugu = phone.midlet.fugu;
	}

	@Test
	public void a_introThenMainMenuWrappingRound()
	{
		assertSame(fugu, phone.midlet.display.getCurrent());
		// FIRE leaves the intro (screen 1) for the main menu (screen 2).
		phone.press(Phone.FIRE);
		assertEquals(2, fugu.screenState);
		// UP from the first item wraps round to the last one, Exit.
		phone.press(Phone.UP);
		assertEquals("Exit", fugu.mainMenuText[fugu.selectedIndex]);
		phone.press(Phone.DOWN);
		// Key 56 ('8') moves down and 50 ('2') moves up. DOWN wraps from Exit to Start Game, 8
		// moves to Instructions and 2 goes back.
		phone.press(56);
		assertEquals("Instructions", fugu.mainMenuText[fugu.selectedIndex]);
		phone.press(50);
		assertEquals("Start Game", fugu.mainMenuText[fugu.selectedIndex]);
	}

	@Test
	public void b_startGameTellsTheStoryInTwoPagesThenStartsANewGame()
	{
		phone.press(Phone.FIRE);
		assertEquals(10, fugu.screenState);
		// DOWN and UP turn the two story pages.
		phone.press(Phone.DOWN);
		assertEquals(1, fugu.pageIndex);
		phone.press(Phone.UP);
		assertEquals(0, fugu.pageIndex);
		// 53 ('5') acts as FIRE and starts the game with 5 lives.
		phone.press(53);
		assertSame(phone.midlet.gameScreen, phone.midlet.display.getCurrent());
		assertEquals(1, phone.midlet.gameState.step);
		assertEquals(5, phone.midlet.gameScreen.lives);
		phone.toMainMenu();
	}

	@Test
	public void c_instructionsAboutAndSound()
	{
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		// Screen 11 is Instructions, and FIRE returns to the menu.
		assertEquals(11, fugu.screenState);
		phone.press(Phone.FIRE);
		assertEquals(2, fugu.screenState);

		// the label changes, and the game's sounds follow the setting
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals("Sound OFF", fugu.mainMenuText[2]);
		// soundOff is 1 while the label reads OFF, and the menu stays on screen 2.
		assertEquals(1, fugu.soundOff);
		assertEquals(2, fugu.screenState);
		phone.press(Phone.FIRE);
		assertEquals("Sound ON", fugu.mainMenuText[2]);
		assertEquals(0, fugu.soundOff);

		// Index 5 opens screen 15; index 6 is Exit.
		fugu.selectedIndex = 5;
		phone.press(Phone.FIRE);
		assertEquals(15, fugu.screenState);
		phone.press(Phone.FIRE);
		assertEquals(2, fugu.screenState);
	}

	@Test
	public void d_exitEndsTheMidlet() throws Exception
	{
		fugu.selectedIndex = 6;
		fugu.keyPressed(Phone.FIRE);
		fugu.repaint();
		// Polls for up to 5 seconds until MicroEmulator reports a different current MIDlet.
		for(int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == phone.midlet; i++)
		{
			Thread.sleep(50);
		}
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
