/*
 * Hosts the two sound screens as tabs, offers an info and quit menu, and ties playback to the
 * activity lifecycle. onCreate adds an SFX tab and a Music tab, each started from an Intent and
 * labelled by a TextView with the same styling. onPause, onResume and onDestroy act on the static
 * player in PlayMusic, which both tab activities share. Leaving the app pauses the current sound,
 * and coming back resumes it.
 */
package com.lannenex.smb3sb;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TextView;

public class Main extends TabActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab
		tabHost.setup();

		TextView txtTabInfo = new TextView(this);
		txtTabInfo.setText("SFX");
		txtTabInfo.setBackgroundColor(Color.BLACK);
		txtTabInfo.setPadding(0, 0, 0, 0);
		txtTabInfo.setTextSize(11);
		txtTabInfo.setBackgroundResource(R.drawable.ic_tab);
		txtTabInfo.setTextColor(Color.WHITE);
		txtTabInfo.setGravity(Gravity.CENTER);
		txtTabInfo.setHeight(60);
		// Create an Intent to launch an Activity for the tab
		intent = new Intent().setClass(this, Sfx.class);
		spec = tabHost.newTabSpec("sfx").setIndicator(txtTabInfo).setContent(intent);
		tabHost.addTab(spec);

		// The second indicator repeats the first one's styling, so the two tabs differ only in
		// their label.
		TextView txtTabInfo2 = new TextView(this);
		txtTabInfo2.setText("Music");
		txtTabInfo2.setBackgroundColor(Color.BLACK);
		txtTabInfo2.setPadding(0, 0, 0, 0);
		txtTabInfo2.setTextSize(11);
		txtTabInfo2.setBackgroundResource(R.drawable.ic_tab);
		txtTabInfo2.setTextColor(Color.WHITE);
		txtTabInfo2.setGravity(Gravity.CENTER);
		txtTabInfo2.setHeight(60);
		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, Music.class);
		spec = tabHost.newTabSpec("music").setIndicator(txtTabInfo2).setContent(intent);
		tabHost.addTab(spec);

		// Index 0 is the first tab added, so the app opens on SFX.
		tabHost.setCurrentTab(0);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.info:
			// The dialog title joins the shared title constant from Sfx with a fixed version
			// label.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(Sfx.apptitle+" Soundboard - Version 1.0");
			alertDialog.setMessage("Press and hold to set as a ringtone or save as a notification/sms sound\n\nVisit\nwww.sample-soundboards.example\n\nEmail:\ncontact@sample-soundboards.example\n\n©2011 Sample Soundboards©\n\nWe are in no way affiliated with Nintendo, Nintendo of America, or any other mentioned companies. Super Mario Bros. and all other Mario related stuff are copyrights of Nintendo Co. Ltd.");
			// The listener does nothing itself, because an AlertDialog button closes the dialog on
			// its own.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});

			alertDialog.show();
            return true;
        case R.id.quit:
			// The shared player is released before finishing. onDestroy calls stop again, which
			// does nothing once the player is null.
			PlayMusic.stop(this);
			finish();
			return true;
        default:
            return super.onOptionsItemSelected(item);
		}
	}

	@Override
		protected void onPause(){
		super.onPause();

		// Only a sound that is actually playing is paused here. pause() toggles, so calling it on
		// a player that is already paused would resume it.
		if(PlayMusic.isPlaying == true && PlayMusic.isPaused == false){
			PlayMusic.pause(this);
		}
	}

	@Override
		protected void onResume(){
		super.onResume();

		// Because pause() toggles, with isPaused set this call resumes the sound that onPause
		// paused.
		if(PlayMusic.isPaused == true){
			PlayMusic.pause(this);
		}
	}

	@Override
		protected void onDestroy(){
		super.onDestroy();

		PlayMusic.stop(this);
	}
}
