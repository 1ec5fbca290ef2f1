/*
 * Adapts a route's stations to a list, one numbered row per station, choosing each row's icon and
 * note from the station's flag. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.talsanor.smartbus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Route;

public class StationAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private Route mRoute = null;

	public StationAdapter(Context context, Route route) {
		mInflater = LayoutInflater.from(context);	
		mRoute = route;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mRoute.getStations().length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the station object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The first use of a row inflates it and caches its child views in the tag; recycled rows
		// reuse them without calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.station_list_item, null);
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Numbers rows from 1, so position 0 shows "1".
		viewHolder.id.setText(String.valueOf(position + 1));
		viewHolder.name.setText(mRoute.getStations()[position].getName());
		
		if (mRoute.getStations()[position].isTag()) {
			viewHolder.content.setText(mRoute.getStations()[position].getName());
		} else {
			viewHolder.content.setVisibility(View.GONE);
		}
		// The flag checks run after the tag check, so flags 0, 1 and 2 override the note's text or
		// visibility. Flag 2 shows the bus icon with arrival time and stops remaining, 0 hides the
		// note, and 1 marks the chosen station.
		if (mRoute.getStations()[position].getFlag() == 2) {
			viewHolder.img.setBackgroundResource(R.drawable.bus);
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText("到站时间："
			+ mRoute.getStations()[position].getTime()
			+ " , 还有 " + mRoute.getStations()[position].getInternal() + " 站");
		}
		if (mRoute.getStations()[position].getFlag() == 0) {
			viewHolder.img.setBackgroundResource(R.drawable.temp);
			viewHolder.content.setVisibility(View.GONE);
		}
		if (mRoute.getStations()[position].getFlag() == 1) {
			viewHolder.img.setBackgroundResource(R.drawable.park_selected);
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText("当前所选择的站点");
		}
		
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView id;
		public TextView name;
		public TextView content;
		public ImageView img;
	}

}
