// Stand-in for Google sign-in; see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final SharedPreferences prefs;

    GoogleSignInClient(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Nothing here answers this intent; its result is to carry the chosen email. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        prefs.edit().remove(AccountManager.KEY_ACCOUNT_NAME).commit();
        return Tasks.forResult(null);
    }
}
