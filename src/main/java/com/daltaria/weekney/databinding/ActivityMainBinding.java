/*
 * Binds the main screen layout to typed fields. inflate loads the layout and hands its root to
 * bind. bind finds the toolbar, bottom navigation, weekly expandable list, progress bar layout,
 * week date range label and seven budget and expense input fields by id. The views are stored in
 * public final fields for callers to read or fill, and getRoot returns the layout root. bind
 * throws at the first absent view, so it never returns an instance with a field missing.
 */
package com.daltaria.weekney.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltaria.weekney.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the root view itself rather than a child, so this field and rootView always refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ExpandableListView elvWeekly;

  @NonNull
  public final LinearLayout llProgressbar;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final Toolbar tbMenu;

  @NonNull
  public final TextInputEditText txtDailyBudget;

  @NonNull
  public final TextInputEditText txtDailyExpensesRecommendation;

  @NonNull
  public final TextInputEditText txtDayLeft;

  @NonNull
  public final TextInputEditText txtExpensesPrecentage;

  @NonNull
  public final TextInputEditText txtMoneyLeft;

  @NonNull
  public final TextInputEditText txtTotalExpenses;

  @NonNull
  public final TextView txtWeekDateRange;

  @NonNull
  public final TextInputEditText txtWeeklyBudget;

  /**
   * Receives views that bind has already checked for null. Because the constructor is private,
   * bind is the only way to build an instance.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ExpandableListView elvWeekly,
      @NonNull LinearLayout llProgressbar, @NonNull BottomNavigationView navView,
      @NonNull Toolbar tbMenu, @NonNull TextInputEditText txtDailyBudget,
      @NonNull TextInputEditText txtDailyExpensesRecommendation,
      @NonNull TextInputEditText txtDayLeft, @NonNull TextInputEditText txtExpensesPrecentage,
      @NonNull TextInputEditText txtMoneyLeft, @NonNull TextInputEditText txtTotalExpenses,
      @NonNull TextView txtWeekDateRange, @NonNull TextInputEditText txtWeeklyBudget) {
    this.rootView = rootView;
    this.container = container;
    this.elvWeekly = elvWeekly;
    this.llProgressbar = llProgressbar;
    this.navView = navView;
    this.tbMenu = tbMenu;
    this.txtDailyBudget = txtDailyBudget;
    this.txtDailyExpensesRecommendation = txtDailyExpensesRecommendation;
    this.txtDayLeft = txtDayLeft;
    this.txtExpensesPrecentage = txtExpensesPrecentage;
    this.txtMoneyLeft = txtMoneyLeft;
    this.txtTotalExpenses = txtTotalExpenses;
    this.txtWeekDateRange = txtWeekDateRange;
    this.txtWeeklyBudget = txtWeeklyBudget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated standalone: it gets no layout params from a parent
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The parent only supplies layout params, and the
    // addView below does the attaching, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its id.
    int id;
    // Each break jumps straight past this block, leaving id holding the id of the view that was
    // not found.
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before a missing child can be reported by name.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order. If both nav_view and tb_menu are absent, only nav_view is
      // reported, because the first break ends the search.
      id = R.id.elv_weekly;
      ExpandableListView elvWeekly = rootView.findViewById(id);
      if (elvWeekly == null) {
        break missingId;
      }

      id = R.id.ll_progressbar;
      LinearLayout llProgressbar = rootView.findViewById(id);
      if (llProgressbar == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tb_menu;
      Toolbar tbMenu = rootView.findViewById(id);
      if (tbMenu == null) {
        break missingId;
      }

      id = R.id.txt_daily_budget;
      TextInputEditText txtDailyBudget = rootView.findViewById(id);
      if (txtDailyBudget == null) {
        break missingId;
      }

      id = R.id.txt_daily_expenses_recommendation;
      TextInputEditText txtDailyExpensesRecommendation = rootView.findViewById(id);
      if (txtDailyExpensesRecommendation == null) {
        break missingId;
      }

      id = R.id.txt_day_left;
      TextInputEditText txtDayLeft = rootView.findViewById(id);
      if (txtDayLeft == null) {
        break missingId;
      }

      id = R.id.txt_expenses_precentage;
      TextInputEditText txtExpensesPrecentage = rootView.findViewById(id);
      if (txtExpensesPrecentage == null) {
        break missingId;
      }

      id = R.id.txt_money_left;
      TextInputEditText txtMoneyLeft = rootView.findViewById(id);
      if (txtMoneyLeft == null) {
        break missingId;
      }

      id = R.id.txt_total_expenses;
      TextInputEditText txtTotalExpenses = rootView.findViewById(id);
      if (txtTotalExpenses == null) {
        break missingId;
      }

      id = R.id.txt_week_date_range;
      TextView txtWeekDateRange = rootView.findViewById(id);
      if (txtWeekDateRange == null) {
        break missingId;
      }

      id = R.id.txt_weekly_budget;
      TextInputEditText txtWeeklyBudget = rootView.findViewById(id);
      if (txtWeeklyBudget == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as container, so both fields hold one object.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, elvWeekly,
          llProgressbar, navView, tbMenu, txtDailyBudget, txtDailyExpensesRecommendation,
          txtDayLeft, txtExpensesPrecentage, txtMoneyLeft, txtTotalExpenses, txtWeekDateRange,
          txtWeeklyBudget);
    }
    // Reached only through a break. getResourceName turns the int id back into its resource name
    // for the message, and the method throws NullPointerException instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
