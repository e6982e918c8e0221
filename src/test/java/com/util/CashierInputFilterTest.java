/*
 * Checks CashierInputFilter on a real EditText, both key by key, where each key is judged against
 * the text already there, and with a whole string appended or replaced at once, as a paste does.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money field of the recharge screens: digits, one point, two decimals, a maximum. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    private EditText field(double max) {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        text.setFilters(new InputFilter[]{new CashierInputFilter(max)});
        return text;
    }

    /**
     * Each append passes through the filter, so a refused key is dropped while later keys still
     * get their turn. For example, "12.3.45" keeps 1, 2, the point, 3 and 4, then drops the second
     * point and the 5.
     */
    private static void type(EditText text, String keys) {
        for (char c : keys.toCharArray()) {
            text.getText().append(String.valueOf(c));
        }
    }

    @Test
    public void keepsTwoDecimalsAndOnePoint() {
        EditText text = field(10000);
        type(text, "12.3.45");
        assertEquals("12.34", text.getText().toString());
    }

    @Test
    public void refusesLeadingPointLettersAndDigitsAfterZero() {
        EditText text = field(10000);
        type(text, ".a0");
        type(text, "5");
        // The leading point, the letter and the 5 after a lone 0 are all refused, so ".5" then
        // extends "0" to "0.5".
        assertEquals("0", text.getText().toString());
        type(text, ".5");
        assertEquals("0.5", text.getText().toString());
    }

    @Test
    public void refusesValuesOverTheMaximum() {
        EditText text = field(100);
        type(text, "999");
        assertEquals("99", text.getText().toString());
    }

    @Test
    public void pastedTextWithTwoPointsIsRefused() {
        EditText text = field(10000);
        text.getText().append("1.2.3");
        assertEquals("", text.getText().toString());
    }

    @Test
    public void typingOverTheSelectionReplacesIt() {
        EditText text = field(10000);
        type(text, "12");
        text.getText().replace(0, 2, "5");
        assertEquals("5", text.getText().toString());
    }
}
