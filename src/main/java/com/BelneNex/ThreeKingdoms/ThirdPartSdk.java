/*
 * Connects the game to the UC SDK through one lazily made instance that records the latest
 * activity. Main forwards its lifecycle here. onCreate tells native code which platform is active
 * and then initializes UCSDK. Login and payment are static calls that use the stored activity.
 * doSdkPay packs the point counts, a timestamp and an MD5 key into one extra-data string for the
 * SDK.
 */
package com.BelneNex.ThreeKingdoms;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.BelneNex.ThreeKingdoms.UC.UCSDK;

import java.security.MessageDigest;

public class ThirdPartSdk
{
	/**
	 * Null until getInstance is first called. getImei and every UCSDK call below dereference it.
	 */
	static Activity s_mainActivity = null;
	
	static ThirdPartSdk g_instance = null;
	
	//设置平台：ID
	public native static void setPlatform(int index);
	
	/**
	 * The instance is made on the first call; the activity is recorded on every call, so a
	 * recreated activity replaces the destroyed one.
	 */
	public static ThirdPartSdk getInstance(Activity mainActivity)
	{
		if(g_instance == null)
		{
			g_instance = new ThirdPartSdk();
		}
		s_mainActivity = mainActivity;
		return g_instance;
	}
	
	/**
	 * Returns the uppercase hex MD5 of the string's bytes in the platform default charset, always
	 * 32 characters, or null if hashing throws.
	 */
	public static final String MD5(String input) 
	{
		char hexDigits[] = {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
            'A', 'B', 'C', 'D', 'E', 'F' 
            };       
        try 
        {
            byte[] btInput = input.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;   
            char str[] = new char[j * 2];   
            int k = 0;   
            for (int i = 0; i < j; i++) 
            {
                byte byte0 = md[i];
                // The byte is sign-extended to int, and & 0xf keeps only the high nibble. For
                // example, byte -1 (0xFF) >>> 4 gives 0x0FFFFFFF, which & 0xf is 15, or 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];    // top 4 bit
                str[k++] = hexDigits[byte0 & 0xf];            // lower 4 bit
            }
 			return new String(str);  
        } 
        catch (Exception e) 
        {                
            e.printStackTrace();   
        }
		return null;  
	}

	public static void doSdkLogin()
	{
		UCSDK.getInstance(s_mainActivity).doSdkLogin();
	}
	
	public static void doSdkPay(String orderNo, String productId, String productName, int needPay, 
								short realPoint, short leftPoint, long ticks)
	{
		/*由设备imei与当前时间生成一条key，与点数、时间戳拼成附加数据*/
		String decodeData = getImei() + System.currentTimeMillis();
		// The order is leftPoint, ticks, key, realPoint. For example, 5, 1234 and 10 give
		// "5,1234,<32 hex chars>,10". needPay becomes the SDK amount, and the role fields are sent
		// empty.
		String ucExtraData = String.valueOf(leftPoint) + "," + ticks + "," + 
							 MD5(decodeData) + "," + String.valueOf(realPoint);
		UCSDK.doSdkPay(needPay, "", "", "", ucExtraData);
	}
	
	public static String getImei()
	{
		TelephonyManager tm = (TelephonyManager) s_mainActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		return  tm.getDeviceId(); 
	}
	
	public void onCreate() {
		// Sends the enum ordinal, which is 3 for PlatformUC, so reordering Platform changes the
		// value native code receives.
		setPlatform(Platform.PlatformUC.ordinal());
		UCSDK.getInstance(s_mainActivity).onCreate();
		
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		UCSDK.getInstance(s_mainActivity).onDestroy();
	}
}
