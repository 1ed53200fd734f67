// Stand-in for the android.arch.lifecycle class of the same name (its 1.1.1 artifact is not served): only
// the members that the support library 28.0.0 calls, written for this project.
package android.arch.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    final void put(String key, ViewModel viewModel) {
        ViewModel old = models.put(key, viewModel);
        if (old != null) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    public final void clear() {
        for (ViewModel viewModel : models.values()) {
            viewModel.onCleared();
        }
        models.clear();
    }
}
