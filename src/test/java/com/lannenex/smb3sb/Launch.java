/*
 * Smoke test that prints what a user would see and saves a screenshot; it asserts nothing, so it
 * fails only if startup, drawing or writing the file throws.
 */
package com.lannenex.smb3sb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would from its launcher entry: launches Main, prints the tab labels
 * and the labels of the shown tab's grid, and writes target/screen.png. Run it with
 * mvn test -Dtest=Launch (its name keeps it out of the plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Main main = App.launch().get();

		TabWidget tabs = main.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			System.out.println("tab: " + ((TextView) tabs.getChildTabViewAt(i)).getText());
		}
		// Lists the grid of whichever tab is current right after launch, which is the SFX tab.
		for (String label : App.labels(main.getLocalActivityManager().getCurrentActivity())) {
			System.out.println("button: " + label);
		}

		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels come out only because the class runs in NATIVE graphics mode.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must already
		// exist, as it does when Maven runs the test from the project root.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
