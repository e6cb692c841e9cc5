/*
 * onCreateView builds a date key from today's month and day with the year fixed, reads that day's
 * matches from SchedulesDataBase and chooses whose team images to show. With one match it shows
 * that one; with two, the current hour and the first match's time text choose between them; with
 * none the box stops responding to taps; with three or more no image is set. Each image URL comes
 * from TeamsDataBase by team id and goes to FullImageLoader, which downloads off the main thread.
 * The interstitial ad setup is called afterwards, and the view is returned even when the selection
 * fails.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.database.SchedulesDataBase;
import com.prirador.clt20.database.TeamsDataBase;
import com.prirador.clt20.listimageloading.FullImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the team images for today's match from the local schedule. Tapping the box adds
 * ScoresFragment over the content frame.
 */
@SuppressLint("SimpleDateFormat")
public class CountDownFragment extends Fragment{
	
	View rootView;
	long startTime;
	ImageView hour1ImageView, hour2ImageView, mins1ImageView, mins2ImageView,dayOneImageView,dayTwoImageView,homeTImageView,guestTImageView;
	RelativeLayout matchClickLayout;
	ArrayList<SchedulesBean> schedulesArrayList;
	FullImageLoader imageLoader;
	private Calendar myCalendar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.count_down_layout, container, false);
		homeTImageView = (ImageView) rootView.findViewById(R.id.team_a_imageview);
		guestTImageView = (ImageView) rootView.findViewById(R.id.team_b_imageview);
		matchClickLayout = (RelativeLayout) rootView.findViewById(R.id.matches_box_layout);
		matchClickLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new ScoresFragment is made on each tap, so each tap adds one more over the
				// content frame.
				Fragment fragment = new ScoresFragment();
				FragmentManager frgManager = getFragmentManager();
				// add, not replace, so the current fragment stays underneath.
				frgManager.beginTransaction().add(R.id.content_frame, fragment)
						.commit();
			}
		});	
		// The activity is the loader's context; the loader itself only stores it.
		imageLoader = new FullImageLoader(getActivity());
		// Read once, so every date and hour check below uses the moment the view was created.
		myCalendar = Calendar.getInstance();
		try {
			// getMonth is zero-based, hence the +1, and the month is padded to two digits.
			int month = myCalendar.getTime().getMonth()+1;
			String date="";
			if(month<10){
				date = "0"+String.valueOf(month);
			}else{
				date = String.valueOf(month);
			}
			// The year is fixed at 2014, and the day is not padded, so 5 September gives
			// "2014-09-5".
			String getDate = String.valueOf(2014)+"-"+ date + "-"
					+ String.valueOf(myCalendar.getTime().getDate());
			SchedulesDataBase schedulesDataBase = new SchedulesDataBase(getActivity());
			// getByDate gets the key as built; String.valueOf on a String gives back the same
			// text.
			schedulesArrayList = schedulesDataBase.getByDate(String.valueOf(getDate));			
			// No match today, so the box is made unclickable.
			if(schedulesArrayList.size()==0){
				TextView vs_txt = (TextView) rootView.findViewById(R.id.vs_textview);
				vs_txt.setVisibility(View.GONE);
				// This second lookup returns the same view, so vs_textview ends up VISIBLE.
				vs_txt = (TextView) rootView.findViewById(R.id.vs_textview);
				vs_txt.setVisibility(View.VISIBLE);
				matchClickLayout.setClickable(false);
			}else if (schedulesArrayList.size() == 1) {
				TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
				// A team id whose image is null or empty leads FullImageLoader to show its
				// no_image placeholder.
				String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsHomeTeam());
				String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsGuestTeam());
				imageLoader.DisplayImage(aImage, homeTImageView);
				imageLoader.DisplayImage(bImage, guestTImageView);
			} else if (schedulesArrayList.size() == 2) {
				// For hours 15 to 23 the body ends in a break; for hour 14 or earlier both passes
				// make the same choice, so the images are set twice with the same result.
				for (int i = 0; i < schedulesArrayList.size(); i++) {
					// "HH" gives a 24-hour value from 00 to 23.
					SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
					String currentTime = dateFormat.format(myCalendar.getTime());
					// At 16:30 the text is "16", which is over 14, so the afternoon branch runs.
					if (Integer.parseInt(currentTime)>14) {
						// Hour 19 is taken by this branch, so the next one only sees 20 to 23.
						if (Integer.parseInt(currentTime)>=15 &&  Integer.parseInt(currentTime)<=19) {
							// contains, so any time text with "4:00pm" in it selects the first
							// match.
							if (schedulesArrayList.get(0).getsTime().contains("4:00pm")) {
								// Match 0 is shown when its time text contains "4:00pm", otherwise
								// match 1.
								TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
								String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsHomeTeam());
								String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsGuestTeam());
								imageLoader.DisplayImage(aImage, homeTImageView);
								imageLoader.DisplayImage(bImage, guestTImageView);
							} else {
								TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
								String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsHomeTeam());
								String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsGuestTeam());
								imageLoader.DisplayImage(aImage, homeTImageView);
								imageLoader.DisplayImage(bImage, guestTImageView);
							}
							break;
						}else if (Integer.parseInt(currentTime) >=19) {
							// Exact comparison; any other text shows the second match.
							if (schedulesArrayList.get(0).getsTime().equals("8:00pm IST")) {
								// At 21:00, match 0 is shown if its time is exactly "8:00pm IST";
								// if it is "4:00pm IST", match 1 is shown.
								TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
								String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsHomeTeam());
								String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsGuestTeam());
								imageLoader.DisplayImage(aImage, homeTImageView);
								imageLoader.DisplayImage(bImage, guestTImageView);
							} else {
								TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
								String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsHomeTeam());
								String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsGuestTeam());
								imageLoader.DisplayImage(aImage, homeTImageView);
								imageLoader.DisplayImage(bImage, guestTImageView);
							}
							break;
						} 
					} else {
						// Hour 14 or earlier: the first match is shown only if its time is exactly
						// "4:00pm IST".
						if (schedulesArrayList.get(0).getsTime()
								.equals("4:00pm IST")) {
							// At 10:00 with match 0 at "4:00pm IST", match 0 is shown, since "10"
							// is not over 14.
							TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
							String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsHomeTeam());
							String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(0).getsGuestTeam());
							imageLoader.DisplayImage(aImage, homeTImageView);
							imageLoader.DisplayImage(bImage, guestTImageView);
						} else {
							TeamsDataBase teamsDataBase = new TeamsDataBase(getActivity());
							String aImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsHomeTeam());
							String bImage = teamsDataBase.getTeamImageTeamId(schedulesArrayList.get(1).getsGuestTeam());
							imageLoader.DisplayImage(aImage, homeTImageView);
							imageLoader.DisplayImage(bImage, guestTImageView);
						}
					}
				}
			}
		} catch (NumberFormatException e) {
			// A NumberFormatException, such as from parsing the hour, stops the selection; the
			// images set so far stay and the view is still returned.
			e.printStackTrace();
		}
		//call for intistial AD
    	IntegrateAdsActivity.InterstitialAdsInitialization(getActivity());
	return rootView;
	}
}
