/*
 * Checks ThirdPartSdk's payment and hashing. doSdkPay runs on a set-up Main that has phone-state
 * permission and a device id, and the payment that reaches the SDK stub is read back.
 */
package com.BelneNex.ThreeKingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartSdkTest {
	@Test
	public void doSdkPayPaysNeedPayWithTheExtraData() {
		// The reset comes first, so lastPayment can only come from this test's payment.
		UCGameSDK.reset();
		Robolectric.buildActivity(Main.class).setup();
		shadowOf(ThirdPartSdk.s_mainActivity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(ThirdPartSdk.s_mainActivity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");

		// The custom info is expected as four comma-joined parts: the sixth argument (40), the
		// seventh (1234567), a 32-digit upper-case hex hash, then the fifth (60).
		ThirdPartSdk.doSdkPay("order1", "gold60", "60 gold", 600, (short) 60, (short) 40, 1234567L);

		PaymentInfo payment = UCGameSDK.defaultSDK().lastPayment;
		assertEquals(600f, payment.getAmount(), 0);
		String[] parts = payment.getCustomInfo().split(",");
		assertEquals(4, parts.length);
		assertEquals("40", parts[0]);
		assertEquals("1234567", parts[1]);
		assertTrue(parts[2].matches("[0-9A-F]{32}"));
		assertEquals("60", parts[3]);
	}

	@Test
	public void md5IsUpperCaseHex() {
		// The expected digest is 32 upper-case hex digits, two for each of the 16 MD5 bytes.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", ThirdPartSdk.MD5("abc"));
	}
}
