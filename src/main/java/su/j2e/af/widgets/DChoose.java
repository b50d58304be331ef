/*
 * Shows a single-choice list dialog and publishes the tapped item as an Event on the hosting
 * activity's observable. newInstance stores the items and event tag in the fragment arguments.
 * setTitle adds an optional title to them, and onAttach reads the items back. onCreateDialog
 * builds the list, and onClick sends the tag, the item text, its index and the whole arguments
 * bundle. The hosting activity must implement Host, or onClick fails on its cast.
 */
package su.j2e.af.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.List;

import su.j2e.af.base.AbsBaseFragment;
import su.j2e.af.base.Observable;

public class DChoose extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Carries the chosen text, its index in the items array and the dialog's full argument bundle,
     * so a receiver can read extra values stored there.
     */
    public static class Event extends su.j2e.af.base.Event {
        public final String item;
        public final int pos;
        public final Bundle args;

        public Event(String eventTag, String item, int pos, Bundle args) {
            super(eventTag);
            this.item = item;
            this.pos = pos;
            this.args = args;
        }
    }

    public interface Host {
        Observable<Event> getDChooseObservable();
    }

    private static final String KEY_ARGS_ITEMS = "KEY_ARGS_ITEMS";
    private static final String KEY_ARGS_EVENT_TAG = "KEY_ARGS_EVENT_TAG";
    private static final String KEY_ARGS_TITLE = "KEY_ARGS_TITLE";

    public static DChoose newInstance(String[] items, String eventTag) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_ARGS_ITEMS, items);
        bundle.putString(KEY_ARGS_EVENT_TAG, eventTag);
        return AbsBaseFragment.addArgs(new DChoose(), bundle);
    }

    public static DChoose newInstance(List<String> items, String eventTag) {
        // Copies the list into an array in list order, so positions in the event match list
        // indices.
        return newInstance(items.toArray(new String[items.size()]), eventTag);
    }

    /**
     * Requires arguments to exist, so call it only on an instance from newInstance; onCreateDialog
     * skips a null or empty title.
     */
    public DChoose setTitle(String title) {
        getArguments().putString(KEY_ARGS_TITLE, title);
        return this;
    }

    private String[] mItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Items are read from arguments rather than kept only in a field, so they are present
        // again when the fragment is recreated.
        mItems = getArguments().getStringArray(KEY_ARGS_ITEMS);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setItems(mItems, this);
        String title = getArguments().getString(KEY_ARGS_TITLE);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        return builder.create();
    }


    /**
     * The value which is the tapped row's index; for items ["Edit","Delete"], tapping the second
     * sends item "Delete" with pos 1.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Host) getActivity()).getDChooseObservable().notifyEvent(new Event(
                getArguments().getString(KEY_ARGS_EVENT_TAG),
                mItems[which],
                which,
                getArguments()
        ));
    }
}
