/*
 * Gates entry to the app on a Google account. onCreate either hands off to MainActivity at once,
 * or it inflates the login layout, builds a sign-in client that asks for the email, and wires the
 * button to launch the sign-in intent under RC_SIGN_IN. onActivityResult matches that code and
 * opens MainActivity only when the returned intent yields an account. Both paths end in
 * openMainActivity, which finishes this screen so Back does not lead to it. binding and
 * googleSignInClient stay null on the early path.
 */
package com.daltaria.weekney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.daltaria.weekney.databinding.ActivityLoginBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Launcher screen. An account already signed in opens MainActivity at once; else the Google
 * sign-in button starts the sign-in, and only a successful result opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Any value works as long as the launch and onActivityResult use the same one.
     */
    private static final int RC_SIGN_IN = 1;
    private ActivityLoginBinding binding;
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            openMainActivity();
            return;
        }

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in leaves the login screen as it is.
        if (requestCode == RC_SIGN_IN && GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
            openMainActivity();
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
