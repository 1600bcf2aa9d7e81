package com.talvelio.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part of Android under Robolectric. It starts the stand-in server,
 * launches the activity that the manifest names as the launcher, and follows each activity that
 * the app starts, printing its class and the texts it shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) throws Exception {
		Object server = startServer();
		org.junit.runner.Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		if (server instanceof AutoCloseable) {
			((AutoCloseable) server).close();
		}
		System.exit(0);
	}

	/** The stand-in backend, once stubs/server has it; the start runs without it until then. */
	static Object startServer() throws Exception {
		try {
			return Class.forName("com.talvelio.stub.StubServer").getMethod("start").invoke(null);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent next = launch;
		Activity current = null;
		for (int screens = 0; next != null && screens < 20; screens++) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, next).setup().get();
			next = null;
			for (int t = 0; t < 100 && next == null; t++) {
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				next = Shadows.shadowOf(current).getNextStartedActivity();
			}
			print(current);
			if (next != null && next.getComponent() == null) {
				next = null;
			}
		}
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
