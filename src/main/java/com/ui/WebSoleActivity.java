/*
 * Accepts any intent and only runs the base onCreate, without setting a layout of its own.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;

public class WebSoleActivity extends BaseActivity {
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
