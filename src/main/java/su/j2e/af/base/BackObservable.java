/*
 * Lets a host register listeners that may claim the back key.
 */
package su.j2e.af.base;

public interface BackObservable {

    interface Listener {
        /**
         * @return true when the back key is consumed, so the default handling is skipped
         */
        boolean onBack();
    }

    void addBackListener(Listener listener);
}
