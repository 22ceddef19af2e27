/*
 * Checks, without starting an activity, that the update screen's binding inflates with its ids and
 * root type, and that the currency and hex converters round-trip. JUnit builds a new instance for
 * each test, so locale captures the default before the test runs and restoreLocale puts it back
 * after the currency test changes it.
 */
package com.daltaria.weekney;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daltaria.weekney.databinding.ActivityUpdateAppBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpdateLayoutAndConvertersTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void updateAppBindingInflatesItsLayout() {
        ActivityUpdateAppBinding binding = ActivityUpdateAppBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(R.id.btn_update, binding.btnUpdate.getId());
        assertEquals(R.id.imageView, binding.imageView.getId());
        assertEquals(R.id.lbl_welcome, binding.lblWelcome.getId());
        assertEquals(ConstraintLayout.class, binding.getRoot().getClass());
    }

    @Test
    public void currencyBothWays() {
        Locale.setDefault(Locale.US);
        // In Locale.US the comma groups thousands, and a negative amount reads back to the same
        // value in whatever sign form doubleToCurrency writes.
        assertEquals("$1,500.25", CurrencyFormatConverter.doubleToCurrency(1500.25));
        assertEquals(1500.25, CurrencyFormatConverter.currencyToDouble("$1,500.25"), 0);
        assertEquals(-1500.25, CurrencyFormatConverter.currencyToDouble(CurrencyFormatConverter.doubleToCurrency(-1500.25)), 0);

        // Where the dot groups thousands.
        Locale.setDefault(new Locale("in", "ID"));
        // Under Indonesian rules "Rp 1.500" must read as 1500, not 1.5; text with no number in it
        // reads as 0.
        assertEquals(1500.0, CurrencyFormatConverter.currencyToDouble("Rp 1.500"), 0);
        assertEquals(0.0, CurrencyFormatConverter.currencyToDouble("abc"), 0);
    }

    @Test
    public void hexBothWays() {
        // Each character becomes two lowercase hex digits, so two characters give four.
        assertEquals("6162", HexConverter.toHex("ab"));
        assertEquals("616e6e406578616d706c652e636f6d", HexConverter.toHex("ann@example.com"));
        assertEquals("ann@example.com", HexConverter.toPlain("616e6e406578616d706c652e636f6d"));
        // A trailing odd digit is dropped, so three digits give one character.
        assertEquals("a", HexConverter.toPlain("616"));
        // A tab, whose code is below 16, still round-trips, so toHex must keep the leading zero of
        // each pair.
        assertEquals("\tab", HexConverter.toPlain(HexConverter.toHex("\tab")));
    }
}
