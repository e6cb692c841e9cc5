/*
 * Shows one news item passed in through the intent extras (title, description, image, thumbnail
 * and an optional video URL) and, when a network is connected, loads its comments from
 * Constants.commentsUrl. getAllData opens a blocking dialog and posts the news id in the
 * background. On the UI thread it then parses the JSON, appends the comments to the list behind
 * CommentsAdapter and resizes the ListView. Tapping the video row opens its URL. The
 * progressDialog field is shared between the task and onDestroy.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirador.clt20.adapters.CommentsAdapter;
import com.prirador.clt20.bean.CommentsBean;
import com.prirador.clt20.listimageloading.FullImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

public class NewsDetailsActivity extends Activity {
	TextView newsTitleTextView;
	TextView newsDescriptionTextView;
	ImageView newsImageView;
	FullImageLoader imageLoader;
	ProgressDialog progressDialog;
	ConnectivityManager conMgr;
	String resultData;
	ListView commentsListView;
	CommentsAdapter commentsAdapter;
	ArrayList<CommentsBean> commentsArrayList;
	String commentsTitle;
	String commentsDescription;
	String commentsImage;
	String commentsUrl;
	String commentsId;
	String commentsThumb;
	TextView videoTitleTextView;
	ImageView thumbImageView;
	RelativeLayout videoLayout;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("News");
		// Enter animation; onBackPressed plays the mirrored pair when the screen is left.
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

		setContentView(R.layout.news_details_fragment);
	
		imageLoader=new FullImageLoader(this);
		// Without extras, every field read below stays null, so the video row is hidden and the
		// text views get null text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			commentsId = bundle.getString("news_id");
			commentsTitle = bundle.getString("news_title");
			commentsDescription = bundle.getString("news_des");
			commentsImage = bundle.getString("news_image");
			commentsUrl = bundle.getString("news_url");
			commentsThumb = bundle.getString("news_thumb");

		}
		videoLayout = (RelativeLayout) findViewById(R.id.item_layout);
		// Hides the video row when the URL is null or empty, so its click listener is only
		// reachable with a non-empty URL.
		if(commentsUrl==null||commentsUrl.equals(""))
		{
			videoLayout.setVisibility(View.GONE);
		}
		newsTitleTextView=(TextView)findViewById(R.id.title_textview);
		videoTitleTextView=(TextView)findViewById(R.id.news_title_textview);
		newsDescriptionTextView=(TextView)findViewById(R.id.description_textview);
		newsImageView=(ImageView)findViewById(R.id.news_image);
		thumbImageView=(ImageView)findViewById(R.id.news_imageview);
		commentsListView=(ListView)findViewById(R.id.comments_listview);
		// The adapter keeps this same list, so onPostExecute adds into it and calls
		// notifyDataSetChanged instead of building a new list.
		commentsArrayList=new ArrayList<CommentsBean>();
		commentsAdapter = new CommentsAdapter(this, commentsArrayList);
		commentsListView.setAdapter(commentsAdapter);
		conMgr = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
		
		// All three checks must pass. With no connection, no task runs and no dialog is created,
		// so progressDialog stays null, which onDestroy checks for.
		if (conMgr.getActiveNetworkInfo() != null
			&& conMgr.getActiveNetworkInfo().isAvailable() 
			&& conMgr.getActiveNetworkInfo().isConnected()) {
			//to get comments for this news from server when networks available
			new getAllData().execute();
		}
		
		
		newsTitleTextView.setText(commentsTitle);
		newsDescriptionTextView.setText(commentsDescription);
		videoTitleTextView.setText(commentsTitle);
		imageLoader.DisplayImage(commentsImage,newsImageView);
		imageLoader.DisplayImage(commentsThumb,thumbImageView);
		videoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(commentsUrl));
				startActivityForResult(browserIntent,10);
			}
		});
		}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
	case android.R.id.home:
		onBackPressed();
		break;

	default:
		break;
	}
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Plays the mirror of the enter animation as the activity finishes.
		overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Comments still loading close their dialog here, with the window it belongs to.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	/**
	 * The dialog from onPreExecute cannot be cancelled, so the screen waits until onPostExecute
	 * dismisses it, unless the screen itself closes first (onDestroy).
	 */
	public class getAllData  extends AsyncTask<String, String, String>{
		@Override
		protected void onPreExecute() {	
			// On API 11 and later the dialog gets the Holo dialog theme through a
			// ContextThemeWrapper; older versions use the default theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				progressDialog = new ProgressDialog(new ContextThemeWrapper(NewsDetailsActivity.this, android.R.style.Theme_Holo_Dialog));
			else
			progressDialog = new ProgressDialog(NewsDetailsActivity.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setTitle("");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			HttpPost httpPost = new HttpPost(Constants.commentsUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action", "getComments"));	
			// Sends the id taken from the intent extras; the answer is read back from resultData
			// in onPostExecute.
			nameValuePairs.add(new BasicNameValuePair("news_id", commentsId));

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
				// After a network error, resultData keeps its earlier value, null on the first
				// run, and the parse in onPostExecute catches the failure.
				resultData = ConvertResponseToString.convertStreamToString(is);
				Log.d("hi", "Response is"+resultData);
				
			} catch (ClientProtocolException e) {
				System.out.println(e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println(e);
				e.printStackTrace();
			}
			return null;
		}
		
			@Override
			protected void onPostExecute(String result) {
				try {
						JSONObject rootObject = new JSONObject(resultData); 
						// Any other status shows a toast and leaves the list as it was; a missing
						// key throws and is only logged.
						if(rootObject.getJSONObject("ResponseStatus").getString("status").equals("success")){
							
							JSONObject jsonData = rootObject.getJSONObject("ResponseData");

							JSONArray commentsJsonArray = jsonData.getJSONArray("Comments");
							
							// Comments are appended in the order the server sends them. onCreate
							// starts the task at most once, so rows are not repeated.
							for(int i=0;i<commentsJsonArray.length();i++){
								CommentsBean commentsBean=new CommentsBean();
								JSONObject commentsJsonObject = commentsJsonArray.getJSONObject(i);
								// Only the id, date and description are read; any other key is
								// ignored, and a missing one throws into the catch below.
								commentsBean.setCommentsId(commentsJsonObject.getString("comment_id"));					
								commentsBean.setCommentsDate(commentsJsonObject.getString("comment_date"));
								commentsBean.setComment(commentsJsonObject.getString("comment_description"));
								commentsArrayList.add(commentsBean);
								
							}
							commentsAdapter.notifyDataSetChanged();
							// Runs after notifyDataSetChanged, so the helper works with the
							// adapter's new rows.
							Utility.setListViewHeightBasedOnChildren(commentsListView);
						}
						else{  
							//if there is no reply from server
							Toast.makeText(NewsDetailsActivity.this, "There is no data found for update", Toast.LENGTH_SHORT).show();
						}
				} 
				
				catch (Exception e) {
					Log.d("", "Error while parsing the results!");
					System.out.println(e);
					e.printStackTrace();
				}
				super.onPostExecute(result);
				// Dismissed after the try block, so the dialog closes even when parsing fails; after
				// onDestroy it is closed already.
				progressDialog.dismiss();
			}

		}
	
	}
