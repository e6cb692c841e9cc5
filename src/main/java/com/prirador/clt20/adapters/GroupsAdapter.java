/*
 * Shows a grouped list in which some entries act as section headings and the rest as team rows.
 * getView checks each entry's group type. "sec1", "sec2" and "sec3" become groups_section_item
 * headings labelled Qualifier, Group-A and Group-B. Any other type becomes a groups_list_item row
 * showing the team name. A new view is inflated on every call whatever convertView holds, so a
 * heading layout is never handed a team row's data or the reverse.
 */
package com.prirador.clt20.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirador.clt20.bean.GroupsBean;
import com.prirador.clt20.listimageloading.FullImageLoader;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class GroupsAdapter extends BaseAdapter
{
	Context context;
	FullImageLoader imageLoader;
	private LayoutInflater inflater;
	ArrayList<GroupsBean> groupsArrayList = new ArrayList<GroupsBean>();

	public GroupsAdapter(Context c, ArrayList<GroupsBean> groupsList)
	{
		this.context = c;
		this.groupsArrayList = groupsList;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new FullImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return groupsArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return groupsArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The holder is rebuilt on every call because convertView is never reused below.
		ViewHolder holder = null;
		View finalView = convertView;

		// Headings are told apart only by exact match on these three group type strings. A null
		// group type throws here.
		if (groupsArrayList.get(position).getGroupType().equals("sec1")
				|| groupsArrayList.get(position).getGroupType().equals("sec2")
				|| groupsArrayList.get(position).getGroupType().equals("sec3"))
		{
			finalView = inflater.inflate(R.layout.groups_section_item, null);
			holder = new ViewHolder();

			holder.secNameTextView = (TextView) finalView
					.findViewById(R.id.section_textview);

			if (groupsArrayList.get(position).getGroupType().equals("sec1")) // Qualifier
			{
				holder.secNameTextView.setText("Qualifier");
			} else if (groupsArrayList.get(position).getGroupType()
					.equals("sec2"))
			{
				holder.secNameTextView.setText("Group-A");
			} else
			{
				holder.secNameTextView.setText("Group-B");
			}

			// On heading rows the listeners are cleared and long click is turned off.
			finalView.setOnClickListener(null);
			finalView.setOnLongClickListener(null);
			finalView.setLongClickable(false);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			// Team rows fill only groupNameTextView, and secNameTextView stays null in their
			// holder.
			finalView = inflater.inflate(R.layout.groups_list_item, null);
			holder = new ViewHolder();

			holder.groupNameTextView = (TextView) finalView
					.findViewById(R.id.group_name_textview);

			String teamName = groupsArrayList.get(position).getGroupTeam();
			// Capitalises the team name: the first character is upper-cased and the rest
			// lower-cased, so "CHENNAI super kings" becomes "Chennai super kings". An empty team
			// name makes substring(0, 1) throw.
			teamName = teamName.substring(0, 1).toUpperCase()
					+ teamName.substring(1).toLowerCase();

			holder.groupNameTextView.setText(teamName);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		}

		return finalView;
	}

	public class ViewHolder
	{
		TextView groupNameTextView;
		TextView secNameTextView;
	}
}
