/*
 * Fills one schedules_list_item1 row per SchedulesBean with both teams, their images, the venue, a
 * match label, date, time and result. Team names, team images, venue and group name are not held
 * in the bean. Instead, getView resolves the bean's ids through TeamsDataBase, LocationsDataBase
 * and GroupsDataBase, each built anew from the stored context on every call. Rows are recycled
 * with a ViewHolder tag, and all nine views are set on each call, so reused rows show only the
 * current match.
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

import com.prirador.clt20.bean.SchedulesBean;
import com.prirador.clt20.database.GroupsDataBase;
import com.prirador.clt20.database.LocationsDataBase;
import com.prirador.clt20.database.TeamsDataBase;
import com.prirador.clt20.listimageloading.FullImageLoader;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class SchedulesAdapter extends BaseAdapter
{
	Context context;

	FullImageLoader imageLoader;

	private LayoutInflater inflater;
	ArrayList<SchedulesBean> schedulesArrayList = new ArrayList<SchedulesBean>();

	public SchedulesAdapter(Context c, ArrayList<SchedulesBean> schedulesList)
	{
		this.context = c;
		// The caller's list is kept by reference, so getCount and getView see its current
		// contents.
		this.schedulesArrayList = schedulesList;

		inflater = LayoutInflater.from(this.context);

		imageLoader = new FullImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return schedulesArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return schedulesArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View finalView = convertView;
		// On first inflation the nine child views are found once and cached in the tag.
		if (finalView == null)
		{
			finalView = inflater.inflate(R.layout.schedules_list_item1, null);
			holder = new ViewHolder();

			holder.teamANameTextView = (TextView) finalView
					.findViewById(R.id.team_a_textview);
			holder.teamBNameTextView = (TextView) finalView
					.findViewById(R.id.team_b_textview);
			holder.venueTextView = (TextView) finalView
					.findViewById(R.id.venue_name_textview);
			holder.dateTextView = (TextView) finalView
					.findViewById(R.id.day_textview);
			holder.timeTextView = (TextView) finalView
					.findViewById(R.id.time_textview);
			holder.serialTextView = (TextView) finalView
					.findViewById(R.id.sr_no_textview);
			holder.teamAImageView = (ImageView) finalView
					.findViewById(R.id.team_a_imageview);
			holder.teamBImageView = (ImageView) finalView
					.findViewById(R.id.team_b_imageview);
			holder.resultTextView = (TextView) finalView
					.findViewById(R.id.result_textview);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			holder = (ViewHolder) finalView.getTag();
		}

		final String teamAString; 
		final String teamBString;

		// The home team is always team A and the guest team is always team B, for both names and
		// images.
		TeamsDataBase tdb = new TeamsDataBase(context);
		teamAString = tdb.getTeamNameByTeamId(schedulesArrayList.get(position)
				.getsHomeTeam());
		teamBString = tdb.getTeamNameByTeamId(schedulesArrayList.get(position)
				.getsGuestTeam());
		String aImage = tdb.getTeamImageTeamId(schedulesArrayList.get(position)
				.getsHomeTeam());

		String bImage = tdb.getTeamImageTeamId(schedulesArrayList.get(position)
				.getsGuestTeam());

		// The images load from whatever values the teams database returned for the two team ids.
		imageLoader.DisplayImage(aImage, holder.teamAImageView);
		imageLoader.DisplayImage(bImage, holder.teamBImageView);

		holder.teamANameTextView.setText(teamAString);
		holder.teamBNameTextView.setText(teamBString);

		// The venue text comes from a location lookup on the bean's location id, not from the bean
		// itself.
		LocationsDataBase ldb = new LocationsDataBase(context);
		holder.venueTextView.setText(ldb
				.getLocationBy(schedulesArrayList.get(position).getsLocId()));

		GroupsDataBase gdb = new GroupsDataBase(context);
		String group = gdb.getGroupNameById(schedulesArrayList.get(position)
				.getsGroupId());

		// Group codes from the database map to display labels. Any unlisted code is shown
		// unchanged, and a null group name throws at equals.
		if (group.equals("QF"))
			group = "Qualifier";
		else if (group.equals("A"))
			group = "Group A";
		else if (group.equals("B"))
			group = "Group B";
		else if (group.equals("SF1"))
			group = "Semi Final 1";
		else if (group.equals("SF2"))
			group = "Semi Final 2";
		else if (group.equals("Final"))
			group = "Final";

		// The match number comes from the position, not from the bean. Position 0 in group "A"
		// gives "Match1,Group A". Because the number follows list order, reordering or filtering
		// the list renumbers the matches.
		holder.serialTextView.setText("Match" + String.valueOf(position+1)
				+ "," + group);
		holder.dateTextView.setText(schedulesArrayList.get(position).getsDate());
		holder.timeTextView.setText(schedulesArrayList.get(position).getsTime());

		// The result is shown exactly as stored in the bean.
		holder.resultTextView.setText(schedulesArrayList.get(position)
				.getsResult());

		return finalView;
	}

	public class ViewHolder
	{
		TextView teamANameTextView;
		TextView teamBNameTextView;
		TextView venueTextView;
		TextView dateTextView;
		TextView timeTextView;
		TextView serialTextView;
		ImageView teamAImageView;
		ImageView teamBImageView;
		TextView resultTextView;
	}
}
