/*
 * Starts the app and checks two things: that start-up left the database file in the base folder,
 * and that it opened the main screen on its route page. It then clicks the three tab buttons and
 * the exit button. After each click it checks the pager page and that only the matching status
 * view is visible.
 */
package com.talsanor.smartbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.talsanor.smartbus.ui.SmartBusActivity;
import com.talsanor.smartbus.util.Util;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startUnpacksTheDatabaseAndOpensTheRoutePage() {
		SmartBusActivity main = App.start();
		assertTrue(new File(Util.getBaseDir(), "smartbus_chengdu.db").isFile());

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpagerLayout);
		// Page 1 is the route page; the clicks below show that transfer is page 0 and station is
		// page 2.
		assertEquals(1, pager.getCurrentItem());
		ListAdapter names = ((AutoCompleteTextView) main.findViewById(R.id.et_route)).getAdapter();
		// The route field's completion list holds four names, and the fourth is 118.
		assertEquals(4, names.getCount());
		assertEquals("118", names.getItem(3));
		assertStatus(main, R.id.route_status);

		App.click(main, R.id.transfer);
		assertEquals(0, pager.getCurrentItem());
		assertStatus(main, R.id.transfer_status);
		App.click(main, R.id.station);
		assertEquals(2, pager.getCurrentItem());
		assertStatus(main, R.id.station_status);
		App.click(main, R.id.route);
		assertEquals(1, pager.getCurrentItem());
		assertStatus(main, R.id.route_status);

		App.click(main, R.id.exit);
		// The exit button finishes the main screen.
		assertTrue(main.isFinishing());
	}

	private static void assertStatus(SmartBusActivity main, int visible) {
		// Each status view must be VISIBLE exactly when it is the given one and GONE otherwise.
		for (int id : new int[] { R.id.transfer_status, R.id.route_status, R.id.station_status }) {
			assertEquals(id == visible ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
		}
	}
}
