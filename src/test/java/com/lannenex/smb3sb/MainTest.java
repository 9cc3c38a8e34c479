/*
 * Drives Main through its tabs, options menu and activity lifecycle and checks how the current
 * sound reacts, reading the player's state through Robolectric's MediaPlayer shadow and the static
 * PlayMusic flags. Each test starts from a fresh launch, and PlayMusic.stop(null) runs after each
 * so that a sound left by one test does not reach the next.
 */
package com.lannenex.smb3sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Window;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Kept so tests can step the lifecycle themselves; one test replaces it with a second launch.
	 */
	private ActivityController<Main> app;
	private Main main;

	@Before
	public void start() {
		app = App.launch();
		main = app.get();
	}

	@After
	public void close() {
		PlayMusic.stop(null);
	}

	private MediaPlayer play(String label) {
		// Clicks in the current tab's activity, the SFX tab unless the test switched, and returns
		// the newest player.
		App.button(main.getLocalActivityManager().getCurrentActivity(), label).performClick();
		return App.player();
	}

	private void menu(int item) {
		// Runs the options item as if chosen from the menu panel without opening it; idle lets
		// results such as the dialog appear.
		main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		App.idle();
	}

	@Test
	public void showsTwoTabsEachWithItsActivity() {
		TabWidget tabs = main.getTabWidget();
		assertEquals(2, tabs.getTabCount());
		assertEquals("SFX", ((TextView) tabs.getChildTabViewAt(0)).getText().toString());
		assertEquals("Music", ((TextView) tabs.getChildTabViewAt(1)).getText().toString());
		assertEquals("sfx", main.getTabHost().getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof Sfx);
		// Selecting the second tab makes the Music activity the current one.
		assertTrue(App.tab(main, 1) instanceof Music);
	}

	@Test
	public void infoShowsTheAboutDialog() {
		menu(R.id.info);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(Sfx.apptitle + " Soundboard - Version 1.0", shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().startsWith("Press and hold to set as a ringtone"));
		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertFalse(about.isShowing());
	}

	@Test
	public void quitStopsTheSoundAndCloses() {
		MediaPlayer sound = play("Coin");
		menu(R.id.quit);
		// END means the player was released, not only stopped.
		assertEquals(State.END, shadowOf(sound).getState());
		assertFalse(PlayMusic.isPlaying);
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingPausesComingBackResumesClosingStops() {
		MediaPlayer sound = play("Coin");
		// Pause then stop models leaving the app; PAUSED shows the sound is held, not released.
		app.pause().stop();
		assertEquals(State.PAUSED, shadowOf(sound).getState());
		app.restart().resume();
		assertEquals(State.STARTED, shadowOf(sound).getState());
		assertFalse(PlayMusic.isPaused);
		// Only destroy releases the player; the earlier stop left it paused.
		app.pause().stop().destroy();
		assertEquals(State.END, shadowOf(sound).getState());
		assertFalse(PlayMusic.isPlaying);
	}

	@Test
	public void soundThatEndsClearsTheFlagsAndIsNotRestarted() {
		MediaPlayer sound = play("Coin");
		// The 1000 ms duration given in App.launch means 2 seconds of idling lets the sound
		// complete and fire its completion callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(sound).getState());
		assertFalse(PlayMusic.isPlaying);
		assertFalse(PlayMusic.isPaused);
		// Resuming after completion must not start the finished sound again.
		app.pause().stop().restart().resume();
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(sound).getState());
	}

	@Test
	public void secondPauseKeepsThePausedSoundPaused() {
		MediaPlayer sound = play("Coin");
		// A second pause must leave the already paused sound and its flag as they are.
		app.pause().pause();
		assertEquals(State.PAUSED, shadowOf(sound).getState());
		assertTrue(PlayMusic.isPaused);
	}

	@Test
	public void leavingAndQuittingWithNoSound() {
		app.pause().stop().restart().resume();
		assertFalse(PlayMusic.isPaused);
		menu(R.id.quit);
		assertTrue(main.isFinishing());
		// No player was ever created, so there was nothing to pause or release.
		assertTrue(App.players.isEmpty());
	}

	@Test
	public void soundPlayedAfterBackAndReopenPausesOnLeaving() {
		play("Coin");
		// destroy stands for leaving with Back; PlayMusic's statics are shared by both activities,
		// so the relaunched one must still pause the new sound.
		app.pause().stop().destroy();
		app = App.launch();
		main = app.get();
		MediaPlayer sound = play("Jump");
		app.pause().stop();
		assertEquals(State.PAUSED, shadowOf(sound).getState());
	}
}
