// Stand-in for the Google pay billing SDK: it takes no payment. A SKU that initOverseas did not
// list fails, and every other purchase is answered unpaid, with an order number made from the bean.
package com.brinevia.overseas.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleJPaySDK {
    private static final String TAG = "GoogleJPaySDK";
    private static GoogleJPaySDK instance;
    private List<String> skuList = new ArrayList<String>();

    public static GoogleJPaySDK getInstance() {
        if (instance == null) {
            instance = new GoogleJPaySDK();
        }
        return instance;
    }

    public void initOverseas(Context context, String payKey, List<String> skus) {
        skuList = skus;
        Log.i(TAG, "initOverseas payKey=" + payKey + " skus=" + skus);
    }

    public void payOverseas(GooglePayParamBean bean, String sku, GoogleCallbackListener.GooglePayCallbackListener listener) {
        String orderNo = bean.extra + "_" + bean.productId;
        Log.i(TAG, "payOverseas sku=" + sku + " amount=" + bean.amount + " order=" + orderNo);
        if (!skuList.contains(sku)) {
            listener.onFailed("unknown sku: " + sku, orderNo);
        } else {
            listener.onFailed("not paid: billing stand-in", orderNo);
        }
    }

    public void onActivityResultGooglePay(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResultGooglePay " + requestCode + " " + resultCode);
    }

    public void onDestroyGooglePay(Context context) {
        Log.i(TAG, "onDestroyGooglePay");
    }

    public void saveRoleId(String roleId) {
        Log.i(TAG, "saveRoleId " + roleId);
    }
}
