// Stand-in for Google sign-in (play-services-auth), a service that can't run here. It checks no
// Google account: the sign-in intent's result carries the chosen account's email, and the account
// signed in last is kept in SharedPreferences until GoogleSignInClient.signOut clears it.
// GoogleSignInAccount and GoogleSignInOptions are the real ones of play-services-base.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static Context appContext;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(AccountManager.KEY_ACCOUNT_NAME, null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(prefs(context));
    }

    /** A result without an email, as a cancelled sign-in gives, fails. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        prefs(appContext).edit().putString(AccountManager.KEY_ACCOUNT_NAME, email).commit();
        return Tasks.forResult(getLastSignedInAccount(appContext));
    }

    /** Also keeps the app's context for getSignedInAccountFromIntent, which is given none. */
    static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
