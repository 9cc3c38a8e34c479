/*
 * Checks the SFX tab's grid, tap-to-play and the long-press menu that saves a sound as the
 * ringtone or as a notification sound. The static helpers are shared with MusicTest: assertPlays
 * checks the newest player's state and source, save runs a save and checks the copied file and the
 * media rows, and assertFailedCopySavesNothing forces the copy to fail. They read the content
 * resolver statements that Robolectric records, which start empty in each test, so the counts they
 * expect are exact.
 */
package com.lannenex.smb3sb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SfxTest {
	private Activity sfx;

	@Before
	public void start() {
		sfx = App.tab(App.launch().get(), 0);
	}

	@After
	public void close() {
		PlayMusic.stop(null);
	}

	static void assertPlays(Activity tab, String label, String name) {
		App.button(tab, label).performClick();
		// STARTED shows the click both prepared and started the player.
		assertEquals(State.STARTED, shadowOf(App.player()).getState());
		// The source must be the raw resource addressed by name through the android.resource
		// scheme under this package.
		assertEquals(DataSource.toDataSource(tab, Uri.parse("android.resource://com.lannenex.smb3sb/raw/" + name)),
				shadowOf(App.player()).getDataSource());
	}

	/** Long-presses the button, picks the menu item and returns the row that the app inserted. */
	static ContentValues save(Activity tab, String label, int item, String file, int raw) throws Exception {
		// Passing the position as both position and id chooses that menu row as a tap would; item
		// 0 is the ringtone save and item 1 the notification save.
		App.longPress(App.button(tab, label)).getListView().performItemClick(null, item, item);
		App.idle();
		// The copy in app-private storage must match the raw resource byte for byte.
		try (InputStream sound = tab.getResources().openRawResource(raw); InputStream saved = tab.openFileInput(file)) {
			assertArrayEquals(sound.readAllBytes(), saved.readAllBytes());
		}
		ShadowContentResolver media = shadowOf(tab.getContentResolver());
		// Exactly one delete against the internal audio table must happen; its where clause,
		// checked by the callers, matches the same title that the new row gets.
		assertEquals(1, media.getDeleteStatements().size());
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, media.getDeleteStatements().get(0).getUri());
		assertEquals(1, media.getInsertStatements().size());
		ContentValues row = media.getInsertStatements().get(0).getContentValues();
		// DATA points the new row at the copied file's absolute path.
		assertEquals(tab.getFileStreamPath(file).getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		return row;
	}

	/** A directory where the copy goes makes the save fail: no row is touched and no success shown. */
	static void assertFailedCopySavesNothing(Activity tab, String label, int item, String file) {
		// A directory at the file's path makes opening it for writing fail; mkdirs returns true
		// only if it created the directory, so this also proves the path was free.
		assertTrue(tab.getFileStreamPath(file).mkdirs());
		ListView menu = App.longPress(App.button(tab, label)).getListView();
		// The failure comes out of the click as a RuntimeException, and the checks below confirm
		// the app stopped before touching the media table, the default ringtone or the toast.
		assertThrows(RuntimeException.class, () -> menu.performItemClick(null, item, item));
		assertTrue(shadowOf(tab.getContentResolver()).getDeleteStatements().isEmpty());
		assertTrue(shadowOf(tab.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(tab, RingtoneManager.TYPE_RINGTONE));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void showsItsButtons() {
		assertTrue(sfx instanceof Sfx);
		assertEquals(Arrays.asList("1-Up", "Break Block Bump", "Bump", "Coin", "Fireball", "Jump", "Pause",
				"Power Down", "Power Up", "Ready To Fly", "Shuffle", "Stage Start", "Tail", "Thwomp"), App.labels(sfx));
	}

	@Test
	public void tapPlaysItsSoundAndStopsTheLast() {
		assertPlays(sfx, "Coin", "coin");
		MediaPlayer coin = App.player();
		assertPlays(sfx, "1-Up", "oneup");
		// Starting a new sound releases the previous player while the flag still reports playing.
		assertEquals(State.END, shadowOf(coin).getState());
		assertTrue(PlayMusic.isPlaying);
	}

	@Test
	public void longPressOffersBothSaves() {
		AlertDialog menu = App.longPress(App.button(sfx, "Coin"));
		assertEquals("Coin", shadowOf(menu).getTitle().toString());
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(2, items.getCount());
		assertEquals("Set as ringtone", items.getItem(0).toString());
		assertEquals("Save as notification sound", items.getItem(1).toString());
	}

	@Test
	public void setAsRingtone() throws Exception {
		ContentValues row = save(sfx, "Coin", 0, "smb3.mp3", R.raw.coin);
		ShadowContentResolver.DeleteStatement delete = shadowOf(sfx.getContentResolver()).getDeleteStatements().get(0);
		// The ringtone delete writes the title straight into its where clause, while the
		// notification delete passes the title as a selection argument.
		assertEquals("title='" + Sfx.apptitle + " Ringtone'", delete.getWhere());
		assertEquals(Sfx.apptitle + " Ringtone", row.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		// The content resolver numbers the rows it inserts from 1.
		assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 1),
				RingtoneManager.getActualDefaultRingtoneUri(sfx, RingtoneManager.TYPE_RINGTONE));
		assertEquals("Ringtone successfully set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAsNotificationSound() throws Exception {
		ContentValues row = save(sfx, "Coin", 1, "coin.mp3", R.raw.coin);
		String title = Sfx.apptitle + " - coin";
		ShadowContentResolver.DeleteStatement delete = shadowOf(sfx.getContentResolver()).getDeleteStatements().get(0);
		// Here the title goes in as a selection argument in place of the ? placeholder.
		assertEquals("title=?", delete.getWhere());
		assertArrayEquals(new String[] { title }, delete.getSelectionArgs());
		assertEquals(title, row.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		assertEquals("Notification sound saved\n" + title, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedCopySavesNothing() {
		assertFailedCopySavesNothing(sfx, "Coin", 0, "smb3.mp3");
		// Both save paths are made to fail in turn, each against its own file name, so the first
		// directory does not affect the second.
		assertFailedCopySavesNothing(sfx, "Coin", 1, "coin.mp3");
	}
}
