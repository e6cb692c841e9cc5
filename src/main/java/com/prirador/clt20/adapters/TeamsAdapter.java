/*
 * Feeds a grid with one cell per TeamsBean in the list it was given. getView inflates
 * teams_grid_item only when no recycled view is passed in, keeps the cell's two child views in a
 * ViewHolder stored as the view's tag, then sets the team name and hands the flag URL to
 * FullImageLoader. Positions index straight into the list.
 */
package com.prirador.clt20.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirador.clt20.bean.TeamsBean;
import com.prirador.clt20.listimageloading.FullImageLoader;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

/**
 * One grid cell per team: its flag, loaded through FullImageLoader, and its name.
 */
@SuppressLint("InflateParams") public class TeamsAdapter extends BaseAdapter
{
	Context context;

	FullImageLoader imageLoader;

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with its argument, so a null teamsList makes
	 * getCount throw.
	 */
	ArrayList<TeamsBean> teamsArrayList = new ArrayList<TeamsBean>();

	public TeamsAdapter(Context c, ArrayList<TeamsBean> teamsList)
	{
		this.context = c;
		this.teamsArrayList = teamsList;
		inflater = LayoutInflater.from(this.context);
		// One loader per adapter, but FullImageLoader's cache, worker threads and view-to-URL map
		// are static, so every adapter shares them.
		imageLoader = new FullImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return teamsArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return teamsArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position itself, so the third team has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View finalView = convertView;
		if (finalView == null)
		{
			// With no parent passed, the layout_ attributes on the item's root element are not
			// applied; the InflateParams suppression on the class is for this call.
			finalView = inflater.inflate(R.layout.teams_grid_item, null);
			holder = new ViewHolder();

			holder.teamNameTextView = (TextView) finalView
					.findViewById(R.id.team_name_textview);
			holder.flagImageView = (ImageView) finalView
					.findViewById(R.id.team_flag_imageview);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			// A recycled cell already carries its holder, so the findViewById lookups are skipped.
			holder = (ViewHolder) finalView.getTag();
		}
		holder.teamNameTextView.setText(teamsArrayList.get(position).gettName());
		// Set on every bind: the loader records this URL for the view, so a late download for the
		// team the recycled cell showed before is dropped.
		imageLoader.DisplayImage(teamsArrayList.get(position).gettFlag(),
				holder.flagImageView);

		return finalView;
	}

	public class ViewHolder
	{
		TextView teamNameTextView;
		ImageView flagImageView;
	}
}
