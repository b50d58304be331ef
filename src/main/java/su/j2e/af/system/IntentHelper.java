/*
 * Contracts for activity results: a host takes listeners that get the request code, result code
 * and data.
 */
package su.j2e.af.system;

import android.content.Intent;

public interface IntentHelper {

    interface IntentResultListener {
        void onIntentResult(int requestCode, int resultCode, Intent data);
    }

    interface IntentHost {
        void addIntentResultListener(IntentResultListener listener);
    }
}
