package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import ads.AdClient;

/**
 * The suite's MIDlet. The first start builds the game canvas and opens it on the info screen; a
 * later start (resume after pause) shows the same canvas again.
 */
public final class ApplicationMidlet extends MIDlet {

	// The suite shows its ad strips.
	public static boolean isAdOn = true;

	AdClient MC = new AdClient();

	private GameCanvas canvas;

	protected void startApp() {
		// The canvas doubles as the first-start flag. startApp runs again on every resume, and
		// rebuilding the canvas would lose the game.
		if (canvas == null) {
			canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			canvas.startNewGame();
			// Called after startNewGame, which leaves the overlay state, so the info screen is
			// what shows first.
			GameCanvas.setInfoState();
		} else {
			Display.getDisplay(this).setCurrent(canvas);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	void exitApp() {
		// notifyDestroyed does not call destroyApp, so it is called here first.
		destroyApp(true);
		notifyDestroyed();
	}
}
