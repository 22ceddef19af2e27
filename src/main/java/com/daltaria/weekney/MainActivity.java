/*
 * Shows one Monday-to-Sunday week of expenses and its budget figures, and lets the user move
 * between weeks, add or remove an expense, edit the week's budget, and sign out. The week on
 * screen is held in weekPostition, and setUI turns it into the firstDayOfWeek and lastDayOfWeek
 * calendars and the strfirstDayOfWeek string that the add dialog, the budget dialog and the
 * dbService calls rely on. Each add, remove or budget change goes to dbService with
 * binding.llProgressbar and is followed by another setUI call, so the same week is requested
 * again. onCreate calls setUI before returning, so these values are set before any dialog can
 * open.
 */
package com.daltaria.weekney;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltaria.weekney.databinding.ActivityMainBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.Strings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    /**
     * Start of the displayed week; setUI replaces it with a new instance on each call, and its
     * time of day is the moment setUI ran, not midnight.
     */
    private Calendar firstDayOfWeek = Calendar.getInstance();
    /**
     * End of the displayed week (Sunday); unlike firstDayOfWeek, the same instance is reused and
     * only its time is reset by setUI.
     */
    private Calendar lastDayOfWeek = Calendar.getInstance();
    /**
     * Offset in whole weeks from the current week: 0 is this week, -1 the week before, 1 the week
     * after; nothing bounds it in either direction.
     */
    private int weekPostition = 0;
    private DbService dbService;
    /**
     * Monday of the displayed week as yyyy-MM-dd; the weekly data request and the budget save both
     * use it as the key for the week.
     */
    private String strfirstDayOfWeek;
    /**
     * Read once in onCreate; its email fills the logout menu title.
     */
    private GoogleSignInAccount account;
    private String TAG = "CEK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        dbService = new DbService(this);
        // initial() runs here, before setUI makes the first weeklyData call.
        dbService.initial();

        account = GoogleSignIn.getLastSignedInAccount(this);

        //Disable Manual Input Data
        binding.txtWeeklyBudget.setKeyListener(null);
        binding.txtTotalExpenses.setKeyListener(null);
        binding.txtExpensesPrecentage.setKeyListener(null);
        binding.txtDailyExpensesRecommendation.setKeyListener(null);
        binding.txtDailyBudget.setKeyListener(null);
        binding.txtMoneyLeft.setKeyListener(null);
        binding.txtDayLeft.setKeyListener(null);

        // Trigger Edit Weekly Budget when its On Focus or Clicked
        binding.txtWeeklyBudget.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is true only when the field gains focus; losing focus does nothing.
                if (b) {
                    showEditBudgetDialog();
                }
            }
        });
        binding.txtWeeklyBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditBudgetDialog();
            }
        });

        //Call initial data
        setUI(weekPostition);

        //When Item in List Clicked
        binding.elvWeekly.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The adapter and models are read back from the list itself, so the group and item
                // are the ones shown at the tapped position.
                MainActivityElvWeeklyAdapter adapter = (MainActivityElvWeeklyAdapter) expandableListView.getExpandableListAdapter();
                MainActivityElvWeeklyGroupModel group = (MainActivityElvWeeklyGroupModel) adapter.getGroup(groupPosition);
                MainActivityElvWeeklyItemModel items = (MainActivityElvWeeklyItemModel) adapter.getChild(groupPosition, childPosition);

                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle(getString(R.string.val_confirmation_remove));
                confirmBuilder.setMessage(group.getDate() + " " + items.getName() + " " + items.getSpend());

                confirmBuilder.setNegativeButton(R.string.val_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                confirmBuilder.setPositiveButton(R.string.val_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal passes the raw group.date field (yyyy-MM-dd), not getDate(),
                        // which returns the display form, together with the item's key; setUI then
                        // reloads the same week.
                        dbService.removeExpense(group.date, items.key, binding.llProgressbar);
                        setUI(weekPostition);
                    }
                });

                confirmBuilder.show();

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        //Bottom Navigation Item Clicked
        binding.navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.navigation_previous:
                        // Previous and next shift the week by one and reload; for example, going
                        // from 0 to -1 makes setUI start from the Monday seven days earlier.
                        weekPostition--;
                        setUI(weekPostition);
                        break;
                    case R.id.navigation_add:
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.val_add_expense);

                        // The add form is built in code: a DatePicker, a name field and an amount
                        // field stacked vertically inside a ScrollView, so the whole form stays
                        // reachable on small screens.
                        ScrollView scrollView = new ScrollView(MainActivity.this);
                        final LinearLayout layout = new LinearLayout(MainActivity.this);

                        //Create dialog dynamically
                        // Set the parameters to specify layout.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        //Leave 10px margin from all sides.
                        layoutParams.setMargins(10, 10, 10, 10);
                        layout.setLayoutParams(layoutParams);
                        layout.setOrientation(LinearLayout.VERTICAL);

                        final DatePicker dpDate = new DatePicker(MainActivity.this);
                        // The picker opens on the displayed week's Monday and is limited to
                        // firstDayOfWeek through lastDayOfWeek, so a new expense can only be dated
                        // inside the week on screen.
                        dpDate.updateDate(firstDayOfWeek.get(Calendar.YEAR), firstDayOfWeek.get(Calendar.MONTH), firstDayOfWeek.get(Calendar.DAY_OF_MONTH));
                        dpDate.setMinDate(firstDayOfWeek.getTimeInMillis());
                        dpDate.setMaxDate(lastDayOfWeek.getTimeInMillis());
                        dpDate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        layout.addView(dpDate);

                        final EditText inputName = new EditText(MainActivity.this);
                        inputName.setHint(R.string.val_expense_name);
                        // Returning false leaves the editor action to default handling, which with
                        // IME_ACTION_NEXT moves focus on to the amount field.
                        inputName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                                return false;
                            }
                        });
                        inputName.setSingleLine();
                        inputName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        layout.addView(inputName);


                        final EditText inputAmt = new EditText(MainActivity.this);
                        inputAmt.setHint(R.string.val_expense_amount);
                        // TYPE_CLASS_NUMBER limits typing to digits, so the amount reaches
                        // addExpense as a whole-number string.
                        inputAmt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        layout.addView(inputAmt);

                        scrollView.addView(layout);

                        builder.setView(scrollView);

                        builder.setNegativeButton(R.string.val_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.setPositiveButton(R.string.val_save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String date;
                                String name;
                                String amt;

                                // calendarDate keeps the current time of day and takes only the
                                // picked year, month and day; the formatting below then keeps only
                                // the yyyy-MM-dd part.
                                Calendar calendarDate = Calendar.getInstance();
                                calendarDate.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                date = dateFormat.format(calendarDate.getTime());
                                name = inputName.getText().toString();
                                amt = inputAmt.getText().toString();

                                // The key is the moment of saving down to the millisecond, 17
                                // digits long (4+2+2+2+2+2+3), and is what removeExpense later
                                // receives to identify this entry.
                                SimpleDateFormat keyDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                String key = keyDate.format(Calendar.getInstance().getTime());

                                // Both name and amount must be non-blank; otherwise nothing is
                                // saved and an info dialog is shown, and since the add dialog has
                                // already closed the user must enter the data again.
                                if (!Strings.isEmptyOrWhitespace(name) && !Strings.isEmptyOrWhitespace(amt)) {
                                    dbService.addExpense(key, date, name, amt, binding.llProgressbar);
                                    setUI(weekPostition);
                                } else {
                                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                                    confirmBuilder.setTitle(R.string.val_info_empty_data_tittle);
                                    confirmBuilder.setMessage(R.string.val_info_empty_data_message);

                                    confirmBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    confirmBuilder.show();
                                }


                            }
                        });
                        builder.show();

                        break;
                    case R.id.navigation_next:
                        weekPostition++;
                        setUI(weekPostition);
                        break;
                }
                // Returning false keeps the tapped item from being drawn as selected, so the
                // bottom bar acts as three buttons.
                return false;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_logout);
        // The title shows the signed-in account's email each time the menu is prepared.
        item.setTitle("Logout (" + account.getEmail() + ")");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actvity_main_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_logout) {
            // The client is built with default sign-in options plus email; signOut starts the
            // sign-out, and LoginActivity is opened without waiting for it to finish.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(MainActivity.this, signInOptions);
            googleSignInClient.signOut();

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task, so Back from the login screen
            // cannot return to this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes the Monday-to-Sunday range for week offset wp, stores it in firstDayOfWeek,
     * lastDayOfWeek and strfirstDayOfWeek, then hands the Monday string and the views to
     * dbService.weeklyData. Example: on a Thursday with wp = -1, addDay is 3, so this week's
     * Monday is today minus 3 days; minus 7 more gives the previous Monday, and adding 6 gives the
     * previous Sunday for lastDayOfWeek.
     */
    public void setUI(int wp) {
        int addDay;

        // addDay counts the days since Monday, Monday 0 through Sunday 6, since Calendar numbers
        // its weekdays starting from Sunday.
        Calendar currentDay = Calendar.getInstance();

        if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            addDay = 0;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            addDay = 1;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            addDay = 2;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            addDay = 3;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            addDay = 4;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            addDay = 5;
        } else if (currentDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            addDay = 6;
        } else {
            addDay = 0;
        }

        firstDayOfWeek = Calendar.getInstance();

        //Move back to Monday of the current week
        firstDayOfWeek.add(Calendar.DAY_OF_MONTH, 0 - addDay);

        //Change Weekly Position
        if (wp != 0) {
            // Calendar.add carries over into month and year, so wp * 7 days can cross month and
            // year boundaries.
            firstDayOfWeek.add(Calendar.DAY_OF_MONTH, wp * 7);
        }

        // Copies the instant rather than sharing the object, so moving lastDayOfWeek six days
        // ahead leaves firstDayOfWeek unchanged.
        lastDayOfWeek.setTime(firstDayOfWeek.getTime());
        lastDayOfWeek.add(Calendar.DAY_OF_MONTH, 6);

        SimpleDateFormat changetoSqlFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The default time zone matches the one Calendar.getInstance uses, so the string names the
        // same calendar day as firstDayOfWeek.
        changetoSqlFormat.setTimeZone(TimeZone.getDefault());
        strfirstDayOfWeek = changetoSqlFormat.format(firstDayOfWeek.getTime());

        //Retrieve Data
        dbService.weeklyData(strfirstDayOfWeek
                , binding.txtWeekDateRange
                , binding.elvWeekly
                , binding.txtWeeklyBudget
                , binding.txtTotalExpenses
                , binding.txtExpensesPrecentage
                , binding.txtDailyExpensesRecommendation
                , binding.txtMoneyLeft
                , binding.txtDayLeft
                , binding.txtDailyBudget
                , binding.llProgressbar
        );
    }

    /**
     * Opens a digits-only dialog prefilled with the current budget and saves the entered value for
     * the week on screen.
     */
    private void showEditBudgetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Weekly Budget");

        final EditText input = new EditText(MainActivity.this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Get Current Weekly Budget without Currency text
        Double origVal = CurrencyFormatConverter.currencyToDouble(binding.txtWeeklyBudget.getEditableText().toString());
        // Double.toString gives a form such as 150000.0, which Double.parseDouble reads back
        // unchanged if the user saves without editing.
        String curVal = origVal.toString();
        input.setText(curVal);

        builder.setView(input);

        builder.setNegativeButton(R.string.val_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton(R.string.val_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputData = input.getText().toString();
                // Blank input saves nothing; otherwise the budget is stored under
                // strfirstDayOfWeek, the week on screen, and that week is reloaded.
                if (!Strings.isEmptyOrWhitespace(inputData)) {
                    Double weeklyBudget = Double.parseDouble(inputData);
                    dbService.setWeeklyBudget(strfirstDayOfWeek, weeklyBudget, binding.llProgressbar);
                    setUI(weekPostition);
                }
            }
        });

        builder.show();
    }
}
