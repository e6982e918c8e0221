package com.Ralbebex;

/**
 * 支付方式弹窗选中一种支付方式; payTypeCode is the chosen pay type, balance the account balance shown.
 */
public interface PayTypeCall {
    void notiType(int payTypeCode, String balance);
}
