package com.daltaria.weekney;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

public class CurrencyFormatConverter {
    public static String doubleToCurrency(Double amt) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setMaximumFractionDigits(2);
        format.setCurrency(Currency.getInstance(Locale.getDefault()));
        return format.format(amt);
    }

    /**
     * Removes everything except digits, dots, commas and minus signs, then parses in the default
     * locale, so symbols and spaces are ignored; for example "Rp 1.500" gives 1500 where dot groups
     * thousands. Unparseable input returns 0.00.
     */
    public static Double currencyToDouble(final String amount) {
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        if (format instanceof DecimalFormat) {
            ((DecimalFormat) format).setParseBigDecimal(true);
        }
        try {
            return Double.parseDouble(format.parse(amount.replaceAll("[^\\d.,\\-" + DecimalFormatSymbols.getInstance().getMinusSign() + "]","")).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0.00;
    }
}
