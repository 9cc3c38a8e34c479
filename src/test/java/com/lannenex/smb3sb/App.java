/*
 * Starts Main under Robolectric and gives the tests short ways to reach its tabs, grid buttons,
 * long-press dialogs and media players. launch must run first in each test: it empties the shared
 * players list and installs the MediaPlayer hooks that fill it, so player() afterwards returns the
 * player created most recently. Each helper that clicks ends with idle(), which runs queued
 * main-looper work so its effects are in place before the caller checks them.
 */
package com.lannenex.smb3sb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches Main as Android would and reaches what a person sees and touches. */
final class App {
	/** Every player that the app created, the newest last. */
	static final List<MediaPlayer> players = new ArrayList<>();

	static ActivityController<Main> launch() {
		players.clear();
		// Robolectric's MediaPlayer plays nothing until told how long each sound lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Records every MediaPlayer the app creates from here on, which is how tests reach players
		// they never construct themselves.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityController<Main> app = Robolectric.buildActivity(Main.class).setup();
		// Drains work that startup posted to the main looper before any test looks at the screen.
		idle();
		return app;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MediaPlayer player() {
		// Throws if no player exists yet; the newest is last because the create listener appends.
		return players.get(players.size() - 1);
	}

	/** Clicks the tab's label and returns the activity that the tab shows. */
	static Activity tab(Main main, int index) {
		main.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static Button button(Activity tab, String label) {
		GridView grid = tab.findViewById(R.id.gridview);
		// Only grid children that are laid out are searched here, so a label off screen is not
		// found; labels() goes through the adapter instead.
		for (int i = 0; i < grid.getChildCount(); i++) {
			Button button = (Button) grid.getChildAt(i);
			if (button.getText().toString().equals(label)) {
				return button;
			}
		}
		// fail throws, so the return below is never reached and only satisfies the compiler.
		fail("no button " + label);
		return null;
	}

	static List<String> labels(Activity tab) {
		GridView grid = tab.findViewById(R.id.gridview);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item view is built fresh from the adapter, so every label is listed whether or
			// not it is on screen.
			labels.add(((Button) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return labels;
	}

	static AlertDialog longPress(Button button) {
		button.performLongClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
