package com.daltaria.weekney;

import java.util.Calendar;
import java.util.Date;

public class DateConverter {

    /**
     * Returns the calendar's date at midnight, so it equals a date parsed from "yyyy-MM-dd" or
     * "EEEE, dd MMM yyyy" for the same day.
     */
    public static Date toDate(Calendar calendar) {
        Calendar calDate = (Calendar) calendar.clone();
        calDate.set(Calendar.HOUR_OF_DAY, 0);
        calDate.set(Calendar.MINUTE, 0);
        calDate.set(Calendar.SECOND, 0);
        calDate.set(Calendar.MILLISECOND, 0);
        return calDate.getTime();
    }
}
