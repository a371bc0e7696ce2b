// Stand-in for the Unity engine's player screen: an empty Activity.
package com.pelsaria.auro;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
