package com.drarotix.dt.di;

import dagger.Module;

/**
 * Fragment injectors of the entry activities; they have no fragments yet.
 */
@Module
public abstract class FragmentBuildersModule {
}
