// Stand-in for the UC game SDK (a sign-in and billing service that is not rebuilt here). It
// answers each call as the SDK's own screens would, with answer codes that a test may set, and
// keeps the float button's state and the last payment so that a test can read them.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static UCGameSDK sdk = new UCGameSDK();

	/** What initSDK, login and exitSDK answer: success, success, and the exit dialog's "exit". */
	public int initCode = 0;
	public int loginCode = 0;
	public int exitCode = -702;
	/** Billing answers unpaid unless a test sets this. */
	public boolean paid = false;
	public PaymentInfo lastPayment;

	public boolean floatButtonCreated;
	public boolean floatButtonShown;
	public double floatButtonX;
	public double floatButtonY;

	private UCCallbackListener<String> logoutListener;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	/** A test starts from a fresh SDK. */
	public static void reset() {
		sdk = new UCGameSDK();
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("listener is null");
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		logoutListener = listener;
	}

	/** Delivers a logout notification, as a player acting in the SDK's own screens would. */
	public void notifyLogout(int code) {
		logoutListener.callback(code, "logout notification");
	}

	/**
	 * setOrientation, setLoginUISwitch, notifyZone and submitExtendData do nothing in this stub.
	 * The UC SDK applies these settings to its screens and passes the role data on to its service.
	 */
	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		listener.callback(initCode, initCode == 0 ? "init done" : "init failed");
	}

	/**
	 * This stub answers at once on the calling thread, where the UC SDK answers only after the
	 * player has acted in its login screen.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		if (loginCode == 0) {
			sid = UUID.randomUUID().toString();
		}
		listener.callback(loginCode, loginCode == 0 ? "login done" : "login failed");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin gameUserLogin,
			String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		sid = null;
		logoutListener.callback(0, "logout done");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(exitCode, exitCode == -702 ? "exit" : "stay");
	}

	/**
	 * This stub only records a flag, where the UC SDK also puts a button on the activity's window.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		lastPayment = info;
		if (paid) {
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 0, "stand-in"));
		} else {
			listener.callback(-1, null);
		}
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
	}

	public void submitExtendData(String type, JSONObject data) {
	}
}
