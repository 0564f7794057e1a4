/*
 * Exposes static entry points that Unity scripts call to drive the DragonSDK singleton, and
 * forwards this activity's lifecycle events to it. Results go back to Unity through
 * UnitySendMessage, aimed at the game object saved by SDKInit and at method names passed in with
 * each call. SDKInit stores the current activity in mContext, and every other entry point except
 * SDKInit_Shop and openDebug posts its work onto that activity's UI thread, so SDKInit must run
 * first. SDKInit_Shop must run before SDKInit, because init builds its SKU list from the product
 * map. Repeated member-center and payment calls are throttled by timestamps.
 */
package com.brinevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.brinevia.overseas.sdk.utils.HttpClientUtil;
import com.brinevia.sdk.pojo.InitParam;
import com.brinevia.sdk.pojo.PayParams;

import java.io.IOException;
import java.util.Date;

public class DragonActivity extends UnityPlayerActivity {
	/**
	 * Set from UnityPlayer.currentActivity in SDKInit and cast to Activity by every later entry
	 * point.
	 */
	static Context mContext = null;
	/**
	 * Receiver for every UnitySendMessage call, and set only by SDKInit.
	 */
	static String gameObject = "";
	static String logoutSucMethod = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the login listener before any Unity call, so a later SDKLogin has a listener
		// ready to report its result.
		DragonSDK.getInstance().initTrueOnCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DragonSDK.getInstance().initTrueOnDestroy(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DragonSDK.getInstance().initTrueOnRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DragonSDK.getInstance().initTrueOnConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the Google billing wrapper, which completes the purchase flows
		// started by pay.
		DragonSDK.getInstance().initTrueOnActivityResultGooglePay(requestCode, resultCode, data);
	}

	/**
	 * Only info is used: it is parsed into the product-id-to-SKU map.
	 */
	public static void SDKInit_Shop(String platMsg, String info,
			final String sucmethod, final String failmethod) {
		DragonSDK.getInstance().initProductInfo(info);
	}

	public static void SDKInit(final String gameObject, final String sucmethod,
			final String failmethod) {

		// A null or empty object name returns at once, with no init and no message to Unity.
		if (gameObject == null || gameObject.equals("")) {
			return;
		}
		DragonActivity.gameObject = gameObject;
		mContext = UnityPlayer.currentActivity;
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				InitParam initParam = new InitParam();
				try {
					// The order-finishing endpoint is configured before init, so it is already set
					// when payments begin.
					HttpClientUtil.setBaseUrl("https://api.payments.example/api.googlepay/");
					HttpClientUtil.setRelativeUrl("finish_order_en.php");
					Util.loadInitParams(mContext, initParam);
					DragonSDK.getInstance().init(mContext,
							initParam);
			        String toUnityChannelId = initParam.getDwChannelId();
			        // Keeps the text between the first "_" and the first "v". For example,
			        // "ch_12v1" gives start 3 and end 5, so Unity receives "12".
			        toUnityChannelId = toUnityChannelId.substring(
			        		toUnityChannelId.indexOf("_")+1, 
			        		toUnityChannelId.indexOf("v"));
					UnityPlayer.UnitySendMessage(gameObject, sucmethod,
							toUnityChannelId);
				} catch (IOException e) {
					// On a load failure, no message is sent to Unity.
					Log.e("load init params error", "load failed");
				}
			}
		});
	}

	public static void SDKLogin(final String sucmethod, final String failmethod,
			final String systemfail) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// On success, Unity receives "C_SE|" + ExtData + "$" + userName. Here ExtData is
				// the service token and userName is the user id, as passed by the onLogin
				// listener.
				DragonSDK.getInstance().login(new SDKCallbackListener.ImpLoginCallback() {
					public void onSuccess(String ExtData, String userName) {
						UnityPlayer.UnitySendMessage(gameObject, sucmethod,
								"C_SE|" +ExtData + "$" + userName);// 脚本在Unity中，游戏对象名，function名字 参数
					}
					public void onFailure(String msg) {
						UnityPlayer.UnitySendMessage(gameObject, failmethod,
								msg);
					}
				});
			}
		});
	}

	public static void SDKLogout(final String sucmethod, final String failmethod,
			final String systemfail) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				DragonSDK.getInstance().logout(new SDKCallbackListener.ImpLogoutCallback() {

					// logout invokes this callback synchronously, so sucmethod receives "1" right
					// away.
					public void onLogout() {
						UnityPlayer.UnitySendMessage(gameObject, sucmethod,
								"1");
					}

					public void onFailure(String msg) {
						UnityPlayer.UnitySendMessage(gameObject, failmethod,
								msg);
					}
				});
			}
		});
	}

	/**
	 * Time in milliseconds of the last accepted user-center call. 0 means none yet.
	 */
	static long methodUserCenterTimeL = 0;
	static long methodUserLoginTimeL = 0;

	public static void SDKEnterMemberCenter(final String sucmethod,
			final String systemfail, final String logoutfunc) {
		// The callback is replaced on every call, even when the throttle below drops the call.
		// usercenter invokes it at once, sending "1" to logoutfunc.
		DragonSDK.getInstance().setUserCenterCallback(new SDKCallbackListener.ImpUserCenterCallback() {

			public void onLogout() {

				UnityPlayer.UnitySendMessage(gameObject, logoutfunc,
						"1");
			}
		});

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Drops a call made under METHOD_USE_TIME_OUT ms after the last accepted one. If
				// the last call was accepted at 10000, a call at 12500 returns, and a call at
				// 13000 proceeds.
				if (methodUserCenterTimeL != 0
						&& new Date().getTime() - methodUserCenterTimeL < METHOD_USE_TIME_OUT) {
					return;
				}
				methodUserCenterTimeL = 0;
				DragonSDK.getInstance().usercenter();
				// The timestamp is taken after usercenter returns, so the window counts from when
				// that call ends.
				methodUserCenterTimeL = new Date().getTime();
			}
		});
	}

	/**
	 * Throttle window in milliseconds, shared by the member-center and payment calls.
	 */
	static final int METHOD_USE_TIME_OUT = 3000;
	static long methodUserPayTimeL = 0;

	public static void SDKPayment(final String sucmethod, final String failmethod,
			final String systemfail, final String Money,
			final String ProductInfo, final String CPInfo, final String serverId,
			final String productId) {
		DragonSDK.getInstance().setPayCallback(new SDKCallbackListener.ImpPayCallback() {

			public void onSuccess(String orderNo) {
				UnityPlayer.UnitySendMessage(
						gameObject,
						sucmethod,
						orderNo); // 脚本在Unity中，游戏对象名，function名字，参数
			}

			public void onFailure(String msg, String orderNo) {
				UnityPlayer.UnitySendMessage(
						gameObject,
						failmethod,
						msg + "|" + orderNo);
			}
		});
		// Maps the Unity arguments to PayParams. Extra joins CPInfo and serverId, so "abc" and "7"
		// give "abc_7". Currency and quantity are fixed.
		PayParams payParams = new PayParams();
		payParams.setAmount(Money);
		payParams.setProductId(productId);
		payParams.setProductName(ProductInfo);
		payParams.setServerId(serverId);
		payParams.setExtra(CPInfo + "_" + serverId);
		payParams.setCurrency("rmb");
		payParams.setRealQuantity("1");

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// Same window check as the member center, but with its own timestamp, so the two
				// calls don't block each other.
				if (methodUserPayTimeL != 0
						&& new Date().getTime() - methodUserPayTimeL < METHOD_USE_TIME_OUT) {
					return;
				}
				methodUserPayTimeL = 0;
				DragonSDK.getInstance().pay(payParams);
				methodUserPayTimeL = new Date().getTime();
			}
		});
	}

	public static void SDKshowDownjoyIconAfterLoginedForU3d(final boolean boo) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				DragonSDK.getInstance().showIconAfterLogined(boo);
			}
		});
	}

	public static void SDKsetInitLocationForU3d(final int location) {

		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				DragonSDK.getInstance().setLogoInitLocation(location);
			}
		});
	}

	public static void SDKCreateRole(final String server,
			final String roleId, final String roleName, final String serverName) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				// The uid argument is always passed as an empty string.
				DragonSDK.getInstance().createRole(server, "", roleId, roleName,
						serverName);

			}
		});

	}

	public static void SDKEnterGame(final String sucmethod,
			final String failmethod, final String serverId, final String serverName) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				DragonSDK.getInstance().enterGame(serverId, serverName);

			}
		});
	}


	// sdk打开debug模式
	public static void openDebug() {
		// Sets the static DragonSDK.ISDEBUG flag.
		DragonSDK.getInstance().openDebug();
	}

	public static void SDKSetRechargeUserInfo(final String sucmethod,
			final String failmethod, final String roleId, final String roleName,
			final String serverId) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			public void run() {
				Log.i("sdk_log", "setRechargeUserInfo:roleId=" + roleId);
				// setRechargeUserInfo reads the user stored by onLogin, so a login must have
				// completed first.
				DragonSDK.getInstance().setRechargeUserInfo(roleId, roleName, serverId);

			}
		});
	}

}
