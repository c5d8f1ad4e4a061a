/*
 * Drives the game through GameHarness, with one test per feature a player uses: the start screens,
 * the menu, each kind of level, the clock, pause, leaving and continuing, interruptions, help,
 * sound, high scores and exit. Each test starts a new MIDlet in the headless emulator with
 * in-memory record stores. It acts through the canvas's own key and pointer handlers. Results are
 * read by polling game fields with waitFor or by sleeping a fixed time. Some tests set game fields
 * directly, such as lives to 1 or the gun pointer's position, to reach a level's end or a hit
 * without playing it out.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.Test;

/**
 * One test for each job of the game, used as a player would.
 */
public class GameJobsTest extends GameHarness {
	
	@Test
	public void startShowsLogoThenSplashThenMenuWithMusic() throws Exception {
		// This runs as soon as nextCanvas returns, so it asserts the state the canvas is in when
		// it is first shown.
		check("the logo shows first", game.currentState==game.stateLogo);
		waitForState(game.stateSplash);
		// The time is taken once the splash state is seen, and the 700 ms bound leaves room for
		// the 20 ms polling of waitForState.
		long splash = System.currentTimeMillis();
		waitForState(game.stateMenu);
		check("the splash shows for about 1 s", System.currentTimeMillis()-splash>700);
		for(int i=0;i<500 && game.menuPlayer.getState()!=Player.STARTED;i++)
			Thread.sleep(20);
		check("the menu music plays", game.menuPlayer.getState()==Player.STARTED);
	}
	
	@Test
	public void menuMovesWrapsAndOpens() throws Exception {
		waitForState(game.stateMenu);
		// In these tests index 1 is Continue, index 2 is New Game and index 7 is Exit, the last
		// item.
		check("with no saved game New Game is highlighted", game.menuSelection==2);
		action(Canvas.UP);
		check("UP from New Game wraps to Exit, past the hidden Continue", game.menuSelection==7);
		// KEY_NUM8 moves like DOWN and KEY_NUM2 like UP, as the pairs of checks here show.
		key(Canvas.KEY_NUM8);
		check("8 from Exit wraps to New Game", game.menuSelection==2);
		action(Canvas.DOWN);
		key(Canvas.KEY_NUM2);
		check("DOWN then 2 come back to New Game", game.menuSelection==2);
		// On the 240 by 320 screen set in startGame, y 310 is the bottom strip: x 120 is the down
		// arrow, x 220 the fire button and x 10 the left button.
		tap(120, 310);
		check("a tap on the down arrow highlights Help", game.menuSelection==3);
		tap(220, 310);
		check("a tap on the fire button opens Help", game.currentState==game.stateHelp);
	}
	
	@Test
	public void newGameStartsLevelOne() throws Exception {
		// Here lives counts the kills still needed, and attemptsLeft counts the tries.
		newGame();
		check("level 1, 3 attempts, score 0, 15 kills needed",
				game.level==1 && game.attemptsLeft==3 && game.score==0 && game.lives==15);
	}
	
	@Test
	public void levelOneHitsDeerUnderAFlyingBirdUntilComplete() throws Exception {
		newGame();
		// Read before shooting, so the check below can tell that the bird moved.
		int birdX = game.birdSprite.getX();
		shootAny(game.targets);
		check("a hit adds 10 and lowers the kills needed", game.score==10 && game.lives==14);
		check("the bird flies over", game.birdSprite.getX()!=birdX);
		// With lives at 1 the next hit ends the level without 14 more kills; 10 points from the
		// first hit plus 10 from this one give a carried total of 20.
		game.lives = 1;
		shootAny(game.targets);
		// The level-complete screen shows first, then the level number changes, then play resumes,
		// so the waits go in that order.
		waitForState(game.stateLevelComplete);
		waitFor("level", Integer.valueOf(2));
		waitForState(game.stateGame);
		check("the score is carried into level 2", game.totalScore==20 && game.score==20);
	}
	
	@Test
	public void levelsTwoToFourRabbitsRunAndAreShot() throws Exception {
		// Starts at level 2 with a total of 0 and 3 attempts, so level 1 is skipped.
		continueSaved(2, 0, 3);
		Sprite rabbit = shown(game.targets);
		int x = rabbit.getX();
		waitFor("shotTick", Integer.valueOf(0));
		// Polls every 10 ms, for up to 5 s, until the rabbit's x changes, so its direction is read
		// from its first move.
		for(int i=0;i<500 && rabbit.getX()==x;i++)
			Thread.sleep(10);
		check("level 2 rabbits run left", rabbit.getX()<x);
		shoot(rabbit);
		// With a starting total of 0, one hit worth 15 gives a score of 15 and leaves 14 kills.
		check("a hit adds 15 and lowers the kills needed", game.score==15 && game.lives==14);
		game.lives = 1;
		shootAny(game.targets);
		waitFor("level", Integer.valueOf(3));
		waitForState(game.stateGame);
		rabbit = shown(game.targets);
		x = rabbit.getX();
		for(int i=0;i<500 && rabbit.getX()==x;i++)
			Thread.sleep(10);
		check("level 3 rabbits run right", rabbit.getX()>x);
		game.lives = 1;
		shootAny(game.targets);
		waitFor("level", Integer.valueOf(4));
		waitForState(game.stateGame);
		check("level 4 has 20 bullets and needs 10 kills", game.ammo==20 && game.lives==10);
		// shootAny counts every FIRE, hit or miss, so the ammo must fall by exactly that count
		// while only one kill lands.
		int shots = shootAny(game.targets);
		check("each shot spends one bullet", game.ammo==20-shots && game.lives==9);
		// drawn repaints through a recording Graphics, so the ammo text must appear among the
		// drawn strings.
		Vector drawn = drawn();
		check("the bullets left show", drawn.contains(" : "+game.ammo));
	}
	
	@Test
	public void scrollingLevelMovesAimsAndRefillsAmmo() throws Exception {
		// Continued with a total of 100, so two deer hits at 10 each should reach 120.
		continueSaved(5, 100, 3);
		check("level 5 has 5 bullets and needs 5 kills", game.ammo==5 && game.lives==5);
		int deerX = game.deerSprite3.getX();
		// keyPressed without keyReleased holds LEFT down, so the view keeps scrolling until the
		// deer has moved more than 60 pixels right, or 5 s pass.
		game.keyPressed(game.getKeyCode(Canvas.LEFT));
		for(int i=0;i<500 && game.deerSprite3.getX()<=deerX+60;i++)
			Thread.sleep(10);
		game.keyReleased(game.getKeyCode(Canvas.LEFT));
		check("LEFT scrolls the forest and its animals", game.deerSprite3.getX()>deerX+60);
		int aimY = game.gunPointerSprite.getY();
		game.keyPressed(game.getKeyCode(Canvas.UP));
		for(int i=0;i<500 && game.gunPointerSprite.getY()==aimY;i++)
			Thread.sleep(10);
		game.keyReleased(game.getKeyCode(Canvas.UP));
		check("UP aims higher", game.gunPointerSprite.getY()<aimY);
		// Both deer are shown and moved to x 100, which puts them on screen wherever the scrolling
		// left them.
		game.deerSprite1.setVisible(true);
		int shots = 0;
		Sprite[] deer = {game.deerSprite1, game.deerSprite3};
		for(int i=0;i<2;i++) {
			deer[i].setPosition(100, deer[i].getY());
			shots += shoot(deer[i]);
		}
		check("two kills add 20, each shot spends one bullet, and the pickup shows",
				game.score==120 && game.ammo==5-shots && game.bulletsSprite.isVisible());
		int ammo = game.ammo;
		// shoot returns once the score changes or the pickup hides, so this ends when the pickup
		// is taken.
		shoot(game.bulletsSprite);
		check("shooting the pickup adds bullets", game.ammo==ammo+5);
		check("the bullets show", drawn().contains(" : "+game.ammo));
	}
	
	@Test
	public void clockCountsDownAndTimeoutSpendsAnAttempt() throws Exception {
		newGame();
		int time = game.timeLeft;
		Thread.sleep(2500);
		// A one-second clock falls by 2 or 3 during a 2.5 s sleep, depending on where in a second
		// the sleep began.
		check("the clock counts down each second", time-game.timeLeft>=2 && time-game.timeLeft<=3);
		// The score is raised so the check can show that the restart restores the level's starting
		// score of 0.
		game.score = 10;
		runOutOfTime();
		waitForState(game.stateGame);
		// The lower bound on timeLeft shows the clock was reset, with slack for a tick or two.
		check("one attempt is spent and the level restarts with its starting score",
				game.attemptsLeft==2 && game.level==1 && game.score==0 && game.timeLeft>=98);
	}
	
	@Test
	public void starPausesAndResumes() throws Exception {
		newGame();
		key(Canvas.KEY_STAR);
		// Read after the pause key, so no tick can fall between the read and the pause.
		int time = game.timeLeft;
		// 6464ff is the top-left pixel of an image drawn while paused, as drawn records it.
		check("the paused image shows", game.paused && drawn().contains("6464ff"));
		Thread.sleep(2500);
		check("the clock stops", game.timeLeft==time);
		key(Canvas.KEY_STAR);
		Thread.sleep(2500);
		check("the game and its clock go on", !game.paused && game.updating && game.timeLeft<time);
	}
	
	@Test
	public void poundLeavesForMenuAndContinueResumes() throws Exception {
		newGame();
		// One hit first, so the resumed game can be told from a new one by its score of 10 and its
		// 14 kills left.
		shootAny(game.targets);
		key(Canvas.KEY_POUND);
		waitForState(game.stateMenu);
		int time = game.timeLeft;
		Thread.sleep(2500);
		check("the clock stops in the menu", game.timeLeft==time);
		// With a game left, UP from New Game highlights Continue, and FIRE opens it.
		action(Canvas.UP);
		action(Canvas.FIRE);
		waitForState(game.stateGame);
		// 1.5 s allows at least one tick, so a timeLeft below the value read in the menu shows the
		// clock restarted.
		Thread.sleep(1500);
		check("Continue resumes the same game", game.level==1 && game.score==10 && game.lives==14
				&& game.updating && game.timeLeft<time);
	}
	
	@Test
	public void interruptionSavesAndPromptsToExit() throws Exception {
		newGame();
		// Showing another Displayable hides the canvas as a call would; the game saves and raises
		// exitPrompt.
		Display.getDisplay(game.midlet).setCurrent(new Form("Call"));
		waitFor("exitPrompt", Boolean.TRUE);
		game.scores.openStore("Game Name");
		Vector saved = game.scores.readRecords();
		game.scores.closeStore();
		// The save is three records, in order: level, total score, attempts.
		assertEquals("level, total score and attempts", "[1, 0, 3]", saved.toString());
		// The canvas is shown again so the exit prompt, with the pixel ff6464, can be painted.
		Display.getDisplay(game.midlet).setCurrent(game);
		check("the game stops and shows the exit prompt", !game.updating && drawn().contains("ff6464"));
		// KEY_POUND answers no at the prompt.
		key(Canvas.KEY_POUND);
		check("no resumes the game", !game.exitPrompt && game.updating);
		// Finishes level 1 with one hit, so that a second save holds different values.
		game.lives = 1;
		shootAny(game.targets);
		waitFor("level", Integer.valueOf(2));
		waitForState(game.stateGame);
		Display.getDisplay(game.midlet).setCurrent(new Form("Call"));
		waitFor("exitPrompt", Boolean.TRUE);
		// A tap on the left of the bottom strip answers yes, which ends the MIDlet.
		tap(10, 310);
		waitForExit();
		restart();
		// [2, 10, 3] alone shows that the earlier save of [1, 0, 3] is not read along with it.
		assertEquals("the next start reads only the newest saved game", "[2, 10, 3]", game.savedScores.toString());
	}
	
	@Test
	public void exitAfterLevelOneSavesAGameContinuedOnce() throws Exception {
		// Reaches level 2 with a total of 10, then goes to the menu and chooses Exit, which leaves
		// a saved game.
		newGame();
		game.lives = 1;
		shootAny(game.targets);
		waitFor("level", Integer.valueOf(2));
		waitForState(game.stateGame);
		key(Canvas.KEY_POUND);
		open(game.stateExit);
		waitForExit();
		restart();
		waitForState(game.stateMenu);
		// Index 1 is Continue, and the three saved values were read at start.
		check("Continue is offered and highlighted", game.menuSelection==1 && game.savedScores.size()==3);
		action(Canvas.FIRE);
		waitForState(game.stateGame);
		check("Continue starts the saved level with its score and attempts",
				game.level==2 && game.totalScore==10 && game.score==10 && game.attemptsLeft==3);
		// Leaving for the menu and starting again without exiting must find no save, so New Game
		// is highlighted and nothing is read.
		key(Canvas.KEY_POUND);
		waitForState(game.stateMenu);
		restart();
		waitForState(game.stateMenu);
		check("the saved game is read once", game.menuSelection==2 && game.savedScores.size()==0);
	}
	
	@Test
	public void helpAndAboutShowAndGoBack() throws Exception {
		// Each key is tried once on Help and once on About; open waits for the menu, so a key that
		// does not go back makes the next open time out.
		int[] backKeys = {game.getKeyCode(Canvas.FIRE), Canvas.KEY_NUM5, Canvas.KEY_POUND};
		for(int i=0;i<3;i++) {
			open(game.stateHelp);
			// 465a78 and 644678 are the top-left pixels of the images drawn on Help and About.
			check("Help shows", game.currentState==game.stateHelp && drawn().contains("465a78"));
			key(backKeys[i]);
			open(game.stateAbout);
			check("About shows", game.currentState==game.stateAbout && drawn().contains("644678"));
			key(backKeys[i]);
		}
		open(game.stateAbout);
		tap(220, 310);
		check("a tap on the menu button goes back", game.currentState==game.stateMenu);
	}
	
	@Test
	public void soundTurnsMusicAndShotsOnAndOff() throws Exception {
		open(game.stateSound);
		// The two colours are the first pixels of two images drawn on the Sound screen.
		check("Sound shows yes and no", drawn().contains("1ea03c") && drawn().contains("e67814"));
		// KEY_POUND chooses no, and that turns off both the shot sound and the music.
		key(Canvas.KEY_POUND);
		check("no turns sound off", !game.soundOn && !game.musicOn);
		Thread.sleep(500);
		check("the menu music stops", game.menuPlayer.getState()!=Player.STARTED);
		open(game.stateSound);
		tap(10, 310);
		check("a tap on yes turns sound on", game.soundOn && game.musicOn);
		newGame();
		for(int i=0;i<2;i++) {
			// Each pass first waits for the last note to end, so a STARTED state seen after FIRE
			// comes from this shot.
			for(int j=0;j<500 && game.fallSoundPlayer.getState()==Player.STARTED;j++)
				Thread.sleep(20);
			//The note lasts half a second, so it is looked for while the shot is handled
			game.gunPointerSprite.setPosition(0, 270);
			action(Canvas.FIRE);
			boolean played = false;
			for(int j=0;j<1000 && !played;j++) {
				played = game.fallSoundPlayer.getState()==Player.STARTED;
				Thread.sleep(5);
			}
			check("each shot plays the fall sound", played);
			waitFor("fireRequested", Boolean.FALSE);
		}
	}
	
	@Test
	public void highScoresListHighestFirst() throws Exception {
		// The strings have leading zeros and differ in length, so only numeric ordering gives 120,
		// 085, 05; the screen shows each string as stored.
		String[] stored = {"085", "120", "05"};
		game.scores.openStore("High Score");
		for(int i=0;i<3;i++)
			game.scores.addRecord(stored[i]);
		game.scores.closeStore();
		open(game.stateScores);
		Vector drawn = drawn();
		check("the scores are numbered, highest first", drawn.indexOf("1.  120")>=0
				&& drawn.indexOf("1.  120")<drawn.indexOf("2.  085") && drawn.indexOf("2.  085")<drawn.indexOf("3.  05"));
	}
	
	@Test
	public void exitEndsTheMidlet() throws Exception {
		newGame();
		// KEY_POUND first leaves the game for the menu, which open waits for.
		key(Canvas.KEY_POUND);
		open(game.stateExit);
		waitForExit();
	}
}
