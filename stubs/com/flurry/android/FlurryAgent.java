// Stand-in for the Flurry analytics SDK, an outside service that can't be had here: it takes the
// session calls that CropActivity makes and sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	/**
	 * Ignores the key; real Flurry sessions use it.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
