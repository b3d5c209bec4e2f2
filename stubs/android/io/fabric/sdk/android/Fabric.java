// Stand-in for the Fabric SDK, which no reachable registry serves: it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
