/*
 * Works in one of two modes fixed by the constructor: exactly one of mTransfers and mTransfers_ is
 * set, and every method branches on whether mTransfers is null. The mode picks both the row layout
 * and how the row text is built. A row with one change fills all four TextViews, while direct mode
 * writes only the first two.
 */
package com.talsanor.smartbus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Transfer;
import com.talsanor.smartbus.model.Transfer_;

/**
 * Shows either direct trips (one route, layout transfer_list_item) or trips with one change
 * (two routes, layout transfer_list_item_), whichever array it was made with.
 */
public class TransferAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Transfer[] mTransfers = null;
	private Transfer_[] mTransfers_ = null;

	public TransferAdapter(Context context, Transfer[] transfers) {
		mInflater = LayoutInflater.from(context);
		mTransfers = transfers;
	}

	public TransferAdapter(Context context, Transfer_[] transfers) {
		mInflater = LayoutInflater.from(context);
		mTransfers_ = transfers;
	}

	@Override
	public int getCount() {
		// Whenever mTransfers is null the count comes from mTransfers_, so one of the two must be
		// non-null.
		return mTransfers != null ? mTransfers.length : mTransfers_.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Every row in one adapter uses the same layout, so a recycled view always matches the
			// mode and its cached holder.
			convertView = mInflater.inflate(mTransfers != null ? R.layout.transfer_list_item
					: R.layout.transfer_list_item_, null);
			viewHolder.routeName1 = (TextView) convertView.findViewById(R.id.route_name_1);
			viewHolder.content1 = (TextView) convertView.findViewById(R.id.content_1);
			viewHolder.routeName2 = (TextView) convertView.findViewById(R.id.route_name_2);
			viewHolder.content2 = (TextView) convertView.findViewById(R.id.content_2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mTransfers != null) {
			Transfer t = mTransfers[position];
			// A Transfer on route 118 reads as "118 路  " followed by its direction name.
			viewHolder.routeName1.setText(t.getRouteName() + " 路  " + t.getDirectionName());
			viewHolder.content1.setText(t.getStartStationName() + " 上车, "
					+ t.getEndStationName() + " 下车, 共 " + t.getDistance() + " 站");
		} else {
			// The first leg ends where the second begins: that is the station to change at.
			Transfer_ t = mTransfers_[position];
			viewHolder.routeName1.setText(t.getRouteName_1() + " 路");
			// The stop count is the difference of the leg's station ids, which relies on ids
			// numbering the stops in order along the route: boarding at id 3 and changing at id 7
			// gives 4 stops.
			viewHolder.content1.setText(t.getStartStationName_1() + " 上车, 在 "
					+ t.getEndStationName_1() + " 换乘, 共 "
					+ (t.getEndStationId_1() - t.getStartStationId_1()) + " 站");
			viewHolder.routeName2.setText(t.getRouteName_2() + " 路");
			// The second leg is counted the same way, from its own start and end ids.
			viewHolder.content2.setText(t.getStartStationName_2() + " 上车, "
					+ t.getEndStationName_2() + " 下车, 共 "
					+ (t.getEndStationId_2() - t.getStartStationId_2()) + " 站");
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView routeName1;
		public TextView content1;
		public TextView routeName2;
		public TextView content2;
	}

}
