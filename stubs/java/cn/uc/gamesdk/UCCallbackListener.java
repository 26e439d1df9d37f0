// Stand-in for the UC game SDK's callback (a sign-in and billing service not rebuilt here).
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
