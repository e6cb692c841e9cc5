/*
 * Renders each PlayerBean as a players_list_item row. A row shows the name, a stat line, an icon
 * for the player type, and two indicator images shown or hidden by the player's nativity and
 * icon-player values. Rows are recycled through convertView with a ViewHolder tag. Every call
 * resets each view's text, background and visibility, so a reused row carries nothing over from
 * its previous player. The list is the caller's own, read by position in getCount, getItem and
 * getView.
 */
package com.prirador.clt20.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirador.clt20.bean.PlayerBean;
import com.prirador.clt20.listimageloading.FullImageLoader;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class PlayersAdapter extends BaseAdapter
{
	Context context;

	FullImageLoader imageLoader;

	private LayoutInflater inflater;
	ArrayList<PlayerBean> playersArrayList = new ArrayList<PlayerBean>();

	public PlayersAdapter(Context c, ArrayList<PlayerBean> playersList)
	{
		this.context = c;
		// The caller's list is stored by reference, so the adapter always reads the caller's
		// current contents.
		this.playersArrayList = playersList;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new FullImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return playersArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return playersArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions and shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View finalView = convertView;
		// On a fresh row the five child views are looked up once and cached. The player name view
		// is bound to the layout id team_name_textview.
		if (finalView == null)
		{
			finalView = inflater.inflate(R.layout.players_list_item, null);
			holder = new ViewHolder();

			holder.playerNameTextView = (TextView) finalView
					.findViewById(R.id.team_name_textview);
			holder.srTextView = (TextView) finalView
					.findViewById(R.id.sr_textview);
			holder.pTypeImageView = (ImageView) finalView
					.findViewById(R.id.type_imageview);
			holder.iconImageView = (ImageView) finalView
					.findViewById(R.id.star_imageview);
			holder.flightImageView = (ImageView) finalView
					.findViewById(R.id.flight_imageview);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			holder = (ViewHolder) finalView.getTag();
		}
		// The player name is set on every call, so a recycled row never shows the previous player.
		holder.playerNameTextView.setText(playersArrayList.get(position)
				.getPlayerName());
		// Bowlers show the getStrikeRate() value under "B.Avg:", and every other type shows it
		// under "S.R:". Only the label is coloured, through a font tag that Html.fromHtml turns
		// into a span.
		if(playersArrayList.get(position).getPlayerType().equals("Bowler"))
		{
			String bowlingAvgText = "<font color=#017db1>B.Avg:</font> " +
					playersArrayList.get(position).getStrikeRate();
			holder.srTextView.setText(Html.fromHtml(bowlingAvgText), TextView.BufferType.SPANNABLE);
		}
		else
		{
			String strikeRateText = "<font color=#017db1>S.R:</font> " +
					playersArrayList.get(position).getStrikeRate();
			holder.srTextView.setText(Html.fromHtml(strikeRateText), TextView.BufferType.SPANNABLE);
		}
		
		// Types map to icons by exact string match. "All rounder", "Bowler" and "Wicket keeper"
		// each get their own drawable. Any other type, including different casing, falls back to
		// ic_bat. The icon is applied as the view's background, not its image source.
		if (playersArrayList.get(position).getPlayerType()
				.equals("All rounder"))
			holder.pTypeImageView.setBackgroundResource(R.drawable.ic_allrounder);
		else if (playersArrayList.get(position).getPlayerType()
				.equals("Bowler"))
			holder.pTypeImageView.setBackgroundResource(R.drawable.ic_ball);
		else if (playersArrayList.get(position).getPlayerType()
				.equals("Wicket keeper"))
			holder.pTypeImageView.setBackgroundResource(R.drawable.ic_keeper);
		else
			holder.pTypeImageView.setBackgroundResource(R.drawable.ic_bat);

		// Only the exact nativity "Indian" hides the flight image, using GONE so it takes no
		// space. Every other value shows it. Both branches set visibility, which a recycled row
		// needs.
		if (playersArrayList.get(position).getNativity().equals("Indian"))
			holder.flightImageView.setVisibility(View.GONE);
		else
			holder.flightImageView.setVisibility(View.VISIBLE);

		// The star image is visible only for the exact icon-player value "Star" and is removed
		// from layout otherwise. Both branches run so a reused row is reset.
		if (playersArrayList.get(position).getIconPlayer().equals("Star"))
			holder.iconImageView.setVisibility(View.VISIBLE);
		else
			holder.iconImageView.setVisibility(View.GONE);

		return finalView;
	}

	public class ViewHolder
	{
		TextView playerNameTextView;
		TextView srTextView;
		ImageView pTypeImageView;
		ImageView iconImageView;
		ImageView flightImageView;
	}
}
