package unnamed;

import javax.microedition.lcdui.Graphics;

import MelnoVio.GameCanvas;

/**
 * The running score, in white just below the energy bar, while the game runs or is paused.
 */
public class ScoreLayer {

	// The energy bar's top is 50 + 20 - adOffset at this screen size, and it is 10 px high.
	private static final int BELOW_BAR = 50 + 20 + 12;

	public ScoreLayer(GameCanvas canvas) {
	}

	public void load() {
		// Nothing to load: the score is drawn as text.
	}

	public void reset() {
		// Nothing to reset: startNewGame sets GameCanvas.score back to 0 itself.
	}

	public void start() {
		// Nothing to start: draw reads GameCanvas.score afresh every time.
	}

	public void draw(Graphics graphics) {
		// Status 1 is running and 0 is paused. Other statuses draw no score here.
		if (GameCanvas.gameStatus == 1 || GameCanvas.gameStatus == 0) {
			graphics.setColor(255, 255, 255);
			// The cast drops any fraction. With adOffset 0, the text top is at y 82.
			graphics.drawString("" + (int) GameCanvas.score, 0, BELOW_BAR - GameCanvas.adOffset, Graphics.TOP | Graphics.LEFT);
		}
	}
}
