package MelnoVio;

import javax.microedition.lcdui.Graphics;

import unnamed.OverlayInput;

/**
 * The screen the suite opens on (STATE_INFO): its name and version. A key or a tap leaves it for
 * the game.
 */
final class InfoScreen {

	private final GameCanvas canvas;
	private final ApplicationMidlet midlet;

	InfoScreen(GameCanvas canvas, ApplicationMidlet midlet) {
		this.canvas = canvas;
		this.midlet = midlet;
	}

	// The canvas has set white before this is called.
	void draw(Graphics graphics) {
		int x = canvas.getWidth() / 2;
		int y = canvas.getHeight() / 2;
		// The name ends just above the centre line and the version starts just below it, so the
		// two share one centre.
		graphics.drawString(midlet.getAppProperty("MIDlet-Name"), x, y, Graphics.HCENTER | Graphics.BOTTOM);
		graphics.drawString(midlet.getAppProperty("MIDlet-Version"), x, y, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Any key leaves, whatever its code.
	 */
	void keyPressed(int n) {
		leave();
	}

	void pointerPressed(int x, int y) {
		leave();
	}

	// The same rule as startNewGame: the overlay comes first whenever there is one.
	private void leave() {
		// Only the OverlayInput constructor sets instance, so it is null until an overlay has been
		// built.
		if (OverlayInput.instance != null) {
			GameCanvas.state = GameCanvas.STATE_OVERLAY;
		} else {
			GameCanvas.state = GameCanvas.STATE_PLAY;
		}
	}
}
