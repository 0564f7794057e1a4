/*
 * Binds the current guest account to a username and password account, or through the static helper
 * to a Facebook token. The right button validates both fields with check, then login posts the
 * credentials with the guest ID. A server code of 0 records the login, marks the guest as bound in
 * the local database and shows a success dialog. The left button switches to registration, and
 * back or title back return to SelectBindActivity with a request to re-check binding.
 * bindFaceBookAccount can be called from any activity and reports errors to a given TextView, or
 * to a dialog when none is given.
 */
package com.weldavel.game321sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldavel.game321sdk.net.NetCallBack;
import com.weldavel.game321sdk.net.NetWork;
import com.weldavel.game321sdk.tools.DBTools;
import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.util.ProgressDialogUtil;
import com.weldavel.game321sdk.util.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {

	private TextView mHintTv;

	private EditText mInputAccountEdt, mInputPasswordEdt;

	Button mLeftBtn, mRightBtn;

	/**
	 * Filled by check and read by login, so login must only run after check returns true.
	 */
	private String mUserName, mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_weldavel_layout_account_binding);
		setViewTitle(getString(R.string.com_weldavel_ngames_account_bound));
		mHintTv = findViewById(R.id.hint_tv);
		mInputAccountEdt = findViewById(R.id.input_account_edt);
		mInputPasswordEdt = findViewById(R.id.input_password_edt);
		mLeftBtn = findViewById(R.id.left_button);
		mRightBtn = findViewById(R.id.right_button);
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setText(R.string.com_weldavel_confirm_bind);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == mLeftBtn.getId()) {
			Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
			// registerType 1 and intent_from 2 tell RegisterActivity how it was opened.
			intent.putExtra("registerType", 1);
			intent.putExtra("intent_from", 2);
			startActivity(intent);
			finish();
		} else if(id == mRightBtn.getId()) {
			// Blocks repeat taps for 1000 ms before validating.
			Util.preventDoubleClick(v, 1000);
			if(check()) {
				// The method name selects the server call, and messageType 2 is passed on to
				// onLoginSuccess.
				login("game321Login", 2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Hardware back behaves exactly like the title back button.
		onTitleBack(null);
	}

	@Override
	public void onTitleBack(View view) {
		Intent intent_bind = new Intent(getApplicationContext(), SelectBindActivity.class);
		intent_bind.putExtra(SelectBindActivity.INTENT_KEY_NEEDCHECKBIND, true);
		startActivity(intent_bind);
		finish();
	}

	/**
	 * The account is checked first, so when both fields are empty only the account hint shows and
	 * the password is not read. The hint is cleared only when both fields are non-empty.
	 */
	boolean check() {
		boolean flag = false;
		mUserName = mInputAccountEdt.getText().toString();
		if(TextUtils.isEmpty(mUserName)) {
			mHintTv.setText(getString(R.string.com_weldavel_hint_input_account));
		} else {
			mPassword = mInputPasswordEdt.getText().toString();
			if(TextUtils.isEmpty(mPassword)) {
				mHintTv.setText(getString(R.string.com_weldavel_hint_input_password));
			} else {
				mHintTv.setText(null);
				flag = true;
			}
		}
		return flag;
	}

	void login(String method, int messageType) {
		// The dialog is cancelled after every result code, including a JSON parse failure.
		final ProgressDialog progress = ProgressDialogUtil.showProgressView(this, R.string.com_weldavel_wait_guest_bind);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("username", mUserName);
		dataMap.put("password", mPassword);
		dataMap.put("guestId", NGameDefinition.getGuestID(this));
		NetWork netWork = new NetWork();
		netWork.asyncHttp(this, method, dataMap);
		netWork.setNetCallBack(new NetCallBack() {

			@Override
			public void onResult(int resultCode, String msg, String result) {
				switch (resultCode) {
					case 0:
						try {
							// A missing data or id throws JSONException, which is only printed, so
							// the hint stays unchanged. A missing token becomes an empty string
							// through optString.
							JSONObject resultJSON = new JSONObject(result);
							Log.d("resultJSON", "result received");
							JSONObject dataJSON = resultJSON.getJSONObject("data");
							String id = dataJSON.getString("id");
							String service_token = dataJSON.optString("token");
							// Records the login with empty email and third-party token and account
							// type "1", then marks the guest bound.
							NGameDefinition.onLoginSuccess(getApplicationContext(), id, mUserName, "", "", service_token, "1", messageType);
							DBTools.updateGuestBindStatus(AccountBindingActivity.this, "1");
							showBindSuccessDialog(AccountBindingActivity.this);
						}catch(JSONException e) {
							e.printStackTrace();
						}
						break;
					// CODE_NET_FAULT means a network failure. Any other code shows the server message
					// instead.
					case NetWork.CODE_NET_FAULT:
						mHintTv.setText(getString(R.string.com_weldavel_net_work_fault));
						break;
					default:
						mHintTv.setText(msg);
						break;
				}
				progress.cancel();
			}
		});
	}

	/**
	 * The Facebook token is sent for binding and also passed to onLoginSuccess as the third-party
	 * token. accountType is forwarded as a string.
	 */
	public static void bindFaceBookAccount(final Activity activity, final int accountType, final String token, final TextView hintTv) {
		final ProgressDialog progress = ProgressDialogUtil.showProgressView(activity, R.string.com_weldavel_wait_guest_bind);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("token", token);
		dataMap.put("guestId", NGameDefinition.getGuestID(activity));
		NetWork netWork = new NetWork();
		netWork.asyncHttp(activity, "facebookLogin", dataMap);
		netWork.setNetCallBack(new NetCallBack() {

			@Override
			public void onResult(int resultCode, String msg, String result) {
				switch (resultCode) {
					case 0:
						try {
							JSONObject json = new JSONObject(result);
							JSONObject json_data = json.getJSONObject("data");
							String name = json_data.getString("name");
							String id = json_data.getString("id");
							String email = "";
							String service_token = json_data.optString("token");
							// A literal "null" email from the server is kept as the empty string.
							// An absent email key throws and aborts the success path.
							if(!"null".equals(json_data.getString("email"))) {
								email = json_data.getString("email");
							}
							// Here the bind status is written before onLoginSuccess, the reverse
							// of the order in login.
							DBTools.updateGuestBindStatus(activity, "1");
							NGameDefinition.onLoginSuccess(activity, id, name, email, token, service_token, String.valueOf(accountType), 2);
							showBindSuccessDialog(activity);
						}catch(JSONException e) {
							e.printStackTrace();
						}
						break;
					case NetWork.CODE_NET_FAULT:
						// With no hint view supplied, errors appear in a dialog instead.
						if(hintTv == null) {
							ProgressDialogUtil.showDialog(activity, R.string.com_weldavel_hint, activity.getString(R.string.com_weldavel_net_work_fault), R.string.com_weldavel_confirm);
						} else {
							hintTv.setText(activity.getString(R.string.com_weldavel_net_work_fault));
						}
						break;
					default:
						if(hintTv == null) {
							ProgressDialogUtil.showDialog(activity, R.string.com_weldavel_hint, msg, R.string.com_weldavel_confirm);
						} else {
							hintTv.setText(msg);
						}
						break;
				}
				progress.cancel();
			}
		});
	}

}
