/*
 * Builds a points table from a flat list of PointsBean entries in which some entries mark
 * headings. getView picks the layout from the entry's group name. "QFA" and "GroupB" give
 * groups_section_item headings labelled Group-A and Group-B, and "GroupA" gives a points_row_item
 * row. Any other name gives a points_list_item row filled with one team's standings. Every call
 * inflates a new view whatever convertView holds, and each standings row looks up its team name
 * through a TeamsDataBase built from the stored context.
 */
package com.prirador.clt20.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirador.clt20.bean.PointsBean;
import com.prirador.clt20.database.TeamsDataBase;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class PointsAdapter extends BaseAdapter
{
	Context context;

	private LayoutInflater inflater;
	ArrayList<PointsBean> pointsArrayList = new ArrayList<PointsBean>();

	public PointsAdapter(Context c, ArrayList<PointsBean> pointsArrayList)
	{
		this.context = c;
		// The caller's list is kept by reference, not copied.
		this.pointsArrayList = pointsArrayList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount()
	{
		return pointsArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return pointsArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A ViewHolder is created up front. The "GroupA" branch tags its row with it without
		// filling any field.
		ViewHolder holder = new ViewHolder();
		View finalView = convertView;
		// Marker entries are recognised only by exact match on these three names. A null group
		// name throws here.
		if (pointsArrayList.get(position).getGroupName().equals("QFA")
				|| pointsArrayList.get(position).getGroupName().equals("GroupA")
				|| pointsArrayList.get(position).getGroupName()
						.equals("GroupB"))
		{

			if (pointsArrayList.get(position).getGroupName().equals("QFA"))
			{
				finalView = inflater.inflate(R.layout.groups_section_item, null);

				holder.secNameTextView = (TextView) finalView
						.findViewById(R.id.section_textview);
				// The "QFA" marker entry is the one labelled Group-A.
				holder.secNameTextView.setText("Group-A");
			} else if (pointsArrayList.get(position).getGroupName()
					.equals("GroupA"))
			{
				// This branch sets no text, so the row shows only what the points_row_item layout
				// itself contains.
				finalView = inflater.inflate(R.layout.points_row_item, null);
			} else
			{

				finalView = inflater.inflate(R.layout.groups_section_item, null);
				holder = new ViewHolder();

				holder.secNameTextView = (TextView) finalView
						.findViewById(R.id.section_textview);
				holder.secNameTextView.setText("Group-B");
			}

			// Listeners are cleared and long click is disabled for all three marker layouts alike.
			finalView.setOnClickListener(null);
			finalView.setOnLongClickListener(null);
			finalView.setLongClickable(false);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			// Standings rows get their own holder with the eight column views, tagged onto the new
			// row.
			finalView = inflater.inflate(R.layout.points_list_item, null);

			ViewHolder rowHolder = new ViewHolder();
			rowHolder.teamNameTextView = (TextView) finalView
					.findViewById(R.id.team_title);
			rowHolder.matTextView = (TextView) finalView
					.findViewById(R.id.mat_title);
			rowHolder.wonTextView = (TextView) finalView
					.findViewById(R.id.won_title);
			rowHolder.lostTextView = (TextView) finalView
					.findViewById(R.id.lost_title);
			rowHolder.tiedTextView = (TextView) finalView
					.findViewById(R.id.tied_title);
			rowHolder.nrTextView = (TextView) finalView
					.findViewById(R.id.nr_title);
			rowHolder.ptsTextView = (TextView) finalView
					.findViewById(R.id.pts_title);
			rowHolder.netrrTextView = (TextView) finalView
					.findViewById(R.id.netrr_title);

			finalView.setTag(rowHolder);

			// A new TeamsDataBase is created for each standings row drawn.
			TeamsDataBase tdb = new TeamsDataBase(context);
			// A null team id skips the lookup, leaving the team name view with whatever the
			// freshly inflated layout holds.
			if (pointsArrayList.get(position).getTeamId() != null)
				rowHolder.teamNameTextView.setText(tdb
						.getTeamNameByTeamId(pointsArrayList.get(position)
								.getTeamId()));
			// The remaining columns are copied straight from the bean's getters, with no
			// formatting.
			rowHolder.matTextView
					.setText(pointsArrayList.get(position).getMatches());
			rowHolder.wonTextView
					.setText(pointsArrayList.get(position).getWon());
			rowHolder.lostTextView.setText(pointsArrayList.get(position)
					.getLost());
			rowHolder.tiedTextView.setText(pointsArrayList.get(position)
					.getTied());
			rowHolder.nrTextView.setText(pointsArrayList.get(position).getNr());
			rowHolder.ptsTextView
					.setText(pointsArrayList.get(position).getPts());
			rowHolder.netrrTextView.setText(pointsArrayList.get(position)
					.getNetRR());
		}

		return finalView;
	}

	public class ViewHolder
	{
		TextView secNameTextView;
		TextView teamNameTextView;
		TextView matTextView;
		TextView wonTextView;
		TextView lostTextView;
		TextView tiedTextView;
		TextView nrTextView;
		TextView ptsTextView;
		TextView netrrTextView;
	}
}
