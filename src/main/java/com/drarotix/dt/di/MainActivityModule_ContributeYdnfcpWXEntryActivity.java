/*
 * Registers a Dagger subcomponent that injects the imported WXEntryActivity, using
 * FragmentBuildersModule for its fragments. bindAndroidInjectorFactory puts the subcomponent's
 * builder into the activity injector map under that class key, so a dispatching injector can find
 * it when the activity is injected. The private constructor keeps the module from being
 * instantiated.
 */
package com.drarotix.dt.di;

import android.app.Activity;

import com.dranerio.ydnfcp.wxapi.WXEntryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeYdnfcpWXEntryActivity.WXEntryActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeYdnfcpWXEntryActivity {

    @Subcomponent(modules = FragmentBuildersModule.class)
    public interface WXEntryActivitySubcomponent extends AndroidInjector<WXEntryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WXEntryActivity> {
        }
    }

    private MainActivityModule_ContributeYdnfcpWXEntryActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(WXEntryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(WXEntryActivitySubcomponent.Builder builder);
}
