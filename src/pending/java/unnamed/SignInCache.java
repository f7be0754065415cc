/*
 * Single shared instance that reads the saved Google sign-in account from the
 * "com.google.android.gms.signin" shared preferences file. getInstance creates the instance from
 * the application context under a static lock. getSavedAccount reads the default account id, then
 * the JSON stored under "googleSignInAccount:" plus that id, and parses it. It returns null when
 * either value is missing or the JSON does not parse.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Reads the stored Google sign-in account from shared preferences.
 */
public class SignInCache {
    private static SignInCache instance;
    private final SharedPreferences prefs;
    private final Lock lock = new ReentrantLock();
    private static final Lock instanceLock = new ReentrantLock();

    SignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin",
                0);
    }

    public static SignInCache getInstance(Context context) {
        Checks.checkNotNull(context);
        Lock guard = instanceLock;
        guard.lock();

        SignInCache cache;
        try {
            if (instance == null) {
                // The application context is stored rather than the caller's, so the static
                // instance does not hold on to a short-lived activity.
                instance = new SignInCache(context.getApplicationContext());
            }

            cache = instance;
        } finally {
            // Unlocking in finally keeps an exception from the constructor from leaving the lock
            // held.
            instanceLock.unlock();
        }

        return cache;
    }

    private static final String buildKey(String prefix, String id) {
        // String.valueOf counts a null id as the 4 characters of "null", matching what append
        // writes. For example, prefix "googleSignInAccount" (19) and id "abc" give a capacity of
        // 23 and the key "googleSignInAccount:abc".
        int idLength = String.valueOf(id).length();
        int prefixLength = prefix.length();
        StringBuilder builder = new StringBuilder(prefixLength + 1 + idLength);
        builder.append(prefix);
        builder.append(":");
        builder.append(id);
        return builder.toString();
    }

    public GoogleSignInAccount getSavedAccount() {
        String accountId = this.getString("defaultGoogleSignInAccount");
        // An empty or missing id skips the second read, so the method returns null.
        String json = TextUtils.isEmpty(accountId) ? null : this.getString(buildKey(
                "googleSignInAccount", accountId));
        if (json == null) {
            return null;
        } else {
            try {
                return GoogleSignInAccount.x1(json);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    protected final String getString(String key) {
        // Each preference read takes the instance lock.
        this.lock.lock();

        String value;
        try {
            value = this.prefs.getString(key, (String) null);
        } finally {
            this.lock.unlock();
        }

        return value;
    }
}
