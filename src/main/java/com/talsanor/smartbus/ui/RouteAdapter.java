/*
 * Feeds a ListView with one row per Route and reuses row views through a ViewHolder kept in each
 * view's tag. getCount and getItem read the array directly, so it must be non-null.
 */
package com.talsanor.smartbus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Route;

/**
 * Shows routes, numbered from 1, each with its name and info.
 */
public class RouteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Route[] mRoutes = null;

	public RouteAdapter(Context context, Route[] routes) {
		mInflater = LayoutInflater.from(context);
		mRoutes = routes;
	}

	@Override
	public int getCount() {
		return mRoutes.length;
	}

	@Override
	public Object getItem(int position) {
		return mRoutes[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since routes are listed in array order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row inflates the layout once and caches its three TextViews in the tag; a recycled
		// row just reads them back, which avoids repeating findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.route_list_item, null);
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Numbering starts at 1, so position 4 is shown as 5.
		viewHolder.id.setText(String.valueOf(position + 1));
		// A route suffix is appended, so a route named 118 shows as "118 路".
		viewHolder.name.setText(mRoutes[position].getName() + " 路");
		viewHolder.content.setText(mRoutes[position].getInfo());
		return convertView;
	}

	public final class ViewHolder {
		public TextView id;
		public TextView name;
		public TextView content;
	}

}
