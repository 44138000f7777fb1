/*
 * Gives Dagger an injector for two WXEntryActivity classes, each with the empty fragment module,
 * plus a view model factory. Whatever class is asked for, the factory supplies the WXViewModel
 * from its provider.
 */
package com.drarotix.dt.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.drarotix.dt.wxapi.WXViewModel;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Injectors of the entry activities (the ydnfcp one has its own module) and what they inject.
 */
@Module
public abstract class MainActivityModule {

    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract com.dranerio.szrypsc.wxapi.WXEntryActivity contributeSzrypscWXEntryActivity();

    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract com.dranerio.qnms.wxapi.WXEntryActivity contributeQnmsWXEntryActivity();

    @Provides
    static ViewModelProvider.Factory provideViewModelFactory(Provider<WXViewModel> wxViewModel) {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Casts the WXViewModel to the requested class, so asking for any other ViewModel
                // type throws ClassCastException.
                return modelClass.cast(wxViewModel.get());
            }
        };
    }
}
