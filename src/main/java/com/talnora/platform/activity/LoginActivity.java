/*
 * Starts the Pubgame SDK login from a screen with no layout, then registers the returned player ID
 * with the platform server before closing. The SDK's result comes back through onActivityResult: a
 * successful login calls efunLogin, which runs a third-party registration command asynchronously.
 * Its callback parses the response into LoginParameters. Codes "1000" and "1006" go to
 * EfunHelper.loginListener and close the screen. Any other code shows the server message and
 * leaves the screen open, while an unparseable response shows a network error and closes it.
 * Purchase results under the purchase request code are only logged, or on failure toasted before
 * closing.
 */
package com.talnora.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.login.thirdplat.bean.LoginParameters;
import com.talnora.login.thirdplat.execute.EfunThridPartRegCmd;
import com.talnora.login.thirdplat.utils.EfunHelper;
import com.talnora.longzhong.lzqj.R;
import com.talnora.platform.constant.GameConstant;
import com.pubgame.sdk.base.PubgameSDK;

public class LoginActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Login is only launched while the SDK reports no active login. Otherwise the screen,
	    // which has no layout, closes at once.
	    if (!PubgameSDK.IS_LOGIN) {
		    // The SDK is initialised with the configured game code before login is requested. The
		    // login outcome returns to onActivityResult under RESULT_CODE_LOGIN (100).
		    PubgameSDK.init(this, EfunResConfiguration.getGameCode(this));
		    PubgameSDK.login(this, GameConstant.RESULT_CODE_LOGIN);
		} else {
		    finish();
		}
	}

	private LinearLayout progressbarId;

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Routes by request code: 100 is login and 101 is purchase. Any other request code falls
	 * through both branches and is ignored.
	 */
	@Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {

        Log.d("", "Result Code: " + resultCode);

        if (requestCode == GameConstant.RESULT_CODE_LOGIN) {
            // 登录
            if (resultCode == RESULT_OK) {
                // The SDK's player ID becomes the userId sent to the registration command.
                String playerID = data.getStringExtra("PlayerID");
                EfunLogUtil.logI("LZ_UID:" + playerID);
                // The advertiser name is the GameConstant prefix with the game code appended, so
                // the server sees one name per game.
                efunLogin(playerID, GameConstant.advertisersName + EfunResConfiguration.getGameCode(this), GameConstant.partnerName,GameConstant.thirdPlate);
            } else if (resultCode == RESULT_CANCELED) {
            	// Only a cancelled login calls EfunHelper.overrideReturn before closing. Other
            	// non-OK result codes just finish.
            	EfunHelper.overrideReturn();
                finish();
            } else {
                finish();
            }
        } else if (requestCode == GameConstant.RESULT_CODE_PURCHASE) {
            // 购买
            if (resultCode == RESULT_OK) {

                // Missing int extras read as 0. On success these values are only logged and the
                // activity stays open.
                int price = data.getIntExtra("Price", 0);
                String orderId = data.getStringExtra("OrderId");
                String itemName = data.getStringExtra("ItemName");
                String currency = data.getStringExtra("Currency");
                int amount = data.getIntExtra("VirtualAmount", 0);
                String paymentType = data.getStringExtra("PaymentType");

                EfunLogUtil.logI("price: " + price);
                EfunLogUtil.logI(" orderId: " + orderId);
                EfunLogUtil.logI(" itemName: " + itemName);
                EfunLogUtil.logI(" currency: " + currency);
                EfunLogUtil.logI(" amount: " + amount);
                EfunLogUtil.logI(" paymentType: " + paymentType);

            } else {
                // Any non-OK purchase result, cancel included, shows the toast and closes the
                // screen.
                Toast.makeText(getApplicationContext(), "取消購買", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
	
	/**
	 * 方法描述：游戏登录Login方法<br>
	 * 
	 * @see LoginActivity
	 * @param userId
	 *            使用者ID
	 * @param advertisersName
	 *            广告供应商名称
	 * @param partnerName
	 *            广告平台的名称
	 * @param thirdPlate
	 *            游戏的第三方名称
	 */
	public void efunLogin(String userId, String advertisersName,
			String partnerName, String thirdPlate) {
		// The callback is attached before asynExecute so it is in place when the command's
		// response arrives.
		final EfunThridPartRegCmd thirdPartRegCmd = new EfunThridPartRegCmd(this,
				userId, advertisersName, partnerName, thirdPlate);
		thirdPartRegCmd.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(final EfunCommand cmd) {
				String response = cmd.getResponse();
				LoginParameters parameters = EfunHelper
						.StrToLoginParameters(response);
				// A null parse result or an empty code is treated as a network failure rather than
				// a server rejection.
				if (parameters != null
						&& EfunStringUtil.isNotEmpty(parameters.getCode())) {
					String resultCode = parameters.getCode();
					String resultMessage = parameters.getMessage();
					EfunLogUtil.logI("response resultCode:" + resultCode);
					// 判断是否成功
					if ("1000".equals(resultCode)
							|| "1006".equals(resultCode)) {
						// Both 1000 and 1006 count as success. The parsed parameters go to the
						// login listener, then this screen closes.
						EfunHelper.loginListener(parameters);
						LoginActivity.this.finish();
	                } else {
						// On a rejected code the screen stays open with the server's message, and
						// nothing here retries the login.
						Toast.makeText(LoginActivity.this, resultMessage,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this,
							R.string.efun_server_internet_error, Toast.LENGTH_SHORT)
							.show();
					LoginActivity.this.finish();
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(this, thirdPartRegCmd);
	}
}
