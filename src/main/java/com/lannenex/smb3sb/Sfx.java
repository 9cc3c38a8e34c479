/*
 * Shows a grid of buttons, one per sound effect stored as a raw resource. A tap plays the sound
 * through the shared PlayMusic player, and a long press offers to set it as the ringtone or save
 * it as a notification sound. onCreateContextMenu records the button's resource id, and
 * onContextItemSelected later uses it to copy the resource into a private file and register that
 * file in MediaStore. Saving as a ringtone also makes the new row the system default.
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

public class Sfx extends Activity {
    /**
     * Main also reads this constant for the title of its info dialog.
     */
    public static final String apptitle = "Super Mario Bros. 3";
	private static final int SAVE_SOUND = 0;
	private static final int NOTIFY_SOUND = 1;
	/**
	 * The resource id of the last long-pressed button, taken from its tag. It is 0 until a context
	 * menu has been built.
	 */
	public int contextMenuResource;

    @Override
        public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sfx);

        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ButtonAdapter(this));
    }

	@Override
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// This cast only works for the buttons built by ButtonAdapter, whose tag is an Integer
		// resource id.
		contextMenuResource = (Integer) view.getTag();

		menu.setHeaderTitle(((Button) view).getText());
		menu.add(0, SAVE_SOUND, 0, "Set as ringtone");
		menu.add(1, NOTIFY_SOUND, 1, "Save as notification sound");

	}

	@Override
		public boolean onContextItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case SAVE_SOUND:
			// Every ringtone is written to this one file name, replacing the previous one.
			String rname = "smb3.mp3";

			try {
				InputStream fIn = getBaseContext().getResources().openRawResource(contextMenuResource);
				// The whole resource is held in memory: available() sizes the buffer and a single
				// read fills it.
				byte[] buffer = new byte[fIn.available()];
				fIn.read(buffer);
				fIn.close();

				FileOutputStream rtFOS = openFileOutput(rname, Context.MODE_WORLD_READABLE);
				rtFOS.write(buffer);
				rtFOS.flush();
				rtFOS.close();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// Only a successful copy gets here: a failed one has left through the catch.
			{
				// Clearing earlier rows with this title avoids duplicate ringtone entries on
				// repeated use.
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

				// The Uri of the inserted row becomes the default ringtone.
				Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(getApplicationContext(), "Ringtone successfully set", Toast.LENGTH_SHORT).show();
			}
			return true;
		case NOTIFY_SOUND:
			// Resource path looks like "res/raw/<name>.mp3"; strip the "res/raw/" prefix
			String fname = getString(contextMenuResource);

			// Eight characters are removed, so "res/raw/coin.mp3" becomes "coin.mp3".
			fname = fname.substring(8);

			// The pattern is a regular expression in which the dot matches any character.
			// "coin.mp3" yields "coin" as the first element.
			String[] fnamenoext = fname.split(".mp3");

			// For that example the title is "Super Mario Bros. 3 - coin".
			String title = apptitle + " - " + fnamenoext[0];

			try {
				InputStream fIn = getBaseContext().getResources().openRawResource(contextMenuResource);
				byte[] buffer = new byte[fIn.available()];
				fIn.read(buffer);
				fIn.close();

				// Each sound is written under its own name, so saved notification sounds
				// accumulate instead of replacing one another.
				FileOutputStream rtFOS = openFileOutput(fname, Context.MODE_WORLD_READABLE);
				rtFOS.write(buffer);
				rtFOS.flush();
				rtFOS.close();
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// Only a successful copy gets here: a failed one has left through the catch.
			{
				// Only an earlier row for this same sound is deleted, because its title is bound
				// as an argument.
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

				// The new row is added without changing the default notification sound.
				getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
				Toast.makeText(getApplicationContext(), "Notification sound saved\n"+title, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		return super.onContextItemSelected(item);		
	}

    public class ButtonAdapter extends BaseAdapter {		

		public String filenames[] = {
            "oneup",
            "breakblockbump",
            "bump",
            "coin",
            "fireball",
            "jump",
            "pause",
            "powerdown",
            "powerup",
            "readytofly",
            "shuffle",
            "stagestart",
            "tail",
            "thwomp"
        };

		/**
		 * Labels parallel to filenames: both arrays are indexed by the same position and counted
		 * by filenames.length, so they must stay aligned.
		 */
		public String buttontext[] = {
            "1-Up",
            "Break Block Bump",
            "Bump",
            "Coin",
            "Fireball",
            "Jump",
            "Pause",
            "Power Down",
            "Power Up",
            "Ready To Fly",
            "Shuffle",
            "Stage Start",
            "Tail",
            "Thwomp"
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
			// A recycled button may belong to another position, so all of its properties are set
			// again below.
			if (convertView == null)
            {
				btn = new Button(mContext);
			}

            else
            {
                btn = (Button) convertView;
            }

            // The resource id is resolved by name, for example "coin" to R.raw.coin. The result is
            // 0 when no such resource exists.
            int res = getResources().getIdentifier("com.lannenex.smb3sb:raw/" + filenames[position], null, null);

            btn.setText(buttontext[position]);
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.button_selector);
            btn.setId(position);
            Sfx.this.registerForContextMenu(btn);
            // onCreateContextMenu reads this id back into contextMenuResource.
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
			// The raw file is played by package and resource name. Any sound already playing is
			// stopped first by PlayMusic.play.
			PlayMusic.play(v.getContext(), Uri.parse("android.resource://com.lannenex.smb3sb/raw/"+filename));
		}
	}
}
