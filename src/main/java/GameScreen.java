/*
 * Runs one game screen in which a ball is flung from a spring across a looping strip of country
 * scenery. The ball bounces off the ground and off obstacles, can be carried by a balloon, and
 * either comes to rest or splashes into one of four ponds. All state lives in fields shared by
 * three entry points: update advances one tick of whichever phase the flags select, keyPressed
 * fixes angle and power or leaves the screen, and paint draws that state and also steps the
 * score-digit animation. Ball and scenery share one horizontal world coordinate, drawn shifted by
 * scrollX, and updateLevel swaps country images as scrollX crosses 352-pixel borders. loadImages
 * fills the image fields that paint draws, and releaseImages empties them when control returns to
 * midlet.fugu.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The world x coordinate falls in the direction of travel. Moving forward lowers playerX and
 * raises scrollX by the same amount, so playerX + scrollX, the ball's column on the 176-pixel-wide
 * screen, stays put while the scenery slides right. Every world object is drawn at its world x
 * plus scrollX.
 */
public final class GameScreen extends GameCanvas
{
    /**
     * Extra trailing digit shown right of the score panel at x 81. paint picks it at random when
     * the units digit changes, and the ending adds it as a last decimal place, so score * 10 +
     * currentDigit becomes the final value.
     */
    int currentDigit;
    /**
     * Value of currentDigit at the previous paint. While the two differ, paint draws the eddy in
     * that slot for one frame and then copies currentDigit here.
     */
    int lastDigit;
    /**
     * How many 300-pixel distance markers lie before the first one drawn. updateLevel adds 13 on
     * each forward lap and subtracts 13 on a backward wrap, so the marker labels keep counting up,
     * for example 13 * 500 = 6500 for the first marker after one lap.
     */
    int levelOffset;
    /**
     * Shift added to every world position of scenery, obstacles, ponds and respawn points. It
     * starts at 0 and loses 3696 per forward lap. After one lap, stage 0 draws Japan at -176 -
     * 3696 = -3872, the same spot where stage 11 drew it, so the picture does not jump at the
     * wrap.
     */
    int lapOffset;
    /**
     * Which of the four ponds (0 to 3) the ball fell into. After the splash it selects the respawn
     * stage and the start point on the near bank.
     */
    int pondIndex;
    /**
     * Holds MODE_PLAY or MODE_SPLASH. At the end of a splash it is set to 2 for a moment, and the
     * respawn code then puts it back to MODE_PLAY.
     */
    int mode;
    /**
     * Ticks of the splash phase. Tick 1 starts the splash music and tick 9 ends the phase, while
     * paint shows one question image for each block of three ticks.
     */
    int phaseTimer;
    /**
     * Score seen by the previous paint. paint compares it digit by digit with score to decide
     * which panel digits show the eddy.
     */
    int lastScore;
    /**
     * Ticks of the balloon ride, counted from 1 up to the release at 130.
     */
    int flightTimer;
    /**
     * Balloon x. During the ride it is a world x drawn with scrollX added, and it drops 4 per tick
     * as scrollX gains 4, so the balloon holds its screen column. On the ending screen it is a
     * plain screen x.
     */
    int balloonX;
    /**
     * Balloon y in screen pixels. It moves 6 pixels per step together with the ball during the
     * ride and 5 per step on the ending screen.
     */
    int balloonY;
    /**
     * scrollX at the start of the current arc. While the ball advances, scrollX is rebuilt as
     * startScrollX + travelX / 400 rather than adjusted step by step.
     */
    int startScrollX;
    /**
     * Horizontal distance covered in the current arc, in fixed point with 400 units per pixel.
     * velocityX is added each frame, so a velocityX of 2000 moves 5 pixels.
     */
    int travelX;
    /**
     * Vertical fixed-point distance of the current arc, with 400 units per pixel. Positive values
     * lift the ball, since playerY = startPlayerY - travelY / 400.
     */
    int travelY;
    /**
     * playerX at the start of the current arc. Together with travelX it gives playerX =
     * startPlayerX - travelX / 400.
     */
    int startPlayerX;
    /**
     * Height from which the current arc is measured. Collisions reset it to the current playerY so
     * that a new arc starts where the hit happened.
     */
    int startPlayerY;
    /**
     * Scenery stage 0 to 11. It selects which two country strips paint draws, which obstacles and
     * ponds checkStageTarget tests, and which backgrounds loadImages needs.
     */
    int stage;
    /**
     * Distance score, recomputed in flight as (80 - playerX) / 6 with Java division truncating
     * toward zero. Example: playerX -520 gives 600 / 6 = 100. The panel only shows values from 0
     * to 9999.
     */
    int score;
    /**
     * Ticks of the ending screen. The balloon moves through tick 31, and tick 52 hands control
     * back to the menu.
     */
    int exitTimer;
    /**
     * Horizontal offset added to every world x when drawing. The visible world spans -scrollX to
     * 176 - scrollX, so at scrollX 352 the screen shows world x -352 to -176.
     */
    int scrollX;
    /**
     * World x of the ball's left edge. It shrinks as the ball travels forward and rises when a hit
     * sends the ball backward.
     */
    int playerX;
    /**
     * Screen y of the ball's top edge. The value 122 means the ball is on the ground, and several
     * checks compare against exactly 122.
     */
    int playerY;
    /**
     * Servant position, kept at playerX + 20 and playerY - 2 whenever a turn starts. The walk-in
     * animation draws the servant and spring at fixed offsets left of this point.
     */
    int servantX;
    int servantY;
    /**
     * Walk-in animation tick from 0 to 27. paint advances the servant 5 pixels every two ticks,
     * and update switches to aiming at 28.
     */
    int animFrame;
    /**
     * Launch strength. The aiming gauge sets it between 0 and 50, and hits and bounces lower it
     * later. Above 5 the ball follows an arc; at 5 or below it rolls. computeVelocity caps it at
     * 32 for the vertical speed only.
     */
    int power;
    /**
     * Launch angle in degrees. The aiming gauge swings it in steps of 5 between 0 and 90, and
     * computeVelocity splits the speed between the axes according to it.
     */
    int angle;
    /**
     * Power gauge state: 0 rising, 1 falling, 2 frozen. It starts frozen and is released by the
     * first FIRE press.
     */
    int powerDirection;
    /**
     * Angle gauge state: 0 rising, 1 falling, 2 frozen by the first FIRE press.
     */
    int angleDirection;
    /**
     * Throws left, starting at 5. keyPressed spends one when the throw begins, and the ending
     * screen starts when a turn ends with 0 left.
     */
    int lives;
    /**
     * Frames since the last launch, hit or bounce. Compared against maxFlightFrames and
     * landFlightFrames, it picks the rise, level-flight or descent phase.
     */
    int flightFrames;
    /**
     * Horizontal step per frame in 1/400 pixel. It is negative when spinDirection is 1, which
     * pushes the ball back toward larger x.
     */
    int velocityX;
    /**
     * Vertical step per frame in 1/400 pixel. It is added to travelY while rising and subtracted
     * while descending.
     */
    int velocityY;
    /**
     * Horizontal direction of the arc: 0 carries the ball forward to smaller x and 1 sends it
     * back. Collisions set it from the side that was hit.
     */
    int spinDirection;
    /**
     * Frame count at which the rise ends, chosen by computeVelocity from the power band (8 to 24
     * frames).
     */
    int maxFlightFrames;
    /**
     * Frame count at which level flight ends and the descent begins (12 to 52 frames, by power
     * band).
     */
    int landFlightFrames;
    /**
     * Throw animation tick. Ticks 3 to 15 pose the ball, and from 17 on each tick is one frame of
     * flight.
     */
    int throwFrame;
    /**
     * Set when the player leaves for the menu with the star key or the matching codes.
     */
    boolean exitRequested;
    /**
     * Stops update's game logic; paint then draws only the pause box. It is also set before images
     * are released so that no frame draws null images.
     */
    boolean paused;
    /**
     * Ending-screen flag: the balloon carries the scorecard across the screen until exitTimer
     * reaches 52.
     */
    boolean endingScreen;
    /**
     * Set once the walk-in is done. While set and not throwing, the angle and power gauges swing
     * and the FIRE key is handled.
     */
    boolean aiming;
    /**
     * Set by the second FIRE press. It stays set through the whole throw and flight until the ball
     * comes to rest.
     */
    boolean throwing;
    /**
     * Balloon ride in progress. It is set when the ball climbs above y -20 and cleared at
     * flightTimer 130.
     */
    boolean flying;

    /**
     * Sprites for the minimap strip drawn below the play area at about a third of the scroll
     * speed.
     */
    Image smallBgImage;
    Image smallRockImage;
    Image smallBusImage;
    Image smallCarBImage;
    Image smallCarRImage;
    Image smallSpotImage;
    /**
     * Swirl drawn 2 pixels up and left of a score digit's slot in place of any digit that changed
     * since the previous frame.
     */
    Image eddyImage;
    /**
     * Full-size obstacle and balloon sprites. The positions they are drawn at match the world
     * positions checkStageTarget passes to checkHit.
     */
    Image buoyImage, busImage, carBImage, carRImage, rockImage, shipImage, balloonImage;
    Image distanceBgImage;
    /**
     * Spring frames. springImage1 is the resting spring, and 3 to 6 are drawn while it is
     * compressed and released on throw ticks 15 to 28.
     */
    Image springImage1, springImage3, springImage4, springImage5, springImage6;
    /**
     * Ball poses used across the throw. masterImage1 is the idle pose, and masterImage7 is drawn
     * for the whole flight from throw tick 18 on.
     */
    Image masterImage1, masterImage2, masterImage3, masterImage4, masterImage5, masterImage6, masterImage7;
    /**
     * Servant frames: 1 and 2 alternate while walking in, 3 and 4 crouch, and 5 holds the spring
     * during aiming and throwing.
     */
    Image servantImage1, servantImage2, servantImage3, servantImage4, servantImage5;
    /**
     * Three splash frames, each shown for three phaseTimer ticks after the ball lands in a pond.
     */
    Image questionImage1, questionImage2, questionImage3;
    Image scorecardBgImage;
    Image ballWhiteImage;
    Image panelImage;
    Image ballImage;
    Image angleImage;
    Image powerBgImage, powerTextImage;
    Image mexicoImage;
    Image usaImage;
    Image buildImage;
    Image franceImage;
    Image tree2Image;
    Image houseImage;
    Image japanImage;
    Image treeImage;
    Image treeJapanImage;
    Image mount2Image;
    Image waterImage, wall1Image, wall2Image;
    Image roadImage;
    Image chinaImage;
    Image indiaImage;
    Image russiaBgImage, russiaImage;
    Image boardImage;
    Image cloud1Image, cloud2Image, cloud3Image;
    Image mount3Image;
    Image italyImage;
    Image brazilImage;

    /**
     * Owning midlet. Its fugu object supplies the soundOff switch and the menu screen, and its
     * display is switched back to fugu when the game is left or ends.
     */
    AroundM2 midlet;
    /**
     * Used only to pick currentDigit in paint.
     */
    Random random;

    /**
     * Panel digit images indexed by digit value, so unitDigitImages[7] draws a 7.
     */
    Image[] unitDigitImages = new Image[10];
    /**
     * Digit images for the distance markers, indexed by digit value.
     */
    Image[] distanceDigitImages = new Image[10];
    /**
     * Digit images for the ending scorecard, indexed by digit value.
     */
    Image[] scoreDigitImages = new Image[10];

    /**
     * MIDI players for the splash and for hits and bounces. Each use is wrapped in try/catch, so a
     * player left null by a failed load only skips the sound.
     */
    Player splashMusic, hitSound;

    /**
     * Modes kept in the mode field; update also writes 2 briefly when a splash finishes.
     */
    static final int MODE_PLAY = 0;
    static final int MODE_SPLASH = 1;

    /**
     * Builds the canvas with key events kept (super(false) does not suppress them), so keyPressed
     * receives keys. It then prepares both sound players. If a stream or player fails, the
     * exception is printed and any player not yet built stays null; later start calls are guarded.
     */
    public GameScreen(AroundM2 midlet)
    {
        super(false);
        random = new Random();
        this.midlet = midlet;

        try
        {
            // realize is called here so the players are already realized when start is first
            // called during play.
            splashMusic = Manager.createPlayer(getClass().getResourceAsStream("/splash.mid"), "audio/midi");
            splashMusic.realize();
            hitSound = Manager.createPlayer(getClass().getResourceAsStream("/hit.mid"), "audio/midi");
            hitSound.realize();
        } catch (IOException ioe)
        {
            System.out.println("" + ioe);
        } catch (MediaException me)
        {
            me.printStackTrace();
        }
    }

    /**
     * Puts every game field into its start-of-game state: ball at x 125 on the ground (y 122),
     * servant beside it, five lives, stage 0, no lap shift and gauges at zero. paused,
     * exitRequested, exitTimer and phaseTimer are left as they were. Since loadImages picks
     * backgrounds by stage, running it after this loads the stage 0 set.
     */
    public final void resetGame()
    {
        aiming = false;
        currentDigit = 0;
        lastDigit = 0;
        // Power starts frozen at 0; only the angle swings until the first FIRE press releases the
        // power gauge.
        powerDirection = 2;
        endingScreen = false;
        flying = false;
        throwing = false;
        mode = MODE_PLAY;
        pondIndex = 0;
        flightTimer = 0;
        // With scrollX 0, x 125 puts the ball near the right side of the 176-pixel view, leaving
        // room to travel left.
        playerX = 125;
        playerY = 122;
        lives = 5;
        scrollX = 0;
        // Servant stands 20 pixels right of and 2 pixels above the ball; paint's walk-in offsets
        // are measured from here.
        servantX = playerX + 20;
        servantY = playerY - 2;
        animFrame = 0;
        throwFrame = 0;
        maxFlightFrames = 0;
        landFlightFrames = 0;
        lapOffset = 0;
        levelOffset = 0;
        score = 0;
        balloonX = 0;
        angleDirection = 0;
        balloonY = 0;
        power = 0;
        angle = 0;
        travelX = 0;
        travelY = 0;
        // Start values equal the current position so the first arc's travel is measured from the
        // spot where the ball stands.
        startPlayerX = 125;
        startPlayerY = 122;
        flightFrames = 0;
        spinDirection = 0;
        startScrollX = 0;
        stage = 0;
        lastScore = 0;
    }

    /**
     * Loads the backgrounds for the two country strips the current stage draws, then every sprite
     * shared by all stages. All loads share one empty catch, so the first failing createImage
     * skips every later load in the list, and those fields keep null or their earlier image.
     */
    final void loadImages()
    {
        try
        {
            // scenery needed around the current stage
            switch (stage)
            {
                case 0:
                    japanImage = Image.createImage("/bg/japan.png");
                    treeJapanImage = Image.createImage("/bg/treeJapan.png");
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 1:
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    chinaImage = Image.createImage("/bg/china.png");
                    break;
                case 2:
                    chinaImage = Image.createImage("/bg/china.png");
                    indiaImage = Image.createImage("/bg/india.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    break;
                case 3:
                    indiaImage = Image.createImage("/bg/india.png");
                    russiaBgImage = Image.createImage("/bg/russiaBg.png");
                    russiaImage = Image.createImage("/bg/russia.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    break;
                case 4:
                    russiaBgImage = Image.createImage("/bg/russiaBg.png");
                    russiaImage = Image.createImage("/bg/russia.png");
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 5:
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    mount3Image = Image.createImage("/bg/mount3.png");
                    italyImage = Image.createImage("/bg/italy.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    break;
                case 6:
                    mount3Image = Image.createImage("/bg/mount3.png");
                    italyImage = Image.createImage("/bg/italy.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    franceImage = Image.createImage("/bg/france.png");
                    break;
                case 7:
                    franceImage = Image.createImage("/bg/france.png");
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    buildImage = Image.createImage("/bg/build.png");
                    usaImage = Image.createImage("/bg/usa.png");
                    break;
                case 8:
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    buildImage = Image.createImage("/bg/build.png");
                    usaImage = Image.createImage("/bg/usa.png");
                    mexicoImage = Image.createImage("/bg/mexico.png");
                    mount3Image = Image.createImage("/bg/mount3.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    break;
                case 9:
                    mexicoImage = Image.createImage("/bg/mexico.png");
                    mount3Image = Image.createImage("/bg/mount3.png");
                    tree2Image = Image.createImage("/bg/tree2.png");
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    break;
                case 10:
                    waterImage = Image.createImage("/bg/water.png");
                    wall1Image = Image.createImage("/bg/wall1.png");
                    wall2Image = Image.createImage("/bg/wall2.png");
                    brazilImage = Image.createImage("/bg/brazil.png");
                    mount3Image = Image.createImage("/bg/mount3.png");
                    break;
                case 11:
                    mount3Image = Image.createImage("/bg/mount3.png");
                    brazilImage = Image.createImage("/bg/brazil.png");
                    japanImage = Image.createImage("/bg/japan.png");
                    treeJapanImage = Image.createImage("/bg/treeJapan.png");
                    break;
                default:
                    break;
            }
            // Shared sprites follow, loaded on every call whatever the stage.
            springImage1 = Image.createImage("/spring1.png");
            Image.createImage("/spring2.png");
            springImage3 = Image.createImage("/spring3.png");
            springImage4 = Image.createImage("/spring4.png");
            springImage5 = Image.createImage("/spring5.png");
            springImage6 = Image.createImage("/spring6.png");
            masterImage1 = Image.createImage("/master1.png");
            masterImage2 = Image.createImage("/master2.png");
            masterImage3 = Image.createImage("/master3.png");
            masterImage4 = Image.createImage("/master4.png");
            masterImage5 = Image.createImage("/master5.png");
            masterImage6 = Image.createImage("/master6.png");
            masterImage7 = Image.createImage("/master7.png");
            Image.createImage("/master8.png");
            Image.createImage("/master9.png");
            servantImage1 = Image.createImage("/servant1.png");
            servantImage2 = Image.createImage("/servant2.png");
            servantImage3 = Image.createImage("/servant3.png");
            servantImage4 = Image.createImage("/servant4.png");
            servantImage5 = Image.createImage("/servant5.png");
            houseImage = Image.createImage("/bg/house.png");
            treeImage = Image.createImage("/bg/tree.png");
            mount2Image = Image.createImage("/bg/mount2.png");
            roadImage = Image.createImage("/bg/road.png");
            boardImage = Image.createImage("/bg/board.png");
            cloud1Image = Image.createImage("/bg/cloud1.png");
            cloud2Image = Image.createImage("/bg/cloud2.png");
            cloud3Image = Image.createImage("/bg/cloud3.png");
            angleImage = Image.createImage("/angle.png");
            powerBgImage = Image.createImage("/powerBg.png");
            powerTextImage = Image.createImage("/powerText.png");
            // Digit arrays are filled by value so paint can index them directly with a parsed
            // digit.
            unitDigitImages[0] = Image.createImage("/unit/0.png");
            unitDigitImages[1] = Image.createImage("/unit/1.png");
            unitDigitImages[2] = Image.createImage("/unit/2.png");
            unitDigitImages[3] = Image.createImage("/unit/3.png");
            unitDigitImages[4] = Image.createImage("/unit/4.png");
            unitDigitImages[5] = Image.createImage("/unit/5.png");
            unitDigitImages[6] = Image.createImage("/unit/6.png");
            unitDigitImages[7] = Image.createImage("/unit/7.png");
            unitDigitImages[8] = Image.createImage("/unit/8.png");
            unitDigitImages[9] = Image.createImage("/unit/9.png");
            ballImage = Image.createImage("/unit/ball.png");
            panelImage = Image.createImage("/unit/panel.png");
            ballWhiteImage = Image.createImage("/unit/ballW.png");
            eddyImage = Image.createImage("/unit/eddy.png");
            distanceDigitImages[0] = Image.createImage("/distance/0.png");
            distanceDigitImages[1] = Image.createImage("/distance/1.png");
            distanceDigitImages[2] = Image.createImage("/distance/2.png");
            distanceDigitImages[3] = Image.createImage("/distance/3.png");
            distanceDigitImages[4] = Image.createImage("/distance/4.png");
            distanceDigitImages[5] = Image.createImage("/distance/5.png");
            distanceDigitImages[6] = Image.createImage("/distance/6.png");
            distanceDigitImages[7] = Image.createImage("/distance/7.png");
            distanceDigitImages[8] = Image.createImage("/distance/8.png");
            distanceDigitImages[9] = Image.createImage("/distance/9.png");
            distanceBgImage = Image.createImage("/distance/bg.png");
            // Obstacle sprites drawn by the country methods at offsets that line up with the hit
            // boxes in checkHit.
            buoyImage = Image.createImage("/object/bouy.png");
            busImage = Image.createImage("/object/bus.png");
            carBImage = Image.createImage("/object/carB.png");
            carRImage = Image.createImage("/object/carR.png");
            rockImage = Image.createImage("/object/rock.png");
            shipImage = Image.createImage("/object/ship.png");
            balloonImage = Image.createImage("/object/balloon.png");
            // Scorecard background and digits for the ending screen.
            scorecardBgImage = Image.createImage("/scorecard/bg.png");
            scoreDigitImages[0] = Image.createImage("/scorecard/0.png");
            scoreDigitImages[1] = Image.createImage("/scorecard/1.png");
            scoreDigitImages[2] = Image.createImage("/scorecard/2.png");
            scoreDigitImages[3] = Image.createImage("/scorecard/3.png");
            scoreDigitImages[4] = Image.createImage("/scorecard/4.png");
            scoreDigitImages[5] = Image.createImage("/scorecard/5.png");
            scoreDigitImages[6] = Image.createImage("/scorecard/6.png");
            scoreDigitImages[7] = Image.createImage("/scorecard/7.png");
            scoreDigitImages[8] = Image.createImage("/scorecard/8.png");
            scoreDigitImages[9] = Image.createImage("/scorecard/9.png");
            Image.createImage("/small/board.png");
            // Minimap sprites drawn in the strip below y 178.
            smallRockImage = Image.createImage("/small/rock.png");
            smallBusImage = Image.createImage("/small/smallBus.png");
            smallCarBImage = Image.createImage("/small/smallCarB.png");
            smallCarRImage = Image.createImage("/small/smallCarR.png");
            smallBgImage = Image.createImage("/small/smallbg.png");
            smallSpotImage = Image.createImage("/small/spot.png");
            // Splash frames shown while mode is MODE_SPLASH.
            questionImage1 = Image.createImage("/q1.png");
            questionImage2 = Image.createImage("/q2.png");
            questionImage3 = Image.createImage("/q3.png");
        } catch (Exception e)
        {
        }
    }

    /**
     * Drops the reference held by every image field and digit slot so the memory can be reclaimed
     * before the menu loads its own images. Both callers set paused first: paint then draws only
     * the pause box and never passes a nulled image to drawImage, which would throw.
     */
    private void releaseImages()
    {
        try
        {
            springImage1 = null;
            springImage3 = null;
            springImage4 = null;
            springImage5 = null;
            springImage6 = null;
            masterImage1 = null;
            masterImage2 = null;
            masterImage3 = null;
            masterImage4 = null;
            masterImage5 = null;
            masterImage6 = null;
            masterImage7 = null;
            servantImage1 = null;
            servantImage2 = null;
            servantImage3 = null;
            servantImage4 = null;
            servantImage5 = null;
            houseImage = null;
            japanImage = null;
            treeImage = null;
            treeJapanImage = null;
            mount2Image = null;
            waterImage = null;
            wall1Image = null;
            wall2Image = null;
            roadImage = null;
            chinaImage = null;
            indiaImage = null;
            russiaBgImage = null;
            russiaImage = null;
            boardImage = null;
            cloud1Image = null;
            cloud2Image = null;
            cloud3Image = null;
            tree2Image = null;
            mount3Image = null;
            italyImage = null;
            franceImage = null;
            buildImage = null;
            usaImage = null;
            mexicoImage = null;
            brazilImage = null;
            angleImage = null;
            powerBgImage = null;
            powerTextImage = null;
            unitDigitImages[0] = null;
            unitDigitImages[1] = null;
            unitDigitImages[2] = null;
            unitDigitImages[3] = null;
            unitDigitImages[4] = null;
            unitDigitImages[5] = null;
            unitDigitImages[6] = null;
            unitDigitImages[7] = null;
            unitDigitImages[8] = null;
            unitDigitImages[9] = null;
            ballImage = null;
            panelImage = null;
            ballWhiteImage = null;
            eddyImage = null;
            distanceDigitImages[0] = null;
            distanceDigitImages[1] = null;
            distanceDigitImages[2] = null;
            distanceDigitImages[3] = null;
            distanceDigitImages[4] = null;
            distanceDigitImages[5] = null;
            distanceDigitImages[6] = null;
            distanceDigitImages[7] = null;
            distanceDigitImages[8] = null;
            distanceDigitImages[9] = null;
            distanceBgImage = null;
            buoyImage = null;
            busImage = null;
            carBImage = null;
            carRImage = null;
            rockImage = null;
            shipImage = null;
            balloonImage = null;
            scorecardBgImage = null;
            scoreDigitImages[0] = null;
            scoreDigitImages[1] = null;
            scoreDigitImages[2] = null;
            scoreDigitImages[3] = null;
            scoreDigitImages[4] = null;
            scoreDigitImages[5] = null;
            scoreDigitImages[6] = null;
            scoreDigitImages[7] = null;
            scoreDigitImages[8] = null;
            scoreDigitImages[9] = null;
            smallRockImage = null;
            smallBusImage = null;
            smallCarBImage = null;
            smallCarRImage = null;
            smallBgImage = null;
            smallSpotImage = null;
            questionImage1 = null;
            questionImage2 = null;
            questionImage3 = null;
        } catch (Exception e)
        {
        }
    }

    /**
     * Draws one frame back to front: sky, far mountains, clouds, the stage's country strips, then
     * the servant, gauges, balloon and ball for the current phase, the splash, the ending card,
     * distance markers, minimap and the top panel. Besides drawing, it updates currentDigit,
     * lastDigit and lastScore, so the digit swirl advances only as frames are actually painted.
     */
    public final void paint(Graphics g)
    {
        if (!paused)
        {
            // Sky fills the 176 x 178 play area. Rows 178 to 208 below it belong to the divider
            // and minimap.
            g.setColor(149, 185, 255);
            g.fillRect(0, 0, 176, 178);
            g.drawImage(mount2Image, 0, 67, Graphics.TOP | Graphics.LEFT);
            // Clouds scroll at a fifth of the scenery speed for depth. Example: scrollX 500 shifts
            // each cloud 100 pixels right. lapOffset / 5 is added too, so each lap moves the
            // clouds 3696 / 5 = 739 pixels left and the clouds scroll into view again.
            g.drawImage(cloud1Image, -26 + scrollX / 5 + lapOffset / 5, 16, Graphics.TOP | Graphics.LEFT);
            g.drawImage(cloud2Image, -170 + scrollX / 5 + lapOffset / 5, 20, Graphics.TOP | Graphics.LEFT);
            g.drawImage(cloud3Image, -330 + scrollX / 5 + lapOffset / 5, 20, Graphics.TOP | Graphics.LEFT);
            g.drawImage(cloud2Image, -360 + scrollX / 5 + lapOffset / 5, 24, Graphics.TOP | Graphics.LEFT);
            g.drawImage(cloud1Image, -610 + scrollX / 5 + lapOffset / 5, 16, Graphics.TOP | Graphics.LEFT);
            // Each stage draws its own strip plus the next one 352 pixels farther along, which
            // covers the whole view for any scrollX in the stage's range. Example: at scrollX 352
            // the view spans world x -352 to -176, the harbor, so stages 0 and 1 both draw it.
            switch (stage)
            {
                case 0:
                    // Japan starts at -176 and is 352 wide, covering world x -176 to 176, so it
                    // fills the view at scrollX 0.
                    drawJapan(g, -176 + lapOffset);
                    g.setColor(56, 157, 29);
                    // Two 50-pixel ground blocks at the ground line (y 128) flank the harbor
                    // strip. They are drawn before drawHarbor, which then paints its water and
                    // walls over them.
                    g.fillRect(-226 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(115, 115, 115);
                    g.fillRect(-352 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -352 + lapOffset);
                    break;
                case 1:
                    g.setColor(56, 157, 29);
                    g.fillRect(-226 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(115, 115, 115);
                    g.fillRect(-352 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -352 + lapOffset);
                    drawChina(g, -704 + lapOffset);
                    break;
                // Stages 2 and 3 hold only country strips, at -704/-1056 and -1056/-1408, each 352
                // pixels along from the last.
                case 2:
                    drawChina(g, -704 + lapOffset);
                    drawIndia(g, -1056 + lapOffset);
                    break;
                case 3:
                    drawIndia(g, -1056 + lapOffset);
                    drawRussia(g, -1408 + lapOffset);
                    break;
                // Stages 4 and 5 share the second harbor at -1584 with its two ground blocks,
                // between Russia and Italy.
                case 4:
                    drawRussia(g, -1408 + lapOffset);
                    g.setColor(115, 115, 115);
                    g.fillRect(-1458 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(115, 115, 115);
                    g.fillRect(-1584 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -1584 + lapOffset);
                    break;
                case 5:
                    g.setColor(115, 115, 115);
                    g.fillRect(-1458 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(115, 115, 115);
                    g.fillRect(-1584 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -1584 + lapOffset);
                    drawItaly(g, -1936 + lapOffset);
                    break;
                // Stages 6 to 8 chain Italy, France, the USA and Mexico strips, each 352 pixels
                // after the previous one.
                case 6:
                    drawItaly(g, -1936 + lapOffset);
                    drawFrance(g, -2288 + lapOffset);
                    break;
                case 7:
                    drawFrance(g, -2288 + lapOffset);
                    drawUsa(g, -2640 + lapOffset);
                    break;
                case 8:
                    drawUsa(g, -2640 + lapOffset);
                    drawMexico(g, -2992 + lapOffset);
                    break;
                // Stages 9 and 10 share the third harbor at -3168, between Mexico and Brazil.
                case 9:
                    drawMexico(g, -2992 + lapOffset);
                    g.setColor(115, 115, 115);
                    g.fillRect(-3042 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(56, 157, 29);
                    g.fillRect(-3168 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -3168 + lapOffset);
                    break;
                case 10:
                    g.setColor(115, 115, 115);
                    g.fillRect(-3042 + scrollX + lapOffset, 128, 50, 50);
                    g.setColor(56, 157, 29);
                    g.fillRect(-3168 + scrollX + lapOffset, 128, 50, 50);
                    drawHarbor(g, -3168 + lapOffset);
                    drawBrazil(g, -3520 + lapOffset);
                    break;
                // Stage 11 draws Brazil and then Japan again at -3872, the copy that stage 0
                // continues after updateLevel shifts lapOffset by -3696.
                case 11:
                    drawBrazil(g, -3520 + lapOffset);
                    drawJapan(g, -3872 + lapOffset);
                    break;
                default:
                    break;
            }

            // servant walks in carrying the spring
            if (!aiming && mode != MODE_SPLASH)
            {
                if (animFrame < 2)
                {
                    g.drawImage(springImage1, servantX + scrollX - 8, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 1, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 2 && animFrame < 4)
                {
                    g.drawImage(springImage1, servantX + scrollX - 13, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 6, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 4 && animFrame < 6)
                {
                    g.drawImage(springImage1, servantX + scrollX - 18, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 11, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 6 && animFrame < 8)
                {
                    g.drawImage(springImage1, servantX + scrollX - 23, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 16, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 8 && animFrame < 10)
                {
                    g.drawImage(springImage1, servantX + scrollX - 28, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 21, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 10 && animFrame < 12)
                {
                    g.drawImage(springImage1, servantX + scrollX - 33, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 26, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 12 && animFrame < 14)
                {
                    g.drawImage(springImage1, servantX + scrollX - 38, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 31, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 14 && animFrame < 16)
                {
                    g.drawImage(springImage1, servantX + scrollX - 43, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 36, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 16 && animFrame < 18)
                {
                    g.drawImage(springImage1, servantX + scrollX - 48, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 41, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 18 && animFrame < 20)
                {
                    g.drawImage(springImage1, servantX + scrollX - 53, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 46, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 20 && animFrame < 22)
                {
                    g.drawImage(springImage1, servantX + scrollX - 58, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage1, servantX + scrollX - 51, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 22 && animFrame < 24)
                {
                    g.drawImage(springImage1, servantX + scrollX - 63, servantY + 9, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(servantImage2, servantX + scrollX - 56, servantY, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 24 && animFrame < 26)
                {
                    g.drawImage(servantImage3, servantX + scrollX - 56, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage1, servantX + scrollX - 55, servantY + 9, Graphics.TOP | Graphics.LEFT);
                } else if (animFrame >= 26 && animFrame < 28)
                {
                    g.drawImage(servantImage4, servantX + scrollX - 56, servantY + 8, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage1, servantX + scrollX - 55, servantY + 17, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Power bar: its top sits at 147 - power and its height is power + 3, so it grows
            // upward from y 150. Example: power 30 fills rows 117 to 149.
            if (aiming && !throwing)
            {
                g.drawImage(powerBgImage, playerX + 20 + scrollX, 96, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 61, 62);
                g.fillRect(playerX + 21 + scrollX, 147 - power, 10, power + 3);
                g.drawImage(powerTextImage, playerX + 22 + scrollX, 101, Graphics.TOP | Graphics.LEFT);
                // fillArc starts at 180 degrees (pointing left) and a negative extent sweeps
                // clockwise, that is upward, so angle 45 fills the wedge between straight left and
                // up-left, the side the ball flies toward. It reuses the red set for the power
                // bar.
                if (angle != 0)
                {
                    g.fillArc(playerX - 86 + scrollX, 90, 116, 116, 180, -angle);
                }
                g.drawImage(angleImage, playerX - 86 + scrollX, 90, Graphics.TOP | Graphics.LEFT);
                g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(springImage1, servantX + scrollX - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
            }
            // The balloon is drawn in world coordinates during the ride, so adding scrollX keeps
            // it over the ball.
            if (flying)
            {
                g.drawImage(balloonImage, balloonX + scrollX, balloonY, Graphics.TOP | Graphics.LEFT);
            }
            // Throw poses by throwFrame: 0-2 idle, 3-5 crouch, 6-11 raised by half the power
            // (power 40 lifts the sprite 20 pixels), and 12-19 further ball poses over the
            // servant's spring frames. From 18 on, masterImage7 is also drawn on top by the block
            // below.
            if (throwing && !flying && mode != MODE_SPLASH)
            {
                if (throwFrame < 3)
                {
                    g.drawImage(masterImage1, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 3 && throwFrame < 6)
                {
                    g.drawImage(masterImage2, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 6 && throwFrame < 9)
                {
                    g.drawImage(masterImage3, playerX + scrollX, playerY - (power / 2), Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 9 && throwFrame < 12)
                {
                    g.drawImage(masterImage3, playerX + scrollX, playerY - (power / 2), Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 12 && throwFrame < 15)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage1, servantX + scrollX - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(masterImage3, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 15 && throwFrame < 18)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage3, servantX + scrollX - 52, servantY + 10, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(masterImage4, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 18 && throwFrame < 19)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage3, servantX + scrollX - 52, servantY + 10, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(masterImage5, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 19 && throwFrame < 20)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage4, servantX + scrollX - 55, servantY + 23, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(masterImage6, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 20 && throwFrame < 23)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage5, servantX + scrollX - 55, servantY + 19, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 23 && throwFrame < 26)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage4, servantX + scrollX - 55, servantY + 23, Graphics.TOP | Graphics.LEFT);
                } else if (throwFrame >= 26 && throwFrame < 29)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage6, servantX + scrollX - 54, servantY + 19, Graphics.TOP | Graphics.LEFT);
                } else if (!flying && mode != MODE_SPLASH)
                {
                    g.drawImage(servantImage5, servantX + scrollX - 55, servantY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(springImage1, servantX + scrollX - 55, servantY + 20, Graphics.TOP | Graphics.LEFT);
                }
                // masterImage7 is the ball for the whole flight. At ticks 18 and 19 it is drawn
                // over the pose drawn just above.
                if (throwFrame >= 18 && !flying && mode != MODE_SPLASH)
                {
                    g.drawImage(masterImage7, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
                }
            } else if (!flying && mode != MODE_SPLASH)
            {
                g.drawImage(masterImage1, playerX + scrollX, playerY, Graphics.TOP | Graphics.LEFT);
            }
            // One splash frame per block of three phaseTimer ticks. Nothing is drawn from tick 9
            // on, since update ends the splash then.
            if (mode == MODE_SPLASH)
            {
                if (phaseTimer < 3)
                {
                    g.drawImage(questionImage1, playerX - 44 + scrollX, 110, Graphics.TOP | Graphics.LEFT);
                } else if (phaseTimer >= 3 && phaseTimer < 6)
                {
                    g.drawImage(questionImage2, playerX - 48 + scrollX, 116, Graphics.TOP | Graphics.LEFT);
                } else if (phaseTimer >= 6 && phaseTimer < 9)
                {
                    g.drawImage(questionImage3, playerX - 26 + scrollX, 98, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Ending card, drawn in screen coordinates below the balloon: four score digits padded
            // with leading zeros and then currentDigit. Example: score 47 with currentDigit 3
            // shows 0, 0, 4, 7, 3. Scores below 0 or above 9999 leave only the card background.
            if (endingScreen)
            {
                g.drawImage(balloonImage, balloonX, balloonY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(scorecardBgImage, balloonX - 34, balloonY + 113, Graphics.TOP | Graphics.LEFT);
                if (score >= 0 && score < 10)
                {
                    g.drawImage(scoreDigitImages[0], balloonX - 20, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[0], balloonX + 5, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[0], balloonX + 30, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[score], balloonX + 55, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[currentDigit], balloonX + 80, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                } else if (score >= 10 && score < 100)
                {
                    // Digits are read from the decimal string, so for 47 substring(0, 1) gives 4
                    // and substring(1) gives 7.
                    String d = String.valueOf(score);
                    g.drawImage(scoreDigitImages[0], balloonX - 20, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[0], balloonX + 5, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(0, 1))], balloonX + 30, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(1))], balloonX + 55, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[currentDigit], balloonX + 80, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                } else if (score >= 100 && score < 1000)
                {
                    String d = String.valueOf(score);
                    g.drawImage(scoreDigitImages[0], balloonX - 20, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(0, 1))], balloonX + 5, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(1, 2))], balloonX + 30, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(2))], balloonX + 55, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[currentDigit], balloonX + 80, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                } else if (score >= 1000 && score < 10000)
                {
                    String d = String.valueOf(score);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(0, 1))], balloonX - 20, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(1, 2))], balloonX + 5, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(2, 3))], balloonX + 30, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[Integer.parseInt(d.substring(3))], balloonX + 55, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(scoreDigitImages[currentDigit], balloonX + 80, balloonY + 132, Graphics.TOP | Graphics.LEFT);
                }
            }
            // distance markers every 300 pixels, labelled in steps of 500
            for (int i3 = 0; i3 < 13; i3++)
            {
                g.drawImage(distanceBgImage, 80 - ((i3 + levelOffset) * 300) + scrollX, 164, Graphics.TOP | Graphics.LEFT);
                int distance = (i3 + levelOffset) * 500;
                // The 0 label is a single digit 14 pixels into the marker; 500 is three digits and
                // 1000 to 9999 four digits.
                if (distance == 0)
                {
                    g.drawImage(distanceDigitImages[0], 94 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                } else if (distance == 500)
                {
                    g.drawImage(distanceDigitImages[5], 88 - (i3 * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(distanceDigitImages[0], 93 - (i3 * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(distanceDigitImages[0], 98 - (i3 * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                } else
                {
                    if (distance >= 1000 && distance < 10000)
                    {
                        String digit = String.valueOf(distance);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(0, 1))], 86 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(1, 2))], 91 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(2, 3))], 96 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(3))], 101 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                    } else
                    {
                        String digit = String.valueOf(distance);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(0, 1))], 84 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(1, 2))], 89 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(2, 3))], 94 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(3, 4))], 99 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(distanceDigitImages[Integer.parseInt(digit.substring(3, 5))], 104 - ((i3 + levelOffset) * 300) + scrollX, 170, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
            // Below the play area: a 4-pixel black divider at 178, sky to 208, a green band from
            // 200 and three minimap background tiles 73 pixels apart.
            g.setColor(0, 0, 0);
            g.fillRect(0, 178, 176, 4);
            g.setColor(149, 185, 255);
            g.fillRect(0, 182, 176, 26);
            g.setColor(56, 157, 29);
            g.fillRect(0, 200, 176, 8);
            g.drawImage(smallBgImage, 0, 190, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallBgImage, 73, 190, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallBgImage, 146, 190, Graphics.TOP | Graphics.LEFT);
            // Minimap strips slide at a third of the scroll speed, including a third of lapOffset,
            // so the map moves with the scenery at one-third scale.
            g.setColor(78, 173, 205);
            g.fillRect(-17 + scrollX / 3 + lapOffset / 3, 200, 58, 8);
            g.setColor(115, 115, 115);
            g.fillRect(-369 + scrollX / 3 + lapOffset / 3, 200, 352, 8);
            g.setColor(78, 173, 205);
            g.fillRect(-428 + scrollX / 3 + lapOffset / 3, 200, 58, 8);
            g.setColor(115, 115, 115);
            g.fillRect(-662 + scrollX / 3 + lapOffset / 3, 200, 234, 8);
            g.setColor(78, 173, 205);
            g.fillRect(-780 + scrollX / 3 + lapOffset / 3, 200, 117, 8);
            g.setColor(115, 115, 115);
            g.fillRect(-897 + scrollX / 3 + lapOffset / 3, 200, 117, 8);
            g.setColor(78, 173, 205);
            g.fillRect(-956 + scrollX / 3 + lapOffset / 3, 200, 58, 8);
            // Ball marker on the minimap at x 100 + playerX / 3 + scrollX / 3 and y 176 + playerY
            // / 6. With the ball on the ground (122) it sits at y 196, and since playerX + scrollX
            // stays near 125 the marker hardly moves while the map slides.
            g.drawImage(smallSpotImage, 100 + playerX / 3 + scrollX / 3, 176 + playerY / 6, Graphics.TOP | Graphics.LEFT);
            // Minimap obstacle icons, placed at a third of the scroll like the strips above.
            g.drawImage(smallRockImage, 68 + scrollX / 3 + lapOffset / 3, 200, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarRImage, -58 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarRImage, -118 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallBusImage, -202 + scrollX / 3 + lapOffset / 3, 192, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarBImage, -292 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarRImage, -352 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarBImage, -468 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallBusImage, -528 + scrollX / 3 + lapOffset / 3, 192, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarBImage, -612 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarBImage, -820 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            g.drawImage(smallCarRImage, -880 + scrollX / 3 + lapOffset / 3, 195, Graphics.TOP | Graphics.LEFT);
            // Top panel with lives. Spent throws are drawn as white balls first, then the
            // remaining ones. Example: lives 3 draws white at x 126 and 136 and filled balls at
            // 146, 156 and 166.
            g.drawImage(panelImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            for (int i = 5 - lives; i < 5; i++)
            {
                g.drawImage(ballImage, 126 + (i * 10), 5, Graphics.TOP | Graphics.LEFT);
            }
            for (int i = 0; i < 5 - lives; i++)
            {
                g.drawImage(ballWhiteImage, 126 + (i * 10), 5, Graphics.TOP | Graphics.LEFT);
            }
            // Score split into places. A slot left at -1 means the score has no digit there, and
            // it is drawn as 0.
            int[] s = {-1, -1, -1, -1}; // thousands, hundreds, tens, units
            // prev[3] defaults to 0, so when lastScore is outside 0 to 9999 (for example negative
            // after the ball is pushed back past x 86) the units slot is still compared against 0.
            int[] prev = {-1, -1, -1, 0};
            // Example: 347 falls in the 100 to 999 branch and yields s = {-1, 3, 4, 7}.
            if (score >= 0 && score < 10)
            {
                s[3] = score;
            } else if (score >= 10 && score < 100)
            {
                String d = String.valueOf(score);
                s[2] = Integer.parseInt(d.substring(0, 1));
                s[3] = Integer.parseInt(d.substring(1));
            } else if (score >= 100 && score < 1000)
            {
                String d = String.valueOf(score);
                s[1] = Integer.parseInt(d.substring(0, 1));
                s[2] = Integer.parseInt(d.substring(1, 2));
                s[3] = Integer.parseInt(d.substring(2));
            } else if (score >= 1000 && score < 10000)
            {
                String d = String.valueOf(score);
                s[0] = Integer.parseInt(d.substring(0, 1));
                s[1] = Integer.parseInt(d.substring(1, 2));
                s[2] = Integer.parseInt(d.substring(2, 3));
                s[3] = Integer.parseInt(d.substring(3));
            }
            if (lastScore >= 0 && lastScore < 10)
            {
                prev[3] = lastScore;
            } else if (lastScore >= 10 && lastScore < 100)
            {
                String d = String.valueOf(lastScore);
                prev[2] = Integer.parseInt(d.substring(0, 1));
                prev[3] = Integer.parseInt(d.substring(1));
            } else if (lastScore >= 100 && lastScore < 1000)
            {
                String d = String.valueOf(lastScore);
                prev[1] = Integer.parseInt(d.substring(0, 1));
                prev[2] = Integer.parseInt(d.substring(1, 2));
                prev[3] = Integer.parseInt(d.substring(2));
            } else if (lastScore >= 1000 && lastScore < 10000)
            {
                String d = String.valueOf(lastScore);
                prev[0] = Integer.parseInt(d.substring(0, 1));
                prev[1] = Integer.parseInt(d.substring(1, 2));
                prev[2] = Integer.parseInt(d.substring(2, 3));
                prev[3] = Integer.parseInt(d.substring(3));
            }
            // a digit that changed since the last frame is drawn as a spinning eddy
            if (s[0] == -1)
            {
                g.drawImage(unitDigitImages[0], 41, 5, Graphics.TOP | Graphics.LEFT);   // thousands
            } else if (s[0] == prev[0])
            {
                g.drawImage(unitDigitImages[s[0]], 41, 5, Graphics.TOP | Graphics.LEFT);   // thousands
            } else
            {
                g.drawImage(eddyImage, 39, 3, Graphics.TOP | Graphics.LEFT);   // thousands
            }
            if (s[1] == -1)
            {
                g.drawImage(unitDigitImages[0], 51, 5, Graphics.TOP | Graphics.LEFT);   // hundreds
            } else if (s[1] == prev[1])
            {
                g.drawImage(unitDigitImages[s[1]], 51, 5, Graphics.TOP | Graphics.LEFT);   // hundreds
            } else
            {
                g.drawImage(eddyImage, 49, 3, Graphics.TOP | Graphics.LEFT);   // hundreds
            }
            if (s[2] == -1)
            {
                g.drawImage(unitDigitImages[0], 61, 5, Graphics.TOP | Graphics.LEFT);   // tens
            } else if (s[2] == prev[2])
            {
                g.drawImage(unitDigitImages[s[2]], 61, 5, Graphics.TOP | Graphics.LEFT);   // tens
            } else
            {
                g.drawImage(eddyImage, 59, 3, Graphics.TOP | Graphics.LEFT);   // tens
            }
            if (s[3] == -1)
            {
                g.drawImage(unitDigitImages[0], 71, 5, Graphics.TOP | Graphics.LEFT);   // units
            } else if (s[3] == prev[3])
            {
                g.drawImage(unitDigitImages[s[3]], 71, 5, Graphics.TOP | Graphics.LEFT);   // units
            } else
            {
                g.drawImage(eddyImage, 69, 3, Graphics.TOP | Graphics.LEFT);   // units
                // Whenever the units digit changes, a new extra digit is drawn if the current one
                // has already been shown. Math.abs of nextInt() % 10 gives 0 to 9, since the
                // remainder of a negative int lies between -9 and 0. The new pick can equal
                // lastDigit, and then no swirl appears.
                if (currentDigit == lastDigit)
                {
                    currentDigit = Math.abs(random.nextInt() % 10);
                }
            }
            // The extra digit shows the eddy for one frame after it changes and then settles on
            // its value. Recording lastDigit here is what ends the swirl.
            if (currentDigit != lastDigit)
            {
                g.drawImage(eddyImage, 79, 3, Graphics.TOP | Graphics.LEFT);
                lastDigit = currentDigit;
            } else
            {
                g.drawImage(unitDigitImages[currentDigit], 81, 5, Graphics.TOP | Graphics.LEFT);
            }
            // A fixed leading 0 at x 31 sits before the four score places.
            g.drawImage(unitDigitImages[0], 31, 5, Graphics.TOP | Graphics.LEFT);
            // Stored last so the next frame compares against what was shown in this one.
            lastScore = score;
        } else
        {
            // While paused only a grey box with the word pause is drawn over whatever the screen
            // last showed.
            g.setColor(158, 158, 158);
            g.fillRect(5, 88, 166, 20);
            TextDraw.drawText(g, "pause", 88, 94, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontLarge);
        }
    }

    /**
     * Fills a 352 x 50 block at ground level (y 128) under one country strip. Type 0 is plain
     * grass; any other type is grey with five road images every 66 pixels at offsets 22, 88, 154,
     * 220 and 286.
     */
    private void drawGround(Graphics g, int baseX, int type)
    {
        if (type == 0) // grass
        {
            g.setColor(56, 157, 29);
            g.fillRect(baseX + scrollX, 128, 352, 50);

        } else   // road
        {
            g.setColor(115, 115, 115);
            g.fillRect(baseX + scrollX, 128, 352, 50);

            for (int i = 0; i < 5; i++)
            {
                g.drawImage(roadImage, 22 + baseX + scrollX + i * 66, 128, Graphics.LEFT | Graphics.TOP);
            }
        }

    }

    /**
     * Splits a base speed of 100 between the axes by angle, scales it by power and picks the frame
     * counts for the arc. Above 45 degrees the horizontal part loses 2.2 per degree, below 45 the
     * vertical part does. Example: angle 60 and power 40 give velocityX 67 * 40 = 2680 (6.7
     * px/frame), velocityY 100 * 32 = 3200 (8 px/frame), rising for 20 frames and flying level
     * until 44.
     */
    private void computeVelocity()
    {
        int speedFactor = 100;
        if (angle > 45)
        {
            // Multiplying before dividing keeps the integer result close: angle 90 gives 100 - 11
            // * 45 / 5 = 1, so the ball goes almost straight up.
            velocityX = speedFactor - 11 * (angle - 45) / 5;
            velocityY = speedFactor;
        } else if (angle < 45)
        {
            velocityX = speedFactor;
            // The mirror case: angle 0 leaves velocityY at 1, a nearly flat shot.
            velocityY = speedFactor - 11 * (45 - angle) / 5;
        } else
        {
            velocityX = speedFactor;
            velocityY = speedFactor;
        }
        // vertical speed uses the power capped at 32, horizontal the full power
        if (spinDirection == 0)
        {
            velocityX = velocityX * power;
            int cappedPower = power;
            if (cappedPower > 32)
            {
                cappedPower = 32;
            }
            velocityY = velocityY * cappedPower;
        } else if (spinDirection == 1)
        {
            velocityX = -velocityX * power;
            int cappedPower = power;
            if (cappedPower > 32)
            {
                cappedPower = 32;
            }
            velocityY = velocityY * cappedPower;
        }
        // Power bands pick how long the arc rises and when it starts descending. Power 5 or less
        // returns without touching the counts, and update then rolls the ball along the ground
        // instead of reading them.
        if (power > 45)
        {
            maxFlightFrames = 24;
            landFlightFrames = 52;
        } else if (power > 35)
        {
            maxFlightFrames = 20;
            landFlightFrames = 44;
        } else if (power > 25)
        {
            maxFlightFrames = 16;
            landFlightFrames = 32;
        } else if (power > 15)
        {
            maxFlightFrames = 12;
            landFlightFrames = 24;
        } else if (power > 5)
        {
            maxFlightFrames = 8;
            landFlightFrames = 12;
        } else
        {
            return;
        }
    }

    // checks the obstacles of the current stage and whether the ball rests in a pond
    private void checkStageTarget()
    {
        switch (stage)
        {
            case 0:
                // The Japan rock: drawJapan draws it at baseX + 80, and -176 + 80 = -96, with its
                // top at y 135.
                checkHit(0, -96 + lapOffset, 135);  // rock
                // The first pond's window, -318 to -240, lies inside the harbor drawn at -352
                // (offsets 34 to 112). Stages 0 and 1 both test it because the harbor spans their
                // border.
                if (playerX > -318 + lapOffset && playerX < -240 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 0;
                    return;
                }
                return;
            case 1:
                if (playerX > -318 + lapOffset && playerX < -240 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 0;
                }
                // China's cars at -704 + 230 and -704 + 50.
                checkHit(1, -474 + lapOffset, 126); // car
                checkHit(1, -654 + lapOffset, 126);
                break;

            case 2:
                checkHit(1, -474 + lapOffset, 126); // car
                checkHit(1, -654 + lapOffset, 126);
                // India's bus at -1056 + 150.
                checkHit(2, -906 + lapOffset, 116); // bus
                break;

            case 3:
                checkHit(2, -906 + lapOffset, 116); // bus
                // Russia's cars at -1408 + 230 and -1408 + 50.
                checkHit(1, -1178 + lapOffset, 126); // car
                checkHit(1, -1358 + lapOffset, 126);
                break;

            case 4:
                checkHit(1, -1178 + lapOffset, 126); // car
                checkHit(1, -1358 + lapOffset, 126);
                // Second pond inside the harbor drawn at -1584, offsets 34 to 102.
                if (playerX > -1550 + lapOffset && playerX < -1482 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 1;
                    return;
                }
                return;
            case 5:
                if (playerX > -1550 + lapOffset && playerX < -1482 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 1;
                }
                // Italy's car at -1936 + 230 and its bus at -1936 + 50.
                checkHit(1, -1706 + lapOffset, 126); // car
                checkHit(2, -1886 + lapOffset, 116); // bus
                break;

            case 6:
                checkHit(1, -1706 + lapOffset, 126); // car
                checkHit(2, -1886 + lapOffset, 116); // bus
                // France's car at -2288 + 150.
                checkHit(1, -2138 + lapOffset, 126); // car
                break;

            case 7:
                checkHit(1, -2138 + lapOffset, 126); // car
                // USA ship at -2640 + 230 and buoy at -2640 + 80. This stage's pond window, -2610
                // to -2318, covers most of the USA water strip.
                checkHit(3, -2410 + lapOffset, 116); // ship
                checkHit(4, -2560 + lapOffset, 126); // buoy
                if (playerX > -2610 + lapOffset && playerX < -2318 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 2;
                    return;
                }
                return;
            case 8:
                if (playerX > -2610 + lapOffset && playerX < -2318 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 2;
                }
                checkHit(4, -2560 + lapOffset, 126); // buoy
                // Mexico's cars at -2992 + 230 and -2992 + 50.
                checkHit(1, -2762 + lapOffset, 126); // car
                checkHit(1, -2942 + lapOffset, 126);
                break;

            case 9:
                checkHit(1, -2762 + lapOffset, 126); // car
                checkHit(1, -2942 + lapOffset, 126);
                // Fourth pond inside the harbor drawn at -3168, offsets 34 to 112.
                if (playerX > -3134 + lapOffset && playerX < -3056 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 3;
                    return;
                }
                return;
            // Stage 10 has no obstacles, matching drawBrazil, which draws none; only the pond is
            // tested.
            case 10:
                if (playerX > -3134 + lapOffset && playerX < -3056 + lapOffset && playerY == 122 && mode == MODE_PLAY)
                {
                    mode = MODE_SPLASH;
                    pondIndex = 3;
                    return;
                }
                return;
            case 11:
                // The second Japan's rock: -3872 + 80 = -3792.
                checkHit(0, -3792 + lapOffset, 135); // rock
                break;
            default:
                return;
        }
    }

    // bounces the ball off an obstacle: 0 = rock, 1 = car, 2 = bus, 3 = ship, 4 = buoy
    private void checkHit(int type, int tX, int tY)
    {
        switch (type)
        {
            case 0: // rock
                // Rock hits come in three shapes: the ball's left edge within the rock's width
                // with its bottom in the rock's height, its right edge likewise, or the ball
                // wholly inside. None of them changes spinDirection, so the ball keeps its
                // direction.
                if (playerX >= tX && playerX <= tX + 29 && playerY + 22 >= tY && playerY + 22 <= tY + 16)
                {
                    // flightFrames 0 sends the next frames back into the rising phase with the
                    // reduced power.
                    flightFrames = 0;
                    // Power loses a tenth, at least 1. Example: 37 loses 3 and becomes 34, 7 loses
                    // 1 and becomes 6, and 4 drops to 3 and is then raised to 6 below.
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    // A result below 5 becomes 6, which keeps the ball in the arcing branch with
                    // the shortest frame counts (8 and 12) instead of rolling. Power 6 becomes 5
                    // and is not raised.
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    // A sound failure, including a player left null by the constructor, is
                    // swallowed so the collision still completes.
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX + 22 >= tX && playerX + 22 <= tX + 29 && playerY + 13 >= tY && playerY + 22 <= tY + 16)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX >= tX && playerX + 22 <= tX + 22 && playerY >= tY && playerY + 22 < tY + 16)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                }
                return;
            case 1: // car
                // The car's right edge (tX + 53) lies within the ball's horizontal span while the
                // ball's bottom is inside the car's height. Forward travel lowers x, so this is
                // the side the ball meets first, and spinDirection 1 bounces it back. Example: a
                // car at -474 has its edge at -421, so a ball at x -430 (spanning -430 to -408)
                // matches.
                if (tY <= playerY + 22 && tY + 25 >= playerY + 22 && tX + 53 >= playerX && tX + 53 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 25 >= playerY && tX + 53 >= playerX && tX + 53 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY + 22 && tY + 25 >= playerY + 22 && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 25 >= playerY && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 53 >= playerX + 22 && tY >= playerY && tY <= playerY + 22)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 53 >= playerX && tY >= playerY && tY <= playerY + 22)
                {
                    // The ball's left edge is over the car and it touches the top: the half it
                    // lands on sets the direction. tX + 53 / 2 is tX + 26, since integer division
                    // binds first, and right of that point the ball bounces back.
                    spinDirection = (playerX > tX + 53 / 2) ? 1 : 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX >= tX && playerX + 22 <= tX + 53 && playerY >= tY && playerY + 22 < tY + 25)
                {
                    spinDirection = (playerX > tX + 53 / 2) ? 1 : 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 53 >= playerX + 22 && tY + 25 >= playerY && tY + 25 <= playerY + 22)
                {
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 53 >= playerX && tY + 25 >= playerY && tY + 25 <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 53 / 2) ? 1 : 0;
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                }
                return;
            // Bus box 73 x 34: the same eight checks as the car, with the back-bounce at the right
            // edge tX + 73 and the half split at tX + 36.
            case 2: // bus
                // Example: the India bus at -906 has its right edge at -833, so a ball spanning
                // -850 to -828 with its bottom between y 116 and 150 is sent back.
                if (tY <= playerY + 22 && tY + 34 >= playerY + 22 && tX + 73 >= playerX && tX + 73 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 34 >= playerY && tX + 73 >= playerX && tX + 73 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY + 22 && tY + 34 >= playerY + 22 && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 34 >= playerY && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 73 >= playerX + 22 && tY >= playerY && tY <= playerY + 22)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 73 >= playerX && tY >= playerY && tY <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 73 / 2) ? 1 : 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX >= tX && playerX + 22 <= tX + 73 && playerY >= tY && playerY + 22 < tY + 34)
                {
                    spinDirection = (playerX > tX + 73 / 2) ? 1 : 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 73 >= playerX + 22 && tY + 34 >= playerY && tY + 34 <= playerY + 22)
                {
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 73 >= playerX && tY + 34 >= playerY && tY + 34 <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 73 / 2) ? 1 : 0;
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                }
                return;
            // Ship box 57 x 31, checked the same way; the half split is at tX + 57 / 2 = tX + 28.
            case 3: // ship
                // Example: the ship at -2410 has its right edge at -2353, and a bottom-edge hit
                // there reverses the ball.
                if (tY <= playerY + 22 && tY + 31 >= playerY + 22 && tX + 57 >= playerX && tX + 57 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 31 >= playerY && tX + 57 >= playerX && tX + 57 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY + 22 && tY + 31 >= playerY + 22 && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 31 >= playerY && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 57 >= playerX + 22 && tY >= playerY && tY <= playerY + 22)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 57 >= playerX && tY >= playerY && tY <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 57 / 2) ? 1 : 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX >= tX && playerX + 22 <= tX + 57 && playerY >= tY && playerY + 22 < tY + 31)
                {
                    spinDirection = (playerX > tX + 57 / 2) ? 1 : 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 57 >= playerX + 22 && tY + 31 >= playerY && tY + 31 <= playerY + 22)
                {
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 57 >= playerX && tY + 31 >= playerY && tY + 31 <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 57 / 2) ? 1 : 0;
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                }
                return;
            // Buoy box 31 x 35, checked the same way; the half split is at tX + 31 / 2 = tX + 15.
            case 4: // buoy
                // Example: the buoy at -2560 has its right edge at -2529; a ball whose span covers
                // that x and whose bottom is between y 126 and 161 is sent back.
                if (tY <= playerY + 22 && tY + 35 >= playerY + 22 && tX + 31 >= playerX && tX + 31 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 35 >= playerY && tX + 31 >= playerX && tX + 31 <= playerX + 22)
                {
                    spinDirection = 1;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY + 22 && tY + 35 >= playerY + 22 && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tY <= playerY && tY + 35 >= playerY && tX >= playerX && tX <= playerX + 22)
                {
                    spinDirection = 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 31 >= playerX + 22 && tY >= playerY && tY <= playerY + 22)
                {
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 31 >= playerX && tY >= playerY && tY <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 31 / 2) ? 1 : 0;
                    flightFrames = 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (playerX >= tX && playerX + 22 <= tX + 31 && playerY >= tY && playerY + 22 < tY + 35)
                {
                    spinDirection = (playerX > tX + 31 / 2) ? 1 : 0;
                    int reduce = power / 10;
                    if (reduce == 0)
                    {
                        reduce = 1;
                    }
                    power -= reduce;
                    if (power < 5)
                    {
                        power = 6;
                    }
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX + 22 && tX + 31 >= playerX + 22 && tY + 35 >= playerY && tY + 35 <= playerY + 22)
                {
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                } else if (tX <= playerX && tX + 31 >= playerX && tY + 35 >= playerY && tY + 35 <= playerY + 22)
                {
                    spinDirection = (playerX > tX + 31 / 2) ? 1 : 0;
                    flightFrames = 0;
                    startPlayerY = playerY;
                    computeVelocity();
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception ignored)
                    {
                    }
                }
                return;
            default:
        }
    }

    /**
     * Grass ground first, then scenery over it. The rock at offset 80, y 135, is the box checkHit
     * tests for stages 0 and 11.
     */
    private void drawJapan(Graphics g, int baseX)
    {
        drawGround(g, baseX, 0);
        g.drawImage(japanImage, baseX + scrollX + 77, 42, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 96, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 129, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeJapanImage, baseX + scrollX + 5, 76, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeJapanImage, baseX + scrollX + 83, 76, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeJapanImage, baseX + scrollX + 167, 76, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeJapanImage, baseX + scrollX + 247, 76, Graphics.LEFT | Graphics.TOP);

        // The board at offset 290 carries the country name drawn at offset 315.
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        g.drawImage(rockImage, baseX + scrollX + 80, 135, Graphics.LEFT | Graphics.TOP);
        // The label is only drawn once its x is below 190, just past the 176-pixel view, so strips
        // far off screen skip the text call.
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "JAPAN", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        // A tree drawn last at y 146 stands in front of the ground block.
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Road ground first, then scenery. The cars at offsets 230 and 50 are the -474 and -654 boxes
     * in checkStageTarget.
     */
    private void drawChina(Graphics g, int baseX)
    {
        drawGround(g, baseX, 1);
        g.drawImage(treeImage, baseX + scrollX + 9, 83, Graphics.LEFT | Graphics.TOP);
        g.drawImage(chinaImage, baseX + scrollX + 75, 70, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carRImage, baseX + scrollX + 230, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carRImage, baseX + scrollX + 50, 126, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "CHINA", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Road ground and scenery; the bus at offset 150 is the -906 box.
     */
    private void drawIndia(Graphics g, int baseX)
    {
        drawGround(g, baseX, 1);
        g.drawImage(treeImage, baseX + scrollX + 5, 85, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(indiaImage, baseX + scrollX + 95, 44, Graphics.LEFT | Graphics.TOP);
        g.drawImage(tree2Image, baseX + scrollX + 40, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(tree2Image, baseX + scrollX + 260, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        g.drawImage(busImage, baseX + scrollX + 150, 116, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "INDIA", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Buildings come before drawGround here, so the ground block paints over any part of them
     * below y 128. The cars at 230 and 50 are the -1178 and -1358 boxes.
     */
    private void drawRussia(Graphics g, int baseX)
    {
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(russiaBgImage, baseX + scrollX + 22, 59, Graphics.LEFT | Graphics.TOP);
        g.drawImage(russiaBgImage, baseX + scrollX + 133, 58, Graphics.LEFT | Graphics.TOP);
        g.drawImage(russiaImage, baseX + scrollX + 101, 4, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeImage, baseX + scrollX + 9, 103, Graphics.LEFT | Graphics.TOP);
        drawGround(g, baseX, 1);
        g.drawImage(carBImage, baseX + scrollX + 230, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carRImage, baseX + scrollX + 50, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "RUSSIA", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Mountains and buildings are drawn before the ground. The car at 230 and the bus at 50 are
     * the -1706 and -1886 boxes.
     */
    private void drawItaly(Graphics g, int baseX)
    {
        g.drawImage(mount3Image, baseX + scrollX, 62, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(italyImage, baseX + scrollX + 110, 53, Graphics.LEFT | Graphics.TOP);
        drawGround(g, baseX, 1);
        g.drawImage(tree2Image, baseX + scrollX + 40, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(tree2Image, baseX + scrollX + 260, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carBImage, baseX + scrollX + 230, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(busImage, baseX + scrollX + 50, 116, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "italy", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * The landmark starts at y -22, partly above the top of the screen. The car at offset 150 is
     * the -2138 box.
     */
    private void drawFrance(Graphics g, int baseX)
    {
        g.drawImage(treeImage, baseX + scrollX + 8, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeImage, baseX + scrollX + 0, 94, Graphics.LEFT | Graphics.TOP);
        g.drawImage(franceImage, baseX + scrollX + 127, -22, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 20, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        drawGround(g, baseX, 1);
        g.drawImage(carBImage, baseX + scrollX + 150, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "france", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * No ground block or label here. A grey base is covered by 29 water tiles every 11 pixels from
     * offset 16 (to 324) between walls at 0 and 316. The ship at 230 and the buoy at 80 are the
     * -2410 and -2560 boxes.
     */
    private void drawUsa(Graphics g, int baseX)
    {
        g.drawImage(buildImage, baseX + scrollX + 17, 59, Graphics.LEFT | Graphics.TOP);
        g.drawImage(buildImage, baseX + scrollX + 178, 59, Graphics.LEFT | Graphics.TOP);
        g.drawImage(usaImage, baseX + scrollX + 157, 20, Graphics.LEFT | Graphics.TOP);
        g.setColor(115, 115, 115);
        g.fillRect(baseX + scrollX, 128, 352, 50);
        for (int i1 = 0; i1 < 29; i1++)
        {
            g.drawImage(waterImage, baseX + scrollX + 16 + i1 * 11, 128, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(wall1Image, baseX + scrollX + 0, 128, Graphics.LEFT | Graphics.TOP);
        g.drawImage(wall2Image, baseX + scrollX + 316, 128, Graphics.LEFT | Graphics.TOP);
        g.drawImage(shipImage, baseX + scrollX + 230, 116, Graphics.LEFT | Graphics.TOP);
        g.drawImage(buoyImage, baseX + scrollX + 80, 126, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Mountains and buildings before the ground. The cars at 230 and 50 are the -2762 and -2942
     * boxes.
     */
    private void drawMexico(Graphics g, int baseX)
    {
        g.drawImage(mount3Image, baseX + scrollX, 72, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(mexicoImage, baseX + scrollX + 106, 59, Graphics.LEFT | Graphics.TOP);
        drawGround(g, baseX, 1);
        g.drawImage(tree2Image, baseX + scrollX + 40, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(tree2Image, baseX + scrollX + 260, 75, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carBImage, baseX + scrollX + 230, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(carRImage, baseX + scrollX + 50, 126, Graphics.LEFT | Graphics.TOP);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "mexico", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Grass ground and no obstacles, matching stage 10 testing only its pond.
     */
    private void drawBrazil(Graphics g, int baseX)
    {
        g.drawImage(mount3Image, baseX + scrollX, 70, Graphics.LEFT | Graphics.TOP);
        g.drawImage(treeImage, baseX + scrollX + 8, 76, Graphics.LEFT | Graphics.TOP);
        g.drawImage(brazilImage, baseX + scrollX + 88, 18, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 96, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 129, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 240, 99, Graphics.LEFT | Graphics.TOP);
        drawGround(g, baseX, 0);
        g.drawImage(boardImage, baseX + scrollX + 290, 82, Graphics.LEFT | Graphics.TOP);
        if ((baseX + scrollX + 315) < 190)
        {
            TextDraw.drawText(g, "brazil", baseX + scrollX + 315, 99, Graphics.LEFT | Graphics.TOP, 0, TextDraw.fontSmall);
        }
        g.drawImage(treeImage, baseX + scrollX + 4, 146, Graphics.LEFT | Graphics.TOP);
    }

    // pond between two countries
    private void drawHarbor(Graphics g, int baseX)
    {
        for (int i2 = 0; i2 < 10; i2++)
        {
            g.drawImage(waterImage, baseX + scrollX + 20 + i2 * 11, 128, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(wall1Image, baseX + scrollX + 11, 128, Graphics.LEFT | Graphics.TOP);
        g.drawImage(wall2Image, baseX + scrollX + 118, 128, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 64, 99, Graphics.LEFT | Graphics.TOP);
        g.drawImage(houseImage, baseX + scrollX + 0, 99, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Key codes 50 to 56 (KEY_NUM2 to KEY_NUM8) are matched as they are and any other code is
     * mapped through getGameAction, so 5 and FIRE share a case. The four directions do nothing.
     */
    public final void keyPressed(int keyCode)
    {
        switch (keyCode >= Canvas.KEY_NUM2 && keyCode <= Canvas.KEY_NUM8 ? keyCode : getGameAction(keyCode))
        {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                return;
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                return;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                return;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                return;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                // FIRE only acts while aiming and before the throw starts, and other phases ignore
                // it. The first press freezes the angle and releases the power gauge from 0.
                if (aiming && !throwing)
                {
                    // first press fixes the angle, second press fixes the power and throws
                    if (angleDirection != 2)
                    {
                        angleDirection = 2;
                        powerDirection = 0;
                        return;
                    }
                    if (powerDirection != 2)
                    {
                        // A life is spent as the throw starts. computeVelocity uses the frozen
                        // angle and power, and throwFrame, still 0, starts the throw poses in
                        // update.
                        lives--;
                        powerDirection = 2;
                        throwing = true;
                        flightFrames = 0;
                        computeVelocity();
                        return;
                    }
                }
                break;
            default:
                // Reached when the key maps to none of the listed actions. paused is set before
                // images are released so paint shows only the pause box, and the menu is then
                // prepared with its first entry reading Continue Game, screenState 3 and
                // gameState.step 0.
                if (keyCode == 21 || keyCode == -21 || keyCode == Canvas.KEY_STAR)
                {
                    // return to the main menu
                    paused = true;
                    exitRequested = true;
                    releaseImages();
                    midlet.fugu.loadImages();
                    midlet.fugu.selectedIndex = 0;
                    midlet.fugu.mainMenuText[0] = "Continue Game";
                    midlet.fugu.screenState = 3;
                    midlet.gameState.step = 0;
                    midlet.display.setCurrent(midlet.fugu);
                    return;
                }
                // Toggling pause stops or resumes update's logic, and the repaint shows or removes
                // the pause box at once.
                if (keyCode == 22 || keyCode == -22 || keyCode == Canvas.KEY_POUND)
                {
                    paused = !paused;
                    repaint();
                }
                break;
        }
    }

    // switches scenery when the view crosses into the next or previous country
    private void updateLevel()
    {
        switch (stage)
        {
            case 0:
                // Example: with lapOffset 0, scrollX 353 moves stage 0 to 1; China is loaded and
                // Japan dropped, while water and walls stay for the harbor.
                if (scrollX > 352 - lapOffset)
                {
                    try
                    {
                        japanImage = null;
                        treeJapanImage = null;
                        chinaImage = Image.createImage("/bg/china.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 1;
                } else if (scrollX < 176 - lapOffset && lapOffset != 0)
                {
                    try
                    {
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        brazilImage = Image.createImage("/bg/brazil.png");
                        mount3Image = Image.createImage("/bg/mount3.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 11;
                    lapOffset += 3696;
                    levelOffset -= 13;
                }
                return;
            case 1:
                if (scrollX > 704 - lapOffset)
                {
                    try
                    {
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        indiaImage = Image.createImage("/bg/india.png");
                        tree2Image = Image.createImage("/bg/tree2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 2;
                } else if (scrollX < 352 - lapOffset)
                {
                    try
                    {
                        chinaImage = null;
                        japanImage = Image.createImage("/bg/japan.png");
                        treeJapanImage = Image.createImage("/bg/treeJapan.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 0;
                }
                return;
            case 2:
                // Here stage changes before the images are swapped, unlike most cases; no other
                // code runs in between, so the order has no effect.
                if (scrollX > 1056 - lapOffset)
                {
                    stage = 3;
                    try
                    {
                        chinaImage = null;
                        russiaBgImage = Image.createImage("/bg/russiaBg.png");
                        russiaImage = Image.createImage("/bg/russia.png");
                    } catch (Exception e)
                    {
                    }
                } else if (scrollX < 704 - lapOffset)
                {
                    stage = 1;
                    try
                    {
                        indiaImage = null;
                        tree2Image = null;
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                }
                return;
            case 3:
                if (scrollX > 1408 - lapOffset)
                {
                    try
                    {
                        indiaImage = null;
                        tree2Image = null;
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 4;
                } else if (scrollX < 1056 - lapOffset)
                {
                    try
                    {
                        russiaBgImage = null;
                        russiaImage = null;
                        chinaImage = Image.createImage("/bg/china.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 2;
                }
                return;
            case 4:
                if (scrollX > 1584 - lapOffset)
                {
                    try
                    {
                        russiaBgImage = null;
                        russiaImage = null;
                        tree2Image = Image.createImage("/bg/tree2.png");
                        mount3Image = Image.createImage("/bg/mount3.png");
                        italyImage = Image.createImage("/bg/italy.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 5;
                } else if (scrollX < 1408 - lapOffset)
                {
                    try
                    {
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        indiaImage = Image.createImage("/bg/india.png");
                        tree2Image = Image.createImage("/bg/tree2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 3;
                }
                return;
            case 5:
                if (scrollX > 1936 - lapOffset)
                {
                    try
                    {
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        franceImage = Image.createImage("/bg/france.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 6;
                } else if (scrollX < 1584 - lapOffset)
                {
                    try
                    {
                        mount3Image = null;
                        italyImage = null;
                        tree2Image = null;
                        russiaBgImage = Image.createImage("/bg/russiaBg.png");
                        russiaImage = Image.createImage("/bg/russia.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 4;
                }
                return;
            case 6:
                if (scrollX > 2288 - lapOffset)
                {
                    try
                    {
                        mount3Image = null;
                        italyImage = null;
                        tree2Image = null;
                        buildImage = Image.createImage("/bg/build.png");
                        usaImage = Image.createImage("/bg/usa.png");
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 7;
                } else if (scrollX < 1936 - lapOffset)
                {
                    stage = 5;
                    try
                    {
                        franceImage = null;
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                }
                return;
            case 7:
                if (scrollX > 2640 - lapOffset)
                {
                    try
                    {
                        franceImage = null;
                        mount3Image = Image.createImage("/bg/mount3.png");
                        mexicoImage = Image.createImage("/bg/mexico.png");
                        tree2Image = Image.createImage("/bg/tree2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 8;
                } else if (scrollX < 2288 - lapOffset)
                {
                    try
                    {
                        buildImage = null;
                        usaImage = null;
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        mount3Image = Image.createImage("/bg/mount3.png");
                        italyImage = Image.createImage("/bg/italy.png");
                        tree2Image = Image.createImage("/bg/tree2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 6;
                }
                return;
            case 8:
                // Leaving for stage 9 only drops the USA images, since stage 9 needs the Mexico,
                // tree and harbor images that are already loaded.
                if (scrollX > 2992 - lapOffset)
                {
                    try
                    {
                        buildImage = null;
                        usaImage = null;
                    } catch (Exception e)
                    {
                    }
                    stage = 9;
                } else if (scrollX < 2640 - lapOffset)
                {
                    try
                    {
                        mount3Image = null;
                        mexicoImage = null;
                        tree2Image = null;
                        franceImage = Image.createImage("/bg/france.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 7;
                }
                return;
            case 9:
                if (scrollX > 3168 - lapOffset)
                {
                    try
                    {
                        mexicoImage = null;
                        tree2Image = null;
                        brazilImage = Image.createImage("/bg/brazil.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 10;
                } else if (scrollX < 2992 - lapOffset)
                {
                    try
                    {
                        buildImage = Image.createImage("/bg/build.png");
                        usaImage = Image.createImage("/bg/usa.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 8;
                }
                return;
            case 10:
                if (scrollX > 3520 - lapOffset)
                {
                    try
                    {
                        waterImage = null;
                        wall1Image = null;
                        wall2Image = null;
                        japanImage = Image.createImage("/bg/japan.png");
                        treeJapanImage = Image.createImage("/bg/treeJapan.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 11;
                } else if (scrollX < 3168 - lapOffset)
                {
                    try
                    {
                        brazilImage = null;
                        mexicoImage = Image.createImage("/bg/mexico.png");
                        tree2Image = Image.createImage("/bg/tree2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 9;
                }
                return;
            case 11:
                // Forward wrap. Example: lapOffset 0 and scrollX 3873 move to stage 0 with
                // lapOffset -3696. Stage 0 then covers scrollX 3872 to 4048, and its Japan is
                // drawn at -3872, where stage 11 drew it, while scrollX itself keeps growing.
                if (scrollX > 3872 - lapOffset)
                {
                    try
                    {
                        brazilImage = null;
                        mount3Image = null;
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                    // the world wraps around after a full lap
                    stage = 0;
                    lapOffset -= 3696;
                    levelOffset += 13;
                } else if (scrollX < 3520 - lapOffset)
                {
                    try
                    {
                        japanImage = null;
                        treeJapanImage = null;
                        waterImage = Image.createImage("/bg/water.png");
                        wall1Image = Image.createImage("/bg/wall1.png");
                        wall2Image = Image.createImage("/bg/wall2.png");
                    } catch (Exception e)
                    {
                    }
                    stage = 10;
                }
                return;
            default:
        }
    }

    /**
     * Advances one tick unless paused. The else-if order makes exactly one phase run: ending,
     * walk-in, balloon ride, splash, aiming, then throw and flight. The order matters; a splash
     * set by checkStageTarget during flight takes over on the next tick because its branch comes
     * before the throw branch.
     */
    public final void update()
    {
        if (!paused)
        {
            // Ending path: 5 pixels left every tick through 31, with y moving +5 on ticks 1-4, -5
            // on 10-14 and +5 on 20-24. From x 208 and y -70 the balloon ends at x 53 and y -50,
            // putting the scorecard at (19, 63).
            if (endingScreen)
            {
                exitTimer++;
                if (exitTimer < 5)
                {
                    balloonX -= 5;
                    balloonY += 5;
                } else if (exitTimer >= 5 && exitTimer < 10)
                {
                    balloonX -= 5;
                } else if (exitTimer >= 10 && exitTimer < 15)
                {
                    balloonX -= 5;
                    balloonY -= 5;
                } else if (exitTimer >= 15 && exitTimer < 20)
                {
                    balloonX -= 5;
                } else if (exitTimer >= 20 && exitTimer < 25)
                {
                    balloonX -= 5;
                    balloonY += 5;
                } else if (exitTimer >= 25 && exitTimer < 32)
                {
                    balloonX -= 5;
                }
                // At tick 52 the trailing digit becomes the last decimal place of score, for
                // example 47 and 3 give 473. The menu is then set up with Start Game and
                // screenState 29, paused first for the same reason as in keyPressed.
                if (exitTimer == 52)
                {
                    paused = true;
                    score = score * 10 + currentDigit;
                    exitTimer = 0;
                    releaseImages();
                    midlet.fugu.loadImages();
                    midlet.fugu.selectedIndex = 0;
                    midlet.fugu.mainMenuText[0] = "Start Game";
                    midlet.fugu.screenState = 29;
                    midlet.gameState.step = 0;
                    midlet.display.setCurrent(midlet.fugu);
                }
            } else if (!aiming && mode != MODE_SPLASH)
            {
                animFrame++;
                if (animFrame == 28)
                {
                    aiming = true;
                    animFrame = 0;
                }
            } else if (flying)
            {
                flightTimer++;
                if (flightTimer < 18)
                {
                    travelY -= 2400;
                    travelX += 1600;
                    balloonX -= 4;
                    balloonY += 6;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    // The score keeps counting through the ride since playerX keeps falling.
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 18 && flightTimer < 30)
                {
                    travelX += 1600;
                    balloonX -= 4;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 30 && flightTimer < 40 && flightTimer % 2 == 0)
                {
                    travelY += 2400;
                    travelX += 1600;
                    balloonX -= 4;
                    balloonY -= 6;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 40 && flightTimer < 55)
                {
                    travelX += 1600;
                    balloonX -= 4;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 55 && flightTimer < 65 && flightTimer % 2 == 0)
                {
                    travelY -= 2400;
                    travelX += 1600;
                    balloonX -= 4;
                    balloonY += 6;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 65 && flightTimer < 80)
                {
                    travelX += 1600;
                    balloonX -= 4;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 80 && flightTimer < 90 && flightTimer % 2 == 0)
                {
                    travelY += 2400;
                    travelX += 1600;
                    balloonX -= 4;
                    balloonY -= 6;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 90 && flightTimer < 105)
                {
                    travelX += 1600;
                    balloonX -= 4;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 105 && flightTimer < 115 && flightTimer % 2 == 0)
                {
                    travelY -= 2400;
                    travelX += 1600;
                    balloonX -= 4;
                    balloonY += 6;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer >= 115 && flightTimer < 130)
                {
                    travelX += 1600;
                    balloonX -= 4;
                    playerY = startPlayerY - travelY / 400;
                    playerX = startPlayerX - travelX / 400;
                    scrollX = startScrollX + travelX / 400;
                    updateLevel();
                    score = (80 - playerX) / 6;
                } else if (flightTimer == 130)
                {
                    // the balloon lets the ball go and it continues falling
                    flying = false;
                    spinDirection = 0;
                    flightFrames = landFlightFrames;
                    angle = 70;
                    power = 20;
                    computeVelocity();
                }
            } else if (mode == MODE_SPLASH)
            {
                phaseTimer++;
                if (phaseTimer == 1)
                {
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            splashMusic.start();
                        }
                    } catch (Exception e)
                    {
                    }
                } else if (phaseTimer == 9)
                {
                    mode = 2; // splash finished
                    phaseTimer = 0;

                    // respawn at the start of the country before the pond
                    switch (pondIndex)
                    {
                        case 0:
                            aiming = false;
                            throwing = false;
                            angleDirection = 0;
                            travelX = 0;
                            travelY = 0;
                            power = 0;
                            angle = 0;
                            spinDirection = 0;
                            animFrame = 0;
                            throwFrame = 0;

                            try
                            {
                                chinaImage = null;
                                japanImage = Image.createImage("/bg/japan.png");
                                treeJapanImage = Image.createImage("/bg/treeJapan.png");
                            } catch (Exception e)
                            {
                            }
                            stage = 0;
                            // The chained assignment sets the start point too, so the next arc
                            // measures travel from the respawn spot.
                            startPlayerX = playerX = (-154 + lapOffset);

                            playerY = 122;
                            startPlayerY = 122;
                            startScrollX = scrollX = (279 - lapOffset);

                            servantX = playerX + 20;
                            servantY = playerY - 2;
                            mode = MODE_PLAY;
                            if (lives == 0)
                            {
                                balloonX = 208;
                                balloonY = -70;
                                endingScreen = true;
                            }
                            break;
                        case 1:
                            aiming = false;
                            throwing = false;
                            angleDirection = 0;
                            travelX = 0;
                            travelY = 0;
                            power = 0;
                            angle = 0;
                            spinDirection = 0;
                            animFrame = 0;
                            throwFrame = 0;

                            try
                            {
                                mount3Image = null;
                                italyImage = null;
                                tree2Image = null;
                                russiaBgImage = Image.createImage("/bg/russiaBg.png");
                                russiaImage = Image.createImage("/bg/russia.png");
                            } catch (Exception e)
                            {
                            }
                            // Pond 1 respawns in stage 4: -1386 + 1511 = 125.
                            stage = 4;
                            startPlayerX = playerX = (-1386 + lapOffset);

                            playerY = 122;
                            startPlayerY = 122;
                            startScrollX = scrollX = (1511 - lapOffset);

                            servantX = playerX + 20;
                            servantY = playerY - 2;
                            mode = MODE_PLAY;
                            if (lives == 0)
                            {
                                balloonX = 208;
                                balloonY = -70;
                                endingScreen = true;
                            }
                            break;
                        case 2:
                            aiming = false;
                            throwing = false;
                            angleDirection = 0;
                            travelX = 0;
                            travelY = 0;
                            power = 0;
                            angle = 0;
                            spinDirection = 0;
                            animFrame = 0;
                            throwFrame = 0;

                            try
                            {
                                mount3Image = null;
                                mexicoImage = null;
                                tree2Image = null;
                                franceImage = Image.createImage("/bg/france.png");
                            } catch (Exception e)
                            {
                            }
                            // Pond 2 respawns in stage 7: -2243 + 2368 = 125.
                            stage = 7;
                            startPlayerX = playerX = (-2243 + lapOffset);
                            playerY = 122;
                            startPlayerY = 122;
                            startScrollX = scrollX = (2368 - lapOffset);

                            servantX = playerX + 20;
                            servantY = playerY - 2;
                            mode = MODE_PLAY;
                            if (lives == 0)
                            {
                                balloonX = 208;
                                balloonY = -70;
                                endingScreen = true;
                            }
                            break;
                        case 3:
                            aiming = false;
                            throwing = false;
                            angleDirection = 0;
                            travelX = 0;
                            travelY = 0;
                            power = 0;
                            angle = 0;
                            spinDirection = 0;
                            animFrame = 0;
                            throwFrame = 0;

                            try
                            {
                                brazilImage = null;
                                mexicoImage = Image.createImage("/bg/mexico.png");
                                tree2Image = Image.createImage("/bg/tree2.png");
                            } catch (Exception e)
                            {
                            }
                            // Pond 3 respawns in stage 9: -2970 + 3095 = 125.
                            stage = 9;
                            startPlayerX = playerX = (-2970 + lapOffset);

                            playerY = 122;
                            startPlayerY = 122;
                            startScrollX = scrollX = (3095 - lapOffset);

                            servantX = playerX + 20;
                            servantY = playerY - 2;
                            mode = MODE_PLAY;
                            if (lives == 0)
                            {
                                balloonX = 208;
                                balloonY = -70;
                                endingScreen = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (aiming && !throwing && !flying && mode != MODE_SPLASH)
            {
                // angle swings between 5 and 85 degrees
                if (angleDirection == 0)
                {
                    angle += 5;
                    if (angle > 85)
                    {
                        angleDirection = 1;
                    }
                } else if (angleDirection == 1)
                {
                    angle -= 5;
                    if (angle < 5)
                    {
                        angleDirection = 0;
                    }
                }
                // power oscillation
                if (powerDirection == 0)
                {
                    power += 2;
                    if (power > 48)
                    {
                        powerDirection = 1;
                    }
                } else if (powerDirection == 1)
                {
                    power -= 2;
                    if (power < 2)
                    {
                        powerDirection = 0;
                    }
                }
            } else if (throwing && !flying && mode != MODE_SPLASH)
            {
                throwFrame++;
                if (throwFrame == 3)
                {
                    playerY = startPlayerY + 6;
                } else if (throwFrame == 6)
                {
                    playerX = startPlayerX - 20;
                    playerY = startPlayerY - 20;
                } else if (throwFrame == 9)
                {
                    playerX = startPlayerX - 25;
                    playerY = startPlayerY - 15;
                } else if (throwFrame == 12)
                {
                    playerX = startPlayerX - 35;
                    playerY = startPlayerY - 10;
                } else if (throwFrame == 15)
                {
                    try
                    {
                        if (midlet.fugu.soundOff == 0)
                        {
                            hitSound.start();
                        }
                    } catch (Exception e)
                    {
                    }
                    // The start point moves 40 left while scroll moves 40 right, so the ball's
                    // screen column is unchanged: from (125, 122) it now starts at (85, 119).
                    startPlayerX = playerX = startPlayerX - 40;
                    startPlayerY = playerY = startPlayerY - 3;
                    startScrollX = scrollX = startScrollX + 40;
                }
                // Flight runs from tick 17, when a second hit sound plays. Obstacles and ponds are
                // tested first, against the last position, so a hit can reset the arc and velocity
                // before this tick's step.
                if (throwFrame >= 17)
                { // launch after poses
                    if (throwFrame == 17)
                    {
                        try
                        {
                            if (midlet.fugu.soundOff == 0)
                            {
                                hitSound.start();
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                    checkStageTarget();

                    flightFrames++;
                    // Above power 5 the arc rises until maxFlightFrames, flies level until
                    // landFlightFrames and then descends. Example: power 20 at angle 45 climbs 5
                    // px per frame for 11 frames, flies level until frame 24, then drops 5 px per
                    // frame to the ground.
                    if (power > 5)
                    {
                        if (flightFrames < maxFlightFrames)
                        { // rising
                            travelX += velocityX;
                            travelY += velocityY;

                            // The ball and the scroll only advance while playerX is below 95;
                            // otherwise the frame changes only the height.
                            if (playerX < 95)
                            {
                                playerX = startPlayerX - travelX / 400;
                                scrollX = startScrollX + travelX / 400;
                            }
                            // Stage is updated right after scrollX changes so the next paint draws
                            // and loads the scenery for the new view.
                            updateLevel();
                            playerY = startPlayerY - travelY / 400;

                            // Clamped to the ground line so the equality tests against 122 below
                            // can match.
                            if (playerY >= 122)
                            {
                                playerY = 122;
                            }
                            // Example: playerX 85 just after launch gives (80 - 85) / 6 = 0 with
                            // truncation, and playerX -520 gives 100.
                            score = (80 - playerX) / 6;

                        } else if (flightFrames >= maxFlightFrames && flightFrames < landFlightFrames)
                        { // level flight
                            travelX += velocityX;

                            if (playerX < 95)
                            {
                                playerX = startPlayerX - travelX / 400;
                                scrollX = startScrollX + travelX / 400;
                            }
                            updateLevel();
                            score = (80 - playerX) / 6;
                        } else if (flightFrames >= landFlightFrames && playerY < 122)
                        { // descent
                            travelX += velocityX;
                            travelY -= velocityY;

                            if (playerX < 95)
                            {
                                playerX = startPlayerX - travelX / 400;
                                scrollX = startScrollX + travelX / 400;
                            }
                            updateLevel();
                            playerY = startPlayerY - travelY / 400;

                            if (playerY >= 122)
                            {
                                playerY = 122;
                            }
                            score = (80 - playerX) / 6;
                        }
                    } else
                    {
                        // rolling along the ground
                        travelX += velocityX;
                        if (playerX < 95)
                        {
                            playerX = startPlayerX - travelX / 400;
                            scrollX = startScrollX + travelX / 400;
                        }
                        updateLevel();
                        playerY = 122;
                        score = (80 - playerX) / 6;
                    }

                    // Above y -20, off the top of the screen, the balloon takes over, placed 25
                    // pixels left of and 95 above the ball.
                    if (playerY < -20)
                    {
                        // ball left the top of the screen: a balloon carries it
                        flying = true;
                        flightTimer = 0;
                        balloonX = playerX - 25;
                        balloonY = playerY - 95;
                    }
                    // On the ground the ball either rests, when power has reached 0, or bounces.
                    if (playerY == 122)
                    {
                        if (power == 0)
                        {
                            // the ball came to rest; ponds end the turn with a splash,
                            // other pits move the ball to their edge
                            if (playerX > -318 + lapOffset && playerX < -154 + lapOffset)
                            {
                                if (playerX > -318 + lapOffset && playerX < -240 + lapOffset)
                                {
                                    mode = MODE_SPLASH;
                                    pondIndex = 0;
                                } else
                                {
                                    try
                                    {
                                        chinaImage = null;
                                        japanImage = Image.createImage("/bg/japan.png");
                                        treeJapanImage = Image.createImage("/bg/treeJapan.png");
                                    } catch (Exception e)
                                    {
                                    }
                                    stage = 0;
                                    playerX = (-154 + lapOffset);
                                    playerY = 122;
                                    scrollX = (279 - lapOffset);
                                    mode = MODE_PLAY;
                                }
                            } else if (playerX > -421 + lapOffset && playerX < -366 + lapOffset)
                            {
                                playerX = (-366 + lapOffset);
                                playerY = 122;
                                scrollX = (491 - lapOffset);
                            } else if (playerX > -601 + lapOffset && playerX < -546 + lapOffset)
                            {
                                playerX = (-546 + lapOffset);
                                playerY = 122;
                                scrollX = (676 - lapOffset);
                            } else if (playerX > -833 + lapOffset && playerX < -778 + lapOffset)
                            {
                                playerX = (-778 + lapOffset);
                                playerY = 122;
                                scrollX = (883 - lapOffset);
                            } else if (playerX > -1125 + lapOffset && playerX < -1070 + lapOffset)
                            {
                                playerX = (-1070 + lapOffset);
                                playerY = 122;
                                scrollX = (1175 - lapOffset);
                            } else if (playerX > -1305 + lapOffset && playerX < -1250 + lapOffset)
                            {
                                playerX = (-1250 + lapOffset);
                                playerY = 122;
                                scrollX = (1355 - lapOffset);
                            } else if (playerX > -1550 + lapOffset && playerX < -1386 + lapOffset)
                            {
                                if (playerX > -1550 + lapOffset && playerX < -1482 + lapOffset)
                                {
                                    mode = MODE_SPLASH;
                                    pondIndex = 1;
                                } else
                                {
                                    try
                                    {
                                        mount3Image = null;
                                        italyImage = null;
                                        tree2Image = null;
                                        russiaBgImage = Image.createImage("/bg/russiaBg.png");
                                        russiaImage = Image.createImage("/bg/russia.png");
                                    } catch (Exception e)
                                    {
                                    }
                                    stage = 4;
                                    playerX = (-1386 + lapOffset);
                                    playerY = 122;
                                    scrollX = (1511 - lapOffset);
                                    mode = MODE_PLAY;
                                }
                            } else if (playerX > -1653 + lapOffset && playerX < -1598 + lapOffset)
                            {
                                playerX = (-1598 + lapOffset);
                                playerY = 122;
                                scrollX = (1703 - lapOffset);
                            } else if (playerX > -1813 + lapOffset && playerX < -1758 + lapOffset)
                            {
                                playerX = (-1758 + lapOffset);
                                playerY = 122;
                                scrollX = (1863 - lapOffset);
                            } else if (playerX > -2085 + lapOffset && playerX < -2030 + lapOffset)
                            {
                                playerX = (-2030 + lapOffset);
                                playerY = 122;
                                scrollX = (2135 - lapOffset);
                            } else if (playerX > -2610 + lapOffset && playerX < -2243 + lapOffset)
                            {
                                if (playerX > -2610 + lapOffset && playerX < -2318 + lapOffset)
                                {
                                    mode = MODE_SPLASH;
                                    pondIndex = 2;
                                } else
                                {
                                    try
                                    {
                                        mount3Image = null;
                                        mexicoImage = null;
                                        tree2Image = null;
                                        franceImage = Image.createImage("/bg/france.png");
                                    } catch (Exception e)
                                    {
                                    }
                                    stage = 7;
                                    playerX = (-2243 + lapOffset);
                                    playerY = 122;
                                    scrollX = (2368 - lapOffset);
                                    mode = MODE_PLAY;
                                }
                            } else if (playerX > -2709 + lapOffset && playerX < -2654 + lapOffset)
                            {
                                playerX = (-2654 + lapOffset);
                                playerY = 122;
                                scrollX = (2759 - lapOffset);
                            } else if (playerX > -2889 + lapOffset && playerX < -2834 + lapOffset)
                            {
                                playerX = (-2834 + lapOffset);
                                playerY = 122;
                                scrollX = (2939 - lapOffset);
                            } else if (playerX > -3134 + lapOffset && playerX < -2970 + lapOffset)
                            {
                                if (playerX > -3134 + lapOffset && playerX < -3056 + lapOffset)
                                {
                                    mode = MODE_SPLASH;
                                    pondIndex = 3;
                                } else
                                {
                                    try
                                    {
                                        brazilImage = null;
                                        mexicoImage = Image.createImage("/bg/mexico.png");
                                        tree2Image = Image.createImage("/bg/tree2.png");
                                    } catch (Exception e)
                                    {
                                    }
                                    stage = 9;
                                    playerX = (-2970 + lapOffset);
                                    playerY = 122;
                                    scrollX = (3095 - lapOffset);
                                    mode = MODE_PLAY;
                                }
                            } else
                            {
                                try
                                {
                                    if (midlet.fugu.soundOff == 0)
                                    {
                                        hitSound.start();
                                    }
                                } catch (Exception e)
                                {
                                }
                            }

                            // Turn reset: the servant's walk-in restarts beside the resting ball,
                            // and every arc value is measured afresh from here.
                            aiming = false;
                            throwing = false;
                            angleDirection = 0;
                            startPlayerX = playerX;
                            startPlayerY = 122;
                            startScrollX = scrollX;
                            servantX = playerX + 20;
                            servantY = playerY - 2;
                            travelX = 0;
                            travelY = 0;
                            power = 0;
                            angle = 0;
                            spinDirection = 0;
                            animFrame = 0;
                            throwFrame = 0;
                            // With no throws left the ending starts, with the balloon entering
                            // from screen x 208, right of the 176-pixel view, and y -70, above the
                            // top.
                            if (lives == 0)
                            {
                                balloonX = 208;
                                balloonY = -70;
                                endingScreen = true;
                            }
                        } else
                        {
                            // bounce on the ground with less power
                            power -= 8;
                            if (power < 0)
                            {
                                power = 0;
                            }
                            flightFrames = 0;
                            computeVelocity();
                            try
                            {
                                if (midlet.fugu.soundOff == 0)
                                {
                                    hitSound.start();
                                }
                            } catch (Exception e)
                            {
                            }
                        }
                    }

                }

            }
        }
        // A repaint is requested on every call, paused or not, so the pause box shows while game
        // logic is stopped.
        repaint();
    }
}
