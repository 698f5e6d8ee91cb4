/*
 * Binds MainPageEntry items to rows of the same "catrow" layout, reusing recycled row views. Every
 * row gets the fixed maintittle image, a label from getValString with the new-markers removed, and
 * a new tag when the lowercased value contains NEW_TEXT. Clicks on each row's layout go through
 * one shared listener to MainActivity.OnMainItemClick, and the entry is stored as the row view's
 * tag.
 */
package com.calvilio.learnenglish;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.MainPageEntry;

import java.util.ArrayList;

public class ScreenRowAdapter extends BaseAdapter {

	// Private fields
	private ArrayList<MainPageEntry> entities = null;	
	private Context context = null;
	
	/**
	 * Casts context to MainActivity, so the adapter must be built with a MainActivity or a click
	 * throws ClassCastException.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			((MainActivity) context).OnMainItemClick(v);
		}
	};

	public ScreenRowAdapter(ArrayList<MainPageEntry> entityList, Context context) {
		this.context = context;		
		entities = entityList;

	}

	@Override
	public int getCount() {

		return (entities != null) ? entities.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView rowImageView = null;
		TextView rowText = null;
		RelativeLayout rowlayout = null;
		
		if (convertView == null) {
			convertView = View
					.inflate(
							context,
							context.getResources().getIdentifier("catrow",
									"layout", context.getPackageName()),
							null);

		}

		rowImageView = (ImageView) convertView
				.findViewById(R.id.rowIconImage);
		rowText = (TextView) convertView.findViewById(R.id.rowText);
		rowlayout = (RelativeLayout) convertView.findViewById(R.id.rowLayout);

		
		MainPageEntry entity = entities
				.get(position);

		// One listener instance serves all rows; it receives the rowLayout view rather than the
		// entry, so the receiver must work out the row from that view.
		rowlayout.setOnClickListener(clickListener);
		String tex = null;
		
		ImageView newTag = (ImageView) convertView.findViewById(R.id.rowNewTag);
		
		if (entity.getValString().toLowerCase().contains(Constants.NEW_TEXT)) {
			newTag.setVisibility(View.VISIBLE);
		}else{
			newTag.setVisibility(View.INVISIBLE);
		}
		

		// A failure to set the image is only logged, so the row still gets its label and tag.
		try {
			rowImageView
					.setImageResource(R.drawable.maintittle);
		} catch (Exception e) {
			Log.e("Main Images", "Erroe");
		}
		tex = entity.getValString();
		tex = tex.replace(Constants.NEW_TEXT, Constants.EMPTY_STRING);
		tex = tex.replace(Constants.NEW_UPPER_TEXT, Constants.EMPTY_STRING);
		tex = tex.replace(Constants.NEW_CAMEL_TEXT, Constants.EMPTY_STRING);
		rowText.setText(tex);

		convertView.setTag(entity);
		return convertView;
	}

}
