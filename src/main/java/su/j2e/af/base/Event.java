/*
 * isTag uses TextUtils.equals, so two null tags match and a null tag never matches a non-null one.
 */
package su.j2e.af.base;

import android.text.TextUtils;

/**
 * An event marked with the tag of whoever raised it, so that observers can tell whose it is.
 */
public class Event {

    private final String mEventTag;

    public Event(String eventTag) {
        mEventTag = eventTag;
    }

    public boolean isTag(String eventTag) {
        return TextUtils.equals(mEventTag, eventTag);
    }
}
