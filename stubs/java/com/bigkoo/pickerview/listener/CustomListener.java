// Stand-in for Android-PickerView 3.x's custom-layout hook (the library is not served): called
// with the caller's inflated picker layout so it can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
