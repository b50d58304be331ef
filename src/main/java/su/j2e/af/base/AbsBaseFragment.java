/*
 * Base fragment with a static helper that attaches arguments before the fragment is used. Merging
 * keeps arguments already set, and a key in args replaces one of the same name.
 */
package su.j2e.af.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

abstract public class AbsBaseFragment extends Fragment {

    /**
     * Adds args to the fragment's arguments: they are set when it has none and merged into them
     * otherwise. Returns the same fragment, so calls can be chained.
     */
    public static <T extends Fragment> T addArgs(T fragment, Bundle args) {
        if (fragment.getArguments() == null)
            fragment.setArguments(args);
        else
            fragment.getArguments().putAll(args);
        return fragment;
    }
}
