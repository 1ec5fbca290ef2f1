/*
 * Checks transfer search both through the main screen and directly through
 * DBUtil.getRoutesBy2StationName. The search helper types both stations, presses search and
 * returns the TransferActivity that was started. The row helper builds one result row from that
 * screen's adapter without layout. The first test covers the swap button, direct and one-change
 * results, an empty result and the two empty-field errors. The second test covers the trips the
 * query keeps, and null when there are none.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;
import com.talsanor.smartbus.model.Transfer;
import com.talsanor.smartbus.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransferSearchTest {

	private static TransferActivity search(SmartBusActivity main, String first, String second) {
		App.type(main, R.id.et_first_staion, first);
		App.type(main, R.id.et_second_station, second);
		App.click(main, R.id.btn_transfer_search);
		return App.next(main, TransferActivity.class);
	}

	private static View row(TransferActivity transfer, int position) {
		ListView list = (ListView) transfer.findViewById(R.id.transfer_list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void transferSearchGivesDirectRoutesOrOneChange() {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_first_staion, "春熙路");
		App.type(main, R.id.et_second_station, "火车北站");
		// The stations are typed as 春熙路 then 火车北站, yet the results board at 火车北站, so this click
		// must swap the two fields before the search.
		App.click(main, R.id.ib_change);
		App.click(main, R.id.btn_transfer_search);
		TransferActivity direct = App.next(main, TransferActivity.class);
		assertEquals(2, ((ListView) direct.findViewById(R.id.transfer_list)).getAdapter().getCount());
		assertEquals("1 路  火车北站→火车南站", App.text(row(direct, 0), R.id.route_name_1));
		assertEquals("火车北站 上车, 春熙路 下车, 共 3 站", App.text(row(direct, 0), R.id.content_1));
		// The two direct trips come shortest first: the 3-stop trip is row 0 and the 5-stop trip
		// is row 1.
		assertEquals("火车北站 上车, 春熙路 下车, 共 5 站", App.text(row(direct, 1), R.id.content_1));

		// One change: 118 runs 2 stops from 文殊院 to 天府广场, then 16 runs 3 stops from 天府广场 to 青羊宫.
		View change = row(search(main, "文殊院", "青羊宫"), 0);
		assertEquals("118 路", App.text(change, R.id.route_name_1));
		assertEquals("文殊院 上车, 在 天府广场 换乘, 共 2 站", App.text(change, R.id.content_1));
		assertEquals("16 路", App.text(change, R.id.route_name_2));
		assertEquals("天府广场 上车, 青羊宫 下车, 共 3 站", App.text(change, R.id.content_2));

		// No route runs from 火车南站 to 火车北站 in its station order, so the screen toasts and finishes.
		TransferActivity none = search(main, "火车南站", "火车北站");
		assertEquals("无查询结果!", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		App.type(main, R.id.et_first_staion, "");
		App.click(main, R.id.btn_transfer_search);
		assertEquals("起始站点不能为空!", ShadowToast.getTextOfLatestToast());
		App.type(main, R.id.et_first_staion, "火车北站");
		App.type(main, R.id.et_second_station, "");
		App.click(main, R.id.btn_transfer_search);
		// Each empty field gets its own message, so the first field is filled again before the
		// second one is emptied.
		assertEquals("终始站点不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void directTripsKeepEachRoutesShortestAndFollowTheStationOrder() {
		DBUtil db = new DBUtil(App.start());
		// 路 matches several stations on each route, and each route keeps only its nearest one.
		// Route 118 keeps 人民北路 at distance 1 and comes before route 1, which keeps 红星路.
		Transfer[] trips = db.getRoutesBy2StationName("火车北站", "路");
		assertEquals(2, trips.length);
		assertEquals("118", trips[0].getRouteName());
		assertEquals("人民北路", trips[0].getEndStationName());
		assertEquals(1, trips[0].getDistance());
		assertEquals("1", trips[1].getRouteName());
		assertEquals("红星路", trips[1].getEndStationName());

		// Both routes reach 春熙路 after 火车北站, so nothing runs in this direction, and the method
		// gives null rather than an empty array.
		assertNull(db.getRoutesBy2StationName("春熙路", "火车北站"));
	}
}
