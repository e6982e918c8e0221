/*
 * Gathers the fields of a card payment order: order number, time, goods name and amount, the
 * cardholder's card, identity and phone details, and nested card and merchant beans. Access is
 * uneven, since some fields have only setters, some only getters and some both. Money and times
 * are strings, so their format is set by whoever fills them, not by this class.
 */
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
    private String Pay_Type;
    private String Pay_Business_Type;
    private String CardType;
    private String User_Card_Name;
    private String User_Certificate_Name;
    private String User_Certificate_No;
    private String User_Phone;
    /**
     * The field shares its name with the nested PayCardEntity type; Java keeps the two apart, and
     * the getter returns the nested bean, which is null until filled.
     */
    private PayCardEntity PayCardEntity;
    private String Risk_Item;
    private List<String> OrderNo_List;
    private UserInfoBean UserInfo;

    /**
     * From_Source, Pay_Type, Pay_Business_Type, CardType, User_Card_Name, User_Certificate_Name,
     * User_Phone and OrderNo_List can be written but not read back through this class.
     */
    public void setFrom_Source(String From_Source) {
        this.From_Source = From_Source;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    /**
     * Order_No, Notify_URL, Valid_Order, User_Sign, No_Agree, Risk_Item, PayCardEntity and
     * UserInfo have getters only, so they cannot be set through this class's methods.
     */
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

    /**
     * Money is stored as text, for example "99.00", and passed through unchanged; no rounding or
     * format check happens here.
     */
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

    public void setFlag_Modify(String Flag_Modify) {
        this.Flag_Modify = Flag_Modify;
    }

    public void setPay_Type(String Pay_Type) {
        this.Pay_Type = Pay_Type;
    }

    public void setPay_Business_Type(String Pay_Business_Type) {
        this.Pay_Business_Type = Pay_Business_Type;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public void setUser_Card_Name(String User_Card_Name) {
        this.User_Card_Name = User_Card_Name;
    }

    public void setUser_Certificate_Name(String User_Certificate_Name) {
        this.User_Certificate_Name = User_Certificate_Name;
    }

    public String getUser_Certificate_No() {
        return User_Certificate_No;
    }

    public void setUser_Certificate_No(String User_Certificate_No) {
        this.User_Certificate_No = User_Certificate_No;
    }

    public void setUser_Phone(String User_Phone) {
        this.User_Phone = User_Phone;
    }

    public PayCardEntity getPayCardEntity() {
        return PayCardEntity;
    }

    public String getRisk_Item() {
        return Risk_Item;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this object.
     */
    public void setOrderNo_List(List<String> OrderNo_List) {
        this.OrderNo_List = OrderNo_List;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    /** 卡信息 */
    public static class PayCardEntity {
        private String Bank_Name;
        private String Card_Type;

        public String getBank_Name() {
            return Bank_Name;
        }

        public String getCard_Type() {
            return Card_Type;
        }
    }

    /** 商户信息 */
    public static class UserInfoBean {
        /**
         * These three merchant fields are readable only; the whole bean is null until filled, so
         * check getUserInfo() before use.
         */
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
