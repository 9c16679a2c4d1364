package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * Image helpers for the canvas: a resample to any size and the close button, which is drawn at
 * its own size.
 */
final class ImageUtil {

	static Image closeButton;

	static {
		// A missing or unreadable file leaves closeButton null.
		try {
			closeButton = Image.createImage("/res/item/controls/close.png");
		} catch (Exception e) {
		}
	}

	// Nearest-neighbour resample. Each target pixel takes the source pixel under it, alpha
	// included, so transparent parts stay transparent.
	static Image scale(Image src, int w, int h) {
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		int[] in = new int[srcW * srcH];
		src.getRGB(in, 0, srcW, 0, 0, srcW, srcH);
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			// Source row is y * srcH / h, rounded down. For example, y 5, srcH 40 and h 20 give
			// source row 10.
			int row = (y * srcH / h) * srcW;
			for (int x = 0; x < w; x++) {
				out[y * w + x] = in[row + x * srcW / w];
			}
		}
		return Image.createRGBImage(out, w, h, true);
	}
}
