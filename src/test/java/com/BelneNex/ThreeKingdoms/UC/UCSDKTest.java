/*
 * Drives UCSDK through ThirdPartSdk against the UCGameSDK stub. Tests set the stub's answer codes
 * and read back its float-button and payment state. Progress through init and login is followed in
 * the log, and loginErrors counts failed logins.
 */
package com.BelneNex.ThreeKingdoms.UC;

import static com.BelneNex.ThreeKingdoms.MainStartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.BelneNex.ThreeKingdoms.Main;
import com.BelneNex.ThreeKingdoms.ThirdPartSdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UCSDKTest {
	ActivityController<Main> main;
	UCGameSDK sdk;

	@Before
	public void startMain() {
		// The reset must come before setup, so every call Main makes while starting reaches the
		// same instance that sdk holds.
		UCGameSDK.reset();
		sdk = UCGameSDK.defaultSDK();
		main = Robolectric.buildActivity(Main.class).setup();
	}

	static long loginErrors() {
		// Counts exact "onLoginError" messages from this test only, since the log is cleared
		// between tests.
		return ShadowLog.getLogsForTag("ThreeKingdoms").stream().filter(item -> item.msg.equals("onLoginError")).count();
	}

	@Test
	public void loginShowsTheFloatButton() {
		ThirdPartSdk.doSdkLogin();

		assertTrue(sdk.floatButtonCreated);
		assertTrue(sdk.floatButtonShown);
		assertEquals(100, sdk.floatButtonX, 0);
		assertEquals(50, sdk.floatButtonY, 0);
	}

	@Test
	public void loginStartsInitUntilItSucceedsAndFollowsTheLoginAnswer() {
		// With s_isInit cleared, doSdkLogin is expected to run init instead of login. Init answers
		// success and no login happens, so the sid stays null.
		UCSDK.s_isInit = false;
		ThirdPartSdk.doSdkLogin();
		assertTrue(UCSDK.s_isInit);
		assertNull(sdk.getSid());

		// Init is done now, so this call logs in, and the -600 answer is expected to log
		// onLoginError once.
		sdk.loginCode = -600;
		ThirdPartSdk.doSdkLogin();
		assertEquals(1, loginErrors());

		// An answer of -10 is expected to make UCSDK run init again, which now fails with code 5
		// and logs it.
		sdk.loginCode = -10;
		sdk.initCode = 5;
		ThirdPartSdk.doSdkLogin();
		assertTrue(logged("UCGameSDK", "code:5"));
		assertFalse(sdk.floatButtonCreated);
	}

	@Test
	public void logoutNotificationsFollowTheirCodes() {
		ThirdPartSdk.doSdkLogin();
		// from here each login attempt shows as onLoginError, and each init as code:5
		sdk.loginCode = -600;
		sdk.initCode = 5;

		// Code -11 is expected to start a login, which fails, while the float button stays shown.
		sdk.notifyLogout(-11);
		assertEquals(1, loginErrors());
		assertTrue(sdk.floatButtonShown);

		// Code -10 is expected to rerun init, which fails with 5, and to make no login attempt.
		sdk.notifyLogout(-10);
		assertTrue(logged("UCGameSDK", "code:5"));
		assertEquals(1, loginErrors());

		// Code 0 is expected to destroy the float button and log in again. The sid from the first
		// login stays, because the stub sets the sid only on success.
		sdk.notifyLogout(0);
		assertFalse(sdk.floatButtonCreated);
		assertEquals(2, loginErrors());
		assertNotNull(sdk.getSid());

		// Code -2 is expected to call the SDK's logout. Logout clears the sid and answers 0, so
		// the code 0 path runs once more and adds exactly one failed login.
		sdk.notifyLogout(-2);
		assertNull(sdk.getSid());
		assertEquals(3, loginErrors());
	}

	@Test
	public void payPrintsTheOrderOnlyWhenPaid() {
		// System.out is swapped to catch what doSdkPay prints, and finally restores it even when
		// an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			UCSDK.doSdkPay(600, "R1", "Liu Bei", "9", "callback");
			assertEquals("", printed.toString());
			sdk.paid = true;
			UCSDK.doSdkPay(600, "R1", "Liu Bei", "9", "callback");
		} finally {
			System.setOut(out);
		}

		// The printed line is expected to end with the stub order's amount, pay way and pay way
		// name, joined by commas. The unpaid first call printed nothing.
		assertTrue(printed.toString().endsWith(",600.0,0,stand-in"));
		PaymentInfo payment = sdk.lastPayment;
		assertEquals(600f, payment.getAmount(), 0);
		assertEquals("callback", payment.getCustomInfo());
		assertEquals(0, payment.getServerId());
	}

	@Test
	public void exitStaysOn703AndExitsOn702() {
		ThirdPartSdk.doSdkLogin();
		// Code -703 is expected to keep the game running with the float button still shown.
		sdk.exitCode = -703;
		UCSDK.doExit();
		assertTrue(sdk.floatButtonShown);

		sdk.exitCode = -702;
		// The manager turns System.exit into a SecurityException so the test JVM survives.
		// checkPermission allows everything else, and finally removes the manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			UCSDK.doExit();
			fail("the app did not exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// The exit call threw, yet the button is gone, so it must be destroyed before System.exit.
		assertFalse(sdk.floatButtonCreated);
	}

	@Test
	public void theSdkFollowsARecreatedMain() {
		// recreate builds a new Main instance, and UCSDK is expected to hold that new one, not the
		// destroyed one.
		main.recreate();
		assertSame(main.get(), UCSDK.s_mainActivity);
	}

	@Test
	public void destroyingMainDestroysTheFloatButton() {
		ThirdPartSdk.doSdkLogin();
		// Destroying the activity is expected to take down the float button made at login.
		main.pause().stop().destroy();
		assertFalse(sdk.floatButtonCreated);
	}
}
