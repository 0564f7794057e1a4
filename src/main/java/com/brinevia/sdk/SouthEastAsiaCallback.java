/*
 * Connects game calls to an account service (NGamesAgent), a Google billing wrapper
 * (GoogleJPaySDK) and AppsFlyer event tracking. initTrueOnCreate loads the init parameters, sets
 * up tracking and the UI language, and registers the login listener, which stores mUserInfo and
 * fires mLoginCallback. initProductInfo builds the product map; init turns it into the SKU list,
 * and pay uses it to look up the SKU for a product. Callbacks are kept in fields set by setters,
 * login and logout, and are invoked later from the service listeners. The required call order is
 * initProductInfo before init, and login before setRechargeUserInfo.
 */
package com.brinevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.weldavel.game321sdk.pop.PopWindowManager;
import com.weldavel.game321sdk.util.NGamesAgent;
import com.weldavel.game321sdk.util.UserInfo;
import com.brinevia.overseas.sdk.GoogleCallbackListener;
import com.brinevia.overseas.sdk.GoogleJPaySDK;
import com.brinevia.overseas.sdk.GooglePayParamBean;
import com.brinevia.sdk.pojo.InitParam;
import com.brinevia.sdk.pojo.PayParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class SouthEastAsiaCallback implements ImpSdkCallback{
	protected Context mContext = null;
	// 登录回调
	protected SDKCallbackListener.ImpLoginCallback mLoginCallback = null;
	// 用户中心回调
	protected SDKCallbackListener.ImpUserCenterCallback mUserCenterCallback = null;

	protected SDKCallbackListener.ImpPayCallback mPayCallback = null;

	// 退出游戏回调
	protected SDKCallbackListener.ImpLogoutCallback mLogoutCallback = null;

	protected String TOKEN_TIME = "0";
	protected PayParams mPayParams = null; // 支付参数
	protected InitParam mInitParam = null;
	protected UserInfo mUserInfo = null;
	/**
	 * Maps each product id to the second field of its entry, which init and matchProdectIdToSKU
	 * use as the Google SKU.
	 */
	protected Map<String, String> mProductMap = null;

	public void initProductInfo(String info) {
		// Each call replaces the whole map, and a repeated product id keeps its last name.
		mProductMap = new HashMap<String, String>();
		String[] strProductList = info.split("_");
		for (int i = 0; i < strProductList.length; i++) {
			// Entries are split by "_" and fields by ":". Each entry needs at least three fields,
			// or the indexing throws. For example, "p1:s1:x_p2:s2:y" gives {p1→s1, p2→s2}.
			String[] strProdctInfo = strProductList[i].split(":");
			String productId = strProdctInfo[0];
			String productName = strProdctInfo[1];
			String s = strProdctInfo[2];
			mProductMap.put(productId, productName);
			Util.log("[product] productId: " + productId + " productName: "
					+ productName);
		}
	}

	/**
	 * onActivityResult回调方法
	 */
	public void onActivityResultGoogle(int requestCode, int resultCode,
									   Intent data) {
	    
		GoogleJPaySDK.getInstance().onActivityResultGooglePay(requestCode,
				resultCode, data);
	}

	// 初始化
	public SouthEastAsiaCallback init(Context context, InitParam initParam) {
		mContext = context;
		mInitParam = initParam;
		Util.setlog(true);
		ArrayList<String> skuList = new ArrayList<String>();
		// Reading mProductMap here needs initProductInfo to have run first, or this line throws.
		// The SKUs follow HashMap iteration order.
		Iterator<String> productIds = mProductMap.keySet().iterator();
		while (productIds.hasNext()) {
			skuList.add(mProductMap.get(productIds.next()));
		}
		GoogleJPaySDK.getInstance().initOverseas(mContext,
				mInitParam.getChannelPayKey(), skuList);
		
		// Returns this, so that DragonSDK.init can cast the result to its own type.
		return this;
	}

	// 登录
	public void login(SDKCallbackListener.ImpLoginCallback loginCallback) {
		mLoginCallback = loginCallback;
		// The result does not come back here. It arrives later through the onLogin listener that
		// initTrueOnCreate registered.
		NGamesAgent.toLogin((Activity) mContext);
	}

	/**
	 * 设置支付回调接口
	 */
	public void setPayCallback(SDKCallbackListener.ImpPayCallback payCallback) {
		mPayCallback = payCallback;
	}

	/**
	 * 支付操作
	 */
	public void pay(PayParams payParams) {
		// Invalid or null parameters show a toast and start no purchase.
		if (null != payParams && payParams.paramsCheck()) {		
			mPayParams = payParams;
		   //支付SDK内部操作
            String sku_now = matchProdectIdToSKU(payParams.getProductId());
			GooglePayParamBean googlePayParams = new GooglePayParamBean();
			googlePayParams.setAmount(payParams.getAmount());
			googlePayParams.setCurrency(payParams.getCurrency());
			googlePayParams.setExtra(payParams.getExtra());
			googlePayParams.setProductDesc(payParams.getProductDesc());
			googlePayParams.setProductId(payParams.getProductId());
			googlePayParams.setProductName(payParams.getProductName());			
			googlePayParams.setRate(payParams.getRate());
			googlePayParams.setRealQuantity(payParams.getRealQuantity());
			googlePayParams.setServerId(payParams.getServerId());			
			googlePayParams.setUrl(payParams.getUrl());
			
			
			GoogleJPaySDK.getInstance().payOverseas(googlePayParams, sku_now, new GoogleCallbackListener.GooglePayCallbackListener(){
	

				@Override
				public void onSuccess(String orderNo) {
					// （统计充值）
					AppsFlyerLib.sendTrackingWithEvent(mContext, "purchase",mPayParams.getAmount());
					// mPayCallback must already be set through setPayCallback, which SDKPayment
					// does before it calls pay.
					mPayCallback.onSuccess(orderNo);
					
				}
	

				@Override
				public void onFailed(String msg, String orderNo) {

					AppsFlyerLib.sendTrackingWithEvent(mContext, "purchase","");
					mPayCallback.onFailure(msg, orderNo);
					
				}
				
			});

			Util.log("---DragonSDK---pay" + "[ProductId]:"
					+ payParams.getProductId() + ";[ProductName]:"
					+ payParams.getProductName() + ";[amount]:"
					+ payParams.getAmount() + ";[Extra]:" + payParams.getExtra());
		} else {
		    NetTool.getInstance().showToast("支付参数有误!无法支付!");			
		}
		
	}

	/**
	 * 根据productId匹配SKU
	 */
	private String matchProdectIdToSKU(String productId) {
		// Returns "" for an unknown id, never null.
		String sku = "";
		String result = mProductMap.get(productId);
		if (result != null) {
			sku = result;
		}
		return sku;
	}

	/**
	 * 设置个人中心回调接口
	 */
	public void setUserCenterCallback(
			SDKCallbackListener.ImpUserCenterCallback userCenterCallback) {
		mUserCenterCallback = userCenterCallback;
	}

	public void usercenter() {
		// Reports a logout first, then opens the login screen again. mUserCenterCallback must
		// already be set.
		mUserCenterCallback.onLogout();
		NGamesAgent.toLogin((Activity) mContext);
	}

	// 退出登录
	public void logout(SDKCallbackListener.ImpLogoutCallback logoutCallback) {
		mLogoutCallback = logoutCallback;
		// The callback runs synchronously, and no service call is made.
		mLogoutCallback.onLogout();
	}
	public void setLogoInitLocation(int location) {

	}

	public void showIconAfterLogined(boolean boo) {

	}

	public void createRole(String server, String uid,
			String roleId, String roleName, String serverName) {

	}
	
	public void enterGame(String serverId, String serverName) {
	    
	    
	}  
	
	public void setRechargeUserInfo(String roleId, String roleName,
			String serverId) {
		
		GoogleJPaySDK.getInstance().saveRoleId(roleId);

		// Needs mUserInfo from a completed onLogin, or the getId call throws.
		NGamesAgent.setRechargeUserInfo(mUserInfo.getId(),mUserInfo.getUserType(), serverId, roleName);
	}

	public void initTrueOnDestroy(Context mContext) {
		// Removes the floating view that a successful login created, then shuts down the account
		// service and billing.
		PopWindowManager.removePopView(mContext);
		NGamesAgent.destroy();
		GoogleJPaySDK.getInstance().onDestroyGooglePay(mContext);
	}

	public void initTrueOnActivityResultGooglePay(int requestCode,
			int resultCode, Intent data) {
		GoogleJPaySDK.getInstance().onActivityResultGooglePay(requestCode, resultCode, data);
	}

	public void initTrueOnCreate(Context context) {
		mContext = context;
		InitParam initParam = new InitParam();
		try {
			// On a load failure, the stack trace is printed and setup continues with whatever
			// initParam holds.
			Util.loadInitParams(context, initParam);
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
		AppsFlyerLib.setAppsFlyerKey(initParam.getChannelAppKey());		
        Log.i("sdk_log", "devkey set");
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.sendTracking(context);
		
		// 根据渠道服务器ID选择语言
		String lang = "en";
		// An empty id keeps "en". 1 maps to zh_cn, 2 to zh_tw, 3 to en, and 4 and 5 to th. Other
		// numbers keep "en", and non-numeric text makes parseInt throw.
		if(!initParam.getChannelServerId().equals("")){
			  
			    switch(Integer.parseInt(initParam.getChannelServerId())){
			    case 1:
			    	lang = "zh_cn";
			    	break;
			    case 2:
			    	lang = "zh_tw";
			    	break;
			    case 3:
			    	lang = "en";
			    	break;
			    case 4:
			    	lang = "th";
			    case 5:
			    	lang = "th";
			    	break;
			    	
			    }		    
		    }
		NGamesAgent.setConfigLang(mContext, lang);

		NGamesAgent.create((Activity) mContext, new NGamesAgent.NGamesAgentCallBack() {
			
			@Override
			public void onLogin(UserInfo userInfo) {
				
				String msg = "[id] = " + userInfo.getId() 
						+ ", [username] = " + userInfo.getUserName()
						+ ", [userType] = " + userInfo.getUserType()
						+ ", [email] = " + userInfo.getEmail();
				int type = userInfo.getMessageType();
				
				// Stored for every message type before the switch, for later use by
				// setRechargeUserInfo.
				mUserInfo = userInfo;
				
				Util.log(msg);
				// Type 1 is a login: it shows the floating view, reports to mLoginCallback and
				// records a registration event. Type 3 only records that event, and types 2 and 4
				// only append text.
				switch( type ) {
				case 1 :
					msg += (" \n登录成功");
					PopWindowManager.createPopView(mContext);
					// mLoginCallback must have been set by login. SDKLogin forwards these two
					// values to Unity as ExtData and userName.
					mLoginCallback.onSuccess(userInfo.getServiceToken(),userInfo.getId());
					AppsFlyerLib.sendTrackingWithEvent(mContext, "registration","");
					break;
				case 2 :
					msg += (" \n绑定成功");
					break;
				case 3 :
					msg += (" \n注册成功");
					AppsFlyerLib.sendTrackingWithEvent(mContext, "registration","");
					break;
				case 4 :
					msg += (" \n注册绑定成功");
					break;
				default:
					break;
				}
			}
		});
	}

	public void initTrueOnRestart(Context context) {
		NGamesAgent.restart();
	}

	public void initTrueOnConfigurationChanged(Configuration newConfig) {
		NGamesAgent.configurationChanged(newConfig);

	}

}
