// Stand-in for the android.arch.lifecycle class of the same name (its 1.1.1 artifact is not served): only
// the members that the support library 28.0.0 calls, written for this project.
// A value that observers see while their owner is at least started; an observer goes away when
// its owner is destroyed.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private T value;
    private int activeCount;

    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // A repeat observer returns quietly here even with another owner, where the library throws
        // IllegalArgumentException.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            private boolean active;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (!observers.containsKey(observer)) {
                    source.getLifecycle().removeObserver(this);
                    return;
                }
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    source.getLifecycle().removeObserver(this);
                    removeObserver(observer);
                    setActive(false);
                    return;
                }
                setActive(source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
            }

            private void setActive(boolean newActive) {
                if (newActive == active) {
                    return;
                }
                active = newActive;
                activeCount += active ? 1 : -1;
                if (active && activeCount == 1) {
                    onActive();
                } else if (!active && activeCount == 0) {
                    onInactive();
                }
                // Each reactivation resends the held value, even one already seen, and never null;
                // the library sends only unseen versions.
                if (active && value != null) {
                    observer.onChanged(value);
                }
            }
        });
    }

    /**
     * The library also deactivates the observer at once; this stub only drops it.
     */
    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void setValue(T value) {
        this.value = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new ArrayList<>(observers.entrySet())) {
            if (entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
