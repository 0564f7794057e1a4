/*
 * Base for the account screens: onCreate builds a Facebook UiLifecycleHelper, and every lifecycle
 * override and activity result is forwarded to it, so session changes reach the
 * onSessionStateChange hook. Subclasses override the two empty hooks; onClickLogin opens a session
 * with profile and email read permissions and routes its changes to onSessionLoginStateChange. It
 * also offers the title setter, back handling, and a hint dialog and a bind-success dialog.
 */
package com.weldavel.game321sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.weldavel.game321sdk.util.ProgressDialogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the account screens: the title bar, hint dialogs, and the Facebook session plumbing.
 */
public class BaseActivity extends Activity {
    /**
     * Read permissions asked for on every session open made by onClickLogin.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email");
    /**
     * Created in onCreate; every other lifecycle override dereferences it, so they rely on
     * onCreate having run first.
     */
    private UiLifecycleHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status callback forwards each session change to the overridable hook, so subclasses
        // get changes without touching the helper.
        uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                onSessionStateChange(session, state, exception);
            }
        });
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the helper hand the Facebook login activity's answer to the
        // active session, which then completes the open.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs the current layout to contain a TextView with id title_tv.
     */
    public void setViewTitle(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    /** Wired to the title bar's back control. */
    public void onTitleBack(View view) {
        finish();
    }

    public void showHintDialog(String msg) {
        ProgressDialogUtil.showDialog(this, R.string.com_weldavel_hint, msg, R.string.com_weldavel_confirm);
    }

    /** Confirming it closes the activity. */
    public static void showBindSuccessDialog(final Activity activity) {
        // Not cancelable, so only the confirm button dismisses it, and that button always finishes
        // the given activity.
        new AlertDialog.Builder(activity).setTitle(R.string.com_weldavel_hint).setMessage(R.string.com_weldavel_bind_success)
                .setCancelable(false).setPositiveButton(R.string.com_weldavel_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Empty hook for subclasses; receives every session change that uiHelper reports.
     */
    public void onSessionStateChange(Session session, SessionState state, Exception exception) {
    }

    /**
     * Empty hook for changes of the session opened through onClickLogin.
     */
    public void onSessionLoginStateChange(Session session, SessionState state, Exception exception) {
    }

    public void onClickLogin(Session session) {
        Session.StatusCallback callback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                onSessionLoginStateChange(session, state, exception);
            }
        };
        // A session that exists but is neither opened nor closed is reused by opening it for read;
        // a null, open or closed one is replaced by a new active session, with true allowing the
        // login UI to show.
        if (session != null && !session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this).setPermissions(PERMISSIONS).setCallback(callback));
        } else {
            Session.openActiveSession(this, true, PERMISSIONS, callback);
        }
    }

    public void onClickLogout(Session session) {
        // Also clears the cached token, so the next login must authenticate again; session must
        // not be null here.
        session.closeAndClearTokenInformation();
    }
}
