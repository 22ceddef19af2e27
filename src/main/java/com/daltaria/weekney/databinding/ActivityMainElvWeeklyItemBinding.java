/*
 * Binds one child row of the weekly list layout to typed fields. inflate loads the row layout with
 * a LinearLayout root, and bind finds the name and spend labels by id and keeps them as final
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

public final class ActivityMainElvWeeklyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSpend;

  private ActivityMainElvWeeklyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtName, @NonNull TextView txtSpend) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtSpend = txtSpend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainElvWeeklyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainElvWeeklyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_elv_weekly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainElvWeeklyItemBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // The first failed lookup breaks out with id still set to it. If both labels are absent,
    // txt_name is the one reported.
    missingId: {
      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The txt_spend id is the same constant the group row uses. findViewById searches only this
      // row's tree, so the two never mix.
      id = R.id.txt_spend;
      TextView txtSpend = rootView.findViewById(id);
      if (txtSpend == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout, otherwise ClassCastException is thrown.
      return new ActivityMainElvWeeklyItemBinding((LinearLayout) rootView, txtName, txtSpend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
