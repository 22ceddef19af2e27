/*
 * Reads and writes one Google account's weekly budget and spends in Firebase Realtime Database and
 * pushes the results straight into the caller's views. Every path sits under a child named by the
 * hex form of the signed-in email, then a yyyy-MM-dd date key holding a numeric "budget" and a
 * "spends" map of name-and-amount entries keyed by the caller. Each public method shows the given
 * progress bar and starts an asynchronous single read or write, then fills views or hides the bar
 * from the callback, so it returns before any data arrives. weeklyData chains three levels of
 * reads (budget, each day's spends, each single spend) that all update one running total and
 * shared per-day lists. It also saves the budget to SharedPreferences, so a later week with no
 * stored budget reuses it.
 */
package com.daltaria.weekney;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds one database reference rooted at the current account's node; all reads and writes go
 * through it, so an instance is tied to whichever account was signed in when it was built.
 */
public class DbService {
    private String emailLoginPlain;
    private String emailLoginHex;
    /**
     * Points at the account's own child, not the database root, so date keys passed to the methods
     * are relative to that account.
     */
    private DatabaseReference mDatabase;
    private Context context;
    private SharedPreferences sharedPref;
    /**
     * One editor is kept for the instance and reused by every weeklyData callback that saves the
     * last budget.
     */
    private SharedPreferences.Editor editor;
    private String TAG = "CEK";


    public DbService(Context context) {
        // Needs a Google account that has already signed in on this device; the email is read from
        // it straight away.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        this.context = context;
        this.emailLoginPlain = account.getEmail();
        // The hex form contains only hex digits, so it can serve as a database key even though
        // email addresses contain dots, which Realtime Database keys do not allow.
        this.emailLoginHex = HexConverter.toHex(emailLoginPlain);
        this.sharedPref = context.getSharedPreferences(
                "SETTINGS", Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
        this.mDatabase = FirebaseDatabase.getInstance("https://expense-tracker-rtdb.example/")
                .getReference().child(this.emailLoginHex);
    }

    /**
     * Runs one read of the account node and creates it only when nothing exists yet, so calling it
     * again for an account with data writes nothing.
     */
    public void initial() {
        this.mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Writing a budget of 0 under a fixed date key is what makes the account node
                // exist; an existing account's data is left untouched.
                if (!snapshot.exists()) {
                    // REKLAIM / SETUP DATA STRUKTUR
                    mDatabase.child("2021-04-26").child("budget").setValue(0);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Loads one week's stored budget into the field, formatted as currency; if no budget exists
     * for that date the field keeps its current text.
     */
    public void weeklyBudget(String strDate, TextInputEditText txtWeeklyBudget, LinearLayout llProgressBar) {
        llProgressBar.setVisibility(View.VISIBLE);
        this.mDatabase.child(strDate).child("budget")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // A whole number may come back as a Long and a fraction as a Double,
                            // so going through toString and parseDouble accepts either.
                            Double amt = Double.parseDouble(snapshot.getValue().toString());
                            txtWeeklyBudget.setText(CurrencyFormatConverter.doubleToCurrency(amt));
                        }
                        llProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        llProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Stores one spend at date/spends/key; an existing key is overwritten, not duplicated. A
     * non-numeric amount makes parseDouble throw before anything is written.
     */
    public void addExpense(String keyInput, String strDate, String strName, String strAmt, LinearLayout llProgressBar) {
        llProgressBar.setVisibility(View.VISIBLE);
        DbSpendData dataSpend = new DbSpendData();
        dataSpend.name = strName;
        dataSpend.amt = Double.parseDouble(strAmt);
        this.mDatabase.child(strDate).child("spends").child(keyInput).setValue(dataSpend)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        llProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Deletes a single spend by its key under the given date; removing a key that does not exist
     * still completes.
     */
    public void removeExpense(String strDate, String strKey, LinearLayout llProgresBar) {
        llProgresBar.setVisibility(View.VISIBLE);
        this.mDatabase.child(strDate).child("spends").child(strKey).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                llProgresBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Overwrites the budget for that date; weeklyBudget and weeklyData read it back from the same
     * path.
     */
    public void setWeeklyBudget(String strDate, Double amt, LinearLayout llProgressBar) {
        llProgressBar.setVisibility(View.VISIBLE);
        this.mDatabase.child(strDate).child("budget").setValue(amt)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        llProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * strDate is taken as the first day of a seven-day week in yyyy-MM-dd form. The budget is read
     * first, and every other field is filled from callbacks that run later, in whatever order the
     * database answers.
     */
    public void weeklyData(String strDate, TextView txtWeekDateRange, ExpandableListView elvWeekly, TextInputEditText txtWeeklyBudget, TextInputEditText txtTotalExpenses, TextInputEditText txtExpensesPrecentage, TextInputEditText txtDailyExpensesRecommendation, TextInputEditText txtMoneyLeft, TextInputEditText txtDayLeft, TextInputEditText txtDailyBudget, LinearLayout llProgressBar) {
        llProgressBar.setVisibility(View.VISIBLE);
        this.mDatabase.child(strDate).child("budget")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Double amountWeeklyBudget = Double.valueOf("0");

                        if (snapshot.exists()) {
                            amountWeeklyBudget = Double.parseDouble(snapshot.getValue().toString());
                        } else {
                            // Without a stored budget the last budget saved by this method is
                            // used, or 0.0 if none was ever saved, and it is written back so this
                            // week has its own value from now on.
                            amountWeeklyBudget = Double.parseDouble(sharedPref.getString("LAST_WEEKLY_BUDGET", "0.0"));
                            mDatabase.child(strDate).child("budget").setValue(amountWeeklyBudget);
                        }

                        txtWeeklyBudget.setText(CurrencyFormatConverter.doubleToCurrency(amountWeeklyBudget));

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        try {
                            // A date not in yyyy-MM-dd throws here; the budget field above is
                            // already set, but the range, list and summary fields are not touched.
                            Date date = simpleDateFormat.parse(strDate);

                            Calendar calCurrentDateWeekDays = Calendar.getInstance();
                            Calendar calCurrentFirstWeekDate = Calendar.getInstance();
                            Calendar calCurrentLastWeekDate = Calendar.getInstance();

                            calCurrentFirstWeekDate.setTime(date);
                            calCurrentLastWeekDate.setTime(date);
                            // The week runs from the start date through six days later, so a start
                            // D gives the range D to D+6, both ends inclusive.
                            calCurrentLastWeekDate.add(Calendar.DATE, 6);

                            calCurrentDateWeekDays.setTime(date);

                            txtWeekDateRange.setText(dateFormat.format(calCurrentFirstWeekDate.getTime()) + " - " + dateFormat.format(calCurrentLastWeekDate.getTime()));

                            List<MainActivityElvWeeklyGroupModel> MainActivityElvWeeklyGroupModelList = new ArrayList<MainActivityElvWeeklyGroupModel>();
                            HashMap<MainActivityElvWeeklyGroupModel, List<MainActivityElvWeeklyItemModel>> MainActivityElvWeeklyItemModelMap = new HashMap<>();
                            // A one-element array lets the nested listeners add to one shared
                            // total, since inner classes can only capture final or effectively
                            // final locals.
                            Double[] totalExpensesHolder = {Double.valueOf(0)};
                            for (int i = 0; i < 7; i++) {
                                // TANGGALNYA
                                String strDayWeek = simpleDateFormat.format(calCurrentDateWeekDays.getTime());
                                MainActivityElvWeeklyGroupModelList.add(new MainActivityElvWeeklyGroupModel(strDayWeek, Double.valueOf(0)));
                                // The calendar moves on only after the date string is taken, so
                                // day i of the loop is the start date plus i days.
                                calCurrentDateWeekDays.add(Calendar.DATE, 1);

                                // ITEM PENGELUARAN PER TANGGAL
                                List<MainActivityElvWeeklyItemModel> MainActivityElvWeeklyItemModelList = new ArrayList<>();
                                // Each day starts with an empty list in the map, so days without
                                // spends still appear as groups in the list view.
                                MainActivityElvWeeklyItemModelMap.put(MainActivityElvWeeklyGroupModelList.get(i), MainActivityElvWeeklyItemModelList);
                                MainActivityElvWeeklyAdapter listAdapter = new MainActivityElvWeeklyAdapter(context, MainActivityElvWeeklyGroupModelList, MainActivityElvWeeklyItemModelMap);
                                // A new adapter is bound on every pass and again after every spend
                                // arrives, so the list shows whatever data has come in so far.
                                elvWeekly.setAdapter(listAdapter);

                                // AMBIL DATA PENGELUARAN
                                DatabaseReference mSpends = mDatabase.child(strDayWeek).child("spends");

                                llProgressBar.setVisibility(View.VISIBLE);

                                final int finalI = i;
                                final Calendar finalCalCurrentLastWeekDate = calCurrentLastWeekDate;
                                final Double[] finalTotalExpensesHolder = totalExpensesHolder;
                                // amountWeeklyBudget is assigned more than once, so it is not
                                // effectively final; these final copies let the nested listeners
                                // use it and the other values.
                                final Double finalAmountWeeklyBudget = amountWeeklyBudget;
                                final Calendar finalCalCurrentFirstWeekDate = calCurrentFirstWeekDate;
                                mSpends.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // This counter counts the children of one day's spends and
                                        // shadows the loop index; a count of 0 marks an empty day
                                        // below.
                                        int i = 0;
                                        for (DataSnapshot dataSpend : snapshot.getChildren()) {
                                            i++;
                                            String spendKey = dataSpend.getKey();
                                            // Each spend is read again through its own
                                            // single-value listener; it does the per-spend
                                            // totalling, list update and summary work for that
                                            // spend.
                                            mSpends.child(spendKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                    if (snapshot.exists()) {
                                                        DbSpendData getData = snapshot.getValue(DbSpendData.class);
                                                        // All seven days add into the same total, so after
                                                        // every spend the summary fields reflect only the
                                                        // spends read so far.
                                                        finalTotalExpensesHolder[0] += getData.amt;
                                                        MainActivityElvWeeklyItemModelList.add(new MainActivityElvWeeklyItemModel(getData.name, getData.amt, spendKey));
                                                    }
                                                    // The list is already in the map under this day's
                                                    // group; putting it again and rebinding the adapter
                                                    // makes the new item visible.
                                                    MainActivityElvWeeklyItemModelMap.put(MainActivityElvWeeklyGroupModelList.get(finalI), MainActivityElvWeeklyItemModelList);
                                                    MainActivityElvWeeklyAdapter listAdapter = new MainActivityElvWeeklyAdapter(context, MainActivityElvWeeklyGroupModelList, MainActivityElvWeeklyItemModelMap);
                                                    elvWeekly.setAdapter(listAdapter);
                                                    llProgressBar.setVisibility(View.GONE);

                                                    // ISI NILAI TOTAL PENGELUARAN DAN PERSENTASENYA
                                                    txtTotalExpenses.setText(CurrencyFormatConverter.doubleToCurrency(finalTotalExpensesHolder[0]));
                                                    // Worked example: spends of 30 against a budget of
                                                    // 200 give 15. With a zero budget the ratio is not
                                                    // finite, and the text is replaced with "0" further
                                                    // down.
                                                    long lPrecentage = Math.round((finalTotalExpensesHolder[0] / finalAmountWeeklyBudget) * 100);
                                                    txtExpensesPrecentage.setText(String.valueOf(lPrecentage));

                                                    //HITUNG REKOMENDASI
                                                    Date dateCurrent = DateConverter.toDate(Calendar.getInstance());
                                                    // Both comparisons also accept equality, so the
                                                    // current moment counts as in the week on the first
                                                    // and the last day.
                                                    if ((dateCurrent.after(finalCalCurrentFirstWeekDate.getTime()) || dateCurrent.equals(finalCalCurrentFirstWeekDate.getTime())) &&
                                                            (dateCurrent.before(finalCalCurrentLastWeekDate.getTime()) || dateCurrent.equals(finalCalCurrentLastWeekDate.getTime()))) {
                                                        long difference = dateCurrent.getTime() - finalCalCurrentLastWeekDate.getTime().getTime();
                                                        // The difference is negative while the last day is
                                                        // still ahead; the conversion truncates toward zero
                                                        // and abs makes it positive, so 2 days and 5 hours
                                                        // before the last day gives 2.
                                                        long daysLeft = Math.abs(TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS));
                                                        // Money left is budget minus everything spent so far
                                                        // this week; it may go negative. On the last day it
                                                        // is spread over that one day.
                                                        double currentMoneyLeft = finalAmountWeeklyBudget - finalTotalExpensesHolder[0];
                                                        // Worked example: 120 left with 3 days to go
                                                        // recommends 40 a day; with 0 days left max makes
                                                        // the divisor 1, so all 120 goes on that day.
                                                        txtDailyExpensesRecommendation.setText(CurrencyFormatConverter.doubleToCurrency(currentMoneyLeft / Math.max(daysLeft, 1)));
                                                        txtDayLeft.setText(String.valueOf(daysLeft));
                                                        txtMoneyLeft.setText(CurrencyFormatConverter.doubleToCurrency(currentMoneyLeft));
                                                    } else {
                                                        double currentMoneyLeft = finalAmountWeeklyBudget - finalTotalExpensesHolder[0];
                                                        // Outside the current week the money left is spread
                                                        // over all 7 days, and days left shows 0.
                                                        txtDailyExpensesRecommendation.setText(CurrencyFormatConverter.doubleToCurrency(currentMoneyLeft / 7));
                                                        txtDayLeft.setText("0");
                                                        txtMoneyLeft.setText(CurrencyFormatConverter.doubleToCurrency(currentMoneyLeft));
                                                    }

                                                    // The daily budget is always the weekly budget over
                                                    // 7, so 700 gives 100 whatever has been spent.
                                                    txtDailyBudget.setText(CurrencyFormatConverter.doubleToCurrency(finalAmountWeeklyBudget / 7));
                                                    // With a zero budget the recommendation and
                                                    // percentage set above are replaced with 0.
                                                    if (finalAmountWeeklyBudget == 0) {
                                                        txtDailyExpensesRecommendation.setText(CurrencyFormatConverter.doubleToCurrency(Double.valueOf(0)));
                                                        txtExpensesPrecentage.setText("0");
                                                    }

                                                    //  UPDATE LAST WEEKLY BUDGET
                                                    editor.putString("LAST_WEEKLY_BUDGET", finalAmountWeeklyBudget.toString());
                                                    // commit writes synchronously, so the value is
                                                    // already stored when a later weeklyData call falls
                                                    // back to it for a week without a budget.
                                                    editor.commit();

                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {
                                                    llProgressBar.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                        // These summary fields are shared by all seven days, so an
                                        // empty day resets them only while no spend has been
                                        // counted.
                                        if (i == 0 && finalTotalExpensesHolder[0] == 0) {
                                            // jika tidak ada pengeluaran tampilkan data kosong
                                            if (finalAmountWeeklyBudget == 0) {
                                                // With no budget, both daily figures show 0, not 0
                                                // divided by 7.
                                                txtDailyBudget.setText(CurrencyFormatConverter.doubleToCurrency(Double.valueOf(0)));
                                                txtDailyExpensesRecommendation.setText(CurrencyFormatConverter.doubleToCurrency(Double.valueOf(0)));
                                            } else {
                                                // With a budget but nothing spent yet, the
                                                // recommended daily spend equals the plain daily
                                                // budget, for example 70 a day from 490.
                                                txtDailyBudget.setText(CurrencyFormatConverter.doubleToCurrency(finalAmountWeeklyBudget / 7));
                                                txtDailyExpensesRecommendation.setText(CurrencyFormatConverter.doubleToCurrency(finalAmountWeeklyBudget / 7));
                                            }
                                            txtDayLeft.setText("0");
                                            txtMoneyLeft.setText(CurrencyFormatConverter.doubleToCurrency(Double.valueOf(0)));
                                            txtExpensesPrecentage.setText(String.valueOf(0));
                                            txtTotalExpenses.setText(CurrencyFormatConverter.doubleToCurrency(Double.valueOf(0)));
                                            // Only an empty day hides the bar here; days with
                                            // spends hide it from their per-spend callbacks.
                                            llProgressBar.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                        llProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (ParseException e) {
                            // A bad date string is only logged; the progress bar shown at the
                            // start of this method stays as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A cancelled budget read hides the bar and leaves all fields as they
                        // were.
                        llProgressBar.setVisibility(View.GONE);
                    }
                });
    }
}
