// Stand-in for Unity's activity: a plain Activity that the game would run in.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's, which starts the player.
 */
public class UnityPlayerNativeActivity extends Activity {
}
