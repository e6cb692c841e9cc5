/*
 * Binds a list of CommentsBean entries to list rows, one comments_list_item row per entry. The
 * constructor keeps the caller's list and builds an inflater and one FullImageLoader from the
 * context. getCount, getItem and getItemId read that list by position. getView fills a row,
 * reusing a recycled row and its ViewHolder when one is passed in.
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

import com.prirador.clt20.bean.CommentsBean;
import com.prirador.clt20.listimageloading.FullImageLoader;
import com.prirador.clt20_2014.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class CommentsAdapter extends BaseAdapter
{
	Context context;
	FullImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list reference rather than a
	 * copy, so getCount and getItem always read the caller's current contents.
	 */
	ArrayList<CommentsBean> commentsArrayList = new ArrayList<CommentsBean>();

	public CommentsAdapter(Context c, ArrayList<CommentsBean> commentsList)
	{
		this.context = c;
		this.commentsArrayList = commentsList;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new FullImageLoader(context);
	}

	@Override
	public int getCount()
	{
		return commentsArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return commentsArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the position itself, so ids shift whenever entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View finalView = convertView;
		// A null convertView means no recycled row is available. A new row is inflated and its
		// four child views are cached in a ViewHolder stored as the view's tag, so the else branch
		// can skip findViewById when a row is reused.
		if (finalView == null)
		{
			finalView = inflater.inflate(R.layout.comments_list_item, null);
			holder = new ViewHolder();

			holder.commentsTitleTextView = (TextView) finalView
					.findViewById(R.id.comments_title_textview);
			holder.dateTextView = (TextView) finalView
					.findViewById(R.id.comments_date_textview);
			holder.commentTextView = (TextView) finalView
					.findViewById(R.id.comments_textview);
			holder.commentsImageView = (ImageView) finalView
					.findViewById(R.id.comments_imageview);

			/**************** setting holder to views ************************/
			finalView.setTag(holder);
		} else
		{
			holder = (ViewHolder) finalView.getTag();
		}
		// Text and image are set on every call, whether the row is new or recycled, so a reused
		// row never keeps the previous entry's content.
		holder.commentsTitleTextView.setText(commentsArrayList.get(position)
				.getCommentsName());
		holder.commentTextView.setText(commentsArrayList.get(position)
				.getComment());
		holder.dateTextView.setText(commentsArrayList.get(position)
				.getCommentsDate());

		// The entry's image value and the target ImageView go to the one loader shared by all
		// rows.
		imageLoader.DisplayImage(commentsArrayList.get(position)
				.getCommentsImage(), holder.commentsImageView);

		return finalView;
	}

	public class ViewHolder
	{
		TextView commentsTitleTextView;
		TextView dateTextView;
		TextView commentTextView;
		ImageView commentsImageView;
	}
}
