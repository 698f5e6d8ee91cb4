/*
 * Binds a list of Entity records to rows of the "catrow" layout, reusing a recycled row view when
 * the list supplies one. For each row, getView builds the label from the entity name with the
 * new-markers removed. It shows the new tag when the lowercased name contains NEW_TEXT, and loads
 * a THUMB_PNG thumbnail from the entity's own folder for directories or from its parent folder for
 * files. The entity is stored as the row's tag, so whoever holds the row view can read it back.
 */
package com.calvilio.learnenglish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.Utils;

import java.util.ArrayList;

public class RowListAdapter extends BaseAdapter{
	
	/**
	 * Kept by reference from the constructor; when null, getCount reports zero rows.
	 */
	private ArrayList<Entity> entities = null;	
	private Context context = null;
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	public RowListAdapter(ArrayList<Entity> entityList, Context context) {
		this.context = context;
		this.entities = entityList;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView rowImageView = null;
		TextView rowText = null;
		RelativeLayout rowlayout = null;
		
		// Inflate only when there is no recycled row; the layout id is looked up by name at
		// runtime.
		if (convertView == null) {
			convertView = View
					.inflate(
							context,
							context.getResources().getIdentifier("catrow",
									"layout", context.getPackageName()), null);

		}

		rowImageView = (ImageView) convertView
				.findViewById(R.id.rowIconImage);
		rowText = (TextView) convertView.findViewById(R.id.rowText);
		rowlayout = (RelativeLayout) convertView.findViewById(R.id.rowLayout);
		ImageView newTag = (ImageView) convertView.findViewById(R.id.rowNewTag);

		Entity entity = entities.get(position);
		
		String tex = null;
		String imagePath = null;
		
		Drawable thisDrawable = null;
		
		// For a directory, imagePath becomes getfPath() + SLASH + THUMB_PNG, which is the
		// thumbnail inside the directory itself.
		if( Utils.isDirectory(entity.getfName()) ){
			imagePath = entity.getfPath() + Constants.SLASH + Constants.THUMB_PNG;
			
			tex = entity.getfName();
			// String.replace is case-sensitive, so each spelling of the marker is removed
			// separately.
			tex = tex.replace(Constants.NEW_TEXT, Constants.EMPTY_STRING);
			tex = tex.replace(Constants.NEW_UPPER_TEXT, Constants.EMPTY_STRING);
			tex = tex.replace(Constants.NEW_CAMEL_TEXT, Constants.EMPTY_STRING);
			rowText.setText(tex);
			
		}else{
			imagePath = entity.getfParentPath() + Constants.SLASH
					+ Constants.THUMB_PNG;
			// Strip the four-character file extension from the displayed name
			tex = entity.getfName().subSequence(0, entity.getfName().length()-4).toString();
			tex = tex.replace(Constants.NEW_TEXT, Constants.EMPTY_STRING);
			tex = tex.replace(Constants.NEW_UPPER_TEXT, Constants.EMPTY_STRING);
			tex = tex.replace(Constants.NEW_CAMEL_TEXT, Constants.EMPTY_STRING);
			rowText.setText(tex);
		}
		
		if (entity.getfName().toLowerCase().contains(Constants.NEW_TEXT)) {
			newTag.setVisibility(View.VISIBLE);
		}else{
			// Set in both branches because a recycled row may still show the tag from the row it
			// held before.
			newTag.setVisibility(View.INVISIBLE);
		}
		thisDrawable = Utils.getBitmap(imagePath, false);
		
		if(thisDrawable != null) {
			rowImageView.setImageDrawable(thisDrawable);
		}

		convertView.setTag(entity);
		return convertView;
	}

}
