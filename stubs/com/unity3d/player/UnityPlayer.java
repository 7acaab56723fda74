/*
 * Stand-in for the Unity engine's player class, not Unity's code: it holds only what the plug-in
 * uses. In a game Unity sets currentActivity to the activity it runs in; here the example and
 * tests set it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
