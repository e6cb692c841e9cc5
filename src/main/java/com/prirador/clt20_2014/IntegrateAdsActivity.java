/*
 * Shows ads inside a host layout: an AdMob banner that takes turns every ten seconds with a
 * house-ad image from the app's own server, plus a separate interstitial. All state is static and
 * shared between calls. BannerAdsImplementation inflates the ad layout and starts the banner. When
 * no house ads are cached, it posts to Constants.adsUrl; GetAppAds then stores each ad's package
 * and image URL in SharedPreferences under indexed keys and schedules AdsThread. That thread runs
 * LoadBitmapBackground every ten seconds to pick a random index and swap the visible view, and a
 * click on the image opens the picked package in the store.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.prirador.clt20.listimageloading.FullImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class IntegrateAdsActivity {

	/**
	 * Package name of the hosting activity, set by BannerAdsImplementation and sent to the ads
	 * server as the "certificate" form field.
	 */
	private static String appPackageName;
	public static String bannerAdMobId="ca-app-pub-0000000000000000/0000000000";
	public static String interstitialAdMobId="ca-app-pub-0000000000000000/1111111111";

	static Context context;

	static LayoutInflater inflater;

	static View view;

	private static AdView adView;

	static RelativeLayout adsRelativeLayout;

	static ImageView adsImageView;


	/**
	 * House ads from the last successful fetch. GetAppAds replaces it with a new list, and
	 * BannerAdsImplementation fetches only while it is empty, so one fetch serves later calls too.
	 */
	public static ArrayList<AdsBean> adsArrayList=new ArrayList<AdsBean>();

	/**
	 * Raw body of the last ads response. onPostExecute reads it from here, so after a failed
	 * request it still holds an earlier body, or null before any response.
	 */
	private static String resultData;

	private static String imageUrl;

	/**
	 * Chooses what the next rotation shows: false means the next tick hides the banner and shows a
	 * house image; true means it switches back to the banner.
	 */
	private static boolean isMyAds;

	private static PublisherInterstitialAd interstitial;

	/**
	 * Index picked by the last rotation. The image click handler reads the same index, so a click
	 * opens the package whose image was picked.
	 */
	static int randomAdsPosition;

	/**
	 * Volatile because the rotation thread reads it while setAdsStop is called from other threads;
	 * true ends the rotation loop.
	 */
	private static volatile boolean adsStop=false;

	public  static class AdsBean {
	public static String id, app_id,type,storeUrl,imageUrl,startDate,endDate,packageName;



	public static String getPackageName() {
		return packageName;
	}

	public static void setPackageName(String packageName) {
		AdsBean.packageName = packageName;
	}

	public static String getId() {
		return id;
	}

	public static void setId(String id) {
		AdsBean.id = id;
	}

	public static String getApp_id() {
		return app_id;
	}

	public static void setApp_id(String app_id) {
		AdsBean.app_id = app_id;
	}

	public static String getType() {
		return type;
	}

	public static void setType(String type) {
		AdsBean.type = type;
	}

	public static String getStoreUrl() {
		return storeUrl;
	}

	public static void setStoreUrl(String storeUrl) {
		AdsBean.storeUrl = storeUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public static void setImageUrl(String imageUrl) {
		AdsBean.imageUrl = imageUrl;
	}

	public static String getStartDate() {
		return startDate;
	}

	public static void setStartDate(String startDate) {
		AdsBean.startDate = startDate;
	}

	public static String getEndDate() {
		return endDate;
	}

	public static void setEndDate(String endDate) {
		AdsBean.endDate = endDate;
	}



	}

	/**
	 * Inflates ads_layout, puts a banner into its google_ads_layout and adds the whole view to
	 * relative. Each call overwrites the shared context and view fields, so later rotation ticks
	 * drive the views from the latest call.
	 */
	@SuppressLint("InflateParams")
	public static void BannerAdsImplementation(final Activity aContext,RelativeLayout relative)

	{
		context=aContext;
		appPackageName=aContext.getPackageName();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.ads_layout, null);

		adView=new AdView(aContext);

		adView.setAdSize(AdSize.BANNER);

		adView.setAdUnitId(bannerAdMobId);

		adsRelativeLayout=(RelativeLayout)view.findViewById(R.id.google_ads_layout);

		// Add the AdView to the RelativeLayout
		adsRelativeLayout.addView(adView);

		// The emulator is registered as a test device for banner requests.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();

		// Load ads into Banner Views
		adView.loadAd(adRequest);

		// Cleared here so that a rotation started after this call keeps running even if
		// setAdsStop(true) was called earlier.
		adsStop=false;

		adsImageView=(ImageView)view.findViewById(R.id.ads_imageview);

		//adding in main layout
		relative.addView(view);


		adsImageView.setOnClickListener(new View.OnClickListener() {

		        public void onClick(View v) {
		        	SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		        	// Reads the package that GetAppAds stored under "package" plus the current
		        	// rotation index.
		        	String pkName = pref.getString("package"+randomAdsPosition,null);
					Intent intent = null;
					try {
					    // Tries the store app first; if no activity handles market: URIs,
					    // startActivity throws ActivityNotFoundException and the web store page
					    // opens instead.
					    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkName));
								    context.startActivity(intent);
								} catch (ActivityNotFoundException anfe) {
								    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkName));
								    context.startActivity(intent);
								}
		        }
		    });
		
		// Fetches only when nothing is cached. The rotation thread is started from the fetch
		// result, so a call that finds ads already cached starts no new thread.
		if(adsArrayList.size()==0){
		   fetchAppAds();
		}

	}

	public static void InterstitialAdsInitialization(Activity aContext) {
		context=aContext;
		// Each call builds a new interstitial and replaces the shared one, so displayInterstitial
		// shows the ad from the latest call once it has loaded.
		interstitial = new PublisherInterstitialAd(context);

		interstitial.setAdUnitId(interstitialAdMobId);

		// Create an ad request.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
			.build();
		// Start loading the ad in the background.
		interstitial.loadAd(adRequest);
	}

	/**
	 * Does nothing if InterstitialAdsInitialization was never called or the ad is still loading.
	 */
	public static void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	private static void fetchAppAds() {
	new	GetAppAds().execute();
	}

	/**
	 * Makes the house-ads request: the POST runs off the UI thread, and the JSON is parsed in
	 * onPostExecute on the UI thread, which then schedules AdsThread.
	 */
	public static class GetAppAds extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {	
		}

		@Override
		protected String doInBackground(String... params) {

			HttpPost httpPost = new HttpPost(Constants.adsUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action", "getAppAds"));	
			nameValuePairs.add(new BasicNameValuePair("certificate", appPackageName));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

			}
			try {
				// Making HTTP Request
				HttpClient httpclient=new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				resultData = convertStreamToString(is);
				Log.d("hi", "Response is"+resultData);
				
			} catch (ClientProtocolException e) {
				System.out.println(e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
			}
			// The body travels through the static resultData, not through the return value, so
			// onPostExecute ignores result.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
					// A parse error, a missing key or a null resultData is caught below and only
					// logged, and then no rotation is scheduled.
					JSONObject rootObject = new JSONObject(resultData); 
					// Any status other than "success" leaves the cached list untouched; the size
					// check below still starts rotation if an earlier list held ads.
					if(rootObject.getJSONObject("ResponseStatus").getString("status").equals("success")){
						JSONObject jsonData = rootObject.getJSONObject("ResponseData");
						adsArrayList=new ArrayList<AdsBean>();
						JSONArray adsAJsonArray = jsonData.getJSONArray("Ads");
						SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = pref.edit();
						// For each ad i, the package and image URL are also written under
						// "package"+i and "pos"+i. For example, three ads give keys package0 to
						// package2 and pos0 to pos2, which match the indexes 0 to 2 that
						// LoadBitmapBackground can draw.
						for(int i=0;i<adsAJsonArray.length();i++){
							AdsBean adsBean=new AdsBean();
							JSONObject adsJsonObject = adsAJsonArray.getJSONObject(i);
							adsBean.setId(adsJsonObject.getString("id"));				
							adsBean.setApp_id(adsJsonObject.getString("app_id"));	
							adsBean.setType(adsJsonObject.getString("type"));	
							adsBean.setPackageName(adsJsonObject.getString("certificate"));
							edit.putString("package"+i, adsJsonObject.getString("certificate"));
							adsBean.setImageUrl(adsJsonObject.getString("Image_url"));	
							edit.putString("pos"+i, adsJsonObject.getString("Image_url"));	
							adsBean.setStartDate(adsJsonObject.getString("start_date"));	
							adsBean.setEndDate(adsJsonObject.getString("end_date"));	

							adsArrayList.add(adsBean);
						}
					// commit writes synchronously on the UI thread, so the keys are stored before
					// the rotation that reads them is scheduled.
					edit.commit();
					}
					if(adsArrayList.size()!=0) {
						Handler myHandler = new Handler();
						// The first image change comes about 10.2 seconds after this point: the
						// 200 ms delay here plus the 10-second sleep AdsThread takes before its
						// first load.
						myHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
						//to run the thread(it is using for Ads image change for every 10 seconds)
						AdsThread();
							}
						},200);	
						}
				} 
			
			catch (Exception e) {
				Log.d("", "Error while parsing the results!");
				System.out.println(e);
				e.printStackTrace();
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Starts a plain background thread that sleeps ten seconds, runs one LoadBitmapBackground, and
	 * repeats until adsStop is true.
	 */
	protected static void AdsThread() {
		
		new Thread() {
			public void run() 
			{
				while(!adsStop){
					try{
						//to change the ads images for every 10 seconds  
						Thread.sleep(10000);
					}catch(InterruptedException ex){
						ex.printStackTrace();
					}
				// If adsStop turns true during the sleep, one more rotation still runs before the
				// loop condition is checked again.
				loadBitmap();
				Log.d("Thread", "Called");

				}
			}
		}.start();

	}
	private static void loadBitmap() {
		try{
		new LoadBitmapBackground().execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


		public static class LoadBitmapBackground extends AsyncTask<String, String, String>{
			URL url=null;
			HttpResponse response=null;

			@Override
			protected void onPreExecute() {	
			}
	
			@Override
			protected String doInBackground(String... arg0) {
				try{
				Random ran=new Random();
				// nextInt(n) returns 0 to n-1, so with 4 ads the index is 0 to 3. An empty list
				// makes nextInt throw; that is caught below and leaves imageUrl at its earlier
				// value.
				randomAdsPosition = ran.nextInt(adsArrayList.size());
				Log.d("position", String.valueOf(randomAdsPosition));
				SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
				imageUrl=pref.getString("pos"+randomAdsPosition, null);
					}
				catch (Exception e) {
				e.printStackTrace();
						}
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				try{
					// Clears the previous image before the views are switched.
					adsImageView.setImageBitmap(null);
					// Alternates on each tick. When isMyAds is true, the banner container is shown
					// and the image is hidden and made unclickable; otherwise the banner is hidden
					// and the image for the picked index is loaded. Starting from false, the first
					// tick shows a house image.
					if(isMyAds){
						isMyAds=false;
						adsRelativeLayout.setVisibility(View.VISIBLE);
						adView.setVisibility(View.VISIBLE);
						adView.setClickable(true);
						adsRelativeLayout.setClickable(true);
						adsImageView.setClickable(false);
						adsImageView.setVisibility(View.GONE);
						
					}
					else
					{
						isMyAds=true;
						adView.setVisibility(View.GONE);
						adsRelativeLayout.setVisibility(View.GONE);
						// A new FullImageLoader is built on every house-ad tick and given the URL
						// read in doInBackground.
						FullImageLoader imageLoader = new FullImageLoader(context);
						imageLoader.DisplayImage(imageUrl, adsImageView);
						adsImageView.setVisibility(View.VISIBLE);
						adsImageView.setClickable(true);
						adView.setClickable(false);
						adsRelativeLayout.setClickable(false);
					}
					
	}
	catch (Exception e) {
		e.printStackTrace();
	}
				super.onPostExecute(result);
			}
	
		}
		
		
		/**
		 * Reads the whole stream line by line and appends "\n" after each line, so "a\r\nb"
		 * becomes "a\nb\n" and an empty stream gives "". Read errors are logged and the text read
		 * so far is returned; the stream is closed in every case.
		 */
		public  static String convertStreamToString(InputStream is) {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();

			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return sb.toString();
		}

		//getter and setter methods
		public static AdView getAdView() {
			return adView;
		}

		public static boolean isAdsStop() {
			return adsStop;
		}

		/**
		 * Setting true makes the rotation thread exit after its current sleep and one last
		 * rotation; BannerAdsImplementation sets it back to false.
		 */
		public static void setAdsStop(boolean adsStop) {
			IntegrateAdsActivity.adsStop = adsStop;
		}
	}
