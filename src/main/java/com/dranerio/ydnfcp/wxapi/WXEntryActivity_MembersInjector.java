/*
 * Dagger members injector for the subclassed entry activity: create or the constructor stores two
 * providers, and injectMembers passes each provider to the parent activity's injector helpers.
 * Field injection for this subclass therefore reuses the parent class's injection code.
 */
package com.dranerio.ydnfcp.wxapi;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector
    implements MembersInjector<WXEntryActivity> {
  /**
   * Kept as a provider and handed on unchanged during injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WXEntryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>>
          dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the interface type.
   */
  public static MembersInjector<WXEntryActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>>
          dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new WXEntryActivity_MembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    // A null instance is rejected before either helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The dispatching injector is set first, then the view model factory.
    com.dranerio.szrypsc.wxapi.WXEntryActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider);
    com.dranerio.szrypsc.wxapi.WXEntryActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider);
  }
}
