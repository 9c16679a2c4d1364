package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the suite in the in-process host, once per test JVM, as its users start it: the MIDlet
 * with the jar's descriptor on a 240x320 screen. The timer is slowed to once an hour, so the tests
 * step the game themselves with ResetTask.
 */
final class Suite {

	static ApplicationMidlet midlet;

	static GameCanvas start() throws InterruptedException {
		// Must be set before the host starts the MIDlet. An hour means no tick runs during a test.
		GameCanvas.timerPeriod = 3600000;
		// The host runs in this JVM. The manifest is the descriptor, so getAppProperty sees the
		// suite's name and version.
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
				"--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "MelnoVio.ApplicationMidlet" });
		midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
		// startApp runs on the host's thread, so wait until it has set the canvas.
		while (Display.getDisplay(midlet).getCurrent() == null) {
			Thread.sleep(10);
		}
		return (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static int[] paint(GameCanvas canvas) {
		Image image = Image.createImage(GameConstants.WIDTH, GameConstants.HEIGHT);
		// Painted into an off-screen image, so the pixels do not depend on the host's display.
		canvas.paint(image.getGraphics());
		int[] pixels = new int[GameConstants.WIDTH * GameConstants.HEIGHT];
		image.getRGB(pixels, 0, GameConstants.WIDTH, 0, 0, GameConstants.WIDTH, GameConstants.HEIGHT);
		return pixels;
	}
}
