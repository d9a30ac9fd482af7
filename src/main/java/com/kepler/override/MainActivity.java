/*
 * Game activity that adds nothing to the Unity player activity it extends.
 */
package com.kepler.override;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
}
