/*
 * Screen that offers a guest three ways out: a register screen, a Facebook login, or an
 * account-binding screen. On create it can ask the server whether the guest id is already bound.
 * The answer is kept in mIsBind. While it is true, every button shows a toast instead of acting,
 * and a bound result also shows a dialog that closes the screen. A Facebook login reports back
 * through onSessionLoginStateChange, which shows obtainProgress and calls requestBind. requestBind
 * then fetches the Graph user and hands the session token to
 * AccountBindingActivity.bindFaceBookAccount.
 */
package com.weldavel.game321sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.weldavel.game321sdk.net.NetCallBack;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.ProgressDialogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBindActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = "SelectBindActivity";
    /**
     * Name of the intent boolean extra read in onCreate; the bind check runs only when this extra
     * is absent or false.
     */
    public static final String INTENT_KEY_NEEDCHECKBIND = "needCheckBind";
    /**
     * Filled from the server's check result. It stays false when the check fails, returns bad JSON
     * or has not answered yet.
     */
    private boolean mIsBind = false;
    private RelativeLayout mFacebookBindBtn;
    private RelativeLayout mGame321BindBtn;
    private TextView mRegisterBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_weldavel_layout_select_bind);
        Log.d(TAG, "onCreate");
        setViewTitle(getString(R.string.com_weldavel_account_bound));
        mRegisterBtn = findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);
        mFacebookBindBtn = findViewById(R.id.layout_facebook_bind);
        mFacebookBindBtn.setOnClickListener(this);
        mGame321BindBtn = findViewById(R.id.layout_game321_bind);
        mGame321BindBtn.setOnClickListener(this);
        // A missing extra reads as false, so a plain launch without the extra does run
        // checkGuestIsBind.
        boolean needCheckBind = getIntent().getBooleanExtra(INTENT_KEY_NEEDCHECKBIND, false);
        if (!needCheckBind) {
            checkGuestIsBind();
        }
    }

    /**
     * Null until the first opened Facebook session creates it in onSessionLoginStateChange. It is
     * dismissed by requestBind's callback, and by the bind-check callback when it is non-null.
     */
    ProgressDialog obtainProgress;
    @Override
    public void onClick(View v) {
        // Once the guest is known to be bound, no button acts; each click only shows the toast.
        if (mIsBind) {
            Toast.makeText(this, getString(R.string.com_weldavel_guest_is_bind), Toast.LENGTH_SHORT).show();
            return;
        }
        int id = v.getId();
        if (id == mRegisterBtn.getId()) {
            Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
            // 设置用游客注册的标识
            intent.putExtra("registerType", 1);
            // 设置注册过程结束后的跳转处理
            intent.putExtra("intent_from", 1);
            startActivity(intent);
            // The screen closes after launching the register screen, so it is not left on the back
            // stack.
            finish();
        } else if (id == mFacebookBindBtn.getId()) {
            Session session = Session.getActiveSession();
            // An already open session goes through onClickLogout before onClickLogin, both with
            // the same session object.
            if (session != null && session.isOpened()) {
                onClickLogout(session);
                onClickLogin(session);
            } else {
                onClickLogin(session);
                Log.d(TAG, "click login");
            }

        } else if (id == mGame321BindBtn.getId()) {
            Intent intent = new Intent(getApplicationContext(), AccountBindingActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onTitleBack(View view) {
        finish();
    }

    @Override
    public void onSessionStateChange(Session session, SessionState state, Exception exception) {
        super.onSessionStateChange(session, state, exception);
    }
    
    @Override
    public void onSessionLoginStateChange(Session session, SessionState state, Exception exception) {
        // Only an opened session starts the bind; every state is still passed on to the superclass
        // afterwards.
        if (session.isOpened()) {
            Log.d(TAG, "binding success");
            obtainProgress =  ProgressDialogUtil.showProgressView(this, R.string.com_weldavel_info_obtain);
            requestBind(session);
        }
        super.onSessionLoginStateChange(session, state, exception);
    }
    

    public void requestBind(final Session session) {
        Request.newMeRequest(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                // Dismissed before user is checked, so the progress closes on a failed Graph call
                // too. When user is null, the callback ends here.
                obtainProgress.dismiss();
                // If the response is successful
                if (user != null) {

                    // The token comes from the session that was passed to requestBind, not from a
                    // fresh lookup of the active session.
                    String token = session.getAccessToken();

                    // Email is optional in the Graph response, so it is logged only when the
                    // property is present.
                    if (response.getGraphObject().getProperty("email") != null) {
                        Log.d("ddd", response.getGraphObject().getProperty("email").toString());
                    }
                    // Hands the token on with a fixed second argument of 2 and a null fourth
                    // argument.
                    AccountBindingActivity.bindFaceBookAccount(SelectBindActivity.this, 2, token, null);
                    Log.d(TAG, "token:" + token);

                    Log.d("ddd", response.toString());
                }
            }
        }).executeAsync();
    }
    
    /**
     * 检查游客id是否已绑定
     */
    private void checkGuestIsBind(){
        // Local dialog, cancelled at the end of the callback whatever the result code.
        final ProgressDialog progress = ProgressDialogUtil.showProgressView(this, R.string.com_weldavel_check_guest_is_bind);
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // The stored guest id is the only request parameter.
        dataMap.put("guestId", NGameDefinition.getGuestID(this));
        NetWork netWork = new NetWork();
        netWork.asyncHttp(this,"checkGuestIdBinding",dataMap);
        netWork.setNetCallBack(new NetCallBack() {
            
            @Override
            public void onResult(int resultCode, String msg, String result) {
                // Code 0 carries a JSON body whose boolean "data" is the bind flag. CODE_NET_FAULT
                // shows the fixed network-fault text, and any other code shows the server's msg.
                switch (resultCode) {
                        case 0:
                            try {
                                JSONObject resultJSON = new JSONObject(result);
                                // getBoolean throws when "data" is missing or not a boolean. The
                                // catch below then leaves mIsBind unchanged.
                                mIsBind = resultJSON.getBoolean("data");
                                if (mIsBind) {
                                    // Both ways out of this dialog finish the activity, so a bound
                                    // guest leaves the screen.
                                    showCancleDialog(R.string.com_weldavel_hint, //
                                        getString(R.string.com_weldavel_guest_is_bind),R.string.com_weldavel_confirm);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        break;
                    case NetWork.CODE_NET_FAULT:
                        showHintDialog(getString(R.string.com_weldavel_net_work_fault));
                        break;
                    default:
                        showHintDialog(msg);
                        break;
                    }
                    // Also clears a Facebook-bind progress that may still be showing when this
                    // check answers.
                    if(obtainProgress != null){
                        obtainProgress.dismiss();
                    }
                progress.cancel();
            }
        });
    }
    
    /**
     * 弹出提示,取消或确认后关闭页面的dialog
     */
    public void showCancleDialog(int resTitle,String msg, int resPosBtn) {
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog.
        // The cancel listener and the positive button both call finish().
        new AlertDialog.Builder(this).setTitle(resTitle).setMessage(msg).setCancelable(false).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	finish();
            }
        }).setPositiveButton(resPosBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	finish();
            }
        }).create().show();
    }
}
