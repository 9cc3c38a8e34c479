/*
 * Shows a grid of buttons, one per music track stored as a raw resource. A tap plays the track
 * through the shared PlayMusic player, and a long press opens a context menu. Building that menu
 * stores the button's resource id in contextMenuResource, which the item handler reads afterwards.
 * Either menu choice copies the resource bytes into a private file, deletes any MediaStore audio
 * row with the same title, and inserts a new row. The ringtone choice also makes the new row the
 * default ringtone.
 */
package com.lannenex.smb3sb;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Music extends Activity {
	public static final String apptitle = "Super Mario Bros. 3";
	private static final int SAVE_SOUND = 0;
	private static final int NOTIFY_SOUND = 1;
	/**
	 * Holds 0 until the first context menu has been built.
	 */
	public int contextMenuResource;

	@Override
		public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.music);

		GridView gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new ButtonAdapter(this));
	}

	@Override
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// The tag is the Integer that ButtonAdapter.getView sets, so only those buttons may be
		// registered for this menu. Any other view would fail the cast.
		contextMenuResource = (Integer) view.getTag();

		menu.setHeaderTitle(((Button) view).getText());
		menu.add(0, SAVE_SOUND, 0, "Set as ringtone");
		menu.add(1, NOTIFY_SOUND, 1, "Save as notification sound");

	}

	@Override
		public boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case SAVE_SOUND:
			// The file name is fixed, so each newly set ringtone overwrites the file written by
			// the previous one.
			String rname = "smb3.mp3";

			try {
				InputStream fIn = getBaseContext().getResources().openRawResource(contextMenuResource);
				byte[] buffer = new byte[fIn.available()];
				fIn.read(buffer);
				fIn.close();

				// The file goes into the app's private files directory, the same place
				// getFileStreamPath looks below.
				FileOutputStream rtFOS = openFileOutput(rname, Context.MODE_WORLD_READABLE);
				rtFOS.write(buffer);
				rtFOS.flush();
				rtFOS.close();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// Only a successful copy gets here: a failed one has left through the catch.
			{
				// Deleting rows with this title first keeps repeated use from piling up duplicate
				// ringtone entries.
				getApplicationContext().getContentResolver().delete(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "title='Super Mario Bros. 3 Ringtone'", null);
				File ringtone = getFileStreamPath(rname);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, "Super Mario Bros. 3 Ringtone");
				values.put(MediaStore.MediaColumns.SIZE, ringtone.length());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST, "Super Mario Bros. 3");
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				// insert returns the Uri of the new row, which is then made the default ringtone.
				Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(getApplicationContext(), "Ringtone successfully set", Toast.LENGTH_SHORT).show();
			}
			return true;
		case NOTIFY_SOUND:
			// Resource path looks like "res/raw/<name>.mp3"; strip the "res/raw/" prefix
			String fname = getString(contextMenuResource);

			// Dropping the first 8 characters leaves the file name: "res/raw/airship.mp3" becomes
			// "airship.mp3".
			fname = fname.substring(8);

			// split takes a regular expression, where the dot matches any character. For
			// "airship.mp3" the first element is "airship".
			String[] fnamenoext = fname.split(".mp3");

			// For that example the title is "Super Mario Bros. 3 - airship". It names both the
			// MediaStore row and the toast.
			String title = apptitle + " - " + fnamenoext[0];

			try {
				InputStream fIn = getBaseContext().getResources().openRawResource(contextMenuResource);
				byte[] buffer = new byte[fIn.available()];
				fIn.read(buffer);
				fIn.close();

				// Unlike the ringtone branch, each sound keeps its own file name, so saved
				// notification sounds do not overwrite each other.
				FileOutputStream rtFOS = openFileOutput(fname, Context.MODE_WORLD_READABLE);
				rtFOS.write(buffer);
				rtFOS.flush();
				rtFOS.close();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// Only a successful copy gets here: a failed one has left through the catch.
			{
				// The title is bound as an argument, so only an earlier row for this same sound is
				// removed.
				getApplicationContext().getContentResolver().delete(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "title=?", new String[] { title });
				File ringtone = getFileStreamPath(fname);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, title);
				values.put(MediaStore.MediaColumns.SIZE, ringtone.length());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST, apptitle);
				values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				// The returned Uri is not used. This branch adds the row but leaves the default
				// notification sound unchanged.
				getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
				Toast.makeText(getApplicationContext(), "Notification sound saved\n"+title, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		return super.onContextItemSelected(item);		
	}

	public class ButtonAdapter extends BaseAdapter {

		public String filenames[] = {
			"world_map_1_grass_land",
			"world_map_2_koopahari_desert",
			"world_map_3_sea_side",
			"world_map_4_big_island",
			"world_map_5_the_sky",
			"world_map_6_iced_land",
			"world_map_7_pipe_maze",
			"world_map_8_dark_land",
			"airship",
			"bowser_battle",
			"course_clear",
			"die",
			"ending",
			"fortress",
			"game_over",
			"hammer_bros_battle",
			"king",
			"king_restored",
			"koopa_kid_battle",
			"music_box",
			"n_spade",
			"overworld_1",
			"overworld_2",
			"starman",
			"toads_house",
			"underwater",
			"underworld",
			"victory_fanflare",
			"warp_whistle",
			"warp_zone"
		};

		/**
		 * These labels run parallel to filenames. getCount uses filenames.length and getView reads
		 * both arrays at the same position, so the two must keep the same length and order.
		 */
		public String buttontext[] = {
			"World Map 1 Grass Land",
			"World Map 2 Koopahari Desert",
			"World Map 3 Sea Side",
			"World Map 4 Big Island",
			"World Map 5 The Sky",
			"World Map 6 Iced Land",
			"World Map 7 Pipe Maze",
			"World Map 8 Dark Land",
			"Airship",
			"Bowser Battle",
			"Course Clear",
			"You're Death",
			"Ending",
			"Fortress",
			"Game Over",
			"Hammer Bros. Battle",
			"King",
			"King Restored",
			"Koopa Kid Battle",
			"Music Box",
			"N-Spade",
			"Overworld 1",
			"Overworld 2",
			"Starman",
			"Toad's House",
			"Underwater",
			"Underworld",
			"Victory Fanflare",
			"Warp Whistle",
			"Warp Zone"
		};

		private Context mContext;

		public ButtonAdapter(Context c)
        {
			mContext = c;
		}

		public int getCount()
        {
			return filenames.length;
		}

		public Object getItem(int position)
        {
			return null;
		}

		public long getItemId(int position)
        {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
        {
			Button btn;
			// A recycled button still carries another position's label, id, tag and listener, so
			// every one of them is reset below.
			if (convertView == null)
            {
				btn = new Button(mContext);
			}

            else
            {
                btn = (Button) convertView;
            }

            // The raw resource id is looked up by name at run time; for example, "airship"
            // resolves to R.raw.airship. A name with no matching resource gives 0.
            int res = getResources().getIdentifier("com.lannenex.smb3sb:raw/" + filenames[position], null, null);

            btn.setText(buttontext[position]);
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.button_selector);
            btn.setId(position);
            Music.this.registerForContextMenu(btn);
            // onCreateContextMenu reads this tag back as contextMenuResource.
            btn.setTag(res);
            btn.setOnClickListener(new MyOnClickListener(filenames[position]));

			return btn;
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		
		private final String filename;

		private MyOnClickListener(String filename) {
			this.filename = filename;
		}

		public final void onClick(View v) {
			// The Uri names the same raw file by package and resource name. PlayMusic.play stops
			// whatever was playing before starting it.
			PlayMusic.play(v.getContext(), Uri.parse("android.resource://com.lannenex.smb3sb/raw/"+filename));
		}
	}
}
