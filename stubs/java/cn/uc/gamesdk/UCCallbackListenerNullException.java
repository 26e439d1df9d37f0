// Stand-in for an exception of the UC game SDK (a sign-in and billing service not rebuilt here).
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
