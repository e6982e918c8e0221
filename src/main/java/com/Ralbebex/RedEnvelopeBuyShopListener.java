package com.Ralbebex;

/**
 * 红包弹窗的两个选择: 开通云店 or 发红包.
 */
public interface RedEnvelopeBuyShopListener {
    void doCloudOwner();

    void doSendRed();
}
