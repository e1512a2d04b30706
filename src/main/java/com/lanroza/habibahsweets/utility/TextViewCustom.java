/*
 * Text view that loads English and Arabic fonts, regular and bold, from assets, and uses the
 * English one when the default locale's language equals EN and the Arabic one otherwise. init
 * applies the regular font at construction, and setTypeface(int) switches to bold for 1 and to
 * regular for any other number.
 */
package com.lanroza.habibahsweets.utility;

import static com.lanroza.habibahsweets.utility.Constants.DROID_AR;
import static com.lanroza.habibahsweets.utility.Constants.DROID_AR_BOLD;
import static com.lanroza.habibahsweets.utility.Constants.EN;
import static com.lanroza.habibahsweets.utility.Constants.SANF_EN;
import static com.lanroza.habibahsweets.utility.Constants.SANF_EN_BOLD;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class TextViewCustom extends AppCompatTextView {

    /**
     * Field initialisers run before the constructor body, so the fonts exist by the time init
     * runs; each view instance loads its own four typefaces from assets.
     */
    Typeface normal_en = Typeface.createFromAsset(getContext().getAssets(), SANF_EN);
    Typeface normal_ar = Typeface.createFromAsset(getContext().getAssets(), DROID_AR);
    Typeface bold_en = Typeface.createFromAsset(getContext().getAssets(), SANF_EN_BOLD);
    Typeface bold_ar = Typeface.createFromAsset(getContext().getAssets(), DROID_AR_BOLD);

    public TextViewCustom(Context context) {
        super(context);
        init();
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        if (Locale.getDefault().getLanguage().equals(EN))
            super.setTypeface(normal_en);
        else super.setTypeface(normal_ar);
    }

    public void setTypeface(int typeNo) {
        if (typeNo == 1) {
            if (Locale.getDefault().getLanguage().equals(EN))
                super.setTypeface(bold_en);
            else super.setTypeface(bold_ar);
        } else {
            if (Locale.getDefault().getLanguage().equals(EN))
                super.setTypeface(normal_en);
            else super.setTypeface(normal_ar);
        }
    }
}
