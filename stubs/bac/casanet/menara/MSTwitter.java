/*
 * Stand-in for the MSTwitter library (a Twitter sign-in and post helper): the sign-in service is not
 * rebuilt. It cannot sign in to Twitter, so every tweet stays pending.
 */
package bac.casanet.menara;

import android.app.Activity;

public class MSTwitter {
	/** The tweet waits for a sign-in that has not happened. */
	public static final int MST_RESULT_PENDING = 3;

	public static int tweet(Activity activity, String text, String imagePath, boolean askForAuthorization) {
		return MST_RESULT_PENDING;
	}
}
