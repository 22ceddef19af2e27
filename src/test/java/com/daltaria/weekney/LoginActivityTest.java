/*
 * Drives the sign-in flow under Robolectric, faking each sign-in result as an intent whose
 * KEY_ACCOUNT_NAME extra is the email. The first test feeds the started sign-in intent a cancelled
 * result and then a successful one. It checks that only the second opens MainActivity and finishes
 * the login screen, and that the kept account makes a later launch skip it. The second test signs
 * in through MainActivityTest.startSignedIn and works the options menu by hand. It checks that
 * logout clears the account and restarts LoginActivity in a fresh task.
 */
package com.daltaria.weekney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInOpensMainOnlyOnSuccess() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.findViewById(R.id.btn_sign_in).isShown());

        ((ViewGroup) activity.findViewById(R.id.btn_sign_in)).getChildAt(0).performClick();
        // The click goes to the sign-in button's first child view, and the intent it started is
        // kept so both results below are delivered against it.
        Intent signIn = shadow.getNextStartedActivity();
        // A cancelled result with null data must start nothing and leave the login screen open.
        shadow.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The same intent gives a second result under the same request code, this time carrying
        // the email that becomes the account.
        shadow.receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Signed in now, so the next start skips the login screen.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        // The account saved by the sign-in above is found in onCreate, so this launch forwards
        // straight to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndOpensLoginInACleanTask() {
        MainActivity activity = MainActivityTest.startSignedIn("bob@example.com");

        // MainActivity doesn't call super in onCreateOptionsMenu, so the menu is handed to it.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        MenuItem logout = menu.findItem(R.id.menu_logout);
        // The logout title carries the signed-in email, so onPrepareOptionsMenu must have run
        // before the title is read.
        assertEquals("Logout (bob@example.com)", logout.getTitle().toString());

        assertTrue(activity.onOptionsItemSelected(logout));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags and nothing else, so the task holding MainActivity is cleared behind the
        // login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
