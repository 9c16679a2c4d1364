package MelnoVio;

/**
 * The one screen size the suite is built for. The canvas accepts no other.
 */
public final class GameConstants {
	/**
	 * Suite starts the host at a literal 240x320, so change both together.
	 */
	public static final int WIDTH = 240;
	public static final int HEIGHT = 320;
}
