import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator, headless, and drives its canvas through its own key and pointer
 * handlers. The game runs its own thread and timers, so states are waited for by polling.
 */
public abstract class GameHarness {
	
	HuntCanvas game;
	
	//The canvas of the test before, shown until the new MIDlet shows its own
	static HuntCanvas lastGame;
	
	@Before
	public void startGame() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "EMidlet"});
		game = nextCanvas(lastGame);
	}
	
	//Hides the game as a call would, so that a game in play is saved now and not into the next
	//test's record stores, and ends it
	@After
	public void stopGame() throws Exception {
		if(game.running) {
			boolean playing = game.currentState==game.stateGame;
			Display.getDisplay(game.midlet).setCurrent(new Form("Call"));
			if(playing)
				waitFor("exitPrompt", Boolean.TRUE);
			game.midlet.destroyApp(true);
		}
	}
	
	//The phone starts the MIDlet again, with the same record stores
	void restart() throws Exception {
		((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
		game = nextCanvas(game);
	}
	
	HuntCanvas nextCanvas(HuntCanvas previous) throws Exception {
		for(int i=0;i<1000;i++) {
			Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if(current instanceof HuntCanvas && current!=previous) {
				lastGame = (HuntCanvas)current;
				return lastGame;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the MIDlet showed no new HuntCanvas");
	}
	
	String seen() {
		return "state="+game.currentState+" level="+game.level+" score="+game.score+" totalScore="+game.totalScore
				+" lives="+game.lives+" timeLeft="+game.timeLeft+" attemptsLeft="+game.attemptsLeft+" ammo="+game.ammo
				+" paused="+game.paused+" updating="+game.updating+" exitPrompt="+game.exitPrompt
				+" menuSelection="+game.menuSelection+" soundOn="+game.soundOn;
	}
	
	//Waits up to 20 s for a field of the game to hold a value
	void waitFor(String field, Object value) throws Exception {
		for(int i=0;i<1000;i++) {
			if(String.valueOf(HuntCanvas.class.getDeclaredField(field).get(game)).equals(String.valueOf(value)))
				return;
			Thread.sleep(20);
		}
		fail("waited for "+field+"="+value+"; saw "+seen());
	}
	
	void waitForState(int state) throws Exception {
		waitFor("currentState", Integer.valueOf(state));
	}
	
	//Lets the level's clock run out and waits for the timeout screen
	void runOutOfTime() throws Exception {
		game.timeLeft = 1;
		waitForState(game.stateTimeout);
	}
	
	void check(String what, boolean condition) {
		assertTrue(what+"; saw "+seen(), condition);
	}
	
	//Waits for the game loop to end and the emulator to be told the MIDlet is destroyed
	void waitForExit() throws Exception {
		for(int i=0;i<1000 && (game.gameThread.isAlive() || MIDletBridge.getMIDletContext(game.midlet)!=null);i++)
			Thread.sleep(20);
		check("the game loop stops and the emulator is told", !game.gameThread.isAlive()
				&& MIDletBridge.getMIDletContext(game.midlet)==null);
	}
	
	void key(int keyCode) {
		game.keyPressed(keyCode);
		game.keyReleased(keyCode);
	}
	
	void action(int gameAction) {
		key(game.getKeyCode(gameAction));
	}
	
	void tap(int x, int y) {
		game.pointerPressed(x, y);
		game.pointerReleased(x, y);
	}
	
	//Highlights a menu item with the 8 key and opens it with the 5 key
	void open(int item) throws Exception {
		waitForState(game.stateMenu);
		for(int i=0;i<game.menuItems.length && game.menuSelection!=item;i++)
			key(Canvas.KEY_NUM8);
		key(Canvas.KEY_NUM5);
	}
	
	void newGame() throws Exception {
		open(game.stateGame);
		waitForState(game.stateGame);
	}
	
	//Stores a saved game, starts the phone again and continues it from the menu
	void continueSaved(int level, int totalScore, int attempts) throws Exception {
		game.scores.openStore("Game Name");
		game.scores.addRecord(String.valueOf(level));
		game.scores.addRecord(String.valueOf(totalScore));
		game.scores.addRecord(String.valueOf(attempts));
		game.scores.closeStore();
		restart();
		open(game.stateContinue);
		waitFor("level", Integer.valueOf(level));
		//Continue shows the game state before startLevel has built the level
		for(int i=0;i<1000 && game.gameTimer==null;i++)
			Thread.sleep(20);
		waitForState(game.stateGame);
	}
	
	//Waits for a target that shows on the screen
	Sprite shown(Vector sprites) throws Exception {
		for(int i=0;i<1000;i++) {
			for(int j=0;j<sprites.size();j++) {
				Sprite sprite = (Sprite)sprites.elementAt(j);
				if(sprite.isVisible() && sprite.getX()>0 && sprite.getX()<game.getWidth()-40)
					return sprite;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no target showed; saw "+seen());
	}
	
	//Aims the gun pointer at the target's centre and fires until the score changes or the target
	//hides. Returns the shots fired.
	int shoot(Sprite target) throws Exception {
		int score = game.score;
		int shots = 0;
		while(game.score==score && target.isVisible() && shots<20) {
			game.gunPointerSprite.setPosition(target.getX()+target.getWidth()/2-10, target.getY()+target.getHeight()/2-10);
			action(Canvas.FIRE);
			shots++;
			waitFor("fireRequested", Boolean.FALSE);
		}
		return shots;
	}
	
	//Shoots at the targets that show until the score changes. Returns the shots fired.
	int shootAny(Vector targets) throws Exception {
		int score = game.score;
		int shots = 0;
		while(game.score==score && shots<20)
			shots += shoot(shown(targets));
		return shots;
	}
	
	//Fires at the bottom left corner, below every target
	void miss() throws Exception {
		game.gunPointerSprite.setPosition(0, 270);
		action(Canvas.FIRE);
		waitFor("fireRequested", Boolean.FALSE);
	}
	
	//Paints the canvas once and lists what it drew: each image by its colour, and each text. It
	//paints on the emulator's event thread, as the game's own repaints do, so the two never overlap.
	Vector drawn() throws Exception {
		final Vector drawn = new Vector();
		final Graphics graphics = new Graphics() {
			public void drawImage(Image image, int x, int y, int anchor) {
				int[] pixel = new int[1];
				image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
				drawn.addElement(Integer.toHexString(pixel[0] & 0xffffff));
			}
			public void drawString(String text, int x, int y, int anchor) {
				drawn.addElement(text);
			}
			public void drawRegion(Image image, int xSource, int ySource, int width, int height, int transform, int x, int y, int anchor) {
			}
			public void fillRect(int x, int y, int width, int height) {
			}
			public void setColor(int rgb) {
			}
		};
		final boolean[] painted = new boolean[1];
		Display.getDisplay(game.midlet).callSerially(new Runnable() {
			public void run() {
				game.paint(graphics);
				painted[0] = true;
			}
		});
		for(int i=0;i<1000 && !painted[0];i++)
			Thread.sleep(20);
		return drawn;
	}
}
