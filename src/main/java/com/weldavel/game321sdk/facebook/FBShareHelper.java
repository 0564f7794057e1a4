/*
 * Shares a link post on Facebook for a host activity. shareFacebook stores name, caption,
 * description and link, then performPublish checks the active session. With public_profile granted
 * it shares at once; otherwise it asks for the permission or logs in first. A login started for
 * sharing sets isIntentLoginToShare, and the session status callback then calls
 * handlePendingAction. handlePendingAction picks the native share dialog when one can be shown,
 * else a web feed dialog, and both report through ShareCallBack. The host must forward its
 * lifecycle calls, with onCreate first, because the shared uiHelper is created there.
 */
package com.weldavel.game321sdk.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.List;

public class FBShareHelper {
    /**
     * Static, so all instances share it; each onCreate replaces it. The lifecycle forwards below
     * do nothing while it is null.
     */
    private static UiLifecycleHelper uiHelper;
    public static final String TAG = "FBShareHelper";
    private Activity mActivity;
    /**
     * Set when a share has to log in first. The status callback shares once the session opens and
     * then clears it.
     */
    public boolean isIntentLoginToShare = false;
    public ShareCallBack mShareCallBack;

    /**
     * Share content, empty strings until shareFacebook fills them; handlePendingAction reads these
     * fields.
     */
    private String share_name = "";
    private String share_caption = "";
    private String share_description = "";
    private String share_link = "";

    private static final String PERMISSION_PUBLISH = "publish_actions";
    private static final String PERMISSION_PROFILE = "public_profile";

    /**
     * Read permissions asked for at login: public_profile and email.
     */
    @SuppressWarnings("serial")
    private static final List<String> PERMISSIONS = new ArrayList<String>() {
        {
            add(PERMISSION_PROFILE);
            add("email");
        }
    };

    public FBShareHelper(Activity activity, ShareCallBack shareCallBack) {
        this.mActivity = activity;
        setShareCallBack(shareCallBack);
        // Decided once, at construction. handlePendingAction uses it to choose the native dialog
        // or the web feed dialog.
        canPresentShareDialog = FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
    }

    /**
     * Must run before a native share, because handlePendingAction calls trackPendingDialogCall on
     * uiHelper.
     */
    public void onCreate(Bundle savedInstanceState) {
        uiHelper = new UiLifecycleHelper(mActivity, callback);
        uiHelper.onCreate(savedInstanceState);
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Both the reported state and the session must be open. On the first open after a
        // share-driven login the share runs, and the flag is then cleared either way.
        if (session != null && state.isOpened() && session.isOpened()) {
            if (isIntentLoginToShare) {
                handlePendingAction();
            }
            isIntentLoginToShare = false;
        }
    }

    public void onResume() {
        if (uiHelper != null) {
            uiHelper.onResume();
        }
    }

    public void onPause() {
        if (uiHelper != null) {
            uiHelper.onPause();
        }
    }

    public void onDestroy() {
        if (uiHelper != null) {
            uiHelper.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (uiHelper != null) {
            uiHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * Results are passed on with dialogCallback, which is where native share dialog results
     * arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uiHelper != null) {
            uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
        }
    }

    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * 分享
     * 
     * @param activity
     * @param Name
     * @param Caption
     * @param description
     * @param link
     */
    public void shareFacebook(Activity activity, String Name, String Caption, String description, String link) {
        this.share_name = Name;
        this.share_caption = Caption;
        this.share_description = description;
        this.share_link = link;
        // Only the latest values are kept: calling again before the share runs overwrites the four
        // fields.
        performPublish();
    }

    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains(PERMISSION_PUBLISH);
    }

    private boolean hasProfilePermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains(PERMISSION_PROFILE);
    }

    public void onClickLogin(Session session) {
        // A session that exists but is neither opened nor closed is reused through openForRead. A
        // null or closed session goes to openActiveSession with the login UI allowed.
        if (session != null && !session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(mActivity).setPermissions(PERMISSIONS).setCallback(callback));
        } else {
            Session.openActiveSession(mActivity, true, PERMISSIONS, callback);
        }
    }

    public void performPublish() {
        Session session = Session.getActiveSession();
        if (session != null) {
            // Checks public_profile, not publish_actions, before sharing straight away.
            if (hasProfilePermission()) {
                handlePendingAction();
                Log.d(TAG, "\ufffd\ufffd\ufffd\u01ff\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd , \ufffd\ufffd\ufffd\ufffdhasProfilePermission");
            } else {
                if (session.isOpened()) {
                    // Asks an open session for public_profile. The pending flag is not set on this
                    // path, so the status callback does not start the share afterwards.
                    session.requestNewPublishPermissions(new Session.NewPermissionsRequest(mActivity, PERMISSION_PROFILE));
                    Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04aa\ufffd\u00b5\ufffd\u0228\ufffd\ufffd,\u023b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0436\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01fd\u043b\ufffd\ufffd\ufffd");
                } else {
                    // A session that is not open needs a login first, and the flag makes the
                    // callback share once it opens.
                    isIntentLoginToShare = true;
                    onClickLogin(session);
                }
            }
        } else {
            isIntentLoginToShare = true;
            onClickLogin(session);
        }
    }


    private boolean canPresentShareDialog = false;

    /**
     * 安装有FB客户端时,分享dialog的回调
     */
    public FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            Log.d(TAG, String.format("Error: %s", error.toString()));
            Toast.makeText(mActivity, String.format("Error: %s", error.toString()), Toast.LENGTH_LONG).show();
            if (mShareCallBack != null) {
                mShareCallBack.onFailure();
            }
        }

        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            Log.d(TAG, "Success!");
            // Example: didComplete true with gesture "post" calls onSuccess. Gesture "cancel", or
            // a null gesture, calls neither callback method.
            boolean didComplete = FacebookDialog.getNativeDialogDidComplete(data);
            String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
            String postId = FacebookDialog.getNativeDialogPostId(data);
            Log.d(TAG, "didComplete : " + didComplete + ";completionGesture = " + completionGesture + ";postId" + postId);
            if( didComplete && completionGesture != null && !"cancel".equals(completionGesture)){
                if(mShareCallBack != null){
                    mShareCallBack.onSuccess();
                }
            }
        }
    };

    public void handlePendingAction() {
        if (canPresentShareDialog) {
            Log.d("share", "\ufffd\ufffd\ufffd\ufffdFB\ufffd\u037b\ufffd\ufffd\ufffd");
            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(mActivity).setName(this.share_name).setCaption(this.share_caption)
                    .setDescription(this.share_description).setLink(this.share_link).build();
            // Tracking the pending call lets the result that comes back through onActivityResult
            // reach dialogCallback.
            uiHelper.trackPendingDialogCall(shareDialog.present());

        } else {
            Log.d("share", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdFB\ufffd\u037b\ufffd\ufffd\ufffd");
            showFeedDialog(mActivity, this.share_name, this.share_caption, this.share_description, this.share_link);
        }
    }

    public void showFeedDialog(Activity activity, String Name, String Caption, String description, String link) {
        Session session = Session.getActiveSession();
        Bundle params = new Bundle();
        params.putString("name", Name);// 名称
        params.putString("caption", Caption);// 说明
        params.putString("description", description);// 描述
        params.putString("link", link);// 链接地址

        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(activity, session, params).setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                // A post_id means the story was posted and onSuccess runs; no post_id counts as a
                // failure.
                if (error == null) {
                    // When the story is posted, echo the success and the post Id.
                    final String postId = values.getString("post_id");
                    if (postId != null) {
                        if (mShareCallBack != null) {
                            mShareCallBack.onSuccess();
                        }
                    } else {
                        // User clicked the Cancel button
                        if (mShareCallBack != null) {
                            mShareCallBack.onFailure();
                        }
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    // User clicked the "x" button
                } else {
                    // Generic, ex: network error
                    if (mShareCallBack != null) {
                        mShareCallBack.onFailure();
                    }
                }
            }

        }).build();
        feedDialog.show();
    }

    /**
     * Each share ends in at most one of these calls. A cancel through the x button, or the native
     * cancel gesture, reports nothing.
     */
    public interface ShareCallBack {
        /**
         * 分享成功
         */
        public void onSuccess();

        /**
         * 分享失败
         */
        public void onFailure();
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.mShareCallBack = shareCallBack;
    }
}
