/*
 * Opens feedback from the route screen and checks that the prefilled text reaches the content
 * field and then the mail intent, after the author line. It then opens feedback from the main
 * screen with no text and checks that sending is refused with a toast.
 */
package com.talsanor.smartbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talsanor.smartbus.App;
import com.talsanor.smartbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackFromTheRouteScreenHandsTheMistakeToTheMailApp() {
		SmartBusActivity main = App.start();
		App.type(main, R.id.et_route, "118");
		App.click(main, R.id.btn_route_search);
		RouteActivity route = App.next(main, RouteActivity.class);
		App.click(route, R.id.feedback);
		FeedbackActivity feedback = App.next(route, FeedbackActivity.class);
		// The route screen supplies this prefilled text through the mistake extra.
		assertEquals("纠错: 118 线路查询", App.text(feedback.getWindow().getDecorView(), R.id.content));

		App.type(feedback, R.id.author, "rider@example.com");
		App.click(feedback, R.id.send);
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@example.com", mail.getDataString());
		assertEquals("SmartBus 用户反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The author typed above comes first, then a newline, then the content.
		assertEquals("rider@example.com\n纠错: 118 线路查询", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Handing off to the mail app finishes the feedback screen.
		assertTrue(feedback.isFinishing());

		App.click(main, R.id.feedback);
		FeedbackActivity empty = App.next(main, FeedbackActivity.class);
		App.click(empty, R.id.send);
		assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
		// With empty content no intent is started and the screen stays open.
		assertNull(shadowOf(empty).getNextStartedActivity());
	}
}
