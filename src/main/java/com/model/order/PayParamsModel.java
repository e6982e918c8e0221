/*
 * Six public string fields for payment call parameters, each initialised so none starts null.
 */
package com.model.order;

public class PayParamsModel {
    public String prepayid = "";
    public String packageStr = "";
    public String noncestr = "";
    public String timestamp = "";
    public String sign = "";
    public String listStr = "";
}
