/*
 * Exercises Main's static helpers against Robolectric shadows: copying assets into a temporary
 * folder, the SD card path and free space, asset lookup, network type, and handing an APK to the
 * installer. Each test begins from a fully set-up Main with storage mounted. Tests write static
 * fields such as sdcardPath and s_percent directly, so each test sets the ones it reads.
 */
package com.BelneNex.ThreeKingdoms;

import static com.BelneNex.ThreeKingdoms.MainStartTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * The folder is deleted after each test, so copied files never reach another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Main main;

	@Before
	public void startMain() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup takes the activity through create, start, resume and visible, so main is a resumed
		// activity whose shadows the tests below read.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	@Test
	public void startCopyFilesCopiesTheAssetsAndReportsProgress() throws Exception {
		// a first run: the game folder's parent does not exist yet
		File game = new File(folder.getRoot(), "ExampleStudio/ThreeKingdoms");
		// The path points into the temporary folder, whose ExampleStudio parent does not exist
		// yet. s_percent is static, so it is set back to zero before copying starts.
		Main.sdcardPath = game.getPath();
		Main.s_percent = 0;
		Main.startCopyFiles();
		// The copy finishes off the test thread, so the loop polls the log every 50 ms for the
		// final report, waiting at most 200 × 50 ms = 10 s. If the report never comes, the file
		// checks below fail.
		for (int i = 0; i < 200 && !logged("ThreeKingdoms", "setPercent 100"); i++) {
			Thread.sleep(50);
		}

		// One asset sits under data and one at the asset root, so both a nested folder and a plain
		// root file must be copied.
		assertEquals("hello from the assets\n",
				new String(Files.readAllBytes(new File(game, "data/hello.txt").toPath())));
		assertEquals("a plain file at the asset root\n",
				new String(Files.readAllBytes(new File(game, "notice.txt").toPath())));
		// substring(11) drops the 11-character prefix "setPercent ", so "setPercent 42" gives 42.
		List<Integer> percents = ShadowLog.getLogsForTag("ThreeKingdoms").stream()
				.filter(item -> item.msg.startsWith("setPercent "))
				.map(item -> Integer.valueOf(item.msg.substring(11))).collect(Collectors.toList());
		// More than two reports means progress appeared between the first and the last, not only
		// at the end.
		assertTrue(percents.size() > 2);
		for (int i = 1; i < percents.size(); i++) {
			assertTrue(percents.get(i) >= percents.get(i - 1));
		}
		// The last report must be 100, yet getCopyFilePercent is expected to hold the report
		// before it. For example, reports 0, 50, 97, 100 need getCopyFilePercent() == 97.
		assertEquals(100, (int) percents.get(percents.size() - 1));
		assertEquals((int) percents.get(percents.size() - 2), Main.getCopyFilePercent());
	}

	@Test
	public void storageGivesTheGameFolderAndFreeKilobytesOnlyWhenMounted() {
		// Only the 1,000,000 available blocks count. ShadowStatFs uses 4096-byte blocks, so
		// 1,000,000 × 4096 / 1024 = 4,000,000 KB gives "4000000".
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
		// Clearing the cached path makes getSdcardPath work it out again from the current storage
		// state.
		Main.sdcardPath = null;
		assertTrue(Main.IsHasSDCard());
		assertEquals("/sdcard/ExampleStudio/ThreeKingdoms", Main.getSdcardPath());
		assertEquals("4000000", Main.getAvailableMemory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Main.sdcardPath = null;
		assertFalse(Main.IsHasSDCard());
		// When storage is unmounted, both methods are expected to give an empty string, not null.
		assertEquals("", Main.getSdcardPath());
		assertEquals("", Main.getAvailableMemory());
	}

	@Test
	public void isFileExistInAssetsFindsOnlyExistingAssets() {
		// Only the second argument differs between the two calls, so in these cases it alone
		// decides the answer.
		assertTrue(Main.isFileExistInAssets("hello.txt", "data/hello.txt"));
		assertFalse(Main.isFileExistInAssets("hello.txt", "data/missing.txt"));
	}

	@Test
	public void getConnectedTypeIsOneOnlyOnWifi() {
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only TYPE_WIFI gives 1. A mobile network and no active network at all both give 0, so
		// null must be handled.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, Main.getConnectedType());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(0, Main.getConnectedType());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, Main.getConnectedType());
	}

	@Test
	public void setupAPKStartsTheInstallerAndEndsTheProcess() {
		// setupAPK is static, yet the intent is read from main's shadow, so the installer is
		// expected to be started from this activity.
		Main.setupAPK("/sdcard/ExampleStudio/ThreeKingdoms/update.apk");

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///sdcard/ExampleStudio/ThreeKingdoms/update.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The installer must be started before the process is killed. ShadowProcess only records
		// the kill, so the test keeps running.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
