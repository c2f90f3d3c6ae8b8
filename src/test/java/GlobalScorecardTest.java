/*
 * Runs the game against a scorecard HTTP server started in its own JVM. Setup waits for the
 * server's first output line to say it is listening, then starts Phone with that URL as
 * Scorecard-URL. The tests run in name order and share the server's data: a seeds two entries and
 * submits a third, b expects all three in the table, and c stops the server. send reads or seeds
 * the table over HttpURLConnection without going through the game.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Against the scorecard's stand-in (stubs/ScorecardServer.java) on a free port, the test's JAD pointing Scorecard-URL at it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GlobalScorecardTest
{
	static Process server;
	static String url;
	static Phone phone;
	static FuguCanvas fugu;

	@BeforeClass
	public static void start() throws Exception
	{
		// A port the system reported as free, released again for the server to bind.
		int port = Phone.freePort();
		url = "http://localhost:" + port + "/scorecard";
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScorecardServer.java", String.valueOf(port)).redirectErrorStream(true).start();
		// readLine blocks until the server prints; with redirectErrorStream, a startup error ends
		// up in the assertion's message.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertTrue(line, line.contains("listening"));
		phone = new Phone(url);
		fugu = phone.midlet.fugu;
	}

	@AfterClass
	public static void stop()
	{
		server.destroy();
	}

	static String send(String form) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		if(form != null)
		{
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		// readLine strips line ends, and appending '\n' restores the one-entry-per-line form that
		// contains() matches on.
		for(String line = in.readLine(); line != null; line = in.readLine())
		{
			body.append(line).append('\n');
		}
		return body.toString();
	}

	/** Runs frames while the screen's own thread still waits for the scorecard. */
	static void framesWhile(BooleanSupplier waiting) throws InterruptedException
	{
		// Up to 100 frames 50 ms apart, about 5 seconds, for the screen's background thread to
		// finish.
		for(int i = 0; i < 100 && waiting.getAsBoolean(); i++)
		{
			phone.frames(1);
			Thread.sleep(50);
		}
	}

	/** From the main menu: Global Scorecard, * Continue, and the table fetched. */
	static NameEntryScreen openGlobalScorecard() throws InterruptedException
	{
		final NameEntryScreen table = phone.midlet.nameEntryScreen;
		// Index 4 leads to screen 14, and STAR from there opens the table screen with step 2.
		fugu.selectedIndex = 4;
		phone.press(Phone.FIRE);
		assertEquals(14, fugu.screenState);
		phone.press(Phone.STAR);
		assertSame(table, phone.midlet.display.getCurrent());
		assertEquals(2, phone.midlet.gameState.step);
		phone.frames(1);
		// Ends as soon as the message is null (table shown) or holds a failure text.
		framesWhile(() -> table.message != null && table.message.startsWith("Fetching"));
		return table;
	}

	/** A finished game, Yes, a name, and the country screen's fire. */
	static void submit(String name)
	{
		phone.finishGame();
		phone.press(Phone.STAR);
		// commandAction is called directly, as if OK were chosen. paint lets the display switch to
		// the country screen, where FIRE takes the default country, which the later assertion
		// shows is Algeria.
		phone.midlet.submitScreen.setString(name);
		phone.midlet.submitScreen.commandAction(null, phone.midlet.submitScreen);
		phone.paint();
		phone.press(Phone.FIRE);
	}

	@Test
	public void a_yesAfterAGameSendsTheScoreAndShowsItsGlobalRank() throws Exception
	{
		// Bo at 1 and Top at 99999 put the game's score between them, so its rank is "2".
		send("name=Bo&score=1&country=Peru");
		send("name=Top&score=99999&country=Japan");
		submit("Ann Lee");
		assertSame(phone.midlet.resultScreen, phone.midlet.display.getCurrent());
		// step 3 means the result screen is the one running.
		assertEquals(3, phone.midlet.gameState.step);
		final ResultScreen result = phone.midlet.resultScreen;
		// Waits until the single "Sending" line is replaced.
		framesWhile(() -> result.lines.length == 1);
		assertEquals("Ann Lee", result.lines[0]);
		assertEquals("2", result.lines[2]);
		int score = phone.midlet.gameScreen.score;
		// The server keeps the entry in the same name::score::country:: form that the table rows
		// use.
		assertTrue(send(null).contains("Ann Lee::" + score + "::Algeria::\n"));
		assertEquals("Ann Lee", phone.midlet.scores.names[0]);

		phone.press(Phone.FIRE);
		assertSame(fugu, phone.midlet.display.getCurrent());
		assertEquals(2, fugu.screenState);
		assertEquals(0, phone.midlet.gameState.step);
	}

	@Test
	public void b_globalScorecardShowsTheTableBestFirst() throws Exception
	{
		NameEntryScreen table = openGlobalScorecard();
		assertNull(table.message);
		// Three rows, best first: Top, Ann Lee, Bo.
		assertEquals(3, table.table.size());
		assertEquals("Top::99999::Japan::", table.table.elementAt(0));
		assertEquals("Bo::1::Peru::", table.table.elementAt(2));
		phone.press(Phone.FIRE);
		assertSame(fugu, phone.midlet.display.getCurrent());
		assertEquals(2, fugu.screenState);
	}

	@Test
	public void c_withTheScorecardStoppedBothScreensSaySoAndGoBack() throws Exception
	{
		// waitFor makes sure the server has exited before the next request.
		server.destroy();
		server.waitFor();

		submit("Cy");
		final ResultScreen result = phone.midlet.resultScreen;
		framesWhile(() -> result.lines.length == 1);
		// lines[1] is the second line of the two-line failure text.
		assertEquals("could not be reached.", result.lines[1]);
		phone.press(Phone.FIRE);
		assertEquals(2, fugu.screenState);

		NameEntryScreen table = openGlobalScorecard();
		assertEquals("Could not reach the scorecard.", table.message);
		phone.press(Phone.FIRE);
		assertSame(fugu, phone.midlet.display.getCurrent());
	}
}
