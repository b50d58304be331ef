/*
 * Base activity that forwards framework callbacks to registered listeners. Permission results and
 * activity results go to plain listener lists, while lifecycle and back-key events go to helper
 * objects. Listeners are only ever added, never removed, so they stay for the activity's whole
 * life. Each listener hears every request code and must filter its own. Subclasses that override
 * these callbacks must call super, or the listeners stop hearing them.
 */
package su.j2e.af.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import su.j2e.af.system.IntentHelper;
import su.j2e.af.system.PermissionsHelper;

abstract public class AbsBaseActivity extends AppCompatActivity implements BaseActivity {

    /**
     * Kept in registration order; a listener added twice is called twice for each result.
     */
    private List<PermissionsHelper.PermissionsResultListener> mPermissionsResultListeners = new ArrayList<>();
    private List<IntentHelper.IntentResultListener> mIntentResultListeners = new ArrayList<>();

    private LifecycleObservableHelper mLifecycleObservableHelper = new LifecycleObservableHelper();
    private BackObservableHelper mBackObservableHelper = new BackObservableHelper();

    public AbsBaseActivity() {
        super();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Listeners run after the superclass handling, and each sees every request code, including
        // codes meant for other listeners.
        for (PermissionsHelper.PermissionsResultListener listener : mPermissionsResultListeners)
            listener.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IntentHelper.IntentResultListener listener : mIntentResultListeners)
            listener.onIntentResult(requestCode, resultCode, data);
    }

    // Lifecycle events: 0 create, 1 start, 2 resume, 3 pause, 4 stop, 5 destroy
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleObservableHelper.notifyLifecycleEvent(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleObservableHelper.notifyLifecycleEvent(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleObservableHelper.notifyLifecycleEvent(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleObservableHelper.notifyLifecycleEvent(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleObservableHelper.notifyLifecycleEvent(4);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other events, destroy is announced before super.onDestroy, so listeners see
        // it before the activity is torn down.
        mLifecycleObservableHelper.notifyLifecycleEvent(5);
        super.onDestroy();
    }

    @Override
    public void addPermissionsResultListener(PermissionsHelper.PermissionsResultListener listener) {
        mPermissionsResultListeners.add(listener);
    }

    @Override
    public void addIntentResultListener(IntentHelper.IntentResultListener listener) {
        mIntentResultListeners.add(listener);
    }


    @Override
    public void restart() {
        // finish only marks the activity to close, so the next line still runs and launches a
        // fresh instance with the same intent that started this one.
        finish();
        startActivity(this.getIntent());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only back-key releases reach the back listeners. If notifyListeners returns true, the
        // event counts as handled and super.onKeyUp is skipped; otherwise the default handling
        // runs. The key code is read from the event, not from the keyCode argument.
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mBackObservableHelper.notifyListeners())
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public void addBackListener(BackObservable.Listener listener) {
        mBackObservableHelper.add(listener);
    }

    @Override
    public void addLifecycleListener(LifecycleObservable.Listener listener) {
        mLifecycleObservableHelper.add(listener);
    }

}
