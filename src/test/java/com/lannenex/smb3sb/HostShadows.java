/*
 * Shadow classes that Robolectric loads in place of its defaults for the tab host classes and for
 * the SDK-sandbox flag.
 */
package com.lannenex.smb3sb;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setup for Robolectric, listed in robolectric.properties. Robolectric's own shadows of the
 * tab classes fake them (a TabHost outside the layout, tabs that never start their activity), so
 * these empty ones let the framework's real tab code run. The SDK-sandbox flag is answered false,
 * as Robolectric cannot serve the check that each tab's activity launch makes on SDK 35.
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * isInAndroidSdk = false lets Robolectric shadow this class by its name even though it is not
	 * part of the public SDK.
	 */
	@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean sandboxActivitySdkBasedContext() {
			return false;
		}
	}
}
