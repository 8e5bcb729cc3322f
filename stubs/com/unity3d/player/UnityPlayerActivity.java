// Stand-in for the Unity engine's activity (com.unity3d.player): a plain Activity, so the game
// activities run without the engine.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's activity, which creates a UnityPlayer view and passes it the lifecycle
 * callbacks.
 */
public class UnityPlayerActivity extends Activity {
}
