// Stand-in for the Efun core SDK's executor: runs a command off the main thread and calls its
// callback back on the main thread.
package com.talnora.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunCommandExecute {
    private static final EfunCommandExecute instance = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return instance;
    }

    public void asynExecute(Context context, final EfunCommand command) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    Log.w("EfunCommandExecute", "command failed", e);
                }
                handler.post(new Runnable() {
                    public void run() {
                        command.getCallback().cmdCallBack(command);
                    }
                });
            }
        }).start();
    }
}
