package com.talsanor.smartbus.control;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talsanor.smartbus.App;
import com.talsanor.smartbus.model.Route;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	@Test
	public void routeByNameReachesTheHandler() {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		Control control = new Control(App.start(), handler);
		control.setAction(Control.TYPE.GET_DB_ROUTE_BY_NAME, "118");
		control.run();
		App.idle();

		assertEquals(1, got.size());
		assertEquals(Control.MSG_GET_DB_ROUTE_BY_NAME, got.get(0).what);
		Route route = (Route) got.get(0).getData().getSerializable("route");
		assertEquals(118, route.getId());
		assertEquals("火车北站—牛王庙 6:30-21:30 票价2元", route.getInfo());
	}
}
