/*
 * Builds a concrete activity on the library. After the base onCreate, it creates the intent helper
 * from itself and then the share menu. It gives the choice dialogs a single observable, which
 * carries each chosen item to every listener. The menu turns a chosen phrase into shared text
 * through the activity's helper.
 */
package su.j2e.af.example;

import android.os.Bundle;

import su.j2e.af.base.AbsBaseActivity;
import su.j2e.af.base.Observable;
import su.j2e.af.system.CommonIntentHelper;
import su.j2e.af.system.CommonIntentHelperImp;
import su.j2e.af.widgets.ContextMenu;
import su.j2e.af.widgets.DChoose;

/**
 * An app's activity on the library: it hosts the choice dialogs, has an intent helper and a menu
 * whose chosen phrase is shared.
 */
public class ExampleActivity extends AbsBaseActivity implements DChoose.Host {

    /**
     * A single instance for the activity's whole life, so every dialog and listener shares the
     * same observable.
     */
    private Observable<DChoose.Event> mDChooseObservable = new Observable<>();
    CommonIntentHelper mIntentHelper;
    ShareMenu mShareMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentHelper = new CommonIntentHelperImp(this, this, this);
        mShareMenu = new ShareMenu(this);
    }

    @Override
    public Observable<DChoose.Event> getDChooseObservable() {
        return mDChooseObservable;
    }

    /**
     * Shows phrases to share; args[0] is the subject passed on in the bundle.
     */
    static class ShareMenu extends ContextMenu {

        static final String TAG = "ShareMenu";

        ShareMenu(ExampleActivity activity) {
            super(activity);
        }

        @Override
        protected String getEventTag() {
            return TAG;
        }

        @Override
        protected String getTitle(Object[] args) {
            return mActivity.getString(R.string.share_title);
        }

        @Override
        protected String[] getMenuItems(Object[] args) {
            // Items follow the id order: position 0 is hello and position 1 is bye.
            return initStrings(new int[]{R.string.hello, R.string.bye}, mActivity);
        }

        @Override
        protected Bundle getBundle(Object[] args) {
            Bundle bundle = new Bundle();
            // args[0] must be a String; a missing or differently typed first argument fails here.
            bundle.putString("subject", (String) args[0]);
            return bundle;
        }

        /**
         * Joins the subject, a colon and the item, for example Greeting: Bye, and shares it. The
         * cast assumes the menu's activity is an ExampleActivity.
         */
        @Override
        protected void onMenuClick(DChoose.Event data) {
            ((ExampleActivity) mActivity).mIntentHelper.send(data.args.getString("subject") + ": " + data.item,
                    CommonIntentHelper.REQUEST_CODE_SHARE);
        }
    }
}
