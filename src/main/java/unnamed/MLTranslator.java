package unnamed;

import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

/**
 * The app's on-device translation of a text from one language into another (the translation
 * settings' test row): it asks ML Kit for the target language's model and runs onReady once that
 * is settled; translate hands the result or the failure to its callback; close lets the
 * translator go.
 */
public class MLTranslator {

    /** What a translation hands back. */
    public interface Callback {
        void onError(Exception exc);

        void onSuccess(String result);
    }

    private final Translator translator;

    public MLTranslator(String sourceLanguage, String targetLanguage, final Runnable onReady) {
        translator = Translation.getClient(new TranslatorOptions.Builder()
                .setSourceLanguage(sourceLanguage)
                .setTargetLanguage(targetLanguage)
                .build());
        // A model that cannot be fetched shows as the translation's failure.
        translator.downloadModelIfNeeded().addOnCompleteListener(task -> onReady.run());
    }

    public void translate(String text, final Callback callback) {
        translator.translate(text)
                .addOnSuccessListener(callback::onSuccess)
                .addOnFailureListener(callback::onError);
    }

    public void close() {
        translator.close();
    }
}
