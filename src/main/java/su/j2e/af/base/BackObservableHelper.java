/*
 * Keeps back listeners in the order they were added and stops at the first that consumes the key,
 * so later listeners are not asked. With no listeners, nothing is consumed.
 */
package su.j2e.af.base;

import java.util.ArrayList;
import java.util.List;

class BackObservableHelper {

    private List<BackObservable.Listener> mListeners = new ArrayList<>();

    void add(BackObservable.Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Asks the listeners in order until one consumes the back key.
     *
     * @return true when a listener consumed it
     */
    boolean notifyListeners() {
        for (BackObservable.Listener listener : mListeners)
            if (listener.onBack())
                return true;
        return false;
    }
}
