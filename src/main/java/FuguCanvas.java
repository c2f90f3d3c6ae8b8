/*
 * A menu and front-end canvas run as a state machine keyed by screenState: paint draws or acts on
 * the current state, keyPressed moves the selection or calls advanceState, and advanceState maps a
 * selection to the next state. Several states only act when painted, such as toggling sound,
 * exiting or handing the display to the game screen, so a transition set by a key takes effect on
 * the next repaint. Each update call starts the intro MIDI when sound is on and requests that
 * repaint, which also advances the splash bar. Images are loaded in the constructor and released
 * before the game screen takes over.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class FuguCanvas extends GameCanvas
{

	AroundM2 midlet;

	/**
	 * Set by loadImages and nulled by releaseImages when paint hands the display to the game
	 * screen.
	 */
	Image imgLogo, imgIntro, imgPress, imgMenuBg, imgArrow;
	/**
	 * Fourteen level names; the UP/DOWN wrap in states 21 and 23 uses this length, so
	 * selectedIndex runs from 0 to 13 there.
	 */
	String menuLevelText[] = { 
		"Cheeseburger", "Roast Chicken", "Pepperioni Pizza", "Breakfast Cereal", "Glass of Milk", "Fried Egg", 
		"Beef Burrito", "French Fries", "Coca Cola", "Sports Drink", "Beef Steak", "Apple Pie", "Macaroni & Cheese", "CHOOSE DIET" 
	};

	/**
	 * Order matters: advanceState maps entry i to state i + 10, so Start Game leads to 10 and Exit
	 * to 16; entry 2 is rewritten whenever sound is toggled.
	 */
	String mainMenuText[] = { 
		"Start Game", "Instructions", "Sound ON", "Top Score", "Global Scorecard", "About Kestrelsoft", "Exit" 
	};
	/**
	 * Entry i maps to state i + 30, which paint resolves: 30 and 31 go to state 10, 32 to the main
	 * menu and 33 to the exit state 16.
	 */
	String pauseMenuText[] = { 
		"Continue Game", "New Game", "Main menu", "Exit" 
	};
	String weightUpdateText[] = { 
		"RESTORE ENERGY", "CONTINUE EXERCISE" 
	};
	String scorecardNotice[] = { 
		"Retrieval of Global", "Scorecard will depend", "on carrier networks", "and handset compatibility" 
	};
	String aboutText[] = { 
		"Did you know that Fugu", "is a fatal delicacy?", "Now experience the same", "heart pounding but yet", "deliciously prepared", "menu of games @", "www.kestrelsoft.example.", "What r u waiting for?", "Get Hooked!" 
	};
	/**
	 * Twenty-six letters; countryIndex indexes both this array and countryText, so the two must
	 * keep the same length.
	 */
	String charText[] = { 
		"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" 
	};
	// countries grouped by initial letter, one group per entry of charText
	String countryText[][] = { 
		{ "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"}, 
		{ "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"}, 
		{ "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"}, 
		{ "Denmark", "other"}, { "Ecuador", "Egypt", "Estonia", "Ethiopia", "other"}, 
		{ "Finland", "France", "other"}, { "Germany", "Ghana", "Greece", "other"}, 
		{ "Hong Kong", "Hungary", "other"}, { "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, 
		{ "Jamaica", "Japan", "Jordan", "other"}, { "Kazakhstan", "Kenya", "Kuwait", "other"}, 
		{ "Latvia", "Lebanon", "Libya", "Lithuania", "other"}, { "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"}, 
		{ "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"}, { "Oman", "other"}, { "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"}, { "Qatar", "other"}, { "Romania", "Russia", "other"}, { "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"}, { "Taiwan", "Tanzania", "Thailand", "Turkey", "other"}, { "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"}, { "Venezuela", "Vietnam", "other"}, { "other"}, { "other"}, { "Yemen", "other"}, { "Zambia", "Zimbabwe", "other"}
	};
	/**
	 * States 12, 16, 30 to 33 and 40 act when painted instead of drawing a screen, and state 10
	 * does so when exitRequested is set.
	 */
	int screenState;
	/**
	 * 0 means sound on; update only starts the player while this is 0.
	 */
	int soundOff;
	/**
	 * Shared by every list screen, so state 32 resets it to 0 before showing the main menu again.
	 */
	int selectedIndex;
	/**
	 * Splash bar width in pixels, grown by 5 on each paint of state 0 until it reaches 100.
	 */
	int loadProgress;
	int pointerY;
	/**
	 * In states 22 and 24, with pointerY between 50 and 96, DOWN sets this to 1 and UP clears it.
	 */
	int inputFlag;
	/**
	 * Story page in state 10; keys keep it at 0 or 1, and state 40 resets it to 0.
	 */
	int pageIndex;

	/**
	 * A failed load skips the loads after it, leaving those fields as they were.
	 */
	final void loadImages()
	{
		try
		{
			imgLogo = Image.createImage("/fuguLogo.png");
			imgIntro = Image.createImage("/intro.png");
			imgPress = Image.createImage("/pess.png");
			imgMenuBg = Image.createImage("/menubg.png");
			imgArrow = Image.createImage("/arrow.png");
		}
		catch(Exception exception)
		{
			return;
		}
	}

	/**
	 * Called from paint in states 10 and 40 just before the display switches to the game screen.
	 */
	private void releaseImages()
	{
		try
		{
			imgLogo = null;
			imgIntro = null;
			imgPress = null;
			imgMenuBg = null;
			imgArrow = null;
		}
		catch(Exception exception)
		{
			return;
		}
	}

	/**
	 * Selected letter group, 0 to 25, and the row within it, for the country screen in state 60.
	 */
	int countryIndex;
	int countryItemIndex;

	public FuguCanvas(AroundM2 midlet)
	{
		// Passing false keeps key events delivered to keyPressed.
		super(false);
		this.midlet = midlet;
		try
		{
			// If creation or realize fails the error is printed, and midi may stay null, which
			// every later use checks.
			midi = Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"), "audio/midi");
			midi.realize();
		}
		catch(IOException ioexception)
		{
			System.out.println("" + ioexception);
		}
		catch(MediaException mediaexception)
		{
			mediaexception.printStackTrace();
		}
		loadImages();
	}

	private void drawPagedList(Graphics g, String items[], int x, int y, int pageSize)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		int i = pageIndex * pageSize;
		int count = items.length - i <= pageSize ? items.length - i : pageSize;
		for(int j = 0; j < count; j++)
		{
			TextDraw.drawText(g, items[i], x, y + j * 12, 20, TextDraw.plainStyle);
			i++;
		}

		// a full page means more lines may follow
		if(count == pageSize)
		{
			g.drawImage(imgArrow, 88, 192, 3);
		}
	}

	/**
	 * Items are 16 pixels apart and only the row at index is highlighted; an index outside the
	 * array highlights nothing.
	 */
	private void drawMenu(Graphics g, String items[], int index, int y)
	{
		for(int i = 0; i < items.length; i++)
		{
			if(i == index)
			{
				TextDraw.drawText(g, items[i], 88, y + i * 16 + 4, 20, 0, TextDraw.highlightStyle);
			}
			else
			{
				TextDraw.drawText(g, items[i], 88, y + i * 16 + 4, 20, 0, TextDraw.dimStyle);
			}
		}

	}

	/**
	 * Draws every line in the plain style, step pixels apart, with no paging.
	 */
	private void drawLines(Graphics g, String lines[], int x, int y, int step)
	{
		for(int i = 0; i < lines.length; i++)
		{
			TextDraw.drawText(g, lines[i], x, y + i * step, 20, TextDraw.plainStyle);
		}

	}

	public final void paint(Graphics graphics)
	{
		switch(screenState)
		{
			default:
				break;

			// Top-five table: a header row plus five rows from the midlet's score store, 20 pixels
			// apart, each underlined in red 18 pixels below its text.
			case 13:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				String leading[] = {
					"Top5", "1", "2", "3", "4", "5"
				};
				String names[] = {
					"Name", midlet.scores.names[0], midlet.scores.names[1], midlet.scores.names[2], midlet.scores.names[3], midlet.scores.names[4]
				};
				String scores[] = {
					"Score", "" + midlet.scores.points[0], "" + midlet.scores.points[1], "" + midlet.scores.points[2], "" + midlet.scores.points[3], "" + midlet.scores.points[4]
				};
				for(int i = 0; i < names.length; i++)
				{
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					graphics.setColor(255, 255, 255);
					graphics.drawString(leading[i], 35, 77 + i * 20, 17);
					graphics.drawString(names[i], 70, 77 + i * 20, 17);
					graphics.drawString(scores[i], 140, 77 + i * 20, 17);
					graphics.setColor(255, 0, 0);
					graphics.drawLine(10, 77 + i * 20 + 18, 165, 77 + i * 20 + 18);
				}

				break;

			case 15:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawLines(graphics, aboutText, 88, 80, 12);
				break;

			case 2:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawMenu(graphics, mainMenuText, selectedIndex, 80);
				break;

			case 12:
				// toggle sound and go back to the main menu
				if(soundOff == 0)
				{
					soundOff = 1;
					mainMenuText[2] = "Sound OFF";
					screenState = 2;
					// This pass drew nothing for state 12, so the repaint is what shows the main
					// menu with the new label.
					repaint();
					try
					{
						if(midi != null)
						{
							midi.stop();
						}
					}
					catch(Exception exception)
					{
					}
				}
				else
				{
					soundOff = 0;
					mainMenuText[2] = "Sound ON";
					screenState = 2;
					repaint();
					try
					{
						if(midi != null)
						{
							midi.start();
						}
					}
					catch(Exception exception1)
					{
					}
				}
				break;

			case 3:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawMenu(graphics, pauseMenuText, selectedIndex, 80);
				break;

			case 14:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawLines(graphics, scorecardNotice, 88, 90, 12);
				TextDraw.drawText(graphics, "# Back", 150, 190, 20, TextDraw.plainStyle);
				TextDraw.drawText(graphics, "Continue *", 40, 190, 20, TextDraw.plainStyle);
				break;

			case 1:
				graphics.drawImage(imgIntro, 0, 0, 20);
				break;

			// State 30 leaves exitRequested as it is, so state 10 goes straight back to the game
			// if it is set; 31 clears it, so the story is shown and FIRE then leads to the reset
			// in state 40.
			case 30:
				screenState = 10;
				break;

			case 31:
				midlet.gameScreen.exitRequested = false;
				screenState = 10;
				break;

			case 29:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawLines(graphics, submitNotice, 88, 80, 12);
				TextDraw.drawText(graphics, "# No", 150, 190, 20, TextDraw.plainStyle);
				TextDraw.drawText(graphics, "Yes *", 30, 190, 20, TextDraw.plainStyle);
				break;

			// With exitRequested set, the game screen is resumed without resetGame; otherwise the
			// story is drawn.
			case 10:
				if(midlet.gameScreen.exitRequested)
				{
					releaseImages();
					midlet.gameScreen.loadImages();
					midlet.gameScreen.paused = false;
					midlet.gameState.step = 1;
					midlet.gameScreen.exitRequested = false;
					midlet.display.setCurrent(midlet.gameScreen);
				}
				else
				{
					graphics.drawImage(imgMenuBg, 0, 0, 20);
					drawPagedList(graphics, storyLines, 90, 80, 9);
				}
				break;

			// Resets the highlight so the main menu starts at its first entry after leaving the
			// pause menu.
			case 32:
				selectedIndex = 0;
				screenState = 2;
				break;

			case 33:
				screenState = 16;
				break;

			// Stops the music before asking the midlet to tear down and exit.
			case 16:
				try
				{
					if(midi != null)
					{
						midi.stop();
					}
				}
				catch(Exception exception3)
				{
				}
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
				break;

			// Unlike the resume path in state 10, this closes and drops the player, so update
			// never restarts the intro music afterwards, and it resets the game before showing it.
			case 40:
				try
				{
					if(midi != null)
					{
						midi.stop();
						midi.close();
					}
				}
				catch(Exception exception2)
				{
				}
				pageIndex = 0;
				midi = null;
				releaseImages();
				midlet.gameScreen.paused = false;
				midlet.gameScreen.resetGame();
				midlet.gameScreen.loadImages();
				midlet.gameState.step = 1;
				midlet.gameScreen.exitRequested = false;
				midlet.display.setCurrent(midlet.gameScreen);
				break;

			// Country picker: a scrolling strip of letters above the countries whose names start
			// with the selected letter.
			case 60:
				graphics.setColor(233, 233, 233);
				graphics.fillRect(0, 0, 240, 320);
				TextDraw.drawText(graphics, "select your country", 88, 10, 20, 0, TextDraw.headerStyle);
				TextDraw.drawText(graphics, "{", 10, 30, 20, 0, TextDraw.headerStyle);
				TextDraw.drawText(graphics, "}", 167, 30, 20, 0, TextDraw.headerStyle);
				// letter strip shows 15 letters and scrolls once the selection passes the last one
				for(int i = 0; i < 15; i++)
				{
					if(countryIndex < 15)
					{
						if(i == countryIndex)
						{
							TextDraw.drawText(graphics, charText[i], 18 + i * 10, 30, 20, 0, TextDraw.highlightStyle);
						}
						else
						{
							TextDraw.drawText(graphics, charText[i], 18 + i * 10, 30, 20, 0, TextDraw.headerStyle);
						}
					}
					else
					{
						if(i == 14)
						{
							// Once countryIndex is 15 or more the strip starts at letter
							// countryIndex - 14, keeping the selection in slot 14; for
							// countryIndex 20 it shows letters 6 to 20.
							TextDraw.drawText(graphics, charText[i + (countryIndex - 14)], 18 + i * 10, 30, 20, 0, TextDraw.highlightStyle);
						}
						else
						{
							TextDraw.drawText(graphics, charText[i + (countryIndex - 14)], 18 + i * 10, 30, 20, 0, TextDraw.headerStyle);
						}
					}
				}

				// Rows are 10 pixels apart; the longest group has twelve entries, so its last row
				// sits at y 160, above the press image at 190.
				for(int i = 0; i < countryText[countryIndex].length; i++)
				{
					if(i == countryItemIndex)
					{
						TextDraw.drawText(graphics, countryText[countryIndex][i], 88, 50 + i * 10, 20, 0, TextDraw.highlightStyle);
					}
					else
					{
						TextDraw.drawText(graphics, countryText[countryIndex][i], 88, 50 + i * 10, 20, 0, TextDraw.headerStyle);
					}
				}

				graphics.drawImage(imgPress, 88, 190, 17);
				break;

			case 11:
				graphics.drawImage(imgMenuBg, 0, 0, 20);
				drawLines(graphics, helpText, 88, 100, 12);
				break;

			case 0:
				// splash screen with loading bar
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, 178, 208);
				// Each paint adds 5, so the bar fills after 20 paints; the equality test holds
				// because it starts at 0 and steps by 5, and resetting it lets the splash run
				// again if state 0 is re-entered.
				loadProgress += 5;
				graphics.drawImage(imgLogo, 88, 104, 3);
				graphics.setColor(255, 0, 0);
				graphics.fillRect(39, 194, 100, 8);
				graphics.setColor(0, 0, 0);
				graphics.fillRect(39, 194, loadProgress, 8);
				if(loadProgress == 100)
				{
					screenState = 1;
					loadProgress = 0;
				}
				break;
		}
	}

	/**
	 * Digits 2 to 8 are matched by their own key codes and every other key by its game action, so
	 * 2, 4, 5, 6 and 8 share cases with the joystick; other keys fall to default, which tests the
	 * raw keyCode.
	 */
	public final void keyPressed(int keyCode)
	{
		try
		{
			switch(keyCode >= Canvas.KEY_NUM2 && keyCode <= Canvas.KEY_NUM8 ? keyCode : getGameAction(keyCode))
			{
				case Canvas.UP:
				case Canvas.KEY_NUM2:
					if(screenState == 2)
					{
						// Moving up from 0 wraps to the last entry: in the seven-item main menu,
						// selectedIndex goes from 0 to 6.
						selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : selectedIndex + (mainMenuText.length - 1);
					}
					else
					if(screenState == 3)
					{
						selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : selectedIndex + (pauseMenuText.length - 1);
					}
					else
					if(screenState == 21)
					{
						selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : selectedIndex + (menuLevelText.length - 1);
					}
					else
					if(screenState == 23)
					{
						selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : selectedIndex + (menuLevelText.length - 1);
					}
					else
					if(screenState == 24)
					{
						selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : selectedIndex + (weightUpdateText.length - 1);
					}
					else
					if(screenState == 60)
					{
						// Wraps within the current letter's group, whose length varies from 1 to
						// 12.
						countryItemIndex = countryItemIndex > 0 ? countryItemIndex - 1 : countryItemIndex + (countryText[countryIndex].length - 1);
					}
					else
					if(screenState == 22 && pointerY >= 50 && pointerY <= 96 && inputFlag == 1)
					{
						inputFlag = 0;
					}
					else
					if(screenState == 24 && pointerY >= 50 && pointerY <= 96 && inputFlag == 1)
					{
						inputFlag = 0;
					}
					else
					if(screenState == 10 && pageIndex == 1)
					{
						// Story paging only toggles between pages 0 and 1, matching 14 lines at 9
						// per page.
						pageIndex--;
					}
					break;

				case Canvas.LEFT:
				case Canvas.KEY_NUM4:
					if(screenState == 60)
					{
						// Wraps from the first letter to the last, 0 + 25 giving 25; the row
						// resets because the new group may be shorter than the old row index.
						countryIndex = countryIndex > 0 ? countryIndex - 1 : countryIndex + 25;
						countryItemIndex = 0;
					}
					break;

				case Canvas.RIGHT:
				case Canvas.KEY_NUM6:
					if(screenState == 60)
					{
						countryIndex = countryIndex < 25 ? countryIndex + 1 : 0;
						countryItemIndex = 0;
					}
					break;

				case Canvas.DOWN:
				case Canvas.KEY_NUM8:
					if(screenState == 2)
					{
						// Moving down past the last entry wraps to 0.
						selectedIndex = selectedIndex < mainMenuText.length - 1 ? selectedIndex + 1 : 0;
					}
					else
					if(screenState == 3)
					{
						selectedIndex = selectedIndex < pauseMenuText.length - 1 ? selectedIndex + 1 : 0;
					}
					else
					if(screenState == 21)
					{
						selectedIndex = selectedIndex < menuLevelText.length - 1 ? selectedIndex + 1 : 0;
					}
					else
					if(screenState == 23)
					{
						selectedIndex = selectedIndex < menuLevelText.length - 1 ? selectedIndex + 1 : 0;
					}
					else
					if(screenState == 24)
					{
						selectedIndex = selectedIndex < weightUpdateText.length - 1 ? selectedIndex + 1 : 0;
					}
					else
					if(screenState == 60)
					{
						countryItemIndex = countryItemIndex < countryText[countryIndex].length - 1 ? countryItemIndex + 1 : 0;
					}
					else
					if(screenState == 22 && pointerY >= 50 && pointerY <= 96 && inputFlag == 0)
					{
						inputFlag = 1;
					}
					else
					if(screenState == 24 && pointerY >= 50 && pointerY <= 96 && inputFlag == 0)
					{
						inputFlag = 1;
					}
					else
					if(screenState == 10 && pageIndex == 0)
					{
						pageIndex++;
					}
					break;

				case Canvas.FIRE:
				case Canvas.KEY_NUM5:
					advanceState();
					break;

				default:
					// soft keys and '*' / '#' keys
					if(keyCode == 21 && screenState == 14 || keyCode == -21 && screenState == 14 || keyCode == Canvas.KEY_STAR && screenState == 14)
					{
						// On the scorecard notice, 21, -21 or '*' opens name entry in mode 1; 22,
						// -22 or '#' returns to the main menu.
						try
						{
							midlet.nameEntryScreen.mode = 1;
							midlet.gameState.step = 2;
							midlet.display.setCurrent(midlet.nameEntryScreen);
						}
						catch(Exception exception)
						{
						}
					}
					else
					if(keyCode == 22 && screenState == 14 || keyCode == -22 && screenState == 14 || keyCode == Canvas.KEY_POUND && screenState == 14)
					{
						screenState = 2;
					}
					else
					if(keyCode == 21 && screenState == 29 || keyCode == -21 && screenState == 29 || keyCode == Canvas.KEY_STAR && screenState == 29)
					{
						// On the submit prompt, the confirm keys mark the submission as global
						// before showing the submit screen; advanceState in state 60 later reads
						// this flag.
						midlet.submitScreen.submitGlobal = true;
						midlet.display.setCurrent(midlet.submitScreen);
					}
					else
					if(keyCode == 22 && screenState == 29 || keyCode == -22 && screenState == 29 || keyCode == Canvas.KEY_POUND && screenState == 29)
					{
						// skip name entry when the score does not beat any of the top five
						if(midlet.scores.points[0] >= midlet.gameScreen.score && midlet.scores.points[1] >= midlet.gameScreen.score && midlet.scores.points[2] >= midlet.gameScreen.score && midlet.scores.points[3] >= midlet.gameScreen.score && midlet.scores.points[4] >= midlet.gameScreen.score)
						{
							// Ties do not count, since each test uses >=; with stored points 50,
							// 40, 30, 20, 10, a score of 10 goes straight back to the menu.
							screenState = 2;
						}
						else
						{
							midlet.submitScreen.submitGlobal = false;
							midlet.display.setCurrent(midlet.submitScreen);
						}
					}
					else
					if(keyCode == 21 || keyCode == -21 || keyCode == Canvas.KEY_STAR)
					{
						// In any other state these keys act like FIRE.
						advanceState();
					}
					break;
			}
		}
		catch(Exception exception1)
		{
			// Any exception from a handler is swallowed, so a failing key press leaves whatever
			// state changes it had already made.
			return;
		}
	}

	/**
	 * States without a case keep their state; state 60 does its own work and returns before the
	 * final assignment.
	 */
	private void advanceState()
	{
		int nextState;
		switch(screenState)
		{
			default:
				return;

			case 13:
			case 15:
				nextState = 2;
				break;

			case 1:
				nextState = 2;
				break;

			case 2:
				nextState = selectedIndex + 10;
				break;

			case 3:
				nextState = selectedIndex + 30;
				break;

			case 60:
				// The entry is saved locally before the global check, so both paths store it; the
				// key joins name, score and country with '::', so ABC scoring 120 from Peru gives
				// ABC::120::Peru::.
				midlet.submitScreen.country = countryText[countryIndex][countryItemIndex];
				midlet.submitScreen.buildEntry();
				midlet.scores.entryKey = midlet.submitScreen.playerName + "::" + midlet.submitScreen.score + "::" + midlet.submitScreen.country + "::";
				midlet.scores.save();
				if(midlet.submitScreen.submitGlobal)
				{
					midlet.gameState.step = 3;
					midlet.resultScreen.startSubmit(midlet.submitScreen.requestData, midlet.submitScreen.playerName);
					midlet.display.setCurrent(midlet.resultScreen);
				}
				else
				{
					screenState = 2;
				}
				return;

			case 11:
				nextState = 2;
				break;

			// FIRE on the story leads to state 40, which starts a new game.
			case 10:
				nextState = 40;
				break;
		}
		screenState = nextState;
	}

	/**
	 * Each call tries to start playback once the splash is over, only while soundOff is 0 and a
	 * player exists, ignoring media errors, then requests the repaint that drives paint's state
	 * actions.
	 */
	public final void update()
	{
		if(screenState != 0)
		{
			try
			{
				if(soundOff == 0 && midi != null)
				{
					midi.start();
				}
			}
			catch(Exception exception)
			{
			}
		}
		repaint();
	}

	/**
	 * Null if creation failed or after state 40 closes it.
	 */
	Player midi;
	/**
	 * Shown by state 11, the Instructions entry.
	 */
	String helpText[] = {
		"Press joystick/5 to", "select angle. Press", "joystick/5 again to", "select power."
	};
	/**
	 * Shown by state 29 with the '*' yes and '#' no prompt.
	 */
	String submitNotice[] = {
		"Submit your score to", "compete with gamers", "all round the globe.", "(This feature will", "depend on carrier ", "networks and handset", "compatibility.)"
	};
	/**
	 * Fourteen lines shown nine per page in state 10, so pageIndex only needs the values 0 and 1.
	 */
	String storyLines[] = {
		"Gone are the days when Phileas", "Fogg took 80 days to go", "around the world. New age", "Gentleman Globetrotter - Count", "Cousteau does it in minutes on", "your mobile. Armed with a super", "swinging springboard and the", "trusted Butler by his side,", 
		"embark on a spectacular", "adventure with Count Cousteau.", "Reach far off lands and count", "the miles you have traveled.", "The further you travel, the", "more you score in the game!"
	};
}
