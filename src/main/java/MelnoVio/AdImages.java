package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The two ad banners that paint draws in the top and bottom strips. The canvas sets them once in
 * its constructor.
 */
final class AdImages {
	/**
	 * Null until set. The tests check one's width 240 and two's height 50.
	 */
	static Image adImageOne, adImageTwo;
}
