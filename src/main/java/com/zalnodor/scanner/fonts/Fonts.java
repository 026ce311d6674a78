/*
 * A lazily created singleton that maps an integer style code onto a style of Typeface.DEFAULT. The
 * EditText and CheckBox variants only pass through to the TextView method, since both widgets are
 * TextViews.
 */
package com.zalnodor.scanner.fonts;

import android.graphics.Typeface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Applies the app's text styles by code, in the system's own typeface: 3 bold, 4 bold italic,
 * any other code normal.
 */
public class Fonts {

    private static Fonts fonts = null;

    public static Fonts getInstance() {
        if (fonts == null) {
            fonts = new Fonts();
        }
        return fonts;
    }

    public void setTextViewFont(TextView textView, int font) {
        // Codes other than 3 and 4, including 0 and negatives, fall through to NORMAL.
        int style = Typeface.NORMAL;
        if (font == 3) {
            style = Typeface.BOLD;
        } else if (font == 4) {
            style = Typeface.BOLD_ITALIC;
        }
        textView.setTypeface(Typeface.DEFAULT, style);
    }

    public void setEditTextFont(EditText editText, int font) {
        setTextViewFont(editText, font);
    }

    public void setCheckBoxFont(CheckBox checkBox, int font) {
        setTextViewFont(checkBox, font);
    }
}
