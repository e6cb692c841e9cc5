package com.prirador.clt20_2014;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirador.clt20.database.TeamsDataBase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does here: the stand-in server on a free local port, the settings
 * pointed at it, MainActivity launched under Robolectric. Prints what the screen shows and saves
 * it as target/screen.png. Run it by name (see README); `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		final MainActivity activity = launch();
		waitUntil(() -> new TeamsDataBase(activity).getTeamsByTournamentId("2").size() > 0
				&& ((RelativeLayout) activity.findViewById(R.id.ads_layout)).getChildCount() > 0);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Drawer rows:");
		print((ViewGroup) activity.findViewById(R.id.list_layout), "  ");
		System.out.println("Home screen:");
		print((ViewGroup) activity.findViewById(R.id.content_frame), "  ");

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as " + file.getAbsolutePath());
	}

	private static void print(ViewGroup group, String indent) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			String text = child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : "";
			System.out.println(indent + child.getClass().getSimpleName() + text);
			if (child instanceof ViewGroup) {
				print((ViewGroup) child, indent + "  ");
			}
		}
	}
}
