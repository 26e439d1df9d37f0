/*
 * Static ids and debug flag that ucSdkInit copies into GameParamInfo and initSDK.
 */
package com.BelneNex.ThreeKingdoms.UC;

// UC 平台分配的参数
public class UCSdkConfig  {
	
	public static int cpId  = 0; // YOUR_CP_ID
	
	public static int gameId  = 0; // YOUR_GAME_ID
	
	public static int serverId = 0; 
	
	public static boolean debugMode = false;
}
