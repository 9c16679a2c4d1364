package MelnoVio;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

// Job 11 ends the MIDlet, so it runs in a host of its own. The keys go through the host's display,
// as the device sends them.
public class ExitTest {

	@Test
	public void rightSoftKeyEndsTheSuite() throws Exception {
		Suite.start();
		DisplayAccess display = MIDletBridge.getMIDletAccess(Suite.midlet).getDisplayAccess();
		// 48 is the 0 key. It leaves the info screen before the soft key is sent.
		display.keyPressed(48);
		// -7 is the right soft key.
		display.keyPressed(-7);
		// Waits up to 2 s for the host to drop the MIDlet's context.
		for (int i = 0; i < 200 && MIDletBridge.getMIDletContext(Suite.midlet) != null; i++) {
			Thread.sleep(10);
		}
		assertNull(MIDletBridge.getMIDletContext(Suite.midlet));
	}
}
