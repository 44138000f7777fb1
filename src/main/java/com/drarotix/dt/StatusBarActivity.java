package com.drarotix.dt;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities; as a LifecycleOwner it can observe view model data.
 */
public class StatusBarActivity extends FragmentActivity implements LifecycleOwner {
}
