package unnamed;

import javax.microedition.lcdui.game.Sprite;

import MelnoVio.GameConstants;

/**
 * The ship's moves, as held keys and taps ask for them. Each move keeps the ship inside the play
 * area; updateFrame then shows it at its new place.
 */
public class PlayerControls {

	/**
	 * This is static because GameField.tick and draw read it directly. Each new PlayerControls
	 * replaces it.
	 */
	public static Sprite sprite;

	// The first row of the ship's sheet: the ship at rest.
	public int[] idleFrames = { 0, 1, 2, 3 };

	public int x, y;

	private final GameField field;

	PlayerControls(GameField field, Sprite ship) {
		this.field = field;
		sprite = ship;
	}

	public void moveRight() {
		// Clamped so the right edge stays on screen. For example, a 40 px ship stops at x 200.
		x = Math.min(x + 5, GameConstants.WIDTH - sprite.getWidth());
	}

	public void moveDown() {
		y = Math.min(y + 5, field.bottom - sprite.getHeight());
	}

	// Boost is the only way up.
	public void boost() {
		// This is twice the sideways step, and it stops at the play area's top.
		y = Math.max(y - 10, field.top);
		updateFrame();
	}

	// One shot at a time, from the top centre of the ship.
	public void fire() {
		// A shot still in flight makes a second fire do nothing.
		if (field.shotY < 0) {
			field.shotX = x + sprite.getWidth() / 2;
			field.shotY = y;
		}
	}

	// A full bar clears every enemy on the field, each scored as a hit, and empties the bar.
	public void special() {
		// Only an exactly full bar counts. GameField caps the bar at 20.
		if (field.energyLevel == 20) {
			for (int i = 0; i < field.enemies.length; i++) {
				field.destroy(i);
			}
			field.energyLevel = 0;
		}
	}

	public void stop() {
		sprite.setFrameSequence(idleFrames);
	}

	public void updateFrame() {
		// Each call also steps the animation by one frame.
		sprite.nextFrame();
		sprite.setPosition(x, y);
		field.ship.x = x;
	}
}
