package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirador.clt20.adapters.PlayersAdapter;
import com.prirador.clt20.bean.PlayerBean;
import com.prirador.clt20.database.PlayersDataBase;
import com.prirador.clt20.listimageloading.FullImageLoader;

import java.util.ArrayList;

/**
 * Shows one team, named by the extras team_id, url and team_name that TeamsFragment sends: its
 * image, its name and its stored players.
 */
public class TeamDetailsFragment extends Activity {
	ImageView teamImageView;
	TextView teamNameTextView;
	ListView playersListView;
	PlayersAdapter playersAdapter;
	ArrayList<PlayerBean> playersArrayList;
	FullImageLoader imageLoader;
	String teamId;
	String teamImage;
	String teamName;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		setContentView(R.layout.team_details);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			teamId = bundle.getString("team_id");
			teamImage = bundle.getString("url");
			teamName = bundle.getString("team_name");
		}
		getActionBar().setTitle(teamName);
		teamImageView = (ImageView) findViewById(R.id.team_imageview);
		teamNameTextView = (TextView) findViewById(R.id.team_name_textview);
		playersListView = (ListView) findViewById(R.id.players_listview);

		imageLoader = new FullImageLoader(this);
		imageLoader.DisplayImage(teamImage, teamImageView);
		teamNameTextView.setText(teamName);

		PlayersDataBase playersDataBase = new PlayersDataBase(this);
		playersArrayList = playersDataBase.getPlayersByTeamId(teamId);
		playersAdapter = new PlayersAdapter(this, playersArrayList);
		playersListView.setAdapter(playersAdapter);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}
