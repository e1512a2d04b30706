// Stand-in for gne PinView (com.github.GoodieBag:Pinview): a text field holding the typed code; tells its listener when android:maxLength digits (else 4) are in.
package com.gne.www.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinView extends EditText {
    private OnPinCompletionListener onPinCompletionListener;

    public PinView(Context context) {
        super(context);
        init();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onPinCompletionListener != null && s.length() == getPinCount()) {
                    onPinCompletionListener.onPinCompleted(s.toString());
                }
            }
        });
    }

    private int getPinCount() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }

    public void setOnPinCompletionListener(OnPinCompletionListener listener) {
        onPinCompletionListener = listener;
    }

    public interface OnPinCompletionListener {
        void onPinCompleted(String otp);
    }
}
