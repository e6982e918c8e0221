package com.Ralbebex;

/**
 * 支付结果: success/fail carry the order string, lianlianSuccess the order number and total fee.
 */
public interface PayResultCall {
    void success(String orderStr);

    void fail(String orderStr);

    void lianlianSuccess(String orderNo, String totalFee);
}
