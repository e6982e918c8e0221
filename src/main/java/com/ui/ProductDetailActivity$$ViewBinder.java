/*
 * Assigns the layout's web_content view to ProductDetailActivity.mWebView in bind and clears that
 * field in unbind. findRequiredView fails the bind if the view is missing.
 */
package com.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_content, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_content, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}
