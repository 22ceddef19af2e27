/*
 * Exercises the weekly expense screen end to end under Robolectric. Each test signs in, then
 * drives the app only through its views, its bottom navigation and its AlertDialogs, and reads
 * back the rendered text. nav, press and startSignedIn idle the main looper after acting, so work
 * the app posts there, such as loaded data, has run before any assertion. Expected strings come
 * from the same date patterns and the real calendar, so the tests follow the current week rather
 * than fixed dates.
 */
package com.daltaria.weekney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Each test signs in through LoginActivity with its own email, so each has its own data, and
 * works MainActivity through its own dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by signIn; every helper below finds its views through it.
     */
    private MainActivity activity;

    /** Signs in from the launcher and starts MainActivity as LoginActivity starts it. */
    static MainActivity startSignedIn(String email) {
        // Goes through the same button, result and started intent as a real sign-in, so
        // MainActivity is built from the exact intent LoginActivity sends.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((ViewGroup) login.findViewById(R.id.btn_sign_in)).getChildAt(0).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        // setup runs create, start and resume, and the idle that follows lets the first week's
        // data reach the screen before returning.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private void signIn(String email) {
        activity = startSignedIn(email);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Bottom-navigation items are how the tests reach the previous week, the next week and the
     * add-expense dialog.
     */
    private void nav(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog dialog() {
        // This is only the most recently shown dialog, so each caller opens its dialog just before
        // reading it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private EditText budgetDialog() {
        // Tapping the weekly budget figure opens the budget dialog, whose whole custom view is the
        // input field.
        activity.findViewById(R.id.txt_weekly_budget).performClick();
        return (EditText) shadowOf(dialog()).getView();
    }

    private void setBudget(String budget) {
        budgetDialog().setText(budget);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private LinearLayout addDialog() {
        nav(R.id.navigation_add);
        // The add dialog's view is a ScrollView around a LinearLayout whose children 0, 1 and 2
        // are the date picker, the name field and the amount field.
        return (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
    }

    private void addExpense(String name, String amount) {
        // The picker is left at its first date, so the expense lands on the week's Monday, as the
        // day(0) assertions expect.
        LinearLayout form = addDialog();
        ((EditText) form.getChildAt(1)).setText(name);
        ((EditText) form.getChildAt(2)).setText(amount);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private ExpandableListView days() {
        return activity.findViewById(R.id.elv_weekly);
    }

    /** The day's header text and total, then each expense as name and amount. */
    private String day(int group) {
        // Views are built straight from the adapter, so collapsed groups can be read too; child 0
        // of a header is the date text and child 1 the day's total.
        ExpandableListAdapter adapter = days().getExpandableListAdapter();
        ViewGroup header = (ViewGroup) adapter.getGroupView(group, false, null, days());
        StringBuilder sb = new StringBuilder(((TextView) header.getChildAt(0)).getText() + " " + ((TextView) header.getChildAt(1)).getText());
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            ViewGroup item = (ViewGroup) adapter.getChildView(group, i, false, null, days());
            sb.append(" | ").append(((TextView) item.getChildAt(0)).getText()).append(" ").append(((TextView) item.getChildAt(1)).getText());
        }
        return sb.toString();
    }

    /**
     * Gives the Monday of the current Monday-first week, then moves by whole weeks. On a Sunday
     * the 14th this gives Monday the 8th, not the 15th, and weeks -1 gives the 1st.
     */
    private static Calendar monday(int weeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.DATE, 7 * weeks);
        return calendar;
    }

    private static String format(String pattern, Calendar calendar, int addDays) {
        // Works on a copy, so callers can reuse one Monday for several offsets.
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DATE, addDays);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(day.getTime());
    }

    private static String range(Calendar monday) {
        // Monday to Sunday, six days on, joined by " - ".
        return format("dd MMM yyyy", monday, 0) + " - " + format("dd MMM yyyy", monday, 6);
    }

    @Test
    public void weeklyOverviewShowsEmptyWeekThenTotals() {
        signIn("overview@example.com");
        Calendar monday = monday(0);
        assertEquals(range(monday), text(R.id.txt_week_date_range));
        // Seven groups, Monday at 0 to Sunday at 6; with nothing spent, Sunday's header ends in
        // $0.00.
        assertEquals(7, days().getExpandableListAdapter().getGroupCount());
        assertEquals(format("EEEE, dd MMM yyyy", monday, 6) + " $0.00", day(6));
        assertEquals("$0.00", text(R.id.txt_weekly_budget));
        assertEquals("$0.00", text(R.id.txt_total_expenses));
        assertEquals("0", text(R.id.txt_expenses_precentage));
        assertEquals("$0.00", text(R.id.txt_daily_budget));
        assertEquals("$0.00", text(R.id.txt_money_left));
        assertEquals("0", text(R.id.txt_day_left));

        // With no budget the percentage and the recommendation stay at zero.
        addExpense("Lunch", "100");
        assertEquals("0", text(R.id.txt_expenses_precentage));
        assertEquals("$0.00", text(R.id.txt_daily_expenses_recommendation));
        // Money left is the budget minus the total spent, so 0 - 100 shows as -$100.00.
        assertEquals("-$100.00", text(R.id.txt_money_left));

        setBudget("700");
        addExpense("Taxi", "40");
        // Both expenses fall on Monday, and the header sums them: 100 + 40 = 140.
        assertEquals(format("EEEE, dd MMM yyyy", monday, 0) + " $140.00 | Lunch $100.00 | Taxi $40.00", day(0));
        assertEquals("$700.00", text(R.id.txt_weekly_budget));
        assertEquals("$140.00", text(R.id.txt_total_expenses));
        // 140 of 700 is 20 percent, shown as a whole number without a sign.
        assertEquals("20", text(R.id.txt_expenses_precentage));
        // The daily budget is the weekly one over seven days: 700 / 7 = 100.
        assertEquals("$100.00", text(R.id.txt_daily_budget));
        assertEquals("$560.00", text(R.id.txt_money_left));
        // Days left count from today to Sunday, and the money left is spread over them.
        int todayGroup = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // todayGroup turns DAY_OF_WEEK (Sunday 1 to Saturday 7) into a Monday-first index: Monday
        // gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6. Days left leave out today, so a
        // Wednesday gives 6 - 2 = 4.
        assertEquals(String.valueOf(6 - todayGroup), text(R.id.txt_day_left));
        // On a Sunday days left are 0, so the divisor is held at 1 and the whole 560 is
        // recommended.
        assertEquals(CurrencyFormatConverter.doubleToCurrency(560.0 / Math.max(1, 6 - todayGroup)), text(R.id.txt_daily_expenses_recommendation));

        // Today's header is purple_500 and every other day's is gray.
        ExpandableListAdapter adapter = days().getExpandableListAdapter();
        ViewGroup header = (ViewGroup) adapter.getGroupView(todayGroup, false, null, days());
        assertEquals(ContextCompat.getColor(activity, R.color.purple_500), ((TextView) header.getChildAt(0)).getCurrentTextColor());
        // (todayGroup + 1) % 7 is always another day, wrapping Sunday round to Monday.
        header = (ViewGroup) adapter.getGroupView((todayGroup + 1) % 7, false, null, days());
        assertEquals(Color.GRAY, ((TextView) header.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void lastDayOfTheWeekSpreadsMoneyLeftOverThatDay() {
        signIn("lastday@example.com");
        // The week that ends today, as the current week does on a Sunday.
        String start = format("yyyy-MM-dd", Calendar.getInstance(), -6);
        // Stores the week from six days ago to today through DbService directly, so today is that
        // week's last day whatever the real weekday is.
        DbService dbService = new DbService(activity);
        LinearLayout progress = activity.findViewById(R.id.ll_progressbar);
        dbService.setWeeklyBudget(start, 70.0, progress);
        dbService.addExpense("1", format("yyyy-MM-dd", Calendar.getInstance(), 0), "Tea", "10", progress);
        // Renders that week into the same views MainActivity uses; the text changes only once the
        // looper is idled.
        dbService.weeklyData(start, activity.findViewById(R.id.txt_week_date_range), days(), activity.findViewById(R.id.txt_weekly_budget),
                activity.findViewById(R.id.txt_total_expenses), activity.findViewById(R.id.txt_expenses_precentage),
                activity.findViewById(R.id.txt_daily_expenses_recommendation), activity.findViewById(R.id.txt_money_left),
                activity.findViewById(R.id.txt_day_left), activity.findViewById(R.id.txt_daily_budget), progress);
        ShadowLooper.idleMainLooper();
        // No days are left, yet the recommendation is 70 - 10 = 60, all of it for today.
        assertEquals("0", text(R.id.txt_day_left));
        assertEquals("$60.00", text(R.id.txt_daily_expenses_recommendation));
    }

    @Test
    public void previousAndNextWeekTakeTheLastBudget() {
        signIn("weeks@example.com");
        setBudget("700");
        addExpense("Lunch", "100");

        nav(R.id.navigation_next);
        // Next week has no budget of its own yet shows the last one set, 700, while its expenses
        // start at zero.
        assertEquals(range(monday(1)), text(R.id.txt_week_date_range));
        assertEquals("$700.00", text(R.id.txt_weekly_budget));
        assertEquals("$0.00", text(R.id.txt_total_expenses));
        assertEquals("$100.00", text(R.id.txt_daily_budget));

        nav(R.id.navigation_previous);
        nav(R.id.navigation_previous);
        assertEquals(range(monday(-1)), text(R.id.txt_week_date_range));
        assertEquals("$700.00", text(R.id.txt_weekly_budget));
        // Outside this week the money left is spread over all seven days.
        addExpense("Rent", "70");
        // 700 - 70 = 630, spread over seven days gives 90, and days left stay 0 for a week that is
        // not the current one.
        assertEquals("$630.00", text(R.id.txt_money_left));
        assertEquals("$90.00", text(R.id.txt_daily_expenses_recommendation));
        assertEquals("0", text(R.id.txt_day_left));

        // The weeks keep their budgets once the last one changes.
        setBudget("350");
        // The budget is now 350 on last week, yet next week, visited earlier, still shows 700.
        nav(R.id.navigation_next);
        nav(R.id.navigation_next);
        assertEquals(range(monday(1)), text(R.id.txt_week_date_range));
        assertEquals("$700.00", text(R.id.txt_weekly_budget));
    }

    @Test
    public void addExpenseStoresItUnderItsDayUnlessEmpty() {
        signIn("add@example.com");
        DatePicker picker = (DatePicker) addDialog().getChildAt(0);
        // The picker is bounded to the shown week, Monday to Sunday; only the yyyy-MM-dd part is
        // compared, so the time of day doesn't matter.
        assertEquals(format("yyyy-MM-dd", monday(0), 0), format("yyyy-MM-dd", calendar(picker.getMinDate()), 0));
        assertEquals(format("yyyy-MM-dd", monday(0), 6), format("yyyy-MM-dd", calendar(picker.getMaxDate()), 0));
        // Two days past the first date, Wednesday, which lands in group 2.
        picker.updateDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth() + 2);
        ((EditText) ((ViewGroup) picker.getParent()).getChildAt(1)).setText("Books");
        ((EditText) ((ViewGroup) picker.getParent()).getChildAt(2)).setText("45");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(format("EEEE, dd MMM yyyy", monday(0), 2) + " $45.00 | Books $45.00", day(2));
        assertEquals("$45.00", text(R.id.txt_total_expenses));

        addExpense(" ", "10");
        // A name of a single space counts as empty and brings up the empty-data title instead of
        // saving.
        assertEquals(activity.getString(R.string.val_info_empty_data_tittle), shadowOf(dialog()).getTitle());
        addExpense("Tea", "");
        // An empty amount brings up the empty-data message.
        assertEquals(activity.getString(R.string.val_info_empty_data_message), shadowOf(dialog()).getMessage());
        // The total is still 45, so neither rejected expense was stored.
        assertEquals("$45.00", text(R.id.txt_total_expenses));
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Test
    public void tappingAnExpenseRemovesItAfterConfirmation() {
        signIn("remove@example.com");
        addExpense("Lunch", "100");
        addExpense("Taxi", "40");
        days().expandGroup(0);
        // Expands Monday and clicks its first child at its flat position, which asks for
        // confirmation and names that expense.
        days().performItemClick(null, days().getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        assertTrue(shadowOf(dialog()).getMessage().toString().endsWith(" Lunch $100.00"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(format("EEEE, dd MMM yyyy", monday(0), 0) + " $40.00 | Taxi $40.00", day(0));
        assertEquals("$40.00", text(R.id.txt_total_expenses));
    }

    @Test
    public void weeklyBudgetDialogSavesForTheShownWeek() {
        signIn("budget@example.com");
        setBudget("350");
        assertEquals("$350.00", text(R.id.txt_weekly_budget));
        // 350 / 7 = 50.
        assertEquals("$50.00", text(R.id.txt_daily_budget));

        EditText input = budgetDialog();
        // The field starts with the stored budget as a Double's text, 350.0, not in currency form.
        assertEquals("350.0", input.getText().toString());
        input.setText(" ");
        press(DialogInterface.BUTTON_POSITIVE);
        // A blank entry saves nothing, and the budget stays 350.
        assertEquals("$350.00", text(R.id.txt_weekly_budget));

        nav(R.id.navigation_previous);
        // The week before shows $0.00, so it doesn't take a later week's budget.
        assertEquals("$0.00", text(R.id.txt_weekly_budget));
    }
}
