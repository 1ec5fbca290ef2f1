/*
 * A test helper that drives the app through Robolectric. start builds the launcher activity, runs
 * its background task inline and returns the screen it opened. next, idle, type, click and text
 * let tests follow started intents, drain the main looper, and read or write TextViews by id.
 */
package com.talsanor.smartbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talsanor.smartbus.ui.SmartBusActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: runs the app from its launcher activity, as a user starts it. */
public class App {

	/** Starts MainActivity, lets its start-up task finish and opens the screen it started. */
	public static SmartBusActivity start() {
		// Making AsyncTasks run on the calling thread lets the start-up work finish inside setup
		// rather than on a thread pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling delivers any messages that work posted before the test looks for the started
		// activity.
		idle();
		return next(splash, SmartBusActivity.class);
	}

	/** Opens the activity that the given one started last, checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the class named in the last started intent before building that activity from it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets posted results reach their handlers before the test asserts.
		idle();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
