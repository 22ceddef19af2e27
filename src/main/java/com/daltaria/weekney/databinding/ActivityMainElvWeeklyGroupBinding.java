/*
 * Binds one group row of the weekly list layout to typed fields. inflate loads the row layout with
 * a LinearLayout root, and bind finds its date and spend labels by id and keeps them as final
 * fields. If either label is missing, bind throws a NullPointerException naming it.
 */
package com.daltaria.weekney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltaria.weekney.R;

public final class ActivityMainElvWeeklyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSpend;

  private ActivityMainElvWeeklyGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDate, @NonNull TextView txtSpend) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtSpend = txtSpend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainElvWeeklyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainElvWeeklyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_elv_weekly_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainElvWeeklyGroupBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // The first failed lookup breaks out with id still set to it. If both labels are absent,
    // txt_date is the one reported.
    missingId: {
      id = R.id.txt_date;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_spend;
      TextView txtSpend = rootView.findViewById(id);
      if (txtSpend == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityMainElvWeeklyGroupBinding((LinearLayout) rootView, txtDate, txtSpend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
