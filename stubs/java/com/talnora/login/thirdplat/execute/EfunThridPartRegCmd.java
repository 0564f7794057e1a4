// Stand-in for the Efun third-party registration command (see EfunCommand).
package com.talnora.login.thirdplat.execute;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunThridPartRegCmd extends EfunCommand {
    public EfunThridPartRegCmd(Context context, String userId, String advertisersName, String partnerName, String thirdPlate) {
        super(context, "thirdPartReg");
        params.put("userId", userId);
        params.put("advertisersName", advertisersName);
        params.put("partnerName", partnerName);
        params.put("thirdPlate", thirdPlate);
    }
}
