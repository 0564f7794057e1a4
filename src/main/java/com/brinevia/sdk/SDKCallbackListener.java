/*
 * Groups the callback interfaces for login, logout, user center and payment; each reports success
 * and, except the user center, a failure with a message, and payment passes the order number on
 * both paths.
 */
package com.brinevia.sdk;

/**
 * Callbacks through which the SDK answers the calls DragonActivity makes for Unity.
 */
public class SDKCallbackListener {

	public interface ImpLoginCallback {
		void onSuccess(String ExtData, String userName);

		void onFailure(String msg);
	}

	public interface ImpLogoutCallback {
		void onLogout();

		void onFailure(String msg);
	}

	public interface ImpUserCenterCallback {
		void onLogout();
	}

	public interface ImpPayCallback {
		void onSuccess(String orderNo);

		void onFailure(String msg, String orderNo);
	}
}
