/*
 * Form for starting a top-up. Four text fields and a two-entry spinner collect appid, userid, sid,
 * username and usertype. The submit button passes them to RechargeDialog.recharge. onCreate runs
 * initView first, because initData and initSpinner write into the views it looks up. The public
 * string fields are filled from the views on submit or by getParam, while usertype is filled only
 * by the spinner listener.
 */
package com.weldavel.game321sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldavel.game321sdk.tools.NGameDefinition;
import com.weldavel.game321sdk.view.RechargeDialog;

public class TopupParamActivity extends Activity {

    /**
     * Copy of the form, refreshed on each submit or getParam call.
     */
    public String appid;
    public String sid;
    public String userid;
    /**
     * Null until the spinner listener reports a selection; after that it holds "ngames" or
     * "facebook".
     */
    public String usertype;
    public String username;

    private Button btn_submit;

    public Spinner spinner_topup_param_usertype;
    public EditText edt_topup_param_appid;
    public EditText edt_topup_param_userid;
    public EditText edt_topup_param_sid;
    public EditText edt_topup_param_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_weldavel_activity_topup_param);
        // Looks up the views that initData and initSpinner need, so it must run before them.
        initView();
        initData();
        initSpinner();
    }

    private void initData() {
        edt_topup_param_appid.setText(NGameDefinition.getNGameAppID(getApplicationContext()));
        // Fixed sample values let the form be submitted without typing. Only the app id comes from
        // NGameDefinition.
        edt_topup_param_username.setText("demo_user");
        edt_topup_param_userid.setText("53865");
        edt_topup_param_sid.setText("1");
    }

    private void initView() {
        edt_topup_param_appid = findViewById(R.id.edt_topup_param_appid);
        edt_topup_param_userid = findViewById(R.id.edt_topup_param_userid);
        edt_topup_param_sid = findViewById(R.id.edt_topup_param_sid);
        edt_topup_param_username = findViewById(R.id.edt_topup_param_username);

        spinner_topup_param_usertype = findViewById(R.id.spinner_topup_param_usertype);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The fields are read at click time, so any edits made after initData are what get
                // sent.
                appid = edt_topup_param_appid.getText().toString();
                userid = edt_topup_param_userid.getText().toString();
                username = edt_topup_param_username.getText().toString();
                sid = edt_topup_param_sid.getText().toString();
                Log.d("TopupParamActivity", "appid = " + appid + ", userid = " + userid + ", username = " + username + ", sid = " + sid + ", usertype = " + usertype);
                // usertype is passed as it stands, which is null if no selection has been reported
                // yet.
                RechargeDialog.recharge(TopupParamActivity.this, appid, userid, sid, username, usertype);
            }
        });
    }

    TypeAdapter mTypeAdapter;

    public void initSpinner() {
        spinner_topup_param_usertype.setPrompt("\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\u02ba\ufffd\ufffd\ufffd\ufffd\u0363\ufffd");
        // Array order sets the positions: 0 is "ngames" and 1 is "facebook". getItem maps the
        // selected position back to that string.
        String[] types={"ngames","facebook"};
        mTypeAdapter=new TypeAdapter(types);
        spinner_topup_param_usertype.setAdapter(mTypeAdapter);
        spinner_topup_param_usertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                usertype = mTypeAdapter.getItem(position);
            }

            // An empty selection leaves usertype at its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_topup_param_usertype.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the same four fields as the submit handler, but does not touch usertype and does not
     * start a recharge.
     */
    public void getParam() {
        appid = edt_topup_param_appid.getText().toString();
        userid = edt_topup_param_userid.getText().toString();
        username = edt_topup_param_username.getText().toString();
        sid = edt_topup_param_sid.getText().toString();
    }

    // Adapter
    public class TypeAdapter extends BaseAdapter {
        /**
         * Backing array kept by reference. Count, items and views all index into it, and each
         * item's id equals its position.
         */
        String[] strs;

        public TypeAdapter(String[] strs) {
            this.strs = strs;
        }

        @Override
        public int getCount() {
            return strs.length;
        }

        @Override
        public String getItem(int position) {
            return strs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated from the platform's simple_list_item_1 on every call, without
            // reusing convertView.
            View view = LayoutInflater.from(getApplicationContext()).inflate(android.R.layout.simple_list_item_1, null);
            TextView tv = view.findViewById(android.R.id.text1);
            tv.setText(strs[position]);
            // The text is set to black whatever the theme supplies.
            tv.setTextColor(Color.BLACK);
            return view;
        }
    }

}
