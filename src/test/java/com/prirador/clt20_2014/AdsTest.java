package com.prirador.clt20_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;

public class AdsTest extends AppTestBase {

	@Test
	public void bannerAndHouseAdTakeTurnsAndTheHouseAdOpensItsStorePage() throws Exception {
		IntegrateAdsActivity.adsArrayList = new ArrayList<IntegrateAdsActivity.AdsBean>();
		final MainActivity activity = launchAndDownload();
		final RelativeLayout adsLayout = (RelativeLayout) activity.findViewById(R.id.ads_layout);
		waitUntil(() -> adsLayout.getChildCount() == 1);
		RelativeLayout banner = (RelativeLayout) adsLayout.findViewById(R.id.google_ads_layout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		waitUntil(() -> IntegrateAdsActivity.adsArrayList.size() == 2);
		assertEquals(activity.getPackageName(), lastRequest("getAppAds").get("certificate"));

		// The first turn, ten seconds on, shows a house ad in the banner's place.
		waitUntil(() -> IntegrateAdsActivity.adsImageView.getVisibility() == View.VISIBLE
				&& IntegrateAdsActivity.adsImageView.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.GONE, IntegrateAdsActivity.getAdView().getVisibility());
		IntegrateAdsActivity.adsImageView.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.example."));

		// A drawer tap asks for the interstitial, which never loads here.
		tapDrawerRow(activity, R.id.history_layout);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
