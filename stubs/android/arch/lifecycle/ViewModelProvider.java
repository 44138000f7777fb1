/* Stand-in for the android.arch.lifecycle library, which no reachable registry serves. */
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final Factory factory;

    public ViewModelProvider(Factory factory) {
        this.factory = factory;
    }

    /**
     * Creates anew on every call; the library returns the stored model.
     */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        return factory.create(modelClass);
    }
}
