/*
 * Checkout data parsed from JSON with Gson. The top level holds two strings, a delivery address,
 * the account figures, a FeeleePayEntity and a list with one GoodsShopBean per store. Each
 * GoodsShopBean wraps a StoreBean that carries that store's goods and its remark and invoice
 * fields. Only the address and six of the store fields have setters, so only these can change on
 * the parsed object. Any field missing from the JSON stays null, or false for the boolean.
 */
package com.model.shop;

import com.google.gson.annotations.SerializedName;
import com.model.goods.FeeleePayEntity;
import com.model.goods.GiveGoodsInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 立即购买/购物车结算: 收货地址、按店铺分组的商品、蜂蜜币抵扣和账户余额
 */
public class ShopCartPay {
    /**
     * Amounts are kept as the strings received, so any arithmetic on them must parse them first.
     */
    private String real_amount;
    private String show_status;
    private AddressBean address;
    private UserInfoBean user_info;
    private FeeleePayEntity feelee_pay;
    private List<GoodsShopBean> goods_shop;

    public String getReal_amount() {
        return real_amount;
    }

    public String getShow_status() {
        return show_status;
    }

    public AddressBean getAddress() {
        return address;
    }

    /**
     * Replaces the parsed address, for example with one built through AddressBean's constructor;
     * null is stored as given.
     */
    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public FeeleePayEntity getFeelee_pay() {
        return feelee_pay;
    }

    /**
     * Returns the parsed list itself, not a copy, and null when the JSON had no goods_shop.
     */
    public List<GoodsShopBean> getGoods_shop() {
        return goods_shop;
    }

    /** 收货地址 */
    public static class AddressBean {
        private String address_id;
        private String province_chinese;
        private String city_chinese;
        private String county_chinese;
        private String addr;
        private String accept_name;
        private String mobile;
        private String tag;
        private String tag_name;

            /**
             * Sets seven of the nine fields, so tag and tag_name stay null for an address built
             * this way. Because this is the only constructor, the class has no no-argument
             * constructor.
             */
            public AddressBean(String address_id, String province_chinese, String city_chinese, String county_chinese,
                               String addr, String accept_name, String mobile) {
                this.address_id = address_id;
                this.province_chinese = province_chinese;
                this.city_chinese = city_chinese;
                this.county_chinese = county_chinese;
                this.addr = addr;
                this.accept_name = accept_name;
                this.mobile = mobile;
            }

        public String getAddress_id() {
            return address_id;
        }

        public String getProvince_chinese() {
            return province_chinese;
        }

        public String getCity_chinese() {
            return city_chinese;
        }

        public String getCounty_chinese() {
            return county_chinese;
        }

        public String getAddr() {
            return addr;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTag() {
            return tag;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    /** 账户 */
    public static class UserInfoBean {
        /**
         * Shares its simple name with com.model.user.UserInfoBean, so code that uses both must
         * qualify one of them. Both figures are strings.
         */
        private String balance;
        private String feemoney;

        public String getBalance() {
            return balance;
        }

        public String getFeemoney() {
            return feemoney;
        }
    }

    /** 一个店铺的商品 */
    public static class GoodsShopBean {
        /**
         * The wrapper's only data is this one store object.
         */
        private StoreBean store;

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        /** 店铺和它的商品、发票、留言 */
        public static class StoreBean {
            private String store_id;
            private String username;
            private String name;
            /**
             * Gson reads this value from either "logoPath" or "logopath", and always writes it
             * back as "logoPath".
             */
            @SerializedName(value = "logoPath", alternate = {"logopath"})
            private String logoPath;
            private String total;
            private String subtotal;
            /**
             * The six fields from reMark to invoice_status are the only store fields with setters,
             * so they can be filled in after parsing; the rest stay as parsed.
             */
            private String reMark;
            private String ticketContent;
            private String invoice_type;
            private String type;
            private String invoice_id;
            private String invoice_status;
            /**
             * Gson maps fields by name, so the JSON key must be "isAllowEleInvoice". The accessor
             * is isAllowEleInvoice(), and the value is false when the key is absent.
             */
            private boolean isAllowEleInvoice;
            /**
             * getGoods returns this list itself, and null when the key is absent.
             */
            private List<GoodsBean> goods;

            public String getStore_id() {
                return store_id;
            }

            public String getUsername() {
                return username;
            }

            public String getName() {
                return name;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public String getTotal() {
                return total;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public String getReMark() {
                return reMark;
            }

            public void setReMark(String reMark) {
                this.reMark = reMark;
            }

            public String getTicketContent() {
                return ticketContent;
            }

            public void setTicketContent(String ticketContent) {
                this.ticketContent = ticketContent;
            }

            public String getInvoice_type() {
                return invoice_type;
            }

            public void setInvoice_type(String invoice_type) {
                this.invoice_type = invoice_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getInvoice_id() {
                return invoice_id;
            }

            public void setInvoice_id(String invoice_id) {
                this.invoice_id = invoice_id;
            }

            public String getInvoice_status() {
                return invoice_status;
            }

            public void setInvoice_status(String invoice_status) {
                this.invoice_status = invoice_status;
            }

            public boolean isAllowEleInvoice() {
                return isAllowEleInvoice;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /** 商品 */
            public static class GoodsBean {
                private String sku_id;
                private String sku_no;
                private String product_id;
                private String name;
                private String img;
                private String props;
                private String price;
                /**
                 * Quantity and price are strings, so a number "2" with a price "9.90" has to be
                 * parsed before any total is computed.
                 */
                private String number;
                private String activity_id;
                private String activity_type;
                /**
                 * Declared as ArrayList rather than List, so callers of the getter get the
                 * concrete type. It is null when giveGoods_info is absent.
                 */
                private ArrayList<GiveGoodsInfo> giveGoods_info;

                public String getSku_id() {
                    return sku_id;
                }

                public String getSku_no() {
                    return sku_no;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getProps() {
                    return props;
                }

                public String getPrice() {
                    return price;
                }

                public String getNumber() {
                    return number;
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
    }
}
