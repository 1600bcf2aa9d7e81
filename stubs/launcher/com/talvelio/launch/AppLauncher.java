package com.talvelio.launch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.talvelio.stub.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The start: does the host's part of Android under Robolectric. It starts the stand-in server,
 * launches the activity that the manifest names as the launcher, and follows each activity that
 * the app starts, printing its class and the texts it shows, then each dialog or pop-up window over
 * it and each toast. What a person taps on the screen comes a line at a time from standard input
 * (see act); with none, the start ends. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealSleep.class, AppLauncher.ShownPopup.class, AppLauncher.LocalActivities.class,
		AppLauncher.Tabs.class, AppLauncher.TabHost.class, AppLauncher.TabSpec.class })
public class AppLauncher {

	static int toasts;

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
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
		Deque<IntentForResult> starts = new ArrayDeque<>();
		IntentForResult next = launch();
		Activity settled = null;
		for (int steps = 0; steps < 200; steps++) {
			if (next != null && next.intent.getComponent() != null) {
				if (!screens.isEmpty()) {
					// the screen below goes to the background, as on a device
					screens.peek().pause().stop();
				}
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
			// a screen that has come up (or come back) settles here; one that took an input, after it
			next = current == settled ? null : settle(current);
			settled = current;
			print(current);
			if (next == null) {
				// the person's taps, typed one a line (a device's touch screen); none: the start ends
				String line = input.readLine();
				if (line == null) {
					return;
				}
				if (line.trim().equals("restart")) {
					// every screen closes, and the launcher activity starts again over the saved data
					screens.peek().pause().stop();
					while (!screens.isEmpty()) {
						screens.pop().destroy();
					}
					starts.clear();
					next = launch();
					continue;
				}
				if (!act(current, line.trim())) {
					return;
				}
				next = settle(current);
			}
		}
	}

	static IntentForResult launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return new IntentForResult(launch, -1, null);
	}

	/**
	 * Runs the app until it starts another screen or closes, or while a person waits to go on: its
	 * clock moves a second past the input, and its threads get about 2 s to answer. What they post
	 * runs at once, and a wait that it starts within a second (a list's countdown) runs too; a tick
	 * of a countdown behind the screen starts none, so it does not move the clock.
	 */
	static IntentForResult settle(Activity current) throws InterruptedException {
		IntentForResult next = null;
		ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
		long until = SystemClock.uptimeMillis() + 1000;
		for (int t = 0; t < 100 && next == null && !current.isFinishing(); t++) {
			if (!main.isIdle()) {
				Set<Long> waits = waits();
				main.idle();
				for (long when : waits()) {
					if (!waits.contains(when) && when <= SystemClock.uptimeMillis() + 1000) {
						// a wait that the reply starts, as a list's countdown's first tick
						until = Math.max(until, when);
					}
				}
			}
			long step = Math.max(0, Math.min(100, until - SystemClock.uptimeMillis()));
			main.idleFor(Duration.ofMillis(step));
			Thread.sleep(20);
			next = Shadows.shadowOf(current).getNextStartedActivityForResult();
		}
		return next;
	}

	/** The times of the messages that the main thread holds for later. */
	static Set<Long> waits() {
		Set<Long> waits = new HashSet<Long>();
		MessageQueue queue = Looper.getMainLooper().getQueue();
		synchronized (queue) {
			Message m = ReflectionHelpers.getField(queue, "mMessages");
			while (m != null) {
				waits.add(m.getWhen());
				m = ReflectionHelpers.getField(m, "next");
			}
		}
		return waits;
	}

	static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * tap ID | item ID N | hold ID [N] | type ID TEXT | page ID N | click TEXT | back; a view is looked
	 * for in the topmost window first, and one laid out off the screen is scrolled into view.
	 */
	static boolean act(Activity activity, String line) {
		String[] cmd = line.split(" ", 3);
		if (cmd[0].equals("back")) {
			// the back key goes to the topmost window: a dialog or pop-up closes before the screen
			List<View> windows = windows(activity);
			View top = windows.get(windows.size() - 1);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;
		}
		if (cmd.length < 2) {
			return false;
		}
		View view;
		if (cmd[0].equals("click")) {
			String text = line.substring(6);
			view = find(activity, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
		} else {
			int id = activity.getResources().getIdentifier(cmd[1], "id", activity.getPackageName());
			int android = activity.getResources().getIdentifier(cmd[1], "id", "android");
			view = find(activity, v -> v.getId() > 0 && (v.getId() == id || v.getId() == android));
		}
		if (view == null) {
			System.out.println("no view " + cmd[1]);
		} else if (cmd[0].equals("tap") || cmd[0].equals("click")) {
			tap(view);
		} else if (cmd[0].equals("item") || cmd[0].equals("hold")) {
			View target = cmd.length > 2 ? row(view, Integer.parseInt(cmd[2])) : view;
			if (target == null) {
				System.out.println("no row " + cmd[2]);
			} else if (cmd[0].equals("item")) {
				AdapterView<?> list = (AdapterView<?>) target.getParent();
				int position = list.getPositionForView(target);
				if (!target.performClick()) {
					list.performItemClick(target, position, list.getItemIdAtPosition(position));
				}
			} else {
				target.performLongClick();
			}
		} else if (cmd[0].equals("type")) {
			// a tap into the box gives it the focus, then the keys fill it
			view.requestFocus();
			focus(view);
			((TextView) view).setText(cmd.length > 2 ? cmd[2] : "");
		} else if (cmd[0].equals("page")) {
			((ViewPager) view).setCurrentItem(Integer.parseInt(cmd[2]), false);
		}
		return true;
	}

	/** A finger's tap on the middle of what is seen of the view: the window hands it to what lies there. */
	static void tap(View view) {
		Rect seen = new Rect();
		view.getGlobalVisibleRect(seen);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent touch = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
			view.getRootView().dispatchTouchEvent(touch);
			touch.recycle();
		}
		focus(view);
	}

	/** The focus that a tap or typing gives, as the activity reports it (Robolectric's keeps its own record). */
	static void focus(View view) {
		Activity owner = activity(view.getContext());
		if (owner != null) {
			Shadows.shadowOf(owner).setCurrentFocus(owner.getWindow().getCurrentFocus());
		}
	}

	/** A list's row (of the list itself or the one inside it), swiped into view. */
	static View row(View view, int position) {
		List<View> lists = find(view, v -> v instanceof AdapterView, false, new ArrayList<View>());
		if (lists.isEmpty()) {
			return null;
		}
		AdapterView<?> list = (AdapterView<?>) lists.get(0);
		if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
			list.setSelection(position);
			idle();
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row == null ? null : reveal(row);
	}

	/**
	 * The matching view in the topmost window that has one: on the screen, or swiped into view, as a
	 * scrolling parent brings it or as a list lays out its next rows.
	 */
	static View find(Activity activity, Predicate<View> match) {
		List<View> windows = windows(activity);
		for (int w = windows.size() - 1; w >= 0; w--) {
			View window = windows.get(w);
			List<View> found = find(window, match, true, new ArrayList<View>());
			if (found.isEmpty() && !find(window, match, false, found).isEmpty() && reveal(found.get(0)) == null) {
				found.clear();
			}
			for (View list : find(window, v -> v instanceof AbsListView, true, new ArrayList<View>())) {
				for (int swipe = 0; swipe < 50 && found.isEmpty() && list.canScrollVertically(1); swipe++) {
					((AbsListView) list).scrollListBy(list.getHeight() / 2);
					idle();
					find(window, match, true, found);
				}
			}
			if (!found.isEmpty()) {
				return found.get(0);
			}
		}
		return null;
	}

	/** The matching views, each shown (on the screen only, or laid out anywhere). */
	static List<View> find(View view, Predicate<View> match, boolean onScreen, List<View> found) {
		if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
			return found;
		}
		if (match.test(view)) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), match, onScreen, found);
		}
		return found;
	}

	/** A person swipes a view that lies off the screen into view: its scrolling parents scroll. */
	static View reveal(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idle();
		return view.getGlobalVisibleRect(new Rect()) ? view : null;
	}

	/** The activity's window, then the dialogs and pop-ups over it, topmost last. */
	static List<View> windows(Activity activity) {
		List<View> windows = new ArrayList<View>();
		windows.add(activity.getWindow().getDecorView());
		WindowManagerGlobal manager = WindowManagerGlobal.getInstance();
		for (String name : manager.getViewRootNames()) {
			View root = manager.getRootView(name);
			if (root != windows.get(0) && root.isShown() && owner(root.getContext()) == activity) {
				windows.add(root);
			}
		}
		return windows;
	}

	/** The screen that a window belongs to: a tab's activity belongs to its TabActivity. */
	static Activity owner(Context context) {
		Activity activity = activity(context);
		return activity != null && activity.getParent() != null ? activity.getParent() : activity;
	}

	static Activity activity(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	static void print(Activity activity) {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("-- toast " + ShadowToast.getTextOfLatestToast());
		}
		List<View> windows = windows(activity);
		Activity tab = activity instanceof ActivityGroup
				? ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity() : null;
		System.out.println("== " + activity.getClass().getName() + (tab == null ? "" : " > " + tab.getClass().getName())
				+ " " + texts(windows.get(0)));
		for (View window : windows.subList(1, windows.size())) {
			System.out.println("-- " + (window.getClass().getName().contains("Popup") ? "pop-up " : "dialog ")
					+ texts(window));
		}
	}

	static List<String> texts(View window) {
		List<String> texts = new ArrayList<String>();
		collect(window, texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		// only what is on the screen: not hidden, nor scrolled off (as a guide's next page)
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			TextView text = (TextView) view;
			// a password box shows dots, as on the screen
			texts.add(text.getTransformationMethod() instanceof PasswordTransformationMethod ? "•".repeat(text.length()) : text.getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The host's window manager shows a pop-up window as it shows a dialog; Robolectric's only notes it. */
	@Implements(PopupWindow.class)
	public static class ShownPopup extends ShadowPopupWindow {
		@RealObject
		PopupWindow popup;

		@Implementation
		protected void invokePopup(WindowManager.LayoutParams params) {
			super.invokePopup(params);
			reflector(PopupReflector.class, popup).invokePopup(params);
		}

		@ForType(PopupWindow.class)
		interface PopupReflector {
			@Direct
			void invokePopup(WindowManager.LayoutParams params);
		}
	}

	/**
	 * The host's LocalActivityManager, which runs a TabActivity's tab activities inside its window
	 * (Robolectric's host starts none). As on a device in single mode: the shown tab follows its
	 * parent's state, a tab left pauses, and one started again with another intent or with
	 * FLAG_ACTIVITY_CLEAR_TOP is made anew.
	 */
	@Implements(LocalActivityManager.class)
	public static class LocalActivities {
		@RealObject
		LocalActivityManager manager;
		final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		final Map<ActivityController<? extends Activity>, Integer> states = new HashMap<>();
		ActivityController<? extends Activity> shown;
		int state = 1; // the parent's, as each tab's: 0 destroyed, 1 created or stopped, 2 started, 3 resumed

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> tab = tabs.get(id);
			if (shown != null && shown != tab) {
				move(shown, Math.min(state, 2));
			}
			if (tab != null && (!tab.get().getIntent().filterEquals(intent)
					|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
				move(tab, 0);
				tab = null;
			}
			if (tab == null) {
				tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent);
				Activity parent = ReflectionHelpers.getField(manager, "mParent");
				ReflectionHelpers.setField(tab.get(), "mParent", parent);
				Shadows.shadowOf(tab.get()).setParent(parent);
				tab.create().start().postCreate(null);
				tabs.put(id, tab);
				states.put(tab, 2);
			}
			move(shown = tab, Math.max(state, 2));
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return shown == null ? null : shown.get();
		}

		@Implementation
		protected void dispatchResume() {
			follow(3);
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			follow(2);
		}

		@Implementation
		protected void dispatchStop() {
			follow(1);
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			follow(0);
			tabs.clear();
			shown = null;
		}

		/** The shown tab takes its parent's state; the others stop and end with it. */
		void follow(int parent) {
			state = parent;
			tabs.values().forEach(tab -> move(tab, tab == shown ? parent : Math.min(parent, states.get(tab))));
		}

		void move(ActivityController<? extends Activity> tab, int to) {
			for (int at = states.put(tab, to); at != to; at += at < to ? 1 : -1) {
				if (at < to) {
					if (at == 1) {
						tab.restart().start();
					} else {
						tab.resume();
					}
				} else if (at == 3) {
					tab.pause();
				} else if (at == 2) {
					tab.stop();
				} else {
					tab.destroy();
				}
			}
		}
	}

	/** Robolectric's stand-ins for these show no tab's activity: the real ones run on the manager above. */
	@Implements(android.app.TabActivity.class)
	public static class Tabs extends ShadowActivityGroup {
	}

	@Implements(android.widget.TabHost.class)
	public static class TabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class TabSpec {
	}
}
