/*
 * Robolectric tests that drive ExampleActivity through its lifecycle and check the library pieces
 * it uses: result and permission listeners, back handling, restart, the intent helper's launches
 * and the choice dialogs. setUp builds the activity from a known intent, registers a lifecycle
 * listener, and then runs the activity to the resumed state. Intent tests register a fake handler
 * with the package manager before starting anything, because the helper launches only intents that
 * resolve. Dialog tests idle the main looper so that shown dialogs exist before their lists are
 * read.
 */
package su.j2e.af.example;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import su.j2e.af.system.CommonIntentHelper;
import su.j2e.af.widgets.DChoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    private ActivityController<ExampleActivity> mController;
    private ExampleActivity mActivity;
    private CommonIntentHelper mHelper;
    /**
     * Shared sink for lifecycle codes and for what the result tests record. Each result test
     * clears it first, to drop the codes recorded during setUp.
     */
    private final List<Object> mReceived = new ArrayList<>();

    @Before
    public void setUp() {
        // buildActivity only creates the instance without running callbacks, so listeners can be
        // added before create. The action and the extra 3 are checked again by the restart test.
        mController = Robolectric.buildActivity(ExampleActivity.class,
                new Intent("su.j2e.af.example.OPEN").putExtra("page", 3));
        mActivity = mController.get();
        // Added before setup, so create, start and resume arrive as 0, 1 and 2.
        mActivity.addLifecycleListener(mReceived::add);
        mController.setup();
        // Read after setup, because onCreate is what assigns the helper; before that the field is
        // null.
        mHelper = mActivity.mIntentHelper;
    }

    // The activity

    @Test
    public void permissionsResultReachesEveryListener() {
        String[] permissions = {"android.permission.CAMERA"};
        int[] grants = {0};
        mReceived.clear();
        // Both listeners add to the same list, so a single delivered result must appear twice.
        for (int i = 0; i < 2; i++)
            mActivity.addPermissionsResultListener((requestCode, p, g) ->
                    mReceived.add(Arrays.asList(requestCode, p, g)));
        mActivity.onRequestPermissionsResult(7, permissions, grants);
        List<Object> result = Arrays.asList(7, permissions, grants);
        // List equality compares arrays by identity, so this holds only when the very arrays
        // passed in reach each listener.
        assertEquals(Arrays.asList(result, result), mReceived);
        // A fragment's own request gets its result back too.
        AskingFragment fragment = new AskingFragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // requestPermissions needs an attached fragment, which commitNow ensures synchronously.
        fragment.requestPermissions(permissions, 7);
        // The code comes from the shadow instead of reusing 7, because a fragment's request can
        // reach the activity under a code that also identifies the fragment. The activity decodes
        // it to route the result back, and the fragment sees 7 again.
        mActivity.onRequestPermissionsResult(shadowOf(mActivity).getLastRequestedPermission().requestCode,
                permissions, grants);
        assertEquals(Arrays.asList(7), fragment.mRequestCodes);
    }

    /**
     * Public and static with an implicit no-argument constructor, as the framework needs to
     * re-create fragments.
     */
    public static class AskingFragment extends Fragment {
        final List<Integer> mRequestCodes = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            mRequestCodes.add(requestCode);
        }
    }

    @Test
    public void activityResultReachesEveryListener() {
        Intent data = new Intent();
        mReceived.clear();
        for (int i = 0; i < 2; i++)
            mActivity.addIntentResultListener((requestCode, resultCode, d) ->
                    mReceived.add(Arrays.asList(requestCode, resultCode, d)));
        // The start records a pending request. receiveResult matches its intent against that
        // request to recover REQUEST_CODE_PICK, so the start must come first.
        mActivity.startActivityForResult(new Intent("x"), CommonIntentHelper.REQUEST_CODE_PICK);
        shadowOf(mActivity).receiveResult(new Intent("x"), Activity.RESULT_OK, data);
        List<Object> result = Arrays.asList(CommonIntentHelper.REQUEST_CODE_PICK, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList(result, result), mReceived);
    }

    @Test
    public void lifecycleEventsReachListenersInOrder() {
        // setup already ran create, start and resume; these calls add pause, stop and destroy,
        // giving the codes 0 to 5.
        mController.pause().stop().destroy();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), mReceived);
    }

    @Test
    public void backListenerConsumesTheKeyOrTheDefaultRuns() {
        boolean[] consume = {true};
        mActivity.addBackListener(() -> consume[0]);
        // The tracking flag matters, because the platform's onKeyUp treats a back release as a
        // press only when the key was tracked and not canceled.
        KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
        // While the listener consumes the key, the release is reported as handled and the activity
        // keeps running.
        assertTrue(mActivity.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertFalse(mActivity.isFinishing());
        consume[0] = false;
        // Now the listener declines, so the default back handling runs; the release is still
        // reported as handled, and the activity finishes.
        assertTrue(mActivity.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void restartFinishesAndStartsTheSameIntent() {
        mActivity.restart();
        assertTrue(mActivity.isFinishing());
        // The restarted intent must carry both the action and the extra from setUp, here page 3.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("su.j2e.af.example.OPEN", started.getAction());
        assertEquals(3, started.getIntExtra("page", 0));
    }

    // The intent helper

    private ShadowActivity.IntentForResult handleAndStart(Intent handled, Runnable start) {
        // The fake handler lets resolveActivity match intents equal to handled. Without it the
        // helper starts nothing, and the returned record is null.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(handled, info);
        start.run();
        // Takes and removes the next recorded start, so each call sees a start only once; null
        // when nothing started.
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    private static Intent chosen(ShadowActivity.IntentForResult started) {
        // Fails unless the helper wrapped its intent in a chooser, then returns the intent the
        // chooser carries.
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void openUrlStartsAViewerOnlyWhenOneExists() {
        // No handler is registered yet, so this call must start nothing.
        mHelper.openUrl("http://example.com", CommonIntentHelper.REQUEST_CODE_OPEN);
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")),
                () -> mHelper.openUrl("http://example.com", CommonIntentHelper.REQUEST_CODE_OPEN));
        // A URL viewer starts directly, not through a chooser.
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse("http://example.com"), started.intent.getData());
        assertEquals(CommonIntentHelper.REQUEST_CODE_OPEN, started.requestCode);
    }

    @Test
    public void sendSharesTextThroughAChooser() {
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(Intent.ACTION_CHOOSER),
                () -> mHelper.send("hi", CommonIntentHelper.REQUEST_CODE_SHARE));
        // The chooser is unwrapped to check the plain-text send intent inside it.
        Intent send = chosen(started);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
        assertEquals(CommonIntentHelper.REQUEST_CODE_SHARE, started.requestCode);
    }

    @Test
    public void pickContactStartsAPicker() {
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                () -> mHelper.pickContact(CommonIntentHelper.REQUEST_CODE_PICK));
        Intent pick = chosen(started);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        assertEquals(CommonIntentHelper.REQUEST_CODE_PICK, started.requestCode);
    }

    @Test
    public void recognizeVoicePassesOnlyTheGivenExtras() {
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                () -> mHelper.recognizeVoice(CommonIntentHelper.REQUEST_CODE_RECOGNIZE, "Say it", null));
        Intent recognize = chosen(started);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("Say it", recognize.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        assertFalse(recognize.hasExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(CommonIntentHelper.REQUEST_CODE_RECOGNIZE, started.requestCode);
    }

    @Test
    public void recognitionResultsAreReadOrEmpty() {
        ArrayList<String> results = new ArrayList<>(Arrays.asList("one", "won"));
        // Results that are present come back as given. A missing extra yields an empty list, never
        // null, whether the intent has no extras or only unrelated ones.
        assertEquals(results, mHelper.getRecognitionResults(
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results)));
        assertTrue(mHelper.getRecognitionResults(new Intent()).isEmpty());
        assertTrue(mHelper.getRecognitionResults(new Intent().putExtra("other", 1)).isEmpty());
    }

    private List<List<String>> supportedLang(final ArrayList<String> names) {
        // Stands in for a speech recognizer answering the language-details broadcast. It fills the
        // broadcast's result extras, which getResultExtras(true) creates when none exist.
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = getResultExtras(true);
                extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<>(Arrays.asList("en-US", "ru-RU")));
                // Names travel under their own key and may be null, a case the second test uses.
                extras.putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGE_NAMES", names);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED);
        List<List<String>> received = new ArrayList<>();
        // The callback stores codes and then names, so received ends up as codes followed by
        // names.
        mHelper.getSupportedLang((codes, languageNames) -> {
            received.add(codes);
            received.add(languageNames);
        });
        // Delivery is queued on the main looper; idling it runs the broadcast and the callback
        // before the list is returned.
        shadowOf(mActivity.getMainLooper()).idle();
        return received;
    }

    @Test
    public void supportedLangArriveThroughTheBroadcast() {
        List<List<String>> received = supportedLang(new ArrayList<>(Arrays.asList("English", "Russian")));
        assertEquals(Arrays.asList(Arrays.asList("en-US", "ru-RU"), Arrays.asList("English", "Russian")), received);
    }

    @Test
    public void supportedLangWithoutNamesAreNamedByCode() {
        List<List<String>> received = supportedLang(null);
        // With no names supplied, the codes stand in as names, so both lists read en-US and ru-RU.
        assertEquals(Arrays.asList(Arrays.asList("en-US", "ru-RU"), Arrays.asList("en-US", "ru-RU")), received);
    }

    @Test
    public void sendEmailStartsAMailerThroughAChooser() {
        // With its last argument true, this call is expected to launch through a chooser, which is
        // why the mail intent is unwrapped below.
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:a@b.c")),
                () -> mHelper.sendEmail("a@b.c", "Subj", "Text", CommonIntentHelper.REQUEST_CODE_SEND, true));
        Intent email = chosen(started);
        assertEquals(Uri.parse("mailto:a@b.c"), email.getData());
        assertEquals("Subj", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(CommonIntentHelper.REQUEST_CODE_SEND, started.requestCode);
    }

    // The dialogs

    private ListView showingList() {
        // Showing a dialog fragment posts a transaction to the main looper, so the looper is idled
        // before the dialog is read.
        shadowOf(mActivity.getMainLooper()).idle();
        // The latest dialog must be an AlertDialog, because its list view is what holds the choice
        // items.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void choiceClickSendsAnEventToTheHost() {
        List<DChoose.Event> events = new ArrayList<>();
        mActivity.getDChooseObservable().add(events::add);
        // Items a and b under the tag pick; the title set here must come back in the event's args.
        DChoose.newInstance(Arrays.asList("a", "b"), "pick").setTitle("Pick")
                .show(mActivity.getSupportFragmentManager(), null);
        ListView list = showingList();
        // The share menu listens on the same observable but ignores another tag: nothing is shared.
        assertNull(handleAndStart(new Intent(Intent.ACTION_CHOOSER), () -> list.performItemClick(null, 1, 1)));
        // Position 1 of a and b is b, so the event carries item b, pos 1 and the tag pick.
        DChoose.Event event = events.get(0);
        assertTrue(event.isTag("pick"));
        assertEquals("b", event.item);
        assertEquals(1, event.pos);
        assertEquals("Pick", event.args.getString("KEY_ARGS_TITLE"));
    }

    @Test
    public void contextMenuShowsItsItemsAndHandlesItsClick() {
        // Greeting becomes args[0], the subject the menu stores in its bundle.
        mActivity.mShareMenu.show("Greeting");
        ListView list = showingList();
        // The items come from the hello and bye string resources, which are expected to read Hello
        // and Bye.
        assertEquals("Hello", list.getAdapter().getItem(0));
        assertEquals("Bye", list.getAdapter().getItem(1));
        ShadowActivity.IntentForResult started = handleAndStart(new Intent(Intent.ACTION_CHOOSER),
                () -> list.performItemClick(null, 1, 1));
        // Position 1 is Bye, so onMenuClick shares Greeting: Bye through a chooser.
        assertEquals("Greeting: Bye", chosen(started).getStringExtra(Intent.EXTRA_TEXT));
    }
}
