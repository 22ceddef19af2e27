/*
 * Holds one day of the weekly list: its stored yyyy-MM-dd date and that day's total spend, each
 * returned in display form.
 */
package com.daltaria.weekney;

import com.google.android.gms.common.util.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainActivityElvWeeklyGroupModel {
    /**
     * Raw yyyy-MM-dd value; it is public because the activity passes it directly when removing an
     * expense.
     */
    public String date;
    private Double spend;
    public MainActivityElvWeeklyGroupModel(String date, Double spend) {
        this.date = date;
        this.spend = spend;
    }

    /**
     * Turns yyyy-MM-dd into "EEEE, dd MMM yyyy", with the full weekday name first. A blank or null
     * date is returned unchanged, and an unparsable one gives today's date, since calDate starts
     * at the current time.
     */
    public String getDate() {
        if (!Strings.isEmptyOrWhitespace(this.date)){
            SimpleDateFormat sdfDateRequired = new SimpleDateFormat("EEEE, dd MMM yyyy");
            SimpleDateFormat sdfDateStored = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calDate = Calendar.getInstance();

            try {
                calDate.setTime(sdfDateStored.parse(this.date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return sdfDateRequired.format(calDate.getTime());
        }else{
            return date;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSpend() {
        return CurrencyFormatConverter.doubleToCurrency(spend);
    }

    public void setSpend(Double spend) {
        this.spend = spend;
    }


}
