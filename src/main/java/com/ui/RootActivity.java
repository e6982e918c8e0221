/*
 * Base screen whose exit() asks the App to exit with false, then finishes itself.
 */
package com.ui;

import com.App;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 不带标题栏的简单页面基类
 */
public class RootActivity extends RxAppCompatActivity {

    /** 退出应用 */
    public void exit() {
        App.getInstance().exit(false);
        finish();
    }
}
