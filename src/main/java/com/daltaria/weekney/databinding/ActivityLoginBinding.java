/*
 * Binds the login layout to typed fields. inflate loads the layout and passes its root to bind,
 * which finds the sign-in button, image and welcome label by id. bind creates the object only
 * after all three lookups succeed, so every public field of an instance is non-null. Callers use
 * the fields for single views and getRoot for the whole tree.
 */
package com.daltaria.weekney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltaria.weekney.R;
import com.google.android.gms.common.SignInButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SignInButton btnSignIn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lblWelcome;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull SignInButton btnSignIn,
      @NonNull ImageView imageView, @NonNull TextView lblWelcome) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.imageView = imageView;
    this.lblWelcome = lblWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always left to the explicit addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id still set to the lookup that failed, which is what lets
    // the code after the block name that view.
    missingId: {
      id = R.id.btn_sign_in;
      SignInButton btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lbl_welcome;
      TextView lblWelcome = rootView.findViewById(id);
      if (lblWelcome == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all three lookups have succeeded.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnSignIn, imageView,
          lblWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
