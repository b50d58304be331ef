/*
 * Lets code subscribe to a host's lifecycle, each event arriving as an integer code.
 */
package su.j2e.af.base;

public interface LifecycleObservable {

    /**
     * Receives the lifecycle event: 0 create, 1 start, 2 resume, 3 pause, 4 stop, 5 destroy.
     */
    interface Listener extends Observer<Integer> {
    }

    void addLifecycleListener(Listener listener);
}
