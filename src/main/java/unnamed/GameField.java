package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameCanvas;
import MelnoVio.GameConstants;

/**
 * The game itself, in the play area between the two ad strips: the ship and its shot, two small
 * enemies and a big one, and the energy item. The canvas steps it once a tick while the game runs.
 */
public class GameField {

	/** The ship as the canvas's tap grid sees it: its x and one frame of its sheet. */
	public static final class Ship {
		public int x;
		public Image image;
	}

	public int energyLevel;
	public PlayerControls controls;
	public Ship ship = new Ship();

	// enemies[0] and enemies[1] are the small kinds, enemies[2] the big one. Each comes down at a
	// speed of its own.
	public Sprite[] enemies = new Sprite[3];
	private final int[] speeds = { 3, 4, 2 };
	private int bigHits;
	public Sprite energy;

	// The shot's top centre. shotY below 0 means no shot is in flight.
	public int shotX, shotY = -1;

	/**
	 * With adOffset 0, the play area runs from y 50 to 270, between the two 50 px strips.
	 */
	final int top = 50 - GameCanvas.adOffset;
	final int bottom = GameConstants.HEIGHT - 50 + GameCanvas.adOffset;

	private final GameCanvas canvas;
	private final Random random = new Random();

	public GameField(GameCanvas canvas, ApplicationMidlet midlet) {
		this.canvas = canvas;
	}

	// The sheets are cut as the canvas scaled them: 4 x 3 frames for the ship and the small
	// enemies, 3 in a row for the big one.
	public void init() {
		Sprite shipSprite = sheet(GameCanvas.shipImage, 4, 3);
		// Only the first frame is cut, at one frame's size, so the tap grid sees a single ship
		// image.
		ship.image = Image.createImage(GameCanvas.shipImage, 0, 0, shipSprite.getWidth(), shipSprite.getHeight(), Sprite.TRANS_NONE);
		// PlayerControls keeps the sprite in a static, so the last field built owns it.
		controls = new PlayerControls(this, shipSprite);
		enemies[0] = sheet(GameCanvas.enemy1Image, 4, 3);
		enemies[1] = sheet(GameCanvas.enemy2Image, 4, 3);
		enemies[2] = sheet(GameCanvas.bigEnemyImage, 3, 1);
		energy = new Sprite(GameCanvas.energyImage);
	}

	private static Sprite sheet(Image image, int columns, int rows) {
		// Sprite requires the sheet to be an exact multiple of the frame size, so each scaled
		// sheet must divide evenly by its columns and rows.
		return new Sprite(image, image.getWidth() / columns, image.getHeight() / rows);
	}

	public void reset() {
		// Centred across the screen, resting on the play area's bottom.
		controls.x = (GameConstants.WIDTH - ship.image.getWidth()) / 2;
		controls.y = bottom - ship.image.getHeight();
		controls.updateFrame();
		// Puts the frame sequence back to the idle row.
		controls.stop();
		shotY = -1;
		for (int i = 0; i < enemies.length; i++) {
			toTop(enemies[i]);
		}
		bigHits = 0;
		toTop(energy);
	}

	private void toTop(Sprite sprite) {
		// nextInt's bound is exclusive, hence the + 1. x runs from 0 to WIDTH - width, so the
		// sprite stays on screen. This requires a sprite no wider than WIDTH.
		sprite.setPosition(random.nextInt(GameConstants.WIDTH - sprite.getWidth() + 1), top);
	}

	// One step of the game: the shot flies up, the enemies and the energy item come down.
	public void tick() {
		if (shotY >= 0) {
			// The shot climbs 10 px a tick and ends once its top passes the play area's top.
			shotY -= 10;
			if (shotY < top) {
				shotY = -1;
			}
		}
		for (int i = 0; i < enemies.length; i++) {
			Sprite enemy = enemies[i];
			// Each enemy moves at its own speed from speeds[i].
			enemy.move(0, speeds[i]);
			enemy.nextFrame();
			// Only the shot's top-centre point is tested, against the enemy's box, after the enemy
			// has moved.
			if (shotY >= 0 && shotX >= enemy.getX() && shotX < enemy.getX() + enemy.getWidth()
					&& shotY >= enemy.getY() && shotY < enemy.getY() + enemy.getHeight()) {
				// The shot is used up even when the big enemy survives the hit.
				shotY = -1;
				// The big enemy takes three hits.
				if (i < 2 || ++bigHits == 3) {
					destroy(i);
				}
			} else if (enemy.collidesWith(PlayerControls.sprite, false)) {
				canvas.gameOver();
			} else if (enemy.getY() > bottom) {
				toTop(enemy);
			}
		}
		// The energy item falls at 3 px a tick and is never animated.
		energy.move(0, 3);
		if (energy.collidesWith(PlayerControls.sprite, false)) {
			// The bar is full at 20.
			energyLevel = Math.min(energyLevel + 1, 20);
			toTop(energy);
		} else if (energy.getY() > bottom) {
			toTop(energy);
		}
	}

	// Scores enemy i, 10 for a small one and 30 for the big one, and sends it back to the top.
	void destroy(int i) {
		if (i == 2) {
			GameCanvas.score += 30;
			// The next big enemy needs three fresh hits.
			bigHits = 0;
		} else {
			GameCanvas.score += 10;
		}
		toTop(enemies[i]);
	}

	public void draw(Graphics graphics) {
		// Painted back to front: energy, enemies, shot, and the ship last, on top.
		energy.paint(graphics);
		for (int i = 0; i < enemies.length; i++) {
			enemies[i].paint(graphics);
		}
		if (shotY >= 0) {
			graphics.setColor(255, 255, 255);
			// The shot is 3 px wide, centred on shotX, and reaches 8 px down from shotY.
			graphics.fillRect(shotX - 1, shotY, 3, 8);
		}
		PlayerControls.sprite.paint(graphics);
	}
}
