/*
 * Provides the game a single entry object for ads, login, payment, role events and lifecycle
 * hooks, all forwarded to the Pubgame SDK and platform commands. The lifecycle methods pair up:
 * efunOnCreate initialises the SDK and its tools, resume shows the tools, pause hides them and
 * stop releases them. Login is two-stage. efunLogin(ctx, listener) stores the listener and starts
 * the SDK login, and the host activity must pass its results to efunOnActivityResult. On success,
 * that method calls the five-argument efunLogin to register the player ID on the server. Payment
 * first converts the user ID to a third-party ID with a server command, then starts the SDK
 * purchase.
 */
package com.talnora.platform.protocol;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.login.thirdplat.bean.LoginParameters;
import com.talnora.login.thirdplat.callback.CallBackServer;
import com.talnora.login.thirdplat.callback.OnEfunLoginListener;
import com.talnora.login.thirdplat.execute.EfunChageUserIdtoTpidCmd;
import com.talnora.login.thirdplat.execute.EfunThridPartRegCmd;
import com.talnora.login.thirdplat.utils.EfunHelper;
import com.talnora.platform.constant.GameConstant;
import com.pubgame.sdk.base.PubgameSDK;

/**
 * 类描述：对外接口<br>
 */
public class EfunPlatform {
    /**
     * Lazily created on the first getInstance call. The object itself keeps no other state.
     */
    private static EfunPlatform instance = null;

    private EfunPlatform() {
    }

    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static EfunPlatform getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new EfunPlatform();
            return instance;
        }
    }

    /**
     * Initialises ads with the same advertiser name used for login registration, the prefix plus
     * the game code.
     */
    public void efunAds(final Activity activity) {
        EfunAdsPlatform.initEfunAdsWithPartner(activity,
                GameConstant.advertisersName + EfunResConfiguration.getGameCode(activity),
                GameConstant.partnerName);
    }

    public void efunLogin(final Activity ctx, OnEfunLoginListener onEfunLoginListener) {
        // The listener is stored with CallBackServer before the login starts. Login only continues
        // if the host activity forwards its onActivityResult to efunOnActivityResult.
        CallBackServer.getInstance(ctx).setOnEfunLoginListener(onEfunLoginListener);
        PubgameSDK.login(ctx, GameConstant.RESULT_CODE_LOGIN);
    }

    /**
     * 方法描述：调用支付<br>
     * @param activity      Activity实体对象
     * @param userId        厂商用户ID
     * @param creditId      道具编码
     * @param serverCode    服务器编码
     * @param efunLevel     玩家等级
     * @param efunRole      玩家角色
     * @param remark        备注
     * @param roleId        角色id
     * @see EfunPlatform
     */

    public void efunGooglePay(final Activity activity, String userId,
            final String creditId, final String serverCode, final String efunLevel,
             final String efunRole, final String remark,
            final String roleId) {
        // The game's user ID is first translated by the server into the third-party ID that the
        // SDK purchase expects.
        EfunChageUserIdtoTpidCmd chageUserIdcmd = new EfunChageUserIdtoTpidCmd(activity,
                userId, GameConstant.partnerName);
        chageUserIdcmd.setCommandMsg("Loading...");
        chageUserIdcmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(final EfunCommand cmd) {
                String response = cmd.getResponse();
                LoginParameters parameters = EfunHelper.StrToLoginParameters(response);
                // Without a parsed code the callback returns silently, so no purchase starts and
                // nothing is logged.
                if (null == parameters
						|| !EfunStringUtil.isNotEmpty(parameters.getCode())) {
        		   return;
        		  }
                String lz_userId = parameters.getThirdPlateId();
                // The purchase is requested only when a third-party ID came back. Its result
                // returns with RESULT_CODE_PURCHASE (101) and the game code as an argument.
                if(null != lz_userId){
                    PubgameSDK.purchase(activity, GameConstant.RESULT_CODE_PURCHASE,
                            lz_userId, creditId, serverCode, EfunResConfiguration.getGameCode(activity), "", "");
                }
                // This log runs even when the ID was null and no purchase started.
                EfunLogUtil.logI("lz_userId:" + parameters.getThirdPlateId());
            }
    });
    EfunCommandExecute.getInstance().asynExecute(activity, chageUserIdcmd);
  }

    /**
     * Must run in the host's onCreate, before efunOnResume shows the tools.
     */
    public void efunOnCreate(final Activity act) {
        PubgameSDK.init(act, EfunResConfiguration.getGameCode(act));
        PubgameSDK.initPGTools(act);
    }

    public void efunOnResume(final Activity act) {
        PubgameSDK.showPGTools(act);
    }

    public void efunOnPause(final Activity act) {
        PubgameSDK.hidePGTools(act);
    }

    public void efunOnStop(final Activity act) {
        PubgameSDK.releasePGTools(act);
    }

    public void efunOnActivityResult(final Activity activity,
            final int requestCode, final int resultCode, final Intent data) {
        EfunLogUtil.logD("requestCode: " + requestCode + "   resultCode: "
                + resultCode);
        // Only a successful login result is acted on. Purchase results and failed or cancelled
        // logins are just logged.
        if (requestCode == GameConstant.RESULT_CODE_LOGIN
                && resultCode == Activity.RESULT_OK) {
            String playerID = data.getStringExtra("PlayerID");
            EfunLogUtil.logI("LZ_UID:" + playerID);
            efunLogin(activity, playerID, GameConstant.advertisersName+
                    EfunResConfiguration.getGameCode(activity),
                    GameConstant.partnerName, GameConstant.thirdPlate);
        }

    }
    
    /**
     * Performs the same registration as LoginActivity.efunLogin but closes no activity. Success
     * hands the parameters to EfunHelper.loginListener, and failure shows a toast.
     */
    public void efunLogin(final Activity activity, String userId, String advertisersName,
            String partnerName, String thirdPlate) {
        EfunThridPartRegCmd thirdPartRegCmd = new EfunThridPartRegCmd(activity,
                userId, advertisersName, partnerName, thirdPlate);
        thirdPartRegCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(final EfunCommand cmd) {
                String response = cmd.getResponse();
                LoginParameters parameters = EfunHelper
                        .StrToLoginParameters(response);
                if (parameters != null
                        && EfunStringUtil.isNotEmpty(parameters.getCode())) {
                    String resultCode = parameters.getCode();
                    String resultMessage = parameters.getMessage();
                    EfunLogUtil.logI("response resultCode:" + resultCode);
                    // 判断是否成功
                    if ("1000".equals(resultCode)
                            || "1006".equals(resultCode)) {
                        EfunHelper.loginListener(parameters);
                    } else {
                        Toast.makeText(activity, resultMessage,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The error string is looked up by resource name at runtime through
                    // EfunResourceUtil instead of a generated R id.
                    Toast.makeText(
                            activity,
                            EfunResourceUtil.findStringIdByName(activity,
                                    "efun_server_internet_error"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(activity, thirdPartRegCmd);
    }

    /**
     * Reports role creation for the given server code to the SDK, then logs completion.
     */
    public void efunCreateRole(final Activity act, String gameServerCode) {
        // 创角
        PubgameSDK.CPAComplete(act,gameServerCode);
        Log.i("efun", "创角接口调用完毕！");
    }

    /**
     * Reports that the player reached the configured level on the given server.
     */
    public void efunAchieveLevel(final Activity activity, String gameServerCode) {
        // 达到一定等级后调用
        PubgameSDK.CPA_LVComplete(activity, gameServerCode);
        Log.i("efun", "达到一定等级后调用该接口！");
    }
}
