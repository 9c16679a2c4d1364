package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MelnoVio.GameCanvas;

/**
 * The scrolling background: bgImage1 and bgImage2, each the size of the screen, one above the
 * other in a loop, moving down while the game runs.
 */
public class GroundLayer {

	private static final int STEP = 2;

	private Image lower, upper;
	private int offset;
	private boolean started;

	public GroundLayer(GameCanvas canvas) {
	}

	public void load() {
		lower = GameCanvas.bgImage1;
		upper = GameCanvas.bgImage2;
	}

	public void reset() {
		load();
		offset = 0;
	}

	public void start() {
		started = true;
	}

	// It moves only while the game runs, so it stands still in pause, on the info pages and at
	// game over.
	public void draw(Graphics graphics) {
		graphics.drawImage(lower, 0, offset, Graphics.TOP | Graphics.LEFT);
		// upper sits directly above lower. Each is screen-sized, so together they always cover the
		// screen.
		graphics.drawImage(upper, 0, offset - lower.getHeight(), Graphics.TOP | Graphics.LEFT);
		if (started && GameCanvas.gameStatus == 1) {
			// This moves once per draw, not per tick, so the scroll speed follows how often the
			// canvas paints.
			offset += STEP;
			// Once the upper image fills the screen it becomes the lower one.
			if (offset >= lower.getHeight()) {
				// Offset 0 with the images swapped draws the same picture as offset equal to
				// height before the swap, so the loop shows no jump.
				offset = 0;
				Image image = lower;
				lower = upper;
				upper = image;
			}
		}
	}
}
