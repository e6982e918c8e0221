package com.model.goods;

import java.util.List;

/**
 * 连连支付下单参数（请求与返回共用）
 */
public class CardEntity {
    private String From_Source;
    private String Source;
    private String Order_No;
    private String Order_Time;
    private String Order_Goods_Name;
    private String Order_Money;
    private String Notify_URL;
    private String Valid_Order;
    private String User_Id;
    private String User_Card_No;
    private String User_Sign;
    private String No_Agree;
    private String Flag_Modify;
    private String Risk_Item;
    private List<String> OrderNo_List;
    private UserInfoBean UserInfo;

    public String getFrom_Source() {
        return From_Source;
    }

    public void setFrom_Source(String From_Source) {
        this.From_Source = From_Source;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getOrder_No() {
        return Order_No;
    }

    public String getOrder_Time() {
        return Order_Time;
    }

    public void setOrder_Time(String Order_Time) {
        this.Order_Time = Order_Time;
    }

    public String getOrder_Goods_Name() {
        return Order_Goods_Name;
    }

    public void setOrder_Goods_Name(String Order_Goods_Name) {
        this.Order_Goods_Name = Order_Goods_Name;
    }

    public String getOrder_Money() {
        return Order_Money;
    }

    public void setOrder_Money(String Order_Money) {
        this.Order_Money = Order_Money;
    }

    public String getNotify_URL() {
        return Notify_URL;
    }

    public String getValid_Order() {
        return Valid_Order;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }

    public String getUser_Card_No() {
        return User_Card_No;
    }

    public void setUser_Card_No(String User_Card_No) {
        this.User_Card_No = User_Card_No;
    }

    public String getUser_Sign() {
        return User_Sign;
    }

    public String getNo_Agree() {
        return No_Agree;
    }

    public String getFlag_Modify() {
        return Flag_Modify;
    }

    public String getRisk_Item() {
        return Risk_Item;
    }

    public List<String> getOrderNo_List() {
        return OrderNo_List;
    }

    public void setOrderNo_List(List<String> OrderNo_List) {
        this.OrderNo_List = OrderNo_List;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    /** 商户信息 */
    public static class UserInfoBean {
        private String User_Busi_Partner;
        private String User_Sign_Type;
        private String User_Oid_Partner;

        public String getUser_Busi_Partner() {
            return User_Busi_Partner;
        }

        public String getUser_Sign_Type() {
            return User_Sign_Type;
        }

        public String getUser_Oid_Partner() {
            return User_Oid_Partner;
        }
    }
}
