/*
 * Stand-in for the ad network's client, which is not rebuilt here. It opens no ad: it only says
 * that one was asked for.
 */
package ads;

public final class AdClient {

	public void openAd() {
		System.out.println("ad stand-in: an ad was asked for");
	}
}
