/*
 * Wraps the UC game SDK in one lazily made instance. The latest activity is kept in a static
 * field, and s_isInit is set only by the init callback. Login first checks s_isInit: before init
 * succeeds it only starts init, and after that it runs the SDK login on the UI thread. A
 * successful login hands the session id to native code and creates and shows the float button. The
 * logout listener registered during init reacts to status codes by re-initializing, logging in
 * again or logging out. Exit and payment also go through the SDK.
 */
package com.BelneNex.ThreeKingdoms.UC;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCSDK {
	static Activity s_mainActivity = null;
	/**
	 * Set to true only when the initSDK callback reports code 0; nothing shown resets it.
	 */
	static boolean s_isInit = false;

	static UCSDK g_instance = null;

	/**
	 * The activity is kept from the latest call and used for later SDK and UI-thread calls, so a
	 * recreated activity replaces the destroyed one.
	 */
	public static UCSDK getInstance(Activity mainActivity) {
		if (g_instance == null) {
			g_instance = new UCSDK(mainActivity);
		}
		s_mainActivity = mainActivity;
		return g_instance;
	}

	/**
	 * Before init succeeds a call only starts init, so the caller has to call again to log in.
	 */
	public void doSdkLogin() // 登录流程，如未初始化，先初始化
	{
		if (!s_isInit) {
			ucSdkInit();
		} else {
			ucSdkLogin();
		}
	}

	/**
	 * Uses the activity stored by the latest getInstance, so getInstance must already have been
	 * called with a real activity.
	 */
	public static void doSdkPay(int amount, String roleId, String roleName,
			String grade, String callbackStr) {

		// The int amount is widened to the float parameter of ucSdkPay.
		getInstance(s_mainActivity).ucSdkPay(amount, roleId, roleName,
				grade, callbackStr);

	}

	// java 回调 native 层的方法

	// 登陆成功

	public static native void onLoginSuccess(String sid);

	// 登陆失败

	public static native void onLoginError();


	/**
	 * The context is ignored; every call uses the static s_mainActivity instead.
	 */
	public UCSDK(Context context) {
	}

	public void onCreate() {
		ucSdkInit();
	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onDestroy() {
		ucSdkDestoryFloatButton();
	}

	public static void doExit() {
		// Exit runs on the UI thread.
		s_mainActivity.runOnUiThread(new Runnable() {
			public void run() {

				UCSDK.getInstance(s_mainActivity).ucSdkExit();
			}
		});
	}

	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {
			// Only status 0 with a non-null order prints the order fields; other statuses are
			// ignored.
			if (statusCode == 0) {
				if (orderInfo != null) {
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					System.out.print(orderId + "," + orderAmount + "," + payWay + ","+payWayName); // 计费点名字
				}
			}
		}
	};

	/**
	 * Registers the logout listener again on each call. It then sets landscape and widget login UI
	 * and calls initSDK with ids from UCSdkConfig. The result arrives later through the callback.
	 */
	private void ucSdkInit() {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {

							String str = "游戏接收到用户退出通知。" + msg + statuscode;
							Log.e("UCGameSDK", str);
							// Code -10 re-initializes, -11 logs in again, 0 removes the float
							// button and logs in, and -2 logs out.
							if (statuscode == -10) {
								ucSdkInit();
							}
							if (statuscode == -11) {
								ucSdkLogin();
							}
							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
								ucSdkLogin();
							}
							if (statuscode == -2) {
								ucSdkLogout();
							}

						}
					});
		} catch (UCCallbackListenerNullException e1) {
		}

		GameParamInfo gpi = null;
		try {

			gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);

			FeatureSwitch featureSwitch = new FeatureSwitch(true, false);

			gpi.setFeatureSwitch(featureSwitch);

			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);

			/*
			 * 初始化SDK，初始化成功后记录 s_isInit
			 */

			UCGameSDK.defaultSDK()
					.initSDK(
							s_mainActivity,
							UCLogLevel.DEBUG,
							UCSdkConfig.debugMode,
							gpi,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int code, String msg) {
									Log.e("UCGameSDK",
											"UCGameSDK初始化接口返回数据 msg:" + msg
													+ ",code:" + code + ",debug:"
													+ UCSdkConfig.debugMode + "\n");

									switch (code) {

									case 0:
										// Only code 0 marks init as done; any other code leaves
										// s_isInit false, so the next doSdkLogin starts init
										// again.
										s_isInit = true;

										break;
									}

								}
							});

			
		} catch (UCCallbackListenerNullException e1) {

			e1.printStackTrace();
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String verifyGameUser(String username, String password) {
		if (username.equals(password)) {
			return "YOUR_GAME_USER_SID";
		}
		return "";
	}

	private void ucSdkLogin() {
		// The SDK login UI is started on the UI thread, because callers may be on other threads.
		s_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// 是否开启游戏账号功能
					boolean gameAccountEnable = false;
					// 游戏账号标题
					String gameAccountTitle = "松鼠大战";

					// SDK 登录接口回调
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, final String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
									+ ",msg=" + msg + "");

							// On code 0 the session id goes to native code first. Creating and
							// showing the float button are each posted to the UI thread in that
							// order.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								UCSDK.onLoginSuccess(sid);
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
							}
							if (code == -10) {
								ucSdkInit();
							}
							if (code == -600) {
								UCSDK.onLoginError();
							}
						}
					};

					// 游戏账号功能
					if (gameAccountEnable) {

						/**
						 * 游戏账号的处理钩子，校验账号密码并返回 GameUserLoginResult
						 */
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
							@Override
							public GameUserLoginResult process(String userName,
									String passWord) {
								GameUserLoginResult loginResult = new GameUserLoginResult();
								String sid = verifyGameUser(userName, passWord);
								if (sid != null && sid != "" && sid.length() > 0) {
									loginResult.setLoginResult(0);
									loginResult.setSid(sid);
								} else {
									loginResult.setLoginResult(-201);
									loginResult.setSid("");
								}
								return loginResult;
							}
						};

						// 使用游戏账号登陆，在游戏登陆界面显示游戏账号
						UCGameSDK.defaultSDK().login(s_mainActivity,
								loginCallbackListener,
								gameUserLoginHook, gameAccountTitle);
					} else {
						// Plain SDK login; the game-account branch above runs only when
						// gameAccountEnable is true.
						UCGameSDK.defaultSDK().login(s_mainActivity,
								loginCallbackListener);
					}

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void ucSdkExit() {
		UCGameSDK.defaultSDK().exitSDK(s_mainActivity,
				new UCCallbackListener<String>() {

					@Override
					public void callback(int statusCode, String data) {

						// Only -702 ends the process; any other code returns to the game.
						if (-702 == statusCode) {

							// 退出游戏
							ucSdkDestoryFloatButton();
							System.exit(0);
						}

					}
				});
	}

	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkCreateFloatButton() {
		s_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					UCGameSDK.defaultSDK().createFloatButton(s_mainActivity,

					new UCCallbackListener<String>() {

						public void callback(int statuscode, String data) {
							Log.d("SelectServerActivity`floatButton Callback",
									"statusCode == " + statuscode + "  data == "
											+ data);
						}
					});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {
		s_mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK()
							.showFloatButton(
									s_mainActivity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void ucSdkDestoryFloatButton() {
		// Posts removal to the UI thread, so callers on any thread can use it.
		s_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(s_mainActivity);

			}
		});
	}

	@SuppressWarnings("unused")
	private void ucSdkEnterUserCenter() {

		try {
			UCGameSDK.defaultSDK().enterUserCenter(
					s_mainActivity.getApplicationContext(),
					new UCCallbackListener<String>() {

						public void callback(int statuscode, String data) {
							// Code -11 logs in again and -10 re-initializes; other codes are
							// ignored.
							switch (statuscode) {

							case -11:
								ucSdkLogin();
								break;

							case -10:
								ucSdkInit();
								break;

							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ucSdkPay(float amount, String roleId, String roleName,
			String grade, String callbackStr) {

		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(callbackStr);
		// The server id is fixed to 0, and the caller's string is carried as custom info.
		pInfo.setServerId(0);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(roleName);
		pInfo.setGrade(grade);
		pInfo.setAmount(amount);

		try {
			// Any UCCallbackListenerNullException is swallowed without logging.
			UCGameSDK.defaultSDK().pay(s_mainActivity.getApplicationContext(),
					pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	private void ucSdkNotifyZone() {
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
	}

	private void ucSdkSubmitExtendData() {

		try {

			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", "R0010");// 角色Id
			jsonExData.put("roleName", "令狐一冲"); // 角色姓名
			jsonExData.put("roleLevel", "99");// 角色等级
			jsonExData.put("zoneId", 192825);// 分区Id
			jsonExData.put("zoneName", "游戏一区-逍遥谷");// 区域名称

			// The role data is submitted under the key "loginGameRole"; any exception is
			// swallowed.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");

		} catch (Exception e) {
		}

	}

}
