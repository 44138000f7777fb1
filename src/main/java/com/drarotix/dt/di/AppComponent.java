/*
 * Root Dagger graph whose only entry point injects App, drawing on the support injection module
 * and the listed activity injector modules.
 */
package com.drarotix.dt.di;

import com.drarotix.dt.App;

import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

@Component(modules = {AndroidSupportInjectionModule.class, MainActivityModule.class,
        MainActivityModule_ContributeYdnfcpWXEntryActivity.class})
public interface AppComponent {
    void inject(App app);
}
