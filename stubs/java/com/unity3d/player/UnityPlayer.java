// Stand-in for the Unity engine's UnityPlayer: prints what the SDK sends to the game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only prints; in Unity this calls the named method on that GameObject.
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
