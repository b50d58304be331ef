/*
 * Single-method callback that Observable invokes with each event's data.
 */
package su.j2e.af.base;

public interface Observer<T> {
    void onEvent(T data);
}
