/*
 * Checks the Music tab with the helpers from SfxTest, since both tabs share grid, playback and
 * save behaviour. Each test opens the app on its second tab, and the label list fixes both the
 * names and their order in the grid.
 */
package com.lannenex.smb3sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	private Activity music;

	@Before
	public void start() {
		music = App.tab(App.launch().get(), 1);
	}

	@After
	public void close() {
		PlayMusic.stop(null);
	}

	@Test
	public void showsItsButtons() {
		assertTrue(music instanceof Music);
		assertEquals(Arrays.asList("World Map 1 Grass Land", "World Map 2 Koopahari Desert", "World Map 3 Sea Side",
				"World Map 4 Big Island", "World Map 5 The Sky", "World Map 6 Iced Land", "World Map 7 Pipe Maze",
				"World Map 8 Dark Land", "Airship", "Bowser Battle", "Course Clear", "You're Death", "Ending",
				"Fortress", "Game Over", "Hammer Bros. Battle", "King", "King Restored", "Koopa Kid Battle",
				"Music Box", "N-Spade", "Overworld 1", "Overworld 2", "Starman", "Toad's House", "Underwater",
				"Underworld", "Victory Fanflare", "Warp Whistle", "Warp Zone"), App.labels(music));
	}

	@Test
	public void tapPlaysItsTrackAndLongPressSavesIt() throws Exception {
		// The "You're Death" button plays the raw resource named die.
		SfxTest.assertPlays(music, "You're Death", "die");
		String title = Music.apptitle + " - die";
		// Item 1 is the notification save: the file takes the raw resource's name and the title
		// joins the app title and that name.
		assertEquals(title, SfxTest.save(music, "You're Death", 1, "die.mp3", R.raw.die).getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals("Notification sound saved\n" + title, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedRingtoneCopySavesNothing() {
		// Item 0 is the ringtone save, which copies to smb3.mp3 in both tabs whichever button was
		// pressed.
		SfxTest.assertFailedCopySavesNothing(music, "You're Death", 0, "smb3.mp3");
	}
}
