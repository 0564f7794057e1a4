// Stand-in for the Google pay SDK's callback types.
package com.brinevia.overseas.sdk;

public interface GoogleCallbackListener {
    interface GooglePayCallbackListener {
        void onSuccess(String orderNo);

        void onFailed(String msg, String orderNo);
    }
}
