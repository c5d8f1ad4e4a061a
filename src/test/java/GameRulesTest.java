/*
 * Checks the less common branches behind the player's features: the menu wrapping through
 * Continue, misses, timeouts on later levels and with no attempts left, running out of bullets
 * with and without a pickup, the holes of level 6, winning level 8, the pause button, and the menu
 * after a game resumed from an interruption. Most tests use continueSaved to start at a chosen
 * level, score and attempt count. They then set game fields directly to force the case under test.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class GameRulesTest extends GameHarness {
	
	@Test
	public void menuWrapsThroughContinueWhenAGameWasLeft() throws Exception {
		// Leaving a game with KEY_POUND makes Continue available, which changes how the menu
		// wraps.
		newGame();
		key(Canvas.KEY_POUND);
		waitForState(game.stateMenu);
		action(Canvas.UP);
		check("UP from New Game reaches Continue", game.menuSelection==1);
		// y 10 is the top strip, where x 120 is the up arrow.
		tap(120, 10);
		check("a tap on the up arrow wraps from Continue to Exit", game.menuSelection==7);
		action(Canvas.DOWN);
		check("DOWN from Exit wraps to Continue", game.menuSelection==1);
	}
	
	@Test
	public void missKeepsScoreAndKillsNeeded() throws Exception {
		newGame();
		// miss fires at x 0, y 270, below every target.
		miss();
		check("a miss scores nothing", game.score==0 && game.lives==15);
	}
	
	@Test
	public void timeoutRestartsALaterLevelWithTheScoreItStartedWith() throws Exception {
		continueSaved(2, 150, 3);
		// Raised above the level's starting total of 150, so the restart must bring it back down
		// to 150.
		game.score = 165;
		runOutOfTime();
		waitForState(game.stateGame);
		check("level 2 restarts at 150 with an attempt spent",
				game.level==2 && game.score==150 && game.attemptsLeft==2 && game.timeLeft>=78);
	}
	
	@Test
	public void timeoutWithNoAttemptsLeftIsGameOver() throws Exception {
		// Continued with one attempt, so the timeout spends the last one.
		continueSaved(1, 0, 1);
		runOutOfTime();
		// 960000 is the first pixel of the image drawn for game over.
		check("game over shows", drawn().contains("960000"));
		waitForState(game.stateMenu);
		check("the full menu returns", game.showFullMenu && !game.updating && game.attemptsLeft==0);
	}
	
	@Test
	public void levelFourOutOfBulletsCostsAnAttempt() throws Exception {
		continueSaved(4, 200, 3);
		// With one bullet left, the missed shot empties the gun.
		game.ammo = 1;
		miss();
		waitForState(game.stateTryAgain);
		waitForState(game.stateGame);
		check("level 4 restarts with 20 bullets and its starting score",
				game.attemptsLeft==2 && game.ammo==20 && game.score==200 && game.lives==10);
	}
	
	@Test
	public void scrollingLevelOutOfBulletsCostsAnAttemptOnlyWithoutPickup() throws Exception {
		continueSaved(7, 300, 3);
		// A pickup shown on screen at 200, 100 still allows a refill, so an empty gun must not
		// cost an attempt while it shows.
		game.bulletsSprite.setPosition(200, 100);
		game.bulletsSprite.setVisible(true);
		game.ammo = 1;
		miss();
		Thread.sleep(1000);
		check("a showing pickup keeps the attempt", game.ammo==0 && game.attemptsLeft==3
				&& game.currentState==game.stateGame);
		// With the pickup hidden there is no way to refill, so the try-again screen follows.
		game.bulletsSprite.setVisible(false);
		waitForState(game.stateTryAgain);
		waitForState(game.stateGame);
		check("level 7 restarts with 10 bullets", game.attemptsLeft==2 && game.ammo==10 && game.level==7);
	}
	
	@Test
	public void levelSixRabbitsDropIntoHoles() throws Exception {
		continueSaved(6, 400, 3);
		waitFor("rabbitFell", Boolean.TRUE);
		// hitIndex then names the rabbit that fell, and the same index picks its hole.
		int fall = game.hitIndex;
		check("the rabbit and its hole hide", !((Sprite)game.rabbitSprites.elementAt(fall)).isVisible()
				&& !((Sprite)game.holeSprites.elementAt(fall)).isVisible());
	}
	
	@Test
	public void winningLevelEightStoresTheRunningScoreOnce() throws Exception {
		continueSaved(8, 500, 3);
		// One kill needed, and the deer is moved on screen to x 100, so the single hit ends the
		// last level.
		game.lives = 1;
		game.deerSprite3.setPosition(100, game.deerSprite3.getY());
		shoot(game.deerSprite3);
		waitForState(game.stateGameWon);
		check("you won shows", drawn().contains("c8c8"));
		waitForState(game.stateMenu);
		check("the total is the running score", game.totalScore==game.score && game.score>500);
		game.scores.openStore("High Score");
		// The check expects exactly one stored score, equal to the final score.
		Vector stored = game.scores.readScores();
		game.scores.closeStore();
		assertEquals("the high scores", "["+game.score+"]", stored.toString());
	}
	
	@Test
	public void pauseButtonStopsTheClockUntilResumed() throws Exception {
		newGame();
		// During play, a tap at 10, 310 is the pause button.
		tap(10, 310);
		int time = game.timeLeft;
		Thread.sleep(2500);
		check("the pause button stops the clock", game.paused && game.timeLeft==time);
		tap(10, 310);
		Thread.sleep(3000);
		// A 3 s wait allows 2 to 4 ticks, depending on timing.
		check("resumed, the clock counts one second a second", !game.paused && time-game.timeLeft>=2 && time-game.timeLeft<=4);
		key(Canvas.KEY_POUND);
		waitForState(game.stateMenu);
		time = game.timeLeft;
		Thread.sleep(2500);
		check("the clock stops in the menu", game.timeLeft==time);
	}
	
	@Test
	public void menuWorksWhenAGameResumedAfterAnInterruptionEnds() throws Exception {
		newGame();
		// Interrupts, shows the canvas again and answers no, so the game resumes from the exit
		// prompt before it ends.
		Display.getDisplay(game.midlet).setCurrent(new Form("Call"));
		waitFor("exitPrompt", Boolean.TRUE);
		Display.getDisplay(game.midlet).setCurrent(game);
		key(Canvas.KEY_POUND);
		// With one attempt left the timeout ends the game and returns to the menu.
		game.attemptsLeft = 1;
		runOutOfTime();
		waitForState(game.stateMenu);
		int selection = game.menuSelection;
		action(Canvas.DOWN);
		check("DOWN moves the highlight", game.menuSelection!=selection);
		// 5050a0 is the first pixel of an image drawn with the menu items.
		check("the menu items show", drawn().contains("5050a0"));
	}
}
