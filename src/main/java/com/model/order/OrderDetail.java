/*
 * Models one order for the detail screen: identity and status, consignee and address, timestamps,
 * money breakdown, shipping, invoice and bank data, prompt texts, and nested beans for the store,
 * buyer, balance, bargain, reward, invoice shipping, goods totals and each ordered item. Almost
 * every value is a string with only a getter; over_time is the one long and upgradeOrder the one
 * boolean at this level. The nested beans and goods list stay null unless filled, so callers
 * null-check each before reading it and parse amounts and times themselves.
 */
package com.model.order;

import com.model.goods.GiveGoodsInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail {
    private String order_no;
    private String order_type;
    /**
     * status and pay_status are separate strings; the class never combines them, so callers check
     * each one.
     */
    private String status;
    private String pay_status;
    private String store_id;
    private String user_id;
    /**
     * accept_name through addr describe delivery; mobile and phone_mobile are two distinct fields
     * with separate getters.
     */
    private String accept_name;
    private String mobile;
    private String phone_mobile;
    private String province;
    private String city;
    private String county;
    private String addr;
    private String user_remark;
    /**
     * create_time through completion_time are kept as received text and never parsed here.
     */
    private String create_time;
    private String pay_time;
    private String send_time;
    private String completion_time;
    /**
     * Unlike pay_over_time below, a long; it reads 0 when never set, which callers cannot tell
     * apart from a real 0.
     */
    private long over_time;
    private String pay_over_time;
    /**
     * payable_amount through goods_commission are money values held as strings; none is converted
     * here, so parse them before any arithmetic.
     */
    private String payable_amount;
    private String real_amount;
    private String feemoney;
    private String coupons_money;
    private String coupons_num;
    private String quota_money;
    private String remaining_money;
    private String goods_commission;
    /**
     * coin_num and the is_ flags after it are strings, so flags are compared as text rather than
     * as booleans.
     */
    private String coin_num;
    private String is_coin_return;
    private String is_order_service;
    private String is_return_back;
    private String order_after_sales_status;
    /**
     * express, express_s and expnumber hold this order's shipping; FapiaoDeliveyBean repeats
     * express_s and expnumber for the invoice shipment, so read them from the right level.
     */
    private String express;
    private String express_s;
    private String expnumber;
    /**
     * Invoice and bank fields are plain strings with no validation or formatting in this class.
     */
    private String invoice_title;
    private String invoice_number;
    private String invoice_status;
    private String bank_name;
    private String bank_number;
    private String pz_type;
    /**
     * tip_title, tip_content and tips_pop_status have the same names and string types as the
     * fields in OrderListEntity.
     */
    private String tip_title;
    private String tip_content;
    private String tips_pop_status;
    private String sendCopywriting;
    /**
     * Defaults to false when never set; its getter takes the is prefix because the field is a
     * primitive boolean.
     */
    private boolean upgradeOrder;
    /**
     * The nested bean types below are static classes of this type, so StoreBean and UserInfoBean
     * here differ from like-named types elsewhere, such as com.model.user.UserInfoBean and the
     * StoreBean inside OrderListEntity.
     */
    private StoreBean store;
    private UserInfoBean user_info;
    private BalanceBean balance;
    private BargainInfoBean bargainInfo;
    private RewardHoneyBean rewardHoney;
    private FapiaoDeliveyBean fapiao_delivey;
    private GoodsDetailsBean goods_details;
    /**
     * One GoodsBean per ordered item; getGoods returns this same list object, so changes made
     * through it show up in this order.
     */
    private List<GoodsBean> goods;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone_mobile() {
        return phone_mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddr() {
        return addr;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getCompletion_time() {
        return completion_time;
    }

    public long getOver_time() {
        return over_time;
    }

    public String getPay_over_time() {
        return pay_over_time;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public String getFeemoney() {
        return feemoney;
    }

    public String getCoupons_money() {
        return coupons_money;
    }

    public String getCoupons_num() {
        return coupons_num;
    }

    public String getQuota_money() {
        return quota_money;
    }

    public String getRemaining_money() {
        return remaining_money;
    }

    public String getGoods_commission() {
        return goods_commission;
    }

    public String getCoin_num() {
        return coin_num;
    }

    public String getIs_coin_return() {
        return is_coin_return;
    }

    public String getIs_order_service() {
        return is_order_service;
    }

    public String getIs_return_back() {
        return is_return_back;
    }

    public String getOrder_after_sales_status() {
        return order_after_sales_status;
    }

    public String getExpress() {
        return express;
    }

    public String getExpress_s() {
        return express_s;
    }

    public String getExpnumber() {
        return expnumber;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getPz_type() {
        return pz_type;
    }

    public String getTip_title() {
        return tip_title;
    }

    public String getTip_content() {
        return tip_content;
    }

    public String getTips_pop_status() {
        return tips_pop_status;
    }

    public String getSendCopywriting() {
        return sendCopywriting;
    }

    public boolean isUpgradeOrder() {
        return upgradeOrder;
    }

    public StoreBean getStore() {
        return store;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public BargainInfoBean getBargainInfo() {
        return bargainInfo;
    }

    public RewardHoneyBean getRewardHoney() {
        return rewardHoney;
    }

    public FapiaoDeliveyBean getFapiao_delivey() {
        return fapiao_delivey;
    }

    public GoodsDetailsBean getGoods_details() {
        return goods_details;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /** 店铺 */
    public static class StoreBean {
        /**
         * The store as seen from the order; its user_id is a field of its own, apart from the
         * order's top-level user_id.
         */
        private String id;
        private String name;
        private String logopath;
        private String user_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogopath() {
            return logopath;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    /** 下单的用户 */
    public static class UserInfoBean {
        /**
         * Buyer details as read-only strings; is_superior is text, not a boolean.
         */
        private String user_id;
        private String nick;
        private String head_pic;
        private String is_superior;

        public String getUser_id() {
            return user_id;
        }

        public String getNick() {
            return nick;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getIs_superior() {
            return is_superior;
        }
    }

    /** 账户余额 */
    public static class BalanceBean {
        /**
         * Wraps a single balance string; OrderListEntity has its own BalanceBean of the same
         * shape, and the two types are not interchangeable.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    /** 砍价优惠 */
    public static class BargainInfoBean {
        /**
         * The whole bean may be null, so check getBargainInfo() before reading this string amount.
         */
        private String bargainMoney;

        public String getBargainMoney() {
            return bargainMoney;
        }
    }

    /** 奖励蜜汁 */
    public static class RewardHoneyBean {
        /**
         * A primitive boolean named with an is prefix, so its getter is isRewardHoneyJuice()
         * rather than isIsRewardHoneyJuice(); it defaults to false and sits beside a string
         * amount.
         */
        private boolean isRewardHoneyJuice;
        private String rewardHoneyJuice;

        public boolean isRewardHoneyJuice() {
            return isRewardHoneyJuice;
        }

        public String getRewardHoneyJuice() {
            return rewardHoneyJuice;
        }
    }

    /** 发票物流 */
    public static class FapiaoDeliveyBean {
        /**
         * Carrier text and tracking number for the invoice shipment, separate from the order's own
         * express_s and expnumber.
         */
        private String express_s;
        private String expnumber;

        public String getExpress_s() {
            return express_s;
        }

        public String getExpnumber() {
            return expnumber;
        }
    }

    /** 商品合计 */
    public static class GoodsDetailsBean {
        /**
         * Order-wide totals as strings: item count, goods price and real price; nothing here
         * checks them against the sum of the goods list.
         */
        private String goods_number;
        private String goods_price;
        private String real_price;

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getReal_price() {
            return real_price;
        }
    }

    /** 订单商品 */
    public static class GoodsBean {
        /**
         * sku_id and sku_no are two separate identifiers, each with its own getter.
         */
        private String sku_id;
        private String sku_no;
        private String name;
        private String img;
        private String spec_name;
        private String goods_price;
        private String real_price;
        private String goods_nums;
        /**
         * The only numeric field in this bean, a double defaulting to 0.0, while the prices beside
         * it stay strings.
         */
        private double commission;
        private String type;
        private String stockReson;
        /**
         * activity_id and activity_type are the same pair that CommitOrderGoodsEntity takes for
         * activity items.
         */
        private String activity_id;
        private String activity_type;
        /**
         * Declared as ArrayList rather than List, so its getter returns that concrete type to
         * callers.
         */
        private ArrayList<GiveGoodsInfo> giveGoods_info;

        public String getSku_id() {
            return sku_id;
        }

        public String getSku_no() {
            return sku_no;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getGoods_nums() {
            return goods_nums;
        }

        public double getCommission() {
            return commission;
        }

        public String getType() {
            return type;
        }

        public String getStockReson() {
            return stockReson;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public ArrayList<GiveGoodsInfo> getGiveGoods_info() {
            return giveGoods_info;
        }
    }
}
