package com.prirador.clt20_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.prirador.clt20.listimageloading.FullImageLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class HelpersTest extends AppTestBase {

	/**
	 * Launches the app seven times, which alone brings no prompt, then once more with the first
	 * launch four days back, which does.
	 */
	private AlertDialog launchUntilPrompt() throws Exception {
		ShadowAlertDialog.reset();
		for (int i = 0; i < 7; i++) {
			launch();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// MainActivity asks for the dark dialog.
		TypedValue light = new TypedValue();
		dialog.getContext().getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
		assertEquals(0, light.data);
		ShadowAlertDialog.reset();
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		waitUntil(() -> true);
	}

	private void assertNoPromptAnyMore() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", 1L).commit();
		for (int i = 0; i < 8; i++) {
			launch();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptNeedsLaunchesAndDaysAndLaterStartsTheCountAgain() throws Exception {
		launchAndDownload();
		press(launchUntilPrompt(), AlertDialog.BUTTON_NEUTRAL);
		launchUntilPrompt();
	}

	@Test
	public void rateOpensTheStorePageAndRateOrNoThanksEndThePrompt() throws Exception {
		launchAndDownload();
		press(launchUntilPrompt(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.prirador.clt20_2014",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());
		assertNoPromptAnyMore();

		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().clear().commit();
		press(launchUntilPrompt(), AlertDialog.BUTTON_NEGATIVE);
		assertNoPromptAnyMore();
	}

	@Test
	public void imageLoaderShowsServedImagesAndThePlaceholderOtherwise() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FullImageLoader loader = new FullImageLoader(context);
		final ImageView flag = new ImageView(context);
		final ImageView missing = new ImageView(context);
		final ImageView reused = new ImageView(context);
		loader.DisplayImage(server.baseUrl() + "/images/flag_5.png", flag);
		loader.DisplayImage(server.baseUrl() + "/images/missing.png", missing);
		loader.DisplayImage(server.baseUrl() + "/images/flag_6.png", reused);
		loader.DisplayImage(null, reused);
		waitUntil(() -> flag.getDrawable() instanceof BitmapDrawable && missing.getDrawable() != null);
		assertEquals(R.drawable.no_image, shadowOf(missing.getDrawable()).getCreatedFromResId());
		Thread.sleep(300);
		waitUntil(() -> true);
		assertEquals(R.drawable.no_image, shadowOf(reused.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void streamConvertersReturnEveryLineAndCloseTheStream() {
		final boolean[] closed = new boolean[2];
		for (int i = 0; i < 2; i++) {
			final int n = i;
			ByteArrayInputStream in = new ByteArrayInputStream("one\ntwo\r\nthree".getBytes(StandardCharsets.UTF_8)) {
				@Override
				public void close() throws IOException {
					closed[n] = true;
				}
			};
			String text = i == 0 ? ConvertResponseToString.convertStreamToString(in)
					: IntegrateAdsActivity.convertStreamToString(in);
			assertEquals("one\ntwo\nthree\n", text);
			assertTrue(closed[n]);
		}
	}
}
