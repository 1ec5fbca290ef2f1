/*
 * Reads two station names from the intent and shows them as a header. It then asks DBUtil for
 * direct trips and, only if that returns null, for trips with one change. Whichever array comes
 * back non-null is shown through TransferAdapter along with a count line. If both are null, the
 * screen shows a toast and closes itself.
 */
package com.talsanor.smartbus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Transfer;
import com.talsanor.smartbus.model.Transfer_;
import com.talsanor.smartbus.util.DBUtil;

/**
 * Lists the direct routes from the "firstStationName" extra to the "secondStationName" extra or,
 * when there is none, the trips with one change between them.
 */
public class TransferActivity extends Activity implements View.OnClickListener {

	private Button btnBack;

	private TextView tvTransferName;
	private TextView tvTransferInfo;
	private ListView mListView;

	/**
	 * Built in a field initializer, before onCreate runs, with the activity as its context.
	 */
	DBUtil mDBUtil = new DBUtil(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_);

		btnBack = (Button) findViewById(R.id.back);
		tvTransferName = (TextView) findViewById(R.id.transfer_name);
		tvTransferInfo = (TextView) findViewById(R.id.transfer_info);
		mListView = (ListView) findViewById(R.id.transfer_list);

		btnBack.setOnClickListener(this);

		Intent intent = getIntent();
		String firstStationName = intent.getStringExtra("firstStationName");
		String secondStationName = intent.getStringExtra("secondStationName");
		tvTransferName.setText(firstStationName + " → " + secondStationName);

		//先查直达线路, 没有再查一次换乘
		Transfer[] transfers = mDBUtil.getRoutesBy2StationName(firstStationName, secondStationName);
		// Only null falls through to the one-change query; an empty array would be shown as a
		// count of 0.
		if (transfers != null) {
			tvTransferInfo.setText("共 " + transfers.length + " 条直达线路");
			mListView.setAdapter(new TransferAdapter(this, transfers));
			// Returning here means the one-change query runs only when there is no direct trip.
			return;
		}
		Transfer_[] transfers_ = mDBUtil.getRoutesBy2StationName1(firstStationName, secondStationName);
		if (transfers_ != null) {
			tvTransferInfo.setText("共 " + transfers_.length + " 条换乘方案");
			mListView.setAdapter(new TransferAdapter(this, transfers_));
		} else {
			Toast.makeText(this, "无查询结果!", Toast.LENGTH_LONG).show();
			// Finishing from onCreate leaves only the toast visible.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
