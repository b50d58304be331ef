/*
 * Extends the intent helper with common actions: opening URLs, sharing text, picking contacts,
 * voice recognition and email. Results arrive through the activity-result path, keyed by the
 * request code the caller passes in. The REQUEST_CODE constants give callers distinct codes from
 * 100 to 107.
 */
package su.j2e.af.system;

import android.content.Intent;
import android.support.annotation.Nullable;

import java.util.List;

public interface CommonIntentHelper extends IntentHelper {

    static interface SupportedLangCallback {
        void onLangReceived(List<String> languageCodes, List<String> languageNames);
    }

    int REQUEST_CODE_SHARE = 100;
    int REQUEST_CODE_RATE = 101;
    int REQUEST_CODE_OPEN = 102;
    int REQUEST_CODE_SEND = 103;
    int REQUEST_CODE_VIEW = 104;
    int REQUEST_CODE_RECOGNIZE = 105;
    int REQUEST_CODE_PICK = 106;
    int REQUEST_CODE_PREFS = 107;

    void openUrl(String url, int requestCode);

    void send(String text, int requestCode);

    void pickContact(int requestCode);

    void recognizeVoice(int requestCode, @Nullable String prompt, @Nullable String languageCode);

    List<String> getRecognitionResults(Intent data);

    void getSupportedLang(CommonIntentHelper.SupportedLangCallback callback);

    void sendEmail(String email, String subject, String text, int requestCode, boolean toChooser);
}
