/*
 * Reuses the account-binding form with a single register button; a valid form logs in through the
 * game321Register server method with message type 4 or 3, and back returns to the screen named by
 * intent_from.
 */
package com.weldavel.game321sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldavel.game321sdk.util.Util;

/**
 * Registers a game321 account on the account form. registerType 1 registers for the guest and binds
 * it; intent_from names the screen that back returns to: 1 SelectBindActivity, 2
 * AccountBindingActivity.
 */
public class RegisterActivity extends AccountBindingActivity {
	private int mRegisterType, mIntentFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to 1, so a bare intent registers and binds, and back simply
		// finishes.
		mRegisterType = getIntent().getIntExtra("registerType", 1);
		mIntentFrom = getIntent().getIntExtra("intent_from", 1);
		setViewTitle(getString(R.string.com_weldavel_register));
		// The left button of the inherited form is hidden and the right one relabelled, so only
		// the register action remains.
		mLeftBtn.setVisibility(View.GONE);
		mRightBtn.setText(R.string.com_weldavel_register);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mRightBtn.getId()) {
			// Disables the button for one second to drop repeated taps while the request is
			// starting.
			Util.preventDoubleClick(v, 1000);
			if (check()) {
				// registerType 1 maps to message type 4 (register and bind), any other value to 3
				// (register), in NGameDefinition's numbering.
				login("game321Register", mRegisterType == 1 ? 4 : 3);
			}
		}
	}

	@Override
	public void onTitleBack(View view) {
		if (mIntentFrom == 2) {
			// Starts the binding screen afresh before finishing, so back lands there rather than
			// on whatever is under this activity.
			startActivity(new Intent(getApplicationContext(), AccountBindingActivity.class));
			finish();
		} else {
			super.onTitleBack(view);
		}
	}
}
