package MelnoVio;

import java.util.TimerTask;

/**
 * The game's tick, scheduled every GameCanvas.timerPeriod ms. The game moves only while it runs
 * (gameStatus 1); the screen is redrawn on every tick.
 */
final class ResetTask extends TimerTask {

	private final GameCanvas canvas;

	ResetTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		if (GameCanvas.gameStatus == 1) {
			// Held keys move the ship before the field steps, so collisions see the new position.
			canvas.handleHeldKeys();
			canvas.gameField.tick();
		}
		canvas.refresh();
	}
}
