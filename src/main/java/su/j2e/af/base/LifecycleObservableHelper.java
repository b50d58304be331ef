/*
 * Pushes lifecycle codes to observers through the inherited notifyEvent.
 */
package su.j2e.af.base;

class LifecycleObservableHelper extends Observable<Integer> {

    void notifyLifecycleEvent(int event) {
        notifyEvent(event);
    }
}
