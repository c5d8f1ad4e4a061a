import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows the one HuntCanvas, which holds the whole game.
 */
public class EMidlet extends MIDlet {
	
	HuntCanvas canvas;
	
	protected void startApp() {
		//Create the game canvas the first time only
		if(canvas==null)
			canvas = new HuntCanvas(this);
		
		Display.getDisplay(this).setCurrent(canvas);
	}
	
	protected void pauseApp() {
	}
	
	protected void destroyApp(boolean unconditional) {
		//End the game loop
		canvas.running = false;
	}
}
