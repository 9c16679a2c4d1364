package unnamed;

import javax.microedition.lcdui.Graphics;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameCanvas;

/**
 * The touch hint drawn over the game at a new game and at game over (STATE_OVERLAY). The first
 * key or tap hands the canvas back to play and acts there at once.
 */
public class OverlayInput {

	public static OverlayInput instance;

	private final GameCanvas canvas;
	private int width, height;

	public OverlayInput(ApplicationMidlet midlet, GameCanvas canvas) {
		this.canvas = canvas;
		// InfoScreen checks this instance to choose the overlay over play.
		instance = this;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// The circle is centred in the lower half, with the dot at its centre.
	public void draw(Graphics graphics) {
		// width and height stay 0 until setSize is called, which would put both images at the
		// top-left corner.
		int y = height * 3 / 4;
		graphics.drawImage(GameCanvas.circleImage, width / 2, y, Graphics.HCENTER | Graphics.VCENTER);
		graphics.drawImage(GameCanvas.dotImage, width / 2, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void keyPressed(int n) {
		// The state is switched first so the canvas routes this key to play instead of back here.
		GameCanvas.state = GameCanvas.STATE_PLAY;
		canvas.keyPressed(n);
	}

	// A tap acts as select: it steps the info pages, runs the game from the ready page and starts a
	// new one after game over.
	public void pointerReleased(int x, int y) {
		// -5 is the key code the canvas treats as select.
		keyPressed(-5);
	}
}
