/*
 * Notifies observers synchronously, in a loop on the caller's thread. Duplicates are kept, so an
 * observer added twice hears each event twice.
 */
package su.j2e.af.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to every observer added, in the order they were added.
 */
public class Observable<T> {

    private List<Observer<T>> mObservers = new ArrayList<>();

    public void add(Observer<T> observer) {
        mObservers.add(observer);
    }

    public void notifyEvent(T data) {
        for (Observer<T> observer : mObservers)
            observer.onEvent(data);
    }
}
