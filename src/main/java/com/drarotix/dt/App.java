/*
 * Builds the Dagger object graph when the process starts and gives each activity its injector.
 * onCreate fills dispatchingAndroidInjector from the component and then listens to activity
 * lifecycle events. onActivityCreated injects each new activity that implements
 * HasSupportFragmentInjector, and the other callbacks do nothing.
 */
package com.drarotix.dt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drarotix.dt.di.DaggerAppComponent;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Builds the Dagger component and injects each activity that has fragment injectors as it is
 * created.
 */
public class App extends Application implements HasActivityInjector, Application.ActivityLifecycleCallbacks {

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills dispatchingAndroidInjector, which activityInjector hands to AndroidInjection; the
        // field is null until this line runs.
        DaggerAppComponent.create().inject(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities that do not implement HasSupportFragmentInjector are skipped, and this
        // callback injects none of their fields.
        if (activity instanceof HasSupportFragmentInjector) {
            AndroidInjection.inject(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
