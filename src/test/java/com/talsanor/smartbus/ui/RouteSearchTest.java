/*
 * Checks route search from the main screen: a known route opens a numbered list of its stations, a
 * blank entry is refused with a toast, and an unknown one opens a screen that closes itself. The
 * second test fills the history with twelve searches. It checks that the dialog lists the newest
 * ten first, fills the field it belongs to, and shows the searches made between showings.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

	@Test
	public void routeSearchListsTheNumberedStations() {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_route, "118");
		App.click(main, R.id.btn_route_search);
		RouteActivity route = App.next(main, RouteActivity.class);

		assertEquals("118 路", App.text(route.getWindow().getDecorView(), R.id.route_name));
		ListView list = (ListView) route.findViewById(R.id.station_list);
		assertEquals(8, list.getAdapter().getCount());
		// Idling lets the list lay out, so it gains a height and child rows.
		App.idle();
		assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
		View row = list.getAdapter().getView(4, null, list);
		// Position 4 is numbered 5, and a plain stop hides its content line.
		assertEquals("5", App.text(row, R.id.id));
		assertEquals("天府广场", App.text(row, R.id.name));
		assertEquals(View.GONE, row.findViewById(R.id.content).getVisibility());
		App.click(route, R.id.back);
		assertTrue(route.isFinishing());

		// Only spaces count as blank, so no activity starts.
		App.type(main, R.id.et_route, "  ");
		App.click(main, R.id.btn_route_search);
		assertEquals("查询线路不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		App.type(main, R.id.et_route, "999");
		App.click(main, R.id.btn_route_search);
		// The route screen starts for any name; that screen finds nothing, shows a toast and
		// finishes.
		RouteActivity unknown = App.next(main, RouteActivity.class);
		assertEquals("无查询结果!", ShadowToast.getTextOfLatestToast());
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void historyDialogListsTheNewestTenAndFillsTheField() {
		SmartBusActivity main = App.start();
		// Twelve searches, r1 to r12, are more than the ten-item history keeps.
		for (int i = 1; i <= 12; i++) {
			App.type(main, R.id.et_route, "r" + i);
			App.click(main, R.id.btn_route_search);
		}
		App.click(main, R.id.ib_route);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		assertEquals(10, items.getCount());
		assertEquals("r12", items.getItem(0));
		// Newest first, so r12 is at 0 and r3 at 9, while r1 and r2 have fallen out.
		assertEquals("r3", items.getItem(9));

		// Item 1 is r11, which the dialog writes into the route field.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("r11", App.text(main.getWindow().getDecorView(), R.id.et_route));

		// Shown again, the dialog holds the searches made since.
		App.type(main, R.id.et_route, "r13");
		App.click(main, R.id.btn_route_search);
		App.click(main, R.id.ib_route);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("r13", dialog.getListView().getAdapter().getItem(0));
		dialog.dismiss();

		// Each dialog fills its own field from its own list, whichever was shown last.
		App.type(main, R.id.et_first_staion, "火车北站");
		App.type(main, R.id.et_second_station, "春熙路");
		App.click(main, R.id.btn_transfer_search);
		App.click(main, R.id.ib_first_station);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		App.click(main, R.id.ib_route);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The field is cleared first, so the assertion sees the value the dialog puts back.
		App.type(main, R.id.et_first_staion, "");
		App.click(main, R.id.ib_first_station);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("火车北站", App.text(main.getWindow().getDecorView(), R.id.et_first_staion));
	}
}
