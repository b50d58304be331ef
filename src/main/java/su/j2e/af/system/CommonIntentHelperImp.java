/*
 * Builds a standard Android intent for each common action and passes it to the inherited
 * startIntentIfCan with the caller's request code. Results come back through the activity-result
 * listeners. Voice language discovery works differently: it uses an ordered broadcast and answers
 * asynchronously through a callback instead of an activity result.
 */
package su.j2e.af.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CommonIntentHelperImp extends IntentHelperImp implements CommonIntentHelper {

    private static final String SUPPORT_LANGUAGE_NAMES = "android.speech.extra.SUPPORTED_LANGUAGE_NAMES";

    public CommonIntentHelperImp(IntentHost intentHost, Context context, Activity activity) {
        super(intentHost, context, activity);
    }

    @Override
    public void openUrl(String url, int requestCode) {
        startIntentIfCan(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode, false);
    }

    @Override
    public void send(String text, int requestCode) {
        Intent shareIntent = new Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, text)
                .setType("text/plain");
        // The share intent is wrapped in a chooser with no title, so the user picks the target app
        // each time.
        startIntentIfCan(Intent.createChooser(shareIntent, null), requestCode, false);
    }

    @Override
    public void pickContact(int requestCode) {
        startIntentIfCan(new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI), requestCode, true);
    }

    @Override
    public void recognizeVoice(int requestCode, @Nullable String prompt, @Nullable String languageCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Prompt and language are optional; when either is null its extra is left out and the
        // recognizer uses its own default.
        if (prompt != null)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        if (languageCode != null)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        startIntentIfCan(intent, requestCode, true);
    }


    @Override
    public List<String> getRecognitionResults(Intent data) {
        // data must not be null; missing extras or a missing results list give an empty list
        // instead of null.
        if (data.getExtras() != null) {
            List<String> recognizingResults = (ArrayList<String>) data.getExtras().get(RecognizerIntent.EXTRA_RESULTS);
            if (recognizingResults != null)
                return recognizingResults;
        }
        return new ArrayList<>();
    }

    @Override
    public void getSupportedLang(final CommonIntentHelper.SupportedLangCallback callback) {
        Intent detailsIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        // The receiver is the ordered broadcast's final result receiver, so it runs after every
        // recognizer receiver has added its extras. With no scheduler given, it runs on the main
        // thread.
        mContext.sendOrderedBroadcast(
                detailsIntent, null, new BroadcastReceiver() {

                    @Override public void onReceive(Context context, Intent intent) {
                        // Passing true creates an empty bundle when no receiver set extras, so
                        // bundle is never null. lang can still be null and is passed to the
                        // callback as it is.
                        Bundle bundle = getResultExtras(true);
                        List<String> lang = bundle.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                        List<String> langNames = bundle.getStringArrayList(SUPPORT_LANGUAGE_NAMES);
                        // Without display names, the language codes serve as names
                        if (lang != null && langNames == null)
                            langNames = lang;
                        callback.onLangReceived(lang, langNames);
                    }
                }, null, Activity.RESULT_OK, null, null);
    }

    @Override
    public void sendEmail(String email, String subject, String text, int requestCode, boolean toChooser) {
        // The address is appended to mailto: as given, without encoding; the subject and body
        // travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        startIntentIfCan(emailIntent, requestCode, toChooser);
    }
}
