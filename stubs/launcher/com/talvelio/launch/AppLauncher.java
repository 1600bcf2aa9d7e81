package com.talvelio.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.talvelio.stub.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: does the host's part of Android under Robolectric. It starts the stand-in server,
 * launches the activity that the manifest names as the launcher, and follows each activity that
 * the app starts, printing its class and the texts it shows. What a person taps on the screen comes
 * a line at a time from standard input (see act); with none, the start ends. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class AppLauncher {

	public static void main(String[] args) throws Exception {
		StubServer server = StubServer.start();
		for (Failure f : JUnitCore.runClasses(AppLauncher.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		server.close();
		System.exit(0);
	}

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		IntentForResult next = new IntentForResult(launch, -1, null);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
		Deque<IntentForResult> starts = new ArrayDeque<>();
		for (int steps = 0; steps < 200; steps++) {
			if (next != null && next.intent.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				screens.push(Robolectric.buildActivity(cls, next.intent).setup());
				starts.push(next);
			}
			while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
				Activity done = screens.pop().pause().stop().destroy().get();
				IntentForResult start = starts.pop();
				if (!screens.isEmpty()) {
					if (start.requestCode >= 0) {
						// the host hands a closed screen's result to the one that asked for it
						Shadows.shadowOf(screens.peek().get()).receiveResult(start.intent,
								Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
					}
					screens.peek().restart().start().resume();
				}
			}
			if (screens.isEmpty()) {
				return;
			}
			Activity current = screens.peek().get();
			next = settle(current);
			print(current);
			if (next == null) {
				// the person's taps, typed one a line (a device's touch screen); none: the start ends
				String line = input.readLine();
				if (line == null || !act(current, line.trim().split(" ", 3))) {
					return;
				}
				next = settle(current);
			}
		}
	}

	/** Runs the app until it starts another screen or for 10 s of its clock. */
	static IntentForResult settle(Activity current) throws InterruptedException {
		IntentForResult next = null;
		for (int t = 0; t < 100 && next == null; t++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			next = Shadows.shadowOf(current).getNextStartedActivityForResult();
		}
		return next;
	}

	/** tap ID | item ID N | type ID TEXT | page ID N | back */
	static boolean act(Activity activity, String[] cmd) {
		if (cmd[0].equals("back")) {
			activity.onBackPressed();
			return true;
		}
		if (cmd.length < 2) {
			return false;
		}
		View view = find(activity.getWindow().getDecorView(),
				activity.getResources().getIdentifier(cmd[1], "id", activity.getPackageName()));
		if (view == null) {
			System.out.println("no view " + cmd[1]);
		} else if (cmd[0].equals("tap")) {
			view.performClick();
		} else if (cmd[0].equals("item")) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(cmd[2]);
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			if (row != null && !row.performClick()) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		} else if (cmd[0].equals("type")) {
			((TextView) view).setText(cmd.length > 2 ? cmd[2] : "");
		} else if (cmd[0].equals("page")) {
			((ViewPager) view).setCurrentItem(Integer.parseInt(cmd[2]), false);
		}
		return true;
	}

	/** The view with the id that is on the screen. */
	static View find(View view, int id) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void print(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getName() + " " + texts);
	}

	static void collect(View view, List<String> texts) {
		// only what is on the screen: not hidden, nor scrolled off (as a guide's next page)
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
