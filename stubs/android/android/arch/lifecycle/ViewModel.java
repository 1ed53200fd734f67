// Stand-in for the android.arch.lifecycle class of the same name (its 1.1.1 artifact is not served): only
// the members that the support library 28.0.0 calls, written for this project.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
