/*
 * Gathers the data for a user's cloud-store page: five nested beans for user, balance, store,
 * sales and income, plus top-level strings for version, renewal, list style and clickability
 * flags. All values, including amounts and counts, are strings set and returned unchanged, so any
 * numeric or flag meaning is worked out in callers. The nested beans are static classes, so each
 * can be built and filled on its own and then attached through the matching setter. A section that
 * was never set reads as null.
 */
package com.model.goods;

/**
 * 我的 云店
 */
public class MyCloudStore {
    /**
     * Each nested section is null until set, so callers must check before reading; for example,
     * getStore_info().getName() throws NullPointerException when store_info was never filled.
     */
    private UserInfoBean user_info;
    private BalanceBean balance;
    private StoreInfoBean store_info;
    private SalesInfoBean sales_info;
    private IncomeBalanceBean income_balance;
    private String store_version;// 云店版本名称
    /**
     * Kept as plain text; any decision about showing the renewal prompt is left to callers.
     */
    private String renew_popup; // 续费弹窗
    private String upgrade_renew; // 版本跳转链接
    /**
     * This field is separate from store_version and from StoreInfoBean's own version_name, and
     * nothing here keeps them in step.
     */
    private String version_name; // 版本名称
    private String rate; // 利
    private String list_status; // 云店列表样式
    /**
     * Flags are strings, so a check written as "1".equals(value) stays null-safe while
     * value.equals("1") does not.
     */
    private String is_advanced_store_front; // 是否可以点击
    private String is_store_decorate; // 店铺装修状态 0 不可点击（有个身份证没认证），1可点击


    public String getIs_store_decorate() {
        return is_store_decorate;
    }

    public void setIs_store_decorate(String is_store_decorate) {
        this.is_store_decorate = is_store_decorate;
    }

    public String getIs_advanced_store_front() {
        return is_advanced_store_front;
    }

    public void setIs_advanced_store_front(String is_advanced_store_front) {
        this.is_advanced_store_front = is_advanced_store_front;
    }

    public String getList_status() {
        return list_status;
    }

    public void setList_status(String list_status) {
        this.list_status = list_status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpgrade_renew() {
        return upgrade_renew;
    }

    public void setUpgrade_renew(String upgrade_renew) {
        this.upgrade_renew = upgrade_renew;
    }

    public String getRenew_popup() {
        return renew_popup;
    }

    public void setRenew_popup(String renew_popup) {
        this.renew_popup = renew_popup;
    }

    public String getStore_version() {
        return store_version;
    }

    public void setStore_version(String store_version) {
        this.store_version = store_version;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public SalesInfoBean getSales_info() {
        return sales_info;
    }

    public void setSales_info(SalesInfoBean sales_info) {
        this.sales_info = sales_info;
    }

    public IncomeBalanceBean getIncome_balance() {
        return income_balance;
    }

    public void setIncome_balance(IncomeBalanceBean income_balance) {
        this.income_balance = income_balance;
    }

    /**
     * Carries only a username string.
     */
    public static class UserInfoBean {

        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Wraps a single balance string. The enclosing class also has a field named balance, so
     * getBalance().getBalance() reads the inner value.
     */
    public static class BalanceBean {

        /**
         * balance : 0
         */

        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * Store profile fields, all strings, including the numeric-looking id and version_id. Two
     * fields, logopath and logoPath, differ only by letter case and are stored independently, so
     * each must be set on its own.
     */
    public static class StoreInfoBean {

        /**
         * id : 3
         * logopath : /static/img/logo/3.png
         * invitation_code : xxx
         * version_id : 1
         * version_name : 小白版
         * logoPath ： /static/img/logo/3.png
         */

        private String id;
        private String name;
        private String logopath;
        private String invitation_code;
        /**
         * Held as a string even though the sample value is numeric, so comparisons are textual,
         * and "1" and "01" differ.
         */
        private String version_id;
        private String version_name;
        /**
         * The case-sensitive counterpart of logopath. Setting one leaves the other untouched, so
         * readers must know which one their data fills.
         */
        private String logoPath;
        private String ser_id;
        private String qrcode_desc ;
        private String url ;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getQrcode_desc() {
            return qrcode_desc;
        }

        public void setQrcode_desc(String qrcode_desc) {
            this.qrcode_desc = qrcode_desc;
        }

        public String getSer_id() {
            return ser_id;
        }

        public void setSer_id(String ser_id) {
            this.ser_id = ser_id;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public void setLogoPath(String logoPath) {
            this.logoPath = logoPath;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getVersion_id() {
            return version_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public void setInvitation_code(String invitation_code) {
            this.invitation_code = invitation_code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogopath() {
            return logopath;
        }

        public void setLogopath(String logopath) {
            this.logopath = logopath;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Figures are held as text in the shape shown above, so callers must parse them before doing
     * arithmetic; a null or malformed string fails there, not here.
     */
    public static class SalesInfoBean {
        /**
         * id : 3
         * store_id : 3
         * sell_amount : 0.00
         * cost_amount : 5000.00
         * gain_amount : 0.00
         * order_count : 0
         * user_count : 0
         */

        private String id;
        private String store_id;
        private String sell_amount;
        private String cost_amount;
        private String gain_amount;
        /**
         * Counts are strings too, so an unset count is null rather than 0.
         */
        private String order_count;
        private String user_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getSell_amount() {
            return sell_amount;
        }

        public void setSell_amount(String sell_amount) {
            this.sell_amount = sell_amount;
        }

        public String getCost_amount() {
            return cost_amount;
        }

        public void setCost_amount(String cost_amount) {
            this.cost_amount = cost_amount;
        }

        public String getGain_amount() {
            return gain_amount;
        }

        public void setGain_amount(String gain_amount) {
            this.gain_amount = gain_amount;
        }

        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }
    }

    /**
     * Wraps a single commission string, read through getIncome_balance().getCommission().
     */
    public static class IncomeBalanceBean {
        /**
         * commission : 0
         */

        private String commission;

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }
    }
}
