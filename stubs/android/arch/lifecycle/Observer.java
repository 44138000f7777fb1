/* Stand-in for the android.arch.lifecycle library, which no reachable registry serves. */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
