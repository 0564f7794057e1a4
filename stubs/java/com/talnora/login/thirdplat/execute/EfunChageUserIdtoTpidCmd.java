// Stand-in for the Efun command that looks up the third-party id of an Efun user id (see EfunCommand).
package com.talnora.login.thirdplat.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunChageUserIdtoTpidCmd extends EfunCommand {
    public EfunChageUserIdtoTpidCmd(Context context, String userId, String partnerName) {
        super(context, "userIdToTpid");
        params.put("userId", userId);
        params.put("partnerName", partnerName);
    }
}
