/*
 * Starts Main in a Robolectric sandbox with external storage mounted, then checks the captured
 * log: first that the SDK was set up, then that a login right after start succeeds. logged
 * searches that log and is shared with the other tests.
 */
package com.BelneNex.ThreeKingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the app here, so this launches the real Main through create,
 * start and resume on a device with its SD card mounted, and shows the log on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
	/** Whether the log holds a message with this tag that contains the text. */
	public static boolean logged(String tag, String text) {
		// Robolectric clears the captured log between tests, so only this test's entries are
		// searched. An empty list gives false.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void startsMainWithTheSdkInitialised() {
		// Set before the activity is built, so the messages logged while Main starts are printed
		// too.
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(Main.class).create().start().resume();
		System.out.println("Main created and resumed");

		assertEquals("/sdcard/ExampleStudio/ThreeKingdoms", Main.getSdcardPath());
		assertTrue(logged("ThreeKingdoms", "setPlatform 3"));
		// init answered success, so this logs in instead of starting init again
		ThirdPartSdk.doSdkLogin();
		// The sid is read after the login, so the message must carry the session id made by this
		// very login.
		assertTrue(logged("ThreeKingdoms", "onLoginSuccess " + UCGameSDK.defaultSDK().getSid()));
	}
}
