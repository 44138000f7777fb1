/* Stand-in for the android.arch.lifecycle library, which no reachable registry serves. */
package android.arch.lifecycle;

import android.support.v4.app.FragmentActivity;

public class ViewModelProviders {
    /**
     * The activity is ignored; the library keeps models per activity.
     */
    public static ViewModelProvider of(FragmentActivity activity, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(factory);
    }
}
