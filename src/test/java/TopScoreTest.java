/*
 * Checks the local top five and the name entry that feeds it, in name order on one Phone. Records
 * saved in one test stay in the record store for the later ones, so Ann from a is expected in c,
 * until e deletes the store. save builds a record key and stores it, as the game does once a
 * country is chosen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TopScoreTest
{
	static Phone phone;
	static FuguCanvas fugu;
	static SubmitScreen submit;

	@BeforeClass
	public static void start() throws Exception
	{
		phone = new Phone(null);
		fugu = phone.midlet.fugu;
		submit = phone.midlet.submitScreen;
	}

	static void save(Scores scores, String name, int score)
	{
		// Builds the "name::score::country::" key that Scores.save expects.
		scores.entryKey = name + "::" + score + "::Peru::";
		scores.save();
	}

	@Test
	public void a_noAfterABeatingScoreTakesTheNameAndCountryThenTheMainMenu()
	{
		phone.finishGame();
		// POUND answers No. A score that beats one of the five still asks for a name, with
		// submitGlobal false.
		phone.press(Phone.POUND);
		assertSame(submit, phone.midlet.display.getCurrent());
		assertFalse(submit.submitGlobal);

		// an empty name stays on the box
		submit.commandAction(null, submit);
		assertSame(submit, phone.midlet.display.getCurrent());
		submit.setString("Ann");
		submit.commandAction(null, submit);
		phone.paint();
		assertSame(fugu, phone.midlet.display.getCurrent());
		assertEquals(60, fugu.screenState);

		// left from a wraps to z, whose strip has scrolled past its fifteenth letter; up and down choose the country
		phone.press(Phone.LEFT);
		// LEFT from a (index 0) wraps to z (25), and the paint draws the scrolled strip.
		assertEquals(25, fugu.countryIndex);
		fugu.paint(Image.createImage(176, 208).getGraphics());
		phone.press(Phone.DOWN);
		assertEquals("Zimbabwe", fugu.countryText[fugu.countryIndex][fugu.countryItemIndex]);
		// Keys 54 ('6') and 50 ('2') also move the choice, so the item shown goes from Zimbabwe to
		// "other".
		phone.press(54);
		phone.press(50);
		assertEquals("other", fugu.countryText[fugu.countryIndex][fugu.countryItemIndex]);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);

		assertEquals(2, fugu.screenState);
		assertEquals("Ann", phone.midlet.scores.names[0]);
		assertEquals(phone.midlet.gameScreen.score, phone.midlet.scores.points[0]);
		assertEquals("name=Ann&score=" + phone.midlet.gameScreen.score + "&country=Algeria", submit.requestData);
	}

	@Test
	public void b_yesTakesTheNameForTheGlobalScorecard()
	{
		phone.finishGame();
		phone.press(Phone.STAR);
		assertSame(submit, phone.midlet.display.getCurrent());
		assertTrue(submit.submitGlobal);
	}

	@Test
	public void c_topScoreShowsTheFiveBestAndKeepsThemAcrossAStart()
	{
		Scores scores = phone.midlet.scores;
		save(scores, "Bo", 5);
		// Cy at 90000 goes above Ann from test a, and Bo at 5 goes below her.
		save(scores, "Cy", 90000);
		phone.toMainMenu();
		fugu.selectedIndex = 3;
		phone.press(Phone.FIRE);
		assertEquals(13, fugu.screenState);
		assertEquals("Cy", scores.names[0]);
		assertEquals("Ann", scores.names[1]);
		assertEquals("Bo", scores.names[2]);
		// Only three entries so far; the other slots keep "" and 0.
		assertEquals("", scores.names[3]);
		assertEquals(0, scores.points[4]);

		// the game reads the table from the record store when it starts
		Scores started = new Scores();
		for(int i = 0; i < 5; i++)
		{
			assertEquals(scores.names[i], started.names[i]);
			assertEquals(scores.points[i], started.points[i]);
		}
	}

	@Test
	public void d_noAfterAScoreThatBeatsNoneGoesToTheMainMenu()
	{
		// Five scores of 90000 fill the table, so the game's score beats none and POUND goes
		// straight to the menu.
		for(int i = 0; i < 5; i++)
		{
			save(phone.midlet.scores, "Top", 90000);
		}
		phone.finishGame();
		phone.press(Phone.POUND);
		assertSame(fugu, phone.midlet.display.getCurrent());
		assertEquals(2, fugu.screenState);
	}

	@Test
	public void e_theTopFiveKeepsTheBestInOrder() throws Exception
	{
		// Starting from an empty store means only this test's entries count.
		RecordStore.deleteRecordStore(Scores.STORE_NAME);
		Scores scores = new Scores();
		int saved[] = { 30, 60, 10, 50, 20, 40 };
		for(int i = 0; i < saved.length; i++)
		{
			// After 30, 60, 10, 50 and 20 the table is {60,50,30,20,10}, and the sixth save, 40,
			// gives {60,50,40,30,20}.
			save(scores, "P" + saved[i], saved[i]);
		}
		// a sixth entry pushed out the lowest
		save(scores, "Tie", 20);
		// Tie at 20 is not greater than 20 and Low at 5 beats none, so both are dropped.
		save(scores, "Low", 5);
		String names[] = { "P60", "P50", "P40", "P30", "P20" };
		int points[] = { 60, 50, 40, 30, 20 };
		for(int i = 0; i < 5; i++)
		{
			assertEquals(names[i], scores.names[i]);
			assertEquals(points[i], scores.points[i]);
		}
	}
}
