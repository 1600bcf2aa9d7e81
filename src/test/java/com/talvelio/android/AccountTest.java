/*
 * Drives the account screens under Robolectric against the AppDriver backend rule: logging in with
 * wrong and right credentials, registering and then logging out and back in, adding, defaulting
 * and deleting an address, and sending feedback. Each test starts with meTab, which prepares the
 * saved uid, builds the menu and selects the me tab. With an empty uid, meTab returns the login
 * screen that the menu starts. Later screens are built by next from the intent the screen before
 * them started. back passes a closing screen's result to the screen below it. The saved login
 * state is checked in the "loginInfo" preferences that sp reads.
 */
package com.talvelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.talvelio.AppDriver;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.view.PullDownView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-13: log in, register and log out, addresses, feedback; each from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * A new rule instance per test; the feedback test reads what its server received.
	 */
	@Rule
	public final AppDriver.Backend backend = new AppDriver.Backend();
	/**
	 * Set by meTab and kept so that tests can pause and resume the menu, after which they wait for
	 * the me tab to show the new account state.
	 */
	private ActivityController<MenuFragmentActivity> menu;

	@Test
	public void logInRightAndWrong() {
		// With no uid, meTab returns the login screen's controller, and get gives its activity.
		Activity login = meTab("").get();
		assertEquals(LoginActivity_.class, login.getClass());
		// Tapping login with both fields empty must raise an alert rather than log in.
		AppDriver.click(login, R.id.login_btn);
		assertEquals("请输入用户名和密码!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A wrong password shows a toast, keeps the screen open and saves no uid; the default ""
		// read back means no uid is stored.
		logIn(login, "13800000001", "wrong");
		assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() > 0));
		assertFalse(login.isFinishing());
		assertEquals("", sp().getString("uid", ""));
		logIn(login, "13800000001", "123456");
		// A good login closes the screen, saves uid "1", keeps no "passwd" key and sets the
		// "jpushid" flag.
		assertTrue(AppDriver.waitFor(login::isFinishing));
		assertEquals("1", sp().getString("uid", ""));
		assertFalse(sp().contains("passwd"));
		assertTrue(sp().getBoolean("jpushid", false));
		// Pausing and resuming the menu is what lets the me tab show user 1 with 800 points.
		menu.pause().resume();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(menu.get()).contains("1  积分: 800")));
	}

	@Test
	public void registerThenLogIn() {
		ActivityController<? extends Activity> login = meTab("");
		// regeistid opens registration; next keeps its controller so that back can pass its result
		// on.
		AppDriver.click(login.get(), R.id.regeistid);
		ActivityController<? extends Activity> reg = next(login.get());
		type(reg.get(), R.id.log_phone, "13900000009");
		// The registration screen uses the same log_username, log_passwd and login_btn ids as
		// login, so logIn fills and submits it once the phone is typed.
		logIn(reg.get(), "newbie", "pw1");
		assertTrue(AppDriver.waitFor(reg.get()::isFinishing));
		// The server assigns the new uid; only that it is not empty is fixed, and it is kept to
		// compare after logging in again.
		String uid = sp().getString("uid", "");
		assertFalse(uid.isEmpty());
		// Given the registration result, the login screen finishes itself, as the next line
		// checks.
		back(reg, login);
		assertTrue(login.get().isFinishing());
		menu.pause().resume();
		// log out, then in again as the new user
		menu.get().findViewById(R.id.myuser).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity again = next(menu.get()).get();
		assertEquals("", sp().getString("uid", ""));
		logIn(again, "newbie", "pw1");
		assertTrue(AppDriver.waitFor(again::isFinishing));
		// The same uid comes back, so the registered account was stored and not only the session.
		assertEquals(uid, sp().getString("uid", ""));
	}

	@Test
	public void addDefaultAndDeleteAnAddress() {
		// With a uid, meTab returns null, so only the menu field is used.
		meTab("1");
		AppDriver.click(menu.get(), R.id.addresslay);
		ActivityController<? extends Activity> list = next(menu.get());
		AppDriver.click(list.get(), R.id.btn_add);
		ActivityController<? extends Activity> add = next(list.get());
		AppDriver.click(add.get(), R.id.areaaddress);
		Activity poi = next(add.get()).get();
		ListView pois = ((PullDownView) poi.findViewById(R.id.pulldownview)).getListView();
		// The tap index skips the header views, so the first place row is chosen; the wait result
		// is not asserted here.
		AppDriver.waitFor(() -> pois.getChildCount() > 1);
		pois.getChildAt(pois.getHeaderViewsCount()).performClick();
		// The picker hands back no result: pausing and resuming the form is what brings the chosen
		// place into it.
		add.pause().resume();
		type(add.get(), R.id.name, "王五");
		type(add.get(), R.id.phone, "13900000003");
		type(add.get(), R.id.address, "3号楼");
		AppDriver.click(add.get(), R.id.add_btn);
		assertTrue(AppDriver.waitFor(add.get()::isFinishing));
		back(add, list);
		ListView rows = (ListView) list.get().findViewById(R.id.listView);
		// Two rows from before plus the new one at index 2.
		assertTrue(AppDriver.waitFor(() -> rows.getChildCount() == 3));
		assertTrue(AppDriver.texts(rows.getChildAt(2)).contains("王五"));
		// A plain tap makes a row the default, and the server's address list then marks index 2
		// with "1".
		rows.getChildAt(2).performClick();
		assertTrue(AppDriver.waitFor(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", addresses().get(2).getIs_default());
		assertTrue(rows.getChildAt(0).performLongClick()); // consumed: no click on release makes it the default
		// choose_2 in the long-press dialog asks for deletion, and the alert's positive button
		// confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2));
		// With row 0 gone, the new address is at index 1, saved as the chosen place followed by
		// the typed "3号楼".
		assertEquals("中心广场3号楼", addresses().get(1).getAddress());
	}

	@Test
	public void feedbackReachesTheStandIn() {
		meTab("1");
		AppDriver.click(menu.get(), R.id.msgfklay);
		Activity msg = next(menu.get()).get();
		// A one-character message is refused with an alert and nothing is sent; the size check
		// below finds only the second message.
		type(msg, R.id.mymsg, "好");
		AppDriver.click(msg, R.id.sendbut);
		assertEquals("请输入三字以上的内容!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(msg, R.id.mymsg, "送货很快，谢谢");
		AppDriver.click(msg, R.id.sendbut);
		// The send counts as done once the field is cleared; the server must then hold exactly one
		// entry with that content.
		assertTrue(AppDriver.waitFor(() -> ((EditText) msg.findViewById(R.id.mymsg)).length() == 0));
		assertEquals(1, backend.server.re.feedback.size());
		assertEquals("送货很快，谢谢", ((java.util.Map<?, ?>) backend.server.re.feedback.get(0)).get("content"));
	}

	/** Opens the menu on the me tab for a saved uid; for none, the login screen it opens. */
	private ActivityController<? extends Activity> meTab(String uid) {
		// Saves the given uid (empty for none) before the menu is built, so the me tab opens in
		// that state.
		AppDriver.signedIn(uid, "11");
		menu = Robolectric.buildActivity(MenuFragmentActivity.class).setup();
		((RadioButton) menu.get().findViewById(R.id.rb_myself)).setChecked(true);
		// The me tab has finished laying out once addresslay can be found.
		AppDriver.waitFor(() -> menu.get().findViewById(R.id.addresslay) != null);
		// With a saved uid the menu starts nothing, so there is no screen to follow.
		return uid.isEmpty() ? next(menu.get()) : null;
	}

	/** Like AppDriver.follow, but keeps the controller, so that the screen can be resumed. */
	private static ActivityController<? extends Activity> next(Activity from) {
		// A one-slot array lets the lambda keep the intent it polled; getNextStartedActivity hands
		// each intent out once.
		Intent[] next = new Intent[1];
		assertTrue(AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
		try {
			// The class is resolved from the intent's component and built with that same intent so
			// its extras arrive; setup runs the whole start-up lifecycle.
			return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup();
		} catch (ClassNotFoundException e) {
			// A component class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	/** The host's part when a screen closes: its result to the one below, which resumes. */
	private static void back(ActivityController<? extends Activity> from, ActivityController<? extends Activity> to) {
		// The result code and intent come from the closing screen, and the request intent is that
		// screen's own; the lower screen is then paused and resumed as on a real return.
		Intent result = shadowOf(from.get()).getResultIntent();
		shadowOf(to.get()).receiveResult(from.get().getIntent(), shadowOf(from.get()).getResultCode(), result);
		to.pause().resume();
	}

	private static void logIn(Activity a, String name, String passwd) {
		type(a, R.id.log_username, name);
		type(a, R.id.log_passwd, passwd);
		AppDriver.click(a, R.id.login_btn);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static SharedPreferences sp() {
		// Mode 0 is MODE_PRIVATE; this is the same file that the app's login state is checked in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
	}

	private static java.util.List<com.talvelio.android.data.UserAddress> addresses() {
		// Reads user 1's addresses straight from the server with the app's JSON helper, in the
		// order the server gives them.
		return com.talvelio.frame.JsonProcessHelper.jsonProcess_getuserAddr("get_user_addr_ince", "1", "0");
	}
}
