/*
 * Base for intent helpers. It keeps a context for resolving intents and an activity for starting
 * them, and launches an intent for a result only after the package manager finds a handler.
 */
package su.j2e.af.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentHelperImp implements IntentHelper {

    protected Context mContext;
    protected Activity mActivity;

    public IntentHelperImp(IntentHost intentHost, Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Starts the intent for result, inside a chooser when toChooser is true, and only when some
     * app can handle it: with none, nothing starts.
     */
    protected void startIntentIfCan(Intent intent, int requestCode, boolean toChooser) {
        // resolveActivity returns null when no installed activity matches, so an intent nobody can
        // handle is dropped instead of reaching startActivityForResult.
        if (intent.resolveActivity(mContext.getPackageManager()) != null)
            mActivity.startActivityForResult(toChooser ? Intent.createChooser(intent, null) : intent, requestCode);
    }
}
