/*
 * Shows a list-choice dialog whose items, title and extra bundle come from a subclass, and sends
 * the chosen item back to that subclass. The constructor subscribes to the host's DChoose
 * observable, and show() builds a DChoose carrying the same event tag, so each menu on one host
 * needs a tag that differs from the others. Every menu hears every choice on the host and keeps
 * only those with its tag.
 */
package su.j2e.af.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import su.j2e.af.base.AbsBaseFragment;
import su.j2e.af.base.Observer;

public abstract class ContextMenu {

    /**
     * Resolves each resource id in order, so the result has the input's length and an empty array
     * gives an empty one.
     */
    public static String[] initStrings(int[] stringIds, Context context) {
        String[] strings = new String[stringIds.length];
        for (int i = 0; i < strings.length; i++)
            strings[i] = context.getString(stringIds[i]);
        return strings;
    }

    protected FragmentActivity mActivity;

    protected ContextMenu(DChoose.Host host) {
        // The host must also be a FragmentActivity, or this cast throws ClassCastException.
        mActivity = (FragmentActivity) host;
        host.getDChooseObservable().add(new Observer<DChoose.Event>() {
            @Override
            public void onEvent(DChoose.Event data) {
                // Every DChoose on the host notifies this same observable, so the tag check limits
                // handling to this menu's own dialogs.
                if (data.isTag(getEventTag()))
                    onMenuClick(data);
            }
        });
    }

    protected abstract String getEventTag();

    protected abstract String getTitle(Object[] args);

    public void show(Object... args) {
        // The getBundle result is passed to addArgs with the dialog, and DChoose later returns its
        // argument bundle as Event.args for onMenuClick to read.
        AbsBaseFragment.addArgs(DChoose.newInstance(getMenuItems(args), getEventTag()), getBundle(args))
                .setTitle(getTitle(args)).show(mActivity.getSupportFragmentManager(), null);
    }

    protected abstract String[] getMenuItems(Object[] args);

    protected abstract Bundle getBundle(Object[] args);

    protected abstract void onMenuClick(DChoose.Event data);
}
