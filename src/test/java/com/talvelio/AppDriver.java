package com.talvelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvelio.stub.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric the way a person and the host do: opens, waits, taps, follows. */
public final class AppDriver {

	private AppDriver() {
	}

	/** The backend stand-in, started with a freshly seeded store for each test. */
	public static class Backend extends ExternalResource {
		public StubServer server;

		@Override
		protected void before() throws Exception {
			server = StubServer.start();
		}

		@Override
		protected void after() {
			server.close();
		}
	}

	/** Runs the main looper (clock included) and lets the app's background threads work until done. */
	public static boolean waitFor(BooleanSupplier done) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	/** Lets pending work run for the given time of the app's clock. */
	public static void settle(int millis) {
		for (int t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(20);
		}
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Waits for the activity to start another one, and opens that one. */
	public static Activity follow(Activity from) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (next[0] == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		try {
			return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Saves a logged-in user and a chosen district as the app keeps them. */
	public static void signedIn(String uid, String zoneid) {
		RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", uid).putString("zoneid", zoneid).putString("areaid", "1")
				.putString("seladdr", "人民广场").putString("lat", "31.2304").putString("lng", "121.4737").commit();
	}

	/** The texts that a screen shows. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
