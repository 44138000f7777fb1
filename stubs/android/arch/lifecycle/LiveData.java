/* Stand-in for the android.arch.lifecycle library, which no reachable registry serves. */
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {
    private final List<Observer<T>> observers = new ArrayList<>();
    private T value;

    /**
     * The owner is ignored here; LiveData follows its lifecycle.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        observers.add(observer);
    }

    public T getValue() {
        return value;
    }

    /** Tells every observer at once; call it on the main thread. */
    protected void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    /** Hands the value to the main looper, from any thread. */
    protected void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }
}
