/*
 * Runs the suite's jobs against the single canvas Suite starts, stepping the game by calling
 * ResetTask directly, since Suite slows the timer to once an hour. GameCanvas keeps state,
 * gameStatus, score and maxScore in static fields, so one test's leftovers reach the next; newGame
 * puts each test back on a fresh game under the overlay. run() then takes it from there to a
 * running game.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameField;
import unnamed.GroundLayer;
import unnamed.PlayerControls;

// The jobs of ../shared/JOBS.md, through the suite as ApplicationMidlet joins it.
public class JobsTest {

	private static GameCanvas canvas;
	/**
	 * Captured before any test moves the canvas, so job1 and job13 can still check how the suite
	 * opened.
	 */
	private static int stateAtStart, statusAtStart;

	private GameField field;
	private PlayerControls controls;

	@BeforeClass
	public static void startSuite() throws Exception {
		canvas = Suite.start();
		stateAtStart = GameCanvas.state;
		statusAtStart = GameCanvas.gameStatus;
	}

	// Each test begins on a new game, as select after game over gives it: info page one under the
	// overlay.
	@Before
	public void newGame() {
		// job10 leaves the selection on an ad strip (0 top, 2 bottom), so it is put back to 1
		// first.
		canvas.selectedIndex = 1;
		canvas.startNewGame();
		field = canvas.gameField;
		controls = field.controls;
	}

	private static void tick() {
		// One call is one tick on the test thread: held keys act and the field steps only while
		// gameStatus is 1, and the canvas is redrawn every time.
		new ResetTask(canvas).run();
	}

	// From the overlay two keys step the info pages, then select runs the game.
	private static void run() {
		// After startNewGame gameStatus is 5; the first key also leaves the overlay, and the two
		// keys step it 5 to 6 to 2, as job2 shows, before select runs it.
		canvas.keyPressed(48);
		canvas.keyPressed(48);
		canvas.keyPressed(-5);
		assertEquals(1, GameCanvas.gameStatus);
	}

	@Test
	public void job1StartShowsTheCanvasWithAdsAndCloseButton() {
		assertSame(canvas, Display.getDisplay(Suite.midlet).getCurrent());
		assertEquals(5, statusAtStart);
		assertEquals(GameConstants.WIDTH, AdImages.adImageOne.getWidth());
		assertEquals(50, AdImages.adImageTwo.getHeight());
		assertNotNull(ImageUtil.closeButton);
	}

	@Test
	public void job2KeysAndTapsStepTheInfoPagesAndSelectRuns() {
		// A tap on the overlay and one in the game area each step a page only.
		canvas.pointerReleased(120, 200);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
		assertEquals(6, GameCanvas.gameStatus);
		canvas.pointerPressed(120, 200);
		canvas.pointerReleased(120, 200);
		assertEquals(2, GameCanvas.gameStatus);
		canvas.keyPressed(-5);
		assertEquals(1, GameCanvas.gameStatus);
	}

	@Test
	public void job3HeldKeysAndTapsFlyTheShipWithinThePlayArea() {
		run();
		int x = controls.x, y = controls.y;
		// Key 6 moves right 5 px per tick only while held, so after the release two more ticks
		// leave x at x + 5.
		canvas.keyPressed(54);
		tick();
		assertEquals(x + 5, controls.x);
		assertEquals(controls.x, field.ship.x);
		canvas.keyReleased(54);
		tick();
		tick();
		assertEquals(x + 5, controls.x);
		canvas.keyPressed(52);
		tick();
		canvas.keyReleased(52);
		assertEquals(x, controls.x);
		// The ship starts at the bottom, so 8 can't take it lower.
		canvas.keyPressed(56);
		tick();
		canvas.keyReleased(56);
		assertEquals(y, controls.y);
		// Key 7 boosts, 10 px up per tick, the only move upward.
		canvas.keyPressed(55);
		tick();
		canvas.keyReleased(55);
		assertEquals(y - 10, controls.y);
		// A tap in the top half boosts until it is let go.
		canvas.pointerPressed(10, 100);
		tick();
		canvas.pointerReleased(10, 100);
		tick();
		// One boost from key 7 and one from the tap's tick make 20; the tick after the release
		// moves nothing.
		assertEquals(y - 20, controls.y);
		// Three pixels from the right edge, two held ticks would move 10, but moveRight clamps x
		// at WIDTH minus the ship's width.
		controls.x = GameConstants.WIDTH - field.ship.image.getWidth() - 3;
		canvas.keyPressed(54);
		tick();
		tick();
		canvas.keyReleased(54);
		assertEquals(GameConstants.WIDTH - field.ship.image.getWidth(), controls.x);
	}

	@Test
	public void job4AShotHitsTheEnemyAboveAndScores() {
		run();
		// Enemy 0 covers the shot's column at the top of the play area; the others go to the left
		// edge, away from the centred ship.
		field.enemies[0].setPosition(controls.x, 50 - GameCanvas.adOffset);
		field.enemies[1].setPosition(0, 50 - GameCanvas.adOffset);
		field.enemies[2].setPosition(0, 50 - GameCanvas.adOffset);
		canvas.keyPressed(50);
		tick();
		canvas.keyReleased(50);
		// The loop ends once shotY is back to -1, by a hit or by leaving the top.
		for (int i = 0; i < 20 && field.shotY >= 0; i++) {
			tick();
		}
		assertEquals(10, GameCanvas.score, 0);
		assertEquals(-1, field.shotY);
	}

	@Test
	public void job5EnergyFillsTheBarAndSpecialClearsTheEnemies() {
		run();
		Sprite energy = field.energy;
		// Just above the ship, the item's 3 px fall on the tick overlaps the ship by 3 rows.
		energy.setPosition(controls.x, controls.y - energy.getHeight());
		tick();
		assertEquals(1, field.energyLevel);
		// A pickup at a full bar stays at 20 through Math.min.
		field.energyLevel = 20;
		energy.setPosition(controls.x, controls.y - energy.getHeight());
		tick();
		assertEquals(20, field.energyLevel);
		canvas.keyPressed(57);
		tick();
		assertEquals(0, field.energyLevel);
		// Special clears all three enemies: 10 + 10 for the small ones, 30 for the big one.
		assertEquals(10 + 10 + 30, GameCanvas.score, 0);
		// Key 9 is still held, but special acts only at exactly 20, so this tick changes nothing.
		field.energyLevel = 19;
		tick();
		canvas.keyReleased(57);
		assertEquals(19, field.energyLevel);
		assertEquals(50, GameCanvas.score, 0);
	}

	@Test
	public void job6BackgroundScrollsOnlyWhileRunningAndScoreIsDrawnLive() {
		// A layer of its own, away from the canvas, so only these draws move its offset.
		GroundLayer layer = new GroundLayer(canvas);
		layer.load();
		layer.reset();
		layer.start();
		Image image = Image.createImage(GameConstants.WIDTH, GameConstants.HEIGHT);
		int[] pixel = new int[1];
		GameCanvas.gameStatus = 1;
		layer.draw(image.getGraphics());
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		int before = pixel[0];
		layer.draw(image.getGraphics());
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		assertTrue(before != pixel[0]);
		GameCanvas.gameStatus = 0;
		before = pixel[0];
		layer.draw(image.getGraphics());
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		assertEquals(before, pixel[0]);

		// The enemies and the energy item are moved off the screen, so none covers the score.
		for (int i = 0; i < field.enemies.length; i++) {
			field.enemies[i].setPosition(0, GameConstants.HEIGHT);
		}
		field.energy.setPosition(0, GameConstants.HEIGHT);
		// gameStatus is still 0 from above, and ScoreLayer draws the score while paused.
		GameCanvas.state = GameCanvas.STATE_PLAY;
		int[] scoreZero = Suite.paint(canvas);
		GameCanvas.score = 880;
		assertFalse(Arrays.equals(scoreZero, Suite.paint(canvas)));
	}

	@Test
	public void job7EnemyOnTheShipEndsTheGameAndTheScoreIsShown() {
		run();
		// The enemy's 4 px fall still overlaps the ship, so the tick calls gameOver.
		field.enemies[1].setPosition(controls.x, controls.y);
		tick();
		assertEquals(3, GameCanvas.gameStatus);
		assertEquals(GameCanvas.STATE_OVERLAY, GameCanvas.state);
		GameCanvas.score = 0;
		int[] scoreZero = Suite.paint(canvas);
		GameCanvas.score = 120;
		assertFalse(Arrays.equals(scoreZero, Suite.paint(canvas)));
	}

	@Test
	public void job8AHigherScoreIsSavedAndReadBackAtTheNextGame() {
		run();
		GameCanvas.score = GameCanvas.maxScore + 130;
		double expected = GameCanvas.score;
		canvas.gameOver();
		// Zeroed so the expected value can only come back from what gameOver saved.
		GameCanvas.maxScore = 0;
		canvas.startNewGame();
		assertEquals(expected, GameCanvas.maxScore, 0);
	}

	@Test
	public void job9HidingPausesAndSelectResumes() {
		run();
		canvas.hideNotify();
		assertEquals(0, GameCanvas.gameStatus);
		canvas.keyPressed(-5);
		assertEquals(1, GameCanvas.gameStatus);
	}

	@Test
	public void job10UpSelectsTheTopAdAndPauses() {
		run();
		// Up selects the top ad and pauses; select then leaves it paused, and down resumes.
		canvas.keyPressed(-1);
		assertEquals(0, canvas.selectedIndex);
		assertEquals(0, GameCanvas.gameStatus);
		canvas.keyPressed(-5);
		assertEquals(0, GameCanvas.gameStatus);
		canvas.keyPressed(-2);
		assertEquals(1, GameCanvas.gameStatus);
		// A tap on the bottom strip selects that ad.
		canvas.pointerPressed(10, GameConstants.HEIGHT - 10);
		assertEquals(2, canvas.selectedIndex);
		assertEquals(0, GameCanvas.gameStatus);
	}

	@Test
	public void job12WrongScreenSizeIgnoresInputUntilItIsBack() {
		// Width and height swapped, 320 by 240, so key 0 is ignored and the overlay stays.
		canvas.sizeChanged(GameConstants.HEIGHT, GameConstants.WIDTH);
		canvas.keyPressed(48);
		assertEquals(GameCanvas.STATE_OVERLAY, GameCanvas.state);
		canvas.sizeChanged(GameConstants.WIDTH, GameConstants.HEIGHT);
		canvas.keyPressed(48);
		assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
	}

	@Test
	public void job13TheSuiteOpensOnTheInfoScreenAndAKeyLeavesIt() {
		assertEquals(GameCanvas.STATE_INFO, stateAtStart);
		// Earlier tests have left the info state, so it is set again before the key.
		GameCanvas.setInfoState();
		canvas.keyPressed(48);
		assertEquals(GameCanvas.STATE_OVERLAY, GameCanvas.state);
	}

	@Test
	public void job14ATapOnTheOverlayAfterGameOverStartsANewGame() {
		run();
		canvas.gameOver();
		assertEquals(GameCanvas.STATE_OVERLAY, GameCanvas.state);
		// After game over a tap acts as select and starts a new game: status 5, score 0.
		canvas.pointerReleased(120, 200);
		assertEquals(5, GameCanvas.gameStatus);
		assertEquals(0, GameCanvas.score, 0);
	}
}
