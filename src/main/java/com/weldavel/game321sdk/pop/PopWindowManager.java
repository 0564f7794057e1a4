/*
 * Keeps a single floating view in a static field: createPopView removes any previous one, inflates
 * the layout, wires the account button to SelectBindActivity and the top-up button to
 * NGamesAgent.recharge, then adds it over the activity's content at the right edge, vertically
 * centred.
 */
package com.weldavel.game321sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weldavel.game321sdk.R;
import com.weldavel.game321sdk.SelectBindActivity;
import com.weldavel.game321sdk.util.NGamesAgent;

/**
 * The floating view shown over the game after login: an account button and a top-up button.
 */
public class PopWindowManager {
    private static View sPopView;

    public static void createPopView(Context context) {
        // The context must be an Activity, else this cast throws ClassCastException.
        final Activity activity = (Activity) context;
        // Removing first keeps at most one floating view on screen across repeated calls.
        removePopView(context);
        sPopView = LayoutInflater.from(activity).inflate(R.layout.com_weldavel_pop_view, null);
        sPopView.findViewById(R.id.pop_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SelectBindActivity.class));
            }
        });
        sPopView.findViewById(R.id.pop_topup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge reads the user fields stored by NGamesAgent.setRechargeUserInfo at tap
                // time, not when the view was made.
                NGamesAgent.recharge(activity);
            }
        });
        activity.addContentView(sPopView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public static void removePopView(Context context) {
        // A view that was never attached has no parent; the field is cleared either way so the old
        // view is released.
        if (sPopView != null && sPopView.getParent() != null) {
            ((ViewGroup) sPopView.getParent()).removeView(sPopView);
        }
        sPopView = null;
    }
}
