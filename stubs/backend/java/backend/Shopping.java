/*
 * Backend stand-in, shopping area: home feed, categories, search, goods detail, cart, orders and
 * their states, refunds and after-sales, addresses, invoice templates.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Store.copies;
import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.page;
import static backend.Store.str;

class Shopping {
    private final Store s;

    Shopping(Store s) {
        this.s = s;
        // a seeded unpaid order with no pay deadline is due as a new order is: 30 minutes on, here from the stand-in's start
        for (JsonObject ord : s.where("orders", x -> "2".equals(str(x, "status")) && str(x, "pay_over_time").isEmpty()))
            ord.addProperty("pay_over_time", String.valueOf(System.currentTimeMillis() / 1000 + 1800));
    }

    void register(Backend.Routes r) {
        // home feed
        r.open("api/activity/indexFloor/queryIndexFloorForApp", q -> floorsPage(q, "indexFloorDetailList", "home"));
        r.open("api/activity/recommendGoodsFloor/listRecommendGoodsFloor", q -> floorsPage(q, "recommendGoodsFloorDetailList", "recommend"));
        r.open("api/activity/special/getSpecialFloorBySpecialId", q -> floorsPage(q, "listSpecialFloorDetailDto", "special"));
        r.open("api/activity/indexFloor/findIndexFloorByCount", q -> (long) floors("home").size());
        r.on("vae/raiders", q -> o("zero", str(s.obj("texts"), "raiders")));
        r.on("Vae/shoppingCartNews", q -> {
            JsonObject u = s.user(q);
            int n = 0;
            if (u != null) for (JsonObject c : s.mine("carts", u)) n += c.get("count").getAsInt();
            return n;
        });
        r.open("activity/product/goodsSku/getProductIdCount", q -> {
            JsonObject g = goodsBy(q.any("skuNo", "sku_no"), q.any("productId", "product_id"));
            int stock = g == null ? 0 : g.get("stock").getAsInt();
            return o("skuNum", String.valueOf(stock), "skuNo", g == null ? "" : str(g, "sku_no"));
        });
        r.on("api/feemi", q -> {
            JsonObject u = s.user(q);
            JsonArray focus = new JsonArray();
            if (u != null && u.has("focus"))
                for (JsonElement e : u.getAsJsonArray("focus")) {
                    JsonObject st = s.find("stores", "id", e.getAsString());
                    if (st != null) focus.add(shopRow(st, u));
                }
            return o("focus_title", "我关注的店铺", "banner", banners(s), "focus", focus);
        });
        r.on("api/feenmi_pierre", q -> {
            List<JsonObject> all = s.where("goods", this::onShelf);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : page(all, page, size)) {
                JsonObject v = goodsRow(g);
                v.addProperty("seascapes", CloudShop.url(str(g, "img"))); // a full address, which getNetImg keeps (a bare path goes to the app's own host)
                v.addProperty("properties", str(g, "spec_name"));
                v.addProperty("prom_id", "");
                v.add("actGoods", v.get("activity_info"));
                rows.add(v);
            }
            return o("list", rows, "foot", foot(page, size, all.size()));
        });
        // categories and search
        r.on("POST Api/storeGoodsManage", q -> { // the product manager sends only the login: the owner's store, its leaves as tiles
            JsonObject t = categoryTree(s.find("stores", "owner", str(s.needUser(q), "username")));
            leaves(t.getAsJsonArray("cate_info"));
            return t;
        });
        r.on("api/goodsCategory", q -> {
            JsonObject t = (JsonObject) categoryTree(q);
            leaves(t.getAsJsonArray("categoryInfo")); // the home categories gather their leaf rows in one grid
            return t;
        });
        r.rpc("FlagShipShopDecorate.goodsCategory", q -> { // the store's category page, as the home's: a leaf carries no child list
            JsonObject t = (JsonObject) categoryTree(q);
            leaves(t.getAsJsonArray("categoryInfo"));
            return t;
        });
        r.on("api/hot_search_words", q -> s.arr("hot_words"));
        r.on("api/search", this::keywordSearch);
        r.on("POST api/getGoodsListByCate", this::searchByCate);
        r.rpc("FlagShipShopDecorate.getGoodsListByCate", this::searchByCate);
        r.rpc("Category.getSearchHistory", q -> {
            List<JsonObject> mine = s.mine("search_history", s.needUser(q));
            java.util.Collections.reverse(mine);
            return pageOf(mine, q, 20, "list");
        });
        r.rpc("Category.delSearchHistory", q -> {
            JsonObject u = s.needUser(q);
            List<String> ids = idList(q.any("ids"));
            for (JsonObject h : s.mine("search_history", u))
                if (ids.isEmpty() || ids.contains(str(h, "id")) || "all".equals(q.s("type"))) s.remove("search_history", h);
            return "删除成功";
        });
        r.on("Api/perFocus", q -> {
            JsonObject u = s.needUser(q);
            String store = q.any("store_id");
            s.need("stores", "id", store, "店铺不存在");
            JsonArray f = u.has("focus") ? u.getAsJsonArray("focus") : new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : f) if (!e.getAsString().equals(store)) out.add(e);
            if (!"0".equals(q.s("focus_status")) && !"2".equals(q.s("focus_status"))) out.add(store);
            u.add("focus", out);
            return out.size() > f.size() ? "2" : "1"; // the app reads "2" as followed now, "1" as not
        });
        // goods detail
        r.on("Api/goods_get", this::goodsDetail);
        r.rpc("Goods.hotRecommend", q -> {
            List<JsonObject> all = s.where("goods", this::onShelf);
            all.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sell_nums").getAsInt()));
            int size = 10, page = q.page();
            return o("foot", o("currentPage", page, "totalPage", (all.size() + size - 1) / size, "pageSize", size),
                    "list", goodsList(all, page, size));
        });
        r.rpc("Goods.queryYrInfo", q -> { // isYr: the goods waits for a flash-sale session still to come today
            JsonObject g = goodsBy(q.any("skuId", "sku_id"), null);
            return o("isYr", g != null && flashSale(s, g) == null && session(s, g, "3") != null);
        });
        r.rpc("Goods.ShowGoodsFrame", q -> detail(needGoods(q.any("sku_id", "itemid")), s.user(q)));
        r.on("api/user/userContributionLog/saveUserContributionLog", q -> {
            JsonObject u = s.user(q);
            if (u != null) s.arr("contribution_log").add(o("owner", str(u, "username"), "time", Store.now(),
                    "sku", q.any("skuNo", "sku_no")));
            return new JsonArray();
        });
        // cart
        r.on("Vae/ShopCartdetails", this::cart);
        r.on("POST Vae/changeShopCart", this::changeCart);
        r.on("vae/joinShopCart", this::addToCart);
        r.on("Vae/delShopCart", q -> {
            JsonObject u = s.needUser(q);
            List<String> skus = idList(q.any("sku_id", "goods_id"));
            int n = 0;
            for (JsonObject c : s.mine("carts", u))
                if (skus.contains(str(c, "sku_id"))) n += s.remove("carts", c) ? 1 : 0;
            if (n == 0) throw new Backend.Fail("1", "商品不存在或已失效");
            return "删除成功";
        });
        r.rpc("Order.pay", this::settleAccounts);
        // orders
        r.rpc("Order.gift_tip", q -> new JsonArray());
        r.rpc("Order.order_act", this::createOrder);
        r.on("api/my_order", this::orderList);
        r.on("api/order_detail", q -> {
            JsonObject v = orderView(order(q, q.any("itemid", "order_no")), true);
            // the store's view (order_type store_order / feng_order): each goods line's 进价 and its single profit
            if (!q.any("order_type").isEmpty()) for (JsonElement e : v.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject(), g = s.find("goods", "sku_id", str(line, "sku_id"));
                line.addProperty("goods_price", str(g, "cost_price"));
                line.addProperty("commission", money(dec(line, "real_price").subtract(dec(g, "cost_price"))));
            }
            return v;
        });
        r.on("api/cancel_order", q -> {
            JsonObject ord = order(q, q.any("itemid", "order_no"));
            if (!"2".equals(str(ord, "status"))) throw new Backend.Fail("1", "该订单不能取消");
            ord.addProperty("status", "7");
            ord.addProperty("cancel_reason", q.any("reason"));
            for (JsonElement e : ord.getAsJsonArray("goods")) {
                JsonObject g = s.find("goods", "sku_id", str(e.getAsJsonObject(), "sku_id"));
                if (g != null) g.addProperty("stock", g.get("stock").getAsInt() + e.getAsJsonObject().get("goods_nums").getAsInt());
                JsonObject p = s.find("promotions", "id", str(e.getAsJsonObject(), "promotion_id")); // and its session's, where it sold there
                if (p != null) for (JsonElement x : p.getAsJsonArray("goods"))
                    if (str(x.getAsJsonObject(), "skuNo").equals(str(g, "sku_no"))) x.getAsJsonObject().addProperty("salesNumber",
                            String.valueOf(dec(x.getAsJsonObject(), "salesNumber").intValue() - e.getAsJsonObject().get("goods_nums").getAsInt()));
            }
            return "订单已取消";
        });
        r.on("user/delete_order", q -> {
            JsonObject ord = order(q, q.any("itemid", "order_no", "order_id"));
            if (!"7".equals(str(ord, "status")) && !"6".equals(str(ord, "status")))
                throw new Backend.Fail("1", "该订单不能删除");
            ord.addProperty("is_delete", "1");
            return "删除成功";
        });
        r.on("api/confirmSend", q -> {
            JsonObject ord = order(q, q.any("itemid", "order_no"));
            if (!"5".equals(str(ord, "status"))) throw new Backend.Fail("1", "该订单不能确认收货");
            ord.addProperty("status", "6");
            ord.addProperty("completion_time", Store.now());
            return "确认收货成功";
        });
        r.on("Api/list_logs_json", q -> logistics(order(q, q.any("id", "order_no", "itemid"))));
        r.open("api/order/logistics/getLogisticsInfo", q -> logistics(s.need("orders", "order_no", q.any("orderNo", "order_no", "id"), "订单不存在")));
        r.open("api/order/orderInvoice/getOrderInvoice", q -> {
            JsonObject ord = s.need("orders", "order_no", q.any("orderNo"), "订单不存在");
            JsonArray urls = new JsonArray();
            if ("6".equals(str(ord, "status")) && !str(ord, "invoice_id").isEmpty())
                urls.add("invoice/" + str(ord, "order_no") + ".png");
            return o("urls", urls);
        });
        r.rpc("Order.saveTipPopStatus", q -> { // 不再提醒: the user's own setting ("2"), for every order from now on
            s.needUser(q).addProperty("tips_pop_status", q.any("pop_status"));
            return new JsonObject();
        });
        // refund and after-sales
        r.on("Api/refundApply", q -> {
            JsonObject ord = order(q, q.any("order_no"));
            String st = str(ord, "status");
            if (!"3".equals(st) && !"4".equals(st)) throw new Backend.Fail("1", "该订单不能申请退款");
            if ("1".equals(str(ord, "is_order_service"))) throw new Backend.Fail("1", "已申请退款");
            if (q.any("reason").isEmpty() || "请选择".equals(q.s("reason"))) throw new Backend.Fail("1", "请选择退款原因");
            ord.addProperty("is_order_service", "1");
            ord.addProperty("is_return_back", "0");
            ord.add("refund", o("id", s.nextId("refund"), "order_no", str(ord, "order_no"), "user_id",
                    str(s.needUser(q), "user_id"), "service_type", "1", "create_time", Store.now(),
                    "reson_content", refundReason(q.any("reason")), "reson_remark", q.any("remark"), "amount", str(ord, "real_amount"),
                    "amount_payment", str(ord, "real_amount"), "fenglei_money", "0.00", "apply_status", "1", "is_return_back", "0",
                    "apply_time", Store.now(), "lastmodify_time", Store.now(), "is_delete", "0", "payment_id", str(ord, "pay_type")));
            return "申请已提交";
        });
        r.on("Api/refundApplyDetail", q -> {
            JsonObject ord = order(q, q.any("order_no"));
            if (!ord.has("refund")) throw new Backend.Fail("1", "没有退款申请");
            return ord.get("refund");
        });
        r.on("Vae/orderAfterSales", q -> {
            JsonObject ord = order(q, q.any("order_no"));
            if (!"6".equals(str(ord, "status")) && !"5".equals(str(ord, "status")))
                throw new Backend.Fail("1", "该订单不能申请售后");
            if (q.any("category_id").isEmpty()) throw new Backend.Fail("1", "请选择售后类型");
            ord.addProperty("order_after_sales_status", "1");
            ord.add("after_sales", o("order_no", str(ord, "order_no"), "after_sales_type", afterSalesName(q.any("category_id")),
                    "after_sales_content", q.any("content"), "mobile", q.any("mobile"), "wechat_no", q.any("wx_id"), "qq_no", q.any("qq_id"),
                    "create_time", Store.now()));
            return "提交成功";
        });
        r.on("Vae/orderAfterSalesDetail", q -> {
            JsonObject ord = order(q, q.any("order_no"));
            if (!ord.has("after_sales")) throw new Backend.Fail("1", "没有售后申请");
            return ord.get("after_sales");
        });
        // addresses
        r.on("api/address_list", q -> o("list", copies(s.mine("addresses", s.needUser(q)))));
        r.on("api/address_get", q -> s.need("addresses", "id", q.any("addrId", "id"), "地址不存在").deepCopy()); // the app sends the id alone
        r.on("api/address_add", q -> saveAddress(q, null));
        r.on("api/address_save", q -> saveAddress(q, myAddress(q, q.any("id"))));
        r.on("POST api/address_del", q -> {
            s.remove("addresses", myAddress(q, q.any("id")));
            return Backend.GSON.toJson(o("status", "0", "msg", "删除成功")); // the edit form reads the text of a {status, msg} object
        });
        r.rpc("AddressLimitRule.setDefaultAddress", q -> {
            JsonObject a = myAddress(q, q.any("id"));
            for (JsonObject x : s.mine("addresses", s.needUser(q))) x.addProperty("is_default", x == a ? "1" : "0");
            return true;
        });
        r.on("api/area", q -> s.arr("areas"));
        // invoice templates
        r.rpc("Order.get_fapiao_template_list", q -> copies(s.mine("invoices", s.needUser(q))));
        r.rpc("Order.order_fapiao_template_list", q -> copies(s.mine("invoices", s.needUser(q))));
        r.rpc("Order.get_fapiao_template_switch", q -> o("allow_fapiao_template", "1"));
        r.rpc("Order.fapiao_template_detail", q -> myInvoice(q).deepCopy());
        r.rpc("Order.add_fapiao_template", this::saveInvoice);
        r.rpc("Order.del_fapiao_template", q -> {
            s.remove("invoices", myInvoice(q));
            return "删除成功";
        });
        r.rpc("Order.set_fapiao_template_default", q -> {
            JsonObject inv = myInvoice(q);
            for (JsonObject x : s.mine("invoices", s.needUser(q))) x.addProperty("is_default", x == inv ? "1" : "2");
            return true;
        });
    }

    // ------------------------------------------------------------------ goods views

    boolean onShelf(JsonObject g) {
        return !"0".equals(str(g, "is_online"));
    }

    JsonObject goodsBy(String skuNo, String productId) {
        JsonObject g = s.find("goods", "sku_no", skuNo);
        if (g == null) g = s.find("goods", "sku_id", skuNo);
        if (g == null) g = s.find("goods", "product_id", productId);
        return g;
    }

    JsonObject needGoods(String skuIdOrNo) {
        JsonObject g = goodsBy(skuIdOrNo, null);
        if (g == null) throw new Backend.Fail("1", "商品不存在或已下架");
        return g;
    }

    /** One goods row in every name the list models read. */
    static JsonObject goodsRow(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.remove("owner");
        v.addProperty("img", CloudShop.url(str(g, "img"))); // full addresses, which the lists hand to Glide (getNetImg keeps them); the store keeps them bare
        if (g.has("imgs")) {
            JsonArray pics = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("imgs")) pics.add(CloudShop.url(e.getAsString()));
            v.add("imgs", pics);
        }
        String title = str(g, "title"), price = str(g, "sell_price");
        v.add("activity_info", o("productPrice", price, "costPrice", str(g, "cost_price"), "activityId", "",
                "activityType", "", "title", "", "productId", str(g, "product_id"), "act_profit", "0", "isAct", false));
        String[][] alias = {{"skuId", "sku_id"}, {"skuNo", "sku_no"}, {"skuCode", "sku_no"}, {"productId", "product_id"},
                {"productCode", "product_id"}, {"productName", "title"}, {"name", "title"}, {"goods_name", "title"},
                {"search_name", "search_name"}, {"searchname", "search_name"}, {"shortName", "short_name"}, {"productPrice", "sell_price"},
                {"price", "sell_price"}, {"goods_price", "sell_price"}, {"costPrice", "cost_price"}, {"saleNum", "sell_nums"},
                {"productImg", "img"}, {"store_id", "store_id"}, {"storeId", "store_id"}, {"relationId", "sku_id"},
                {"brand_name", "brand_name"}, {"stock_num", "stock"}};
        for (String[] a : alias) if (!v.has(a[0])) v.addProperty(a[0], str(v, a[1]));
        if (!v.has("profit")) v.addProperty("profit", money(dec(g, "sell_price").subtract(dec(g, "cost_price"))));
        v.addProperty("isAct", false);
        v.addProperty("title", title);
        if (!v.has("seascapes")) {
            JsonArray imgs = new JsonArray();
            imgs.add(str(v, "img"));
            v.add("seascapes", imgs);
        }
        return v;
    }

    /** the banners, each with its picture's full address in path, which the banner loaders hand to Glide as it is */
    static JsonArray banners(Store s) {
        JsonArray a = new JsonArray();
        for (JsonObject b : s.where("banners", b -> true)) {
            JsonObject v = b.deepCopy();
            v.addProperty("path", CloudShop.url(str(b, "img")));
            a.add(v);
        }
        return a;
    }

    static JsonArray goodsList(List<JsonObject> all, int page, int size) {
        JsonArray a = new JsonArray();
        for (JsonObject g : page(all, page, size)) a.add(goodsRow(g));
        return a;
    }

    static JsonObject foot(int page, int size, int total) {
        return o("current_page", String.valueOf(page), "pagesize", String.valueOf(size), "total_count", total,
                "total_page", (total + size - 1) / size);
    }

    /** {list, foot} of rows (goods rows for goods) */
    JsonObject pageOf(List<JsonObject> all, Backend.Req q, int defSize, String key) {
        int page = q.page(), size = q.pageSize(defSize);
        JsonArray rows = new JsonArray();
        for (JsonObject x : page(all, page, size)) rows.add(x.has("sku_id") && x.has("sell_price") ? goodsRow(x) : x.deepCopy());
        return o(key, rows, "foot", foot(page, size, all.size()), "total", all.size(), "total_count", all.size());
    }

    // ------------------------------------------------------------------ home feed

    List<JsonObject> floors(String page) {
        return s.where("floors", f -> page.equals(str(f, "page")));
    }

    private Object floorsPage(Backend.Req q, String listKey, String page) {
        List<JsonObject> all = floors(page);
        if (page.equals("special") && q.has("id"))
            all = s.where("floors", f -> "special".equals(str(f, "page")) && q.s("id").equals(str(f, "special_id")));
        int pageNo = q.page(), size = 5;
        JsonArray rows = new JsonArray();
        for (JsonObject f : page(all, pageNo, size)) {
            JsonObject v = f.deepCopy();
            v.remove("items");
            JsonArray details = new JsonArray();
            int sort = 0;
            for (JsonElement e : f.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject d;
                JsonObject g = item.has("sku_id") ? s.find("goods", "sku_id", str(item, "sku_id")) : null;
                if (g != null) {
                    d = goodsRow(g);
                    d.addProperty("type", "2"); // the floors' goods type (HomeClickListener)
                } else {
                    d = item.deepCopy();
                    d.addProperty("img", CloudShop.url(str(item, "img"))); // the banners' and icons' pictures, as the goods cells' (goodsRow)
                }
                d.addProperty("id", str(f, "id") + "-" + sort);
                d.addProperty("indexFloorId", str(f, "id"));
                d.addProperty("sort", String.valueOf(sort++));
                d.addProperty("isShow", "1");
                d.add("bannerDTO", o("indexFloorId", str(f, "id"), "type", str(d, "type"), "relationId", str(d, "relationId"),
                        "title", str(d, "title"), "subtitle", str(d, "subtitle"), "sort", str(d, "sort"), "img", str(d, "img"),
                        "path", str(d, "img"), "isShow", "1", "isShowNumber", "0", "skuCode", str(d, "skuNo"), "productName", str(d, "productName"),
                        "shortName", str(d, "shortName"), "productCode", str(d, "productId"), "store_id", str(d, "store_id"),
                        "activityType", "", "activityId", "", "skuId", str(d, "skuId"), "url", str(d, "url"), "pageTitle", str(d, "title"), "pageDescribe", ""));
                details.add(d);
            }
            v.add(listKey, details);
            v.add("indexFloorDetailList", details);
            rows.add(v);
        }
        JsonObject store = s.arr("stores").size() > 0 ? s.arr("stores").get(0).getAsJsonObject() : new JsonObject();
        JsonObject u = s.user(q);
        int cart = 0;
        if (u != null) for (JsonObject c : s.mine("carts", u)) cart += c.get("count").getAsInt();
        int totalPage = Math.max(1, (all.size() + size - 1) / size);
        return o("storeId", str(store, "id"), "storeName", str(store, "name"), "storeLogo", str(store, "logopath"),
                "shoppingCartNum", String.valueOf(cart), "total", all.size(), "totalPage", totalPage, "pageNo", pageNo,
                "pageSize", size, "total_count", all.size(), "isPaginationFlag", pageNo < totalPage, "resultList", rows);
    }

    // ------------------------------------------------------------------ categories and search

    private Object categoryTree(Backend.Req q) {
        return categoryTree(s.find("stores", "id", q.any("store_id")));
    }

    private JsonObject categoryTree(JsonObject store) {
        JsonArray top = new JsonArray();
        for (JsonObject c : s.where("categories", c -> str(c, "pid").equals("0"))) top.add(cateNode(c));
        return o("categoryInfo", top, "cate_info", top, "version_id", str(store, "version_id"),
                "store_version", str(store, "store_version"));
    }

    private JsonObject cateNode(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray kids = new JsonArray();
        for (JsonObject k : s.where("categories", k -> str(k, "pid").equals(str(c, "id")))) kids.add(cateNode(k));
        v.add("child", kids);
        v.add("cate_info", kids);
        v.addProperty("img", CloudShop.url(str(c, "img"))); // the category cells hand it to Glide as it is
        v.addProperty("path", str(v, "img"));
        v.add("ad_info", new JsonArray());
        v.addProperty("cate_type", str(c, "id"));
        return v;
    }

    /** a category with no sub-categories carries no child list */
    private static void leaves(JsonArray nodes) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.getAsJsonArray("child").size() == 0) n.remove("child");
            else leaves(n.getAsJsonArray("child"));
        }
    }

    /** goods of a category (or any of its sub-categories) */
    private boolean inCategory(JsonObject g, String cate) {
        for (String id = str(g, "cate_id"); !id.isEmpty() && !id.equals("0"); ) {
            if (id.equals(cate)) return true;
            JsonObject c = s.find("categories", "id", id);
            id = c == null ? "" : str(c, "pid");
        }
        return false;
    }

    private List<JsonObject> filterGoods(Backend.Req q) {
        String kw = q.any("keywords", "keyword").toLowerCase(Locale.ROOT);
        String cate = q.any("cate_type"); // type_id names a flagship page (1 platform, 2 feature; "0" none), not a category
        if (cate.isEmpty() && q.has("type") && s.find("categories", "id", q.s("type")) != null) cate = q.s("type");
        String brand = q.any("brand_id"), store = q.any("store_id");
        final String c = cate;
        List<JsonObject> out = s.where("goods", g -> onShelf(g)
                && (kw.isEmpty() || (str(g, "title") + str(g, "short_name") + str(g, "brand_name")).toLowerCase(Locale.ROOT).contains(kw))
                && (c.isEmpty() || inCategory(g, c))
                && (brand.isEmpty() || brand.equals(str(g, "brand_id"))));
        if (!store.isEmpty() && !s.where("goods", g -> store.equals(str(g, "store_id"))).isEmpty())
            out.removeIf(g -> !store.equals(str(g, "store_id")));
        sortGoods(out, q.any("sort"), "1", "2", "3"); // the search lists' codes: 1 销量, 2 价格 up, 3 价格 down
        return out;
    }

    /** goods (or their rows) in the order a list's sort code asks: by sales (most first), price up or price down; another code keeps them */
    static void sortGoods(List<JsonObject> goods, String sort, String sales, String up, String down) {
        if (sort.equals(sales)) goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sell_nums").getAsInt()));
        else if (sort.equals(up)) goods.sort(Comparator.comparing((JsonObject g) -> dec(g, "sell_price")));
        else if (sort.equals(down)) goods.sort(Comparator.comparing((JsonObject g) -> dec(g, "sell_price")).reversed());
    }

    private Object searchByCate(Backend.Req q) {
        JsonObject u = s.user(q);
        String kw = q.any("keywords");
        if (u != null && !kw.isEmpty()) {
            for (JsonObject h : s.mine("search_history", u)) if (kw.equals(str(h, "name"))) s.remove("search_history", h);
            s.arr("search_history").add(o("id", s.nextId("history"), "owner", str(u, "username"), "name", kw));
        }
        List<JsonObject> found = filterGoods(q);
        int page = q.page(), size = q.pageSize(20);
        JsonObject goods = o("goods_info", goodsList(found, page, size), "foot", foot(page, size, found.size()),
                "brand_info", brands(found), "cate_info", new JsonArray());
        JsonObject res = goods.deepCopy();
        res.add("goods_goods", goods);
        List<JsonObject> shops = kw.isEmpty() ? new ArrayList<>() : s.where("stores", st -> str(st, "name").contains(kw));
        JsonArray shopRows = new JsonArray();
        for (JsonObject st : shops) shopRows.add(shopRow(st, u));
        res.add("store_goods", o("foot", foot(1, 20, shops.size()), "list", shopRows));
        if (shopRows.size() > 0) res.add("store_one", shopRows.get(0));
        if (found.isEmpty()) {
            List<JsonObject> rec = s.where("goods", this::onShelf);
            res.add("recommend_goods", o("foot", foot(1, 10, rec.size()), "total_count", rec.size(), "goods_info", goodsList(rec, 1, 10)));
        }
        return res;
    }

    private JsonArray brands(List<JsonObject> goods) {
        JsonArray a = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject g : goods) {
            String id = str(g, "brand_id");
            if (id.isEmpty() || seen.contains(id)) continue;
            seen.add(id);
            a.add(o("id", id, "name", str(g, "brand_name"), "brand_name", str(g, "brand_name"), "list_status", 0));
        }
        return a;
    }

    JsonObject shopRow(JsonObject st, JsonObject u) {
        boolean focus = false;
        if (u != null && u.has("focus")) for (JsonElement e : u.getAsJsonArray("focus")) focus |= e.getAsString().equals(str(st, "id"));
        JsonArray goods = new JsonArray();
        for (JsonObject g : page(s.where("goods", g -> onShelf(g) && str(g, "store_id").equals(str(st, "id"))), 1, 3)) // the store's own goods
            goods.add(o("sku_no", str(g, "sku_no"), "img", CloudShop.url(str(g, "img")), "sku_id", str(g, "sku_id"), "store_id", str(st, "id"), "sell_price", str(g, "sell_price")));
        JsonObject owner = s.userByName(str(st, "owner"));
        return o("store_id", str(st, "id"), "name", str(st, "name"), "store_name", str(st, "name"), "head_sculpture", CloudShop.url(str(st, "logopath")),
                "username", str(owner, "nick"), "personal_sign", str(owner, "personal_sign"), "focus", focus ? "1" : "0", "type", "2",
                "version", str(st, "version_name"), "version_id", str(st, "version_id"),
                "is_self", u != null && str(u, "username").equals(str(st, "owner")) ? "me" : "other", "goods", goods);
    }

    private Object keywordSearch(Backend.Req q) {
        String kw = q.any("keyword", "keywords");
        JsonArray list = new JsonArray();
        if (!kw.isEmpty()) {
            for (JsonObject g : page(filterGoods(q), 1, 10)) {
                JsonObject v = goodsRow(g);
                v.addProperty("type", "1");
                list.add(v);
            }
            for (JsonObject st : s.where("stores", st -> str(st, "name").contains(kw))) {
                JsonObject v = shopRow(st, s.user(q));
                v.addProperty("type", "2");
                list.add(v);
            }
        }
        return o("list", list, "type", "1");
    }

    // ------------------------------------------------------------------ goods detail

    private Object goodsDetail(Backend.Req q) {
        return detail(needGoods(q.any("itemid", "sku_id")), s.user(q));
    }

    JsonObject detail(JsonObject g, JsonObject u) {
        JsonObject v = goodsRow(g);
        v.addProperty("status", onShelf(g) ? "1" : "0");
        v.addProperty("is_deleted", "0");
        v.addProperty("sk_is_deleted", "0");
        v.addProperty("is_online", onShelf(g) ? "1" : "0");
        int bought = 0;
        if (u != null)
            for (JsonObject ord : s.mine("orders", u))
                if (!"7".equals(str(ord, "status")))
                    for (JsonElement e : ord.getAsJsonArray("goods"))
                        if (str(e.getAsJsonObject(), "sku_id").equals(str(g, "sku_id"))) bought += e.getAsJsonObject().get("goods_nums").getAsInt();
        int limit = g.has("restriction") ? g.get("restriction").getAsInt() : 0;
        int stock = g.get("stock").getAsInt();
        JsonObject[] fs = flashSale(s, g);
        int avail = fs == null ? stock : Math.min(stock, left(fs[1])); // a running session sells its stock left
        v.addProperty("can_buy_num", limit > 0 ? Math.max(0, Math.min(avail, limit - bought)) : avail);
        v.addProperty("user_buy_num", limit > 0 ? Math.max(0, limit - bought) : stock);
        JsonArray specs = new JsonArray();
        for (JsonObject x : s.where("goods", x -> str(x, "product_id").equals(str(g, "product_id"))))
            specs.add(o("spec_name", str(x, "spec_name"), "sku_id", str(x, "sku_id"), "sku_no", str(x, "sku_no"), "product_id", str(x, "product_id")));
        v.add("specs", specs);
        JsonObject st = s.find("stores", "id", str(g, "store_id"));
        JsonObject info = st == null ? new JsonObject() : st.deepCopy();
        info.addProperty("username", str(st, "owner"));
        info.addProperty("nick", str(st, "name")); // the store's name, which the store row shows
        info.addProperty("logopath", CloudShop.url(str(st, "logopath"))); // the store row's logo, which it hands to Glide as it is
        // the goods' brand, which the store row shows beside 品牌 (its logo a full address, loaded as it is)
        info.addProperty("brand_id", str(g, "brand_id"));
        info.addProperty("brand_name", str(g, "brand_name"));
        info.addProperty("brand_logo_path", CloudShop.url("img/brand/" + str(g, "brand_id") + ".png"));
        v.add("store", o("store_info", info, "defaults_supplier", "0"));
        // the store issues coupons for the goods: an activity (isAct), its price (productPrice) after the largest coupon the price reaches,
        // as the detail's 券后价 asks for it
        v.getAsJsonObject("activity_info").addProperty("isAct",
                !s.where("issue_coupons", c -> str(c, "skuNo").equals(str(g, "sku_no")) && str(c, "owner").equals(str(st, "owner"))).isEmpty());
        v.getAsJsonObject("activity_info").addProperty("productPrice", money(dec(g, "sell_price").subtract(Promotions.bestCoupon(s, st, str(g, "sku_no"), dec(g, "sell_price")))));
        // in a running flash-sale session: is_promotion "2", act_status "2" (running; the app shows a ku_num of 0 as sold out),
        // the session's price and stock left, extime the seconds to its end (0 when none runs: the timer counts it down as a number)
        // in a session still to come today (status "3"): is_promotion "2" with isYr (预热中), its price and stock, extime the seconds to its start
        JsonObject[] yr = fs == null ? session(s, g, "3") : null;
        v.add("promotion", yr != null ? o("is_promotion", "2", "isYr", true, "ku_num", String.valueOf(left(yr[1])), "promotion_price", str(yr[1], "promotionalPrice"),
                "cost_price", str(g, "cost_price"), "restriction", limit, "act_status", "1", "activity_id", str(yr[0], "id"),
                "extime", String.valueOf(Math.floorMod(Duration.between(LocalTime.now(), LocalTime.parse(str(yr[0], "startTime"))).getSeconds(), 86400L)))
                : fs == null ? o("is_promotion", "0", "ku_num", String.valueOf(stock), "promotion_price", str(g, "sell_price"),
                "restriction", limit, "act_status", "0", "extime", "0")
                : o("is_promotion", "2", "ku_num", String.valueOf(left(fs[1])), "promotion_price", str(fs[1], "promotionalPrice"),
                "cost_price", str(g, "cost_price"), "restriction", limit, "act_status", "2", "activity_id", str(fs[0], "id"),
                "extime", String.valueOf(Math.floorMod(Duration.between(LocalTime.now(), LocalTime.parse(str(fs[0], "endTime"))).getSeconds(), 86400L))));
        v.add("giveGoods_info", new JsonArray());
        JsonObject own = u == null ? null : s.find("stores", "owner", str(u, "username"));
        v.add("is_openStore", o("is_open_store", own == null ? "0" : "1", "oneself_store_id", own == null ? "" : str(own, "id"),
                "is_advanced_store_front", own == null ? "0" : str(own, "is_advanced_store_front")));
        v.add("honey_juice", o("money", dec(g, "deductible_cash").doubleValue(), "feemoney", 0));
        if (u != null)
            v.add("user_info", o("user_id", str(u, "user_id"), "isNewUser", "0", "isOpenStore", own == null ? "0" : "1",
                    "real_status", Integer.parseInt(str(u, "real_status").isEmpty() ? "0" : str(u, "real_status")),
                    "store_id", own == null ? "" : str(own, "id")));
        JsonArray like = new JsonArray();
        for (JsonObject x : page(s.where("goods", x -> x != g && onShelf(x)), 1, 6))
            like.add(o("skuId", str(x, "sku_id"), "skuNo", str(x, "sku_no"), "productId", str(x, "product_id"), "img", CloudShop.url(str(x, "img")),
                    "title", str(x, "title"), "sell_price", str(x, "sell_price")));
        v.add("youMayAlsoLike", like);
        return v;
    }

    /** the running flash-sale session (status "1", as BuyLimitActivity reads it) that holds the goods, with its line; null if none */
    static JsonObject[] flashSale(Store s, JsonObject g) {
        return session(s, g, "1");
    }

    /** a flash-sale session of the status that holds the goods, with its line; null if none */
    static JsonObject[] session(Store s, JsonObject g, String status) {
        for (JsonObject p : s.where("promotions", p -> status.equals(status(p))))
            for (JsonElement e : p.getAsJsonArray("goods"))
                if (str(e.getAsJsonObject(), "skuNo").equals(str(g, "sku_no"))) return new JsonObject[]{p, e.getAsJsonObject()};
        return null;
    }

    /** a flash-sale session's status by the clock, as BuyLimitAdapter reads it: "3" still to come today, "1" running, "2" over */
    static String status(JsonObject p) {
        LocalTime now = LocalTime.now();
        return now.isBefore(LocalTime.parse(str(p, "startTime"))) ? "3" : now.isBefore(LocalTime.parse(str(p, "endTime"))) ? "1" : "2";
    }

    static String statusName(String status) {
        return new String[]{"抢购中", "已结束", "即将开始"}[Integer.parseInt(status) - 1];
    }

    static int left(JsonObject line) {
        return dec(line, "totalInventory").intValue() - dec(line, "salesNumber").intValue();
    }

    /** one piece's price now: the flash price while its running session has stock left, else the selling price */
    private BigDecimal price(JsonObject g) {
        return price(s, g);
    }

    static BigDecimal price(Store s, JsonObject g) {
        JsonObject[] fs = flashSale(s, g);
        return fs != null && left(fs[1]) > 0 ? dec(fs[1], "promotionalPrice") : dec(g, "sell_price");
    }

    // ------------------------------------------------------------------ cart

    private Object cart(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonArray groups = new JsonArray();
        int total = 0;
        List<String> storeIds = new ArrayList<>();
        for (JsonObject c : s.mine("carts", u)) if (!storeIds.contains(str(c, "store_id"))) storeIds.add(str(c, "store_id"));
        for (String sid : storeIds) {
            JsonObject st = s.find("stores", "id", sid);
            JsonArray lines = new JsonArray();
            for (JsonObject c : s.mine("carts", u)) {
                if (!sid.equals(str(c, "store_id"))) continue;
                JsonObject g = s.find("goods", "sku_id", str(c, "sku_id"));
                if (g == null) continue;
                JsonObject d = detail(g, u);
                JsonObject line = goodsRow(g);
                line.addProperty("sell_price", money(price(g))); // what checkout charges
                line.addProperty("goods_id", str(g, "sku_id"));
                line.addProperty("count", c.get("count").getAsInt());
                line.addProperty("attributes", str(g, "spec_name"));
                line.addProperty("properties", str(g, "spec_name"));
                line.addProperty("invalidType", "1".equals(str(d, "is_online")) && g.get("stock").getAsInt() > 0 ? 0 : 1);
                line.add("giveGoods_info", new JsonArray());
                line.addProperty("can_buy_num", d.get("can_buy_num").getAsInt());
                int limit = g.has("restriction") ? g.get("restriction").getAsInt() : 0;
                line.addProperty("user_buy_num", limit > 0 ? limit - d.get("user_buy_num").getAsInt() : 0); // bought already
                line.addProperty("is_online", str(d, "is_online"));
                line.addProperty("activity_id", str(c, "activity_id"));
                line.addProperty("activity_type", str(c, "activity_type"));
                lines.add(line);
                total += c.get("count").getAsInt();
            }
            groups.add(o("store", o("id", sid, "store_id", sid, "name", str(st, "name"), "logopath", str(st, "logopath"),
                    "goods_information", lines)));
        }
        return o("goods_total", total, "goods", groups);
    }

    private JsonObject cartLine(JsonObject u, String sku) {
        for (JsonObject c : s.mine("carts", u)) if (sku.equals(str(c, "sku_id"))) return c;
        return null;
    }

    private Object addToCart(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject g = needGoods(q.any("sku_id", "skuId"));
        int n = Math.max(1, q.i("number", q.i("count", q.i("num", q.i("goods_num", 1)))));
        JsonObject c = cartLine(u, str(g, "sku_id"));
        int want = n + (c == null ? 0 : c.get("count").getAsInt());
        if (want > g.get("stock").getAsInt()) throw new Backend.Fail("1", "库存不足");
        if (c == null) {
            c = o("owner", str(u, "username"), "sku_id", str(g, "sku_id"), "store_id", q.any("store_id").isEmpty() ? str(g, "store_id") : q.s("store_id"),
                    "count", 0, "activity_id", q.any("activity_id"), "activity_type", q.any("activity_type"));
            s.arr("carts").add(c);
        }
        c.addProperty("count", want);
        return true;
    }

    private Object changeCart(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject c = cartLine(u, q.any("sku_id"));
        if (c == null) throw new Backend.Fail("1", "商品不存在或已失效");
        JsonObject g = needGoods(q.any("sku_id"));
        int n = c.get("count").getAsInt();
        String type = q.any("type");
        int by = Math.max(1, q.i("count", 1));
        if (type.equals("add")) n += by;
        else if (type.equals("reduce")) n -= by;
        else n = q.i("count", n);
        if (n < 1) throw new Backend.Fail("1", "数量不能小于1");
        if (n > g.get("stock").getAsInt()) throw new Backend.Fail("1", "库存不足");
        c.addProperty("count", n);
        return "修改成功";
    }

    /** Order.pay: what the confirm screen shows for the chosen goods (buy now or from the cart). */
    private Object settleAccounts(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonArray wanted = parseArray(q.json.has("goods") ? q.json.get("goods") : null);
        if (wanted.size() == 0) throw new Backend.Fail("1", "请至少选择一件商品");
        JsonArray shops = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        List<String> storeIds = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject g = s.find("goods", "sku_id", str(w, "sku_id"));
            if (g == null || !onShelf(g)) throw new Backend.Fail("1", "商品不存在或已失效");
            int n = Math.max(1, (int) dec(w, "number").doubleValue());
            JsonObject d = detail(g, u);
            if (n > d.get("can_buy_num").getAsInt()) throw new Backend.Fail("1", "商品[" + str(g, "short_name") + "]一次最多可购买" + d.get("can_buy_num").getAsInt() + "件");
            JsonObject line = goodsRow(g);
            line.addProperty("number", n);
            line.addProperty("count", n);
            line.addProperty("props", str(g, "spec_name"));
            line.addProperty("price", money(price(g)));
            line.add("giveGoods_info", new JsonArray());
            line.addProperty("attributes", str(g, "spec_name"));
            line.addProperty("activity_id", str(w, "activity_id"));
            line.addProperty("activity_type", str(w, "activity_type"));
            String sid = str(w, "store_id").isEmpty() ? str(g, "store_id") : str(w, "store_id");
            line.addProperty("store_id", sid);
            lines.add(line);
            if (!storeIds.contains(sid)) storeIds.add(sid);
            total = total.add(price(g).multiply(BigDecimal.valueOf(n)));
        }
        for (String sid : storeIds) {
            JsonObject st = s.find("stores", "id", sid);
            JsonArray goods = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            int pieces = 0; // 共N件: the store's pieces, not its goods lines
            for (JsonObject l : lines)
                if (sid.equals(str(l, "store_id"))) {
                    goods.add(l);
                    sum = sum.add(dec(l, "price").multiply(dec(l, "number")));
                    pieces += l.get("number").getAsInt();
                }
            shops.add(o("store", o("id", sid, "store_id", sid, "name", str(st, "name"), "username", str(st, "owner"),
                    "logopath", CloudShop.url(str(st, "logopath")), "logoPath", CloudShop.url(str(st, "logopath")), "goods", goods, "total", String.valueOf(pieces),
                    "subtotal", money(sum), "order_amount", money(sum), "real_amount", money(sum), "invoice_status", "1", "invoice_type", "",
                    "invoice_id", "", "type", "", "reMark", "", "ticketContent", "", "isAllowEleInvoice", true)));
        }
        JsonObject addr = null;
        for (JsonObject a : s.mine("addresses", u)) if (addr == null || "1".equals(str(a, "is_default"))) addr = a;
        JsonObject address = null;
        if (addr != null) {
            address = addr.deepCopy();
            address.addProperty("address_id", str(addr, "id"));
        }
        return o("goods_shop", shops, "address", address, "real_amount", money(total), "order_amount", money(total),
                "user_info", o("feemoney", str(u, "feemoney"), "balance", str(u, "balance"), "real_status", str(u, "real_status")),
                "feelee_pay", o("fb_is_open", "0", "can_use_fbnum", "0", "can_use_money", "0"), "show_status", "1");
    }

    // ------------------------------------------------------------------ orders

    /** Order.order_act: one order per store, stock taken, cart lines bought removed; answered raw. */
    private Object createOrder(Backend.Req q) {
        try {
            JsonObject u = s.needUser(q);
            JsonObject addr = s.find("addresses", "id", q.any("address_id"));
            if (addr == null || !str(addr, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "请添加收货地址");
            JsonArray groups = parseArray(q.json.get("order_products"));
            if (groups.size() == 0) throw new Backend.Fail("1", "请至少选择一件商品");
            JsonArray made = new JsonArray();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement ge : groups) {
                JsonObject grp = ge.getAsJsonObject();
                JsonObject head = grp.has("order") ? grp.getAsJsonObject("order") : new JsonObject();
                JsonArray goods = new JsonArray();
                BigDecimal sum = BigDecimal.ZERO, off = BigDecimal.ZERO;
                for (JsonElement e : grp.getAsJsonArray("goods")) {
                    JsonObject w = e.getAsJsonObject();
                    JsonObject g = s.find("goods", "sku_id", str(w, "sku_id").isEmpty() ? str(w, "skuId") : str(w, "sku_id"));
                    if (g == null) throw new Backend.Fail("1", "商品不存在或已失效");
                    int n = Math.max(1, (int) dec(w, w.has("number") ? "number" : "nums").doubleValue());
                    if (n > g.get("stock").getAsInt()) throw new Backend.Fail("1", "商品[" + str(g, "short_name") + "]库存不足");
                    JsonObject line = o("id", s.nextId("order_goods"), "sku_id", str(g, "sku_id"), "sku_no", str(g, "sku_no"),
                            "product_id", str(g, "product_id"), "img", str(g, "img"), "title", str(g, "title"), "name", str(g, "title"),
                            "spec_name", str(g, "spec_name"), "goods_price", money(price(g)), "real_price", money(price(g)),
                            "goods_nums", n, "is_return_back", "0", "activity_id", str(w, "activity_id"), "activity_type", str(w, "activity_type"));
                    goods.add(line);
                    BigDecimal lineTotal = price(g).multiply(BigDecimal.valueOf(n));
                    sum = sum.add(lineTotal);
                    off = off.add(takeCoupons(u, w, g, lineTotal));
                }
                JsonObject ord = o("order_no", "D" + System.currentTimeMillis() % 100000000L + s.nextId("order"), "owner", str(u, "username"),
                        "store_id", str(head, "store_id"), "status", "2", "pay_status", "0", "create_time", Store.now(),
                        "pay_over_time", String.valueOf(System.currentTimeMillis() / 1000 + 1800),
                        "payable_amount", money(sum), "real_amount", money(sum.subtract(off).max(BigDecimal.ZERO)), "order_amount", money(sum),
                        "coupons_money", money(off),
                        "feemoney", "0.00", "user_remark", str(head, "user_remark"), "invoice_id", str(head, "invoice_id"),
                        "invoice_status", str(head, "is_invoice").equals("1") ? "2" : "1",
                        "accept_name", str(addr, "accept_name"), "mobile", str(addr, "mobile"), "province", str(addr, "province_chinese"),
                        "city", str(addr, "city_chinese"), "county", str(addr, "county_chinese"), "addr", str(addr, "addr"),
                        "express", "", "expnumber", "", "order_after_sales_status", "0", "is_delete", "0", "tips_pop_status", "0",
                        "order_type", "1", "goods", goods);
                orders.add(ord);
            }
            for (JsonObject ord : orders) {
                for (JsonElement e : ord.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = s.find("goods", "sku_id", str(line, "sku_id"));
                    g.addProperty("stock", g.get("stock").getAsInt() - line.get("goods_nums").getAsInt());
                    JsonObject[] fs = flashSale(s, g); // sold at its running session's price: counted against the session's stock
                    if (fs != null && left(fs[1]) > 0) {
                        fs[1].addProperty("salesNumber", String.valueOf(dec(fs[1], "salesNumber").intValue() + line.get("goods_nums").getAsInt()));
                        line.addProperty("promotion_id", str(fs[0], "id"));
                    }
                    JsonObject c = "1".equals(q.s("orign")) ? cartLine(u, str(line, "sku_id")) : null;
                    if (c != null) s.remove("carts", c);
                }
                s.arr("orders").add(ord);
                made.add(o("order_no", str(ord, "order_no"), "order_amount", str(ord, "real_amount"), "real_amount", str(ord, "real_amount")));
            }
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject ord : orders) all = all.add(dec(ord, "real_amount"));
            boolean large = all.compareTo(Wallet.LARGE) >= 0;
            JsonObject payNumber = o("isLargePay", large, "authStatus", authStatus(u), "securitycode_status",
                    str(u, "pay_password").isEmpty() ? "0" : "1", "largePay_msg_one", large ? "订单金额较大，建议使用预付款支付" : "",
                    "largePay_msg_two", large ? "可通过银行转账充值预付款" : "", "order", made);
            return Backend.Raw.json(o("status", "0", "msg", "下单成功", "result", payNumber));
        } catch (Backend.Fail f) {
            return Backend.Raw.json(o("status", f.status, "msg", f.getMessage(), "result", ""));
        }
    }

    /** Coupons the goods line names (by id or code, in any list field) that fit it: marked used, their amount off. */
    private BigDecimal takeCoupons(JsonObject u, JsonObject w, JsonObject g, BigDecimal lineTotal) {
        List<String> named = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> en : w.entrySet()) {
            JsonElement v = en.getValue();
            JsonArray a = v.isJsonArray() ? v.getAsJsonArray() : v.isJsonPrimitive() && v.getAsString().startsWith("[") ? parseArray(v) : null;
            if (a != null) for (JsonElement x : a) if (x.isJsonPrimitive()) named.add(x.getAsString());
        }
        BigDecimal off = BigDecimal.ZERO;
        for (JsonObject c : s.where("user_coupons", c -> str(c, "userId").equals(str(u, "username")) && "1".equals(str(c, "status"))
                && (named.contains(str(c, "id")) || named.contains(str(c, "couponsCode"))) && str(c, "skuNo").equals(str(g, "sku_no")))) {
            if (lineTotal.subtract(off).compareTo(dec(c, "amount")) < 0) continue;
            c.addProperty("status", "2");
            off = off.add(dec(c, "couponAmount"));
        }
        return off.min(lineTotal);
    }

    static int authStatus(JsonObject u) {
        String r = str(u, "real_status");
        return r.isEmpty() ? 0 : Integer.parseInt(r);
    }

    JsonObject order(Backend.Req q, String orderNo) {
        JsonObject u = s.needUser(q);
        JsonObject ord = s.find("orders", "order_no", orderNo);
        if (ord == null || "1".equals(str(ord, "is_delete"))) throw new Backend.Fail("1", "该订单已被删除");
        JsonObject st = s.find("stores", "id", str(ord, "store_id"));
        if (!str(ord, "owner").equals(str(u, "username")) && !str(u, "username").equals(str(st, "owner")))
            throw new Backend.Fail("1", "订单不存在");
        return ord;
    }

    private Object orderList(Backend.Req q) {
        JsonObject u = s.needUser(q);
        String flt = q.any("flt");
        List<JsonObject> all = s.where("orders", x -> str(x, "owner").equals(str(u, "username")) && !"1".equals(str(x, "is_delete"))
                && (flt.isEmpty() || flt.equals("0") || statusGroup(flt).contains(str(x, "status"))));
        java.util.Collections.reverse(all);
        int page = q.page(), size = q.pageSize(10);
        JsonArray list = new JsonArray();
        for (JsonObject x : page(all, page, size)) {
            JsonObject v = orderView(x, false);
            v.add("goods", o("goods", v.get("goods")));
            list.add(v);
        }
        return o("list", list, "foot", foot(page, size, all.size()),
                "balance", o("balance", str(u, "balance"), "feemoney", str(u, "feemoney"), "prepayments", str(u, "prepayments")),
                "tip_title", TIP_TITLE, "tip_content", TIP_CONTENT, "tips_pop_status", str(u, "tips_pop_status").isEmpty() ? "0" : str(u, "tips_pop_status"));
    }

    private static List<String> statusGroup(String flt) {
        switch (flt) {
            case "1": return java.util.Arrays.asList("2");
            case "2": return java.util.Arrays.asList("3", "4");
            case "3": return java.util.Arrays.asList("5");
            case "4": return java.util.Arrays.asList("6");
            default: return java.util.Arrays.asList(flt);
        }
    }

    /** the prompt before 确认收货 (asked for while tips_pop_status is not "2"): the store's rule on confirming receipt */
    static final String TIP_TITLE = "请在收到商品并核对无误后再确认收货。",
            TIP_CONTENT = "确认收货后货款将结算给卖家，订单不能再申请退款；如商品有问题，请在确认收货前申请退款。";

    JsonObject orderView(JsonObject ord, boolean full) {
        JsonObject v = ord.deepCopy();
        JsonObject st = s.find("stores", "id", str(ord, "store_id"));
        v.add("store", o("store_id", str(st, "id"), "id", str(st, "id"), "name", str(st, "name"), "logopath", CloudShop.url(str(st, "logopath")),
                "user_id", str(s.userByName(str(st, "owner")), "user_id")));
        int n = 0;
        for (JsonElement e : v.getAsJsonArray("goods")) {
            n += e.getAsJsonObject().get("goods_nums").getAsInt();
            e.getAsJsonObject().addProperty("img", CloudShop.url(str(e.getAsJsonObject(), "img"))); // loaded as it is; the order keeps it bare
        }
        v.addProperty("goods_nums", n);
        v.addProperty("tip_title", TIP_TITLE);
        v.addProperty("tip_content", TIP_CONTENT);
        String tips = str(s.userByName(str(ord, "owner")), "tips_pop_status"); // the buyer's 不再提醒, once given
        if (!tips.isEmpty()) v.addProperty("tips_pop_status", tips);
        v.addProperty("is_buy_store", "0");
        v.addProperty("express_s", str(ord, "express"));
        long left = 0; // the store keeps the pay deadline (epoch seconds); the list and the detail count down the seconds left
        try {
            left = "2".equals(str(ord, "status")) ? Math.max(0, Long.parseLong(str(ord, "pay_over_time")) - System.currentTimeMillis() / 1000) : 0;
        } catch (NumberFormatException ignored) {
            // no pay deadline
        }
        v.addProperty("pay_over_time", String.valueOf(left));
        if (full) {
            JsonObject buyer0 = s.userByName(str(ord, "owner"));
            v.addProperty("over_time", left);
            v.addProperty("user_id", str(buyer0, "user_id"));
            v.addProperty("phone_mobile", str(ord, "mobile"));
            v.addProperty("coupons_num", str(ord, "coupons_money").equals("0.00") ? "0" : "1");
            v.addProperty("quota_money", "0.00");
            v.addProperty("remaining_money", "0.00");
            v.addProperty("goods_commission", money(CloudShop.orderCommission(s, ord))); // the store's profit, as its order list counts it
            v.addProperty("coin_num", "0");
            v.addProperty("is_coin_return", "true");
            JsonObject inv = s.find("invoices", "id", str(ord, "invoice_id"));
            v.addProperty("invoice_title", str(inv, "company_name"));
            v.addProperty("invoice_number", str(inv, "taxpayer_no"));
            v.addProperty("bank_name", str(inv, "account_bank"));
            v.addProperty("bank_number", str(inv, "account_bank_no"));
            v.addProperty("pz_type", "2".equals(str(inv, "type")) ? "1" : "2");
            v.addProperty("sendCopywriting", "");
            v.addProperty("upgradeOrder", false);
            v.add("balance", o("balance", str(buyer0, "balance")));
            v.add("bargainInfo", o("bargainMoney", "0.00"));
            v.add("rewardHoney", o("isRewardHoneyJuice", false, "rewardHoneyJuice", "0"));
            v.add("fapiao_delivey", o("express_s", str(ord, "express"), "expnumber", str(ord, "expnumber")));
            v.add("goods_details", o("goods_number", String.valueOf(n), "goods_price", str(ord, "order_amount"), "real_price", str(ord, "real_amount")));
            v.add("giveGoods_info", new JsonArray());
            JsonObject buyer = s.userByName(str(ord, "owner"));
            v.add("userInfo", o("user_id", str(buyer, "user_id"), "username", str(buyer, "username"), "nick", str(buyer, "nick"),
                    "head_pic", CloudShop.url(str(buyer, "head_pic")), "mobile", str(buyer, "mobile"), "is_superior", "0"));
            v.add("user_info", v.get("userInfo"));
            v.addProperty("is_order_service", "1".equals(str(ord, "is_order_service")) ? "1" : "0");
            v.addProperty("is_return_back", "1".equals(str(ord, "is_return_back")) ? "1" : "0");
        }
        return v;
    }

    private Object logistics(JsonObject ord) {
        JsonArray steps = new JsonArray();
        String st = str(ord, "status");
        if (st.equals("6")) steps.add(o("time", str(ord, "completion_time"), "context", "已签收", "text", "已签收", "status", "已签收"));
        if (st.equals("5") || st.equals("6")) {
            String t = "商家已发货，快递单号 " + str(ord, "expnumber");
            steps.add(o("time", str(ord, "send_time"), "context", t, "text", t, "status", t));
        }
        String latest = steps.size() == 0 ? "暂无物流信息" : str(steps.get(0).getAsJsonObject(), "text");
        String when = steps.size() == 0 ? "" : str(steps.get(0).getAsJsonObject(), "time");
        return o("order_no", str(ord, "order_no"), "express", str(ord, "express"), "express_s", str(ord, "express"),
                "expnumber", str(ord, "expnumber"), "expressNo", str(ord, "expnumber"), "expressCompany", str(ord, "express"),
                "message", latest, "created", when, "list", steps, "data", steps);
    }

    /** the refund reasons the apply screen offers, by the id it sends */
    private static String refundReason(String id) {
        String[] names = {"拍错/多拍/不想要", "协商一致退款", "缺货", "未按约定时间发货", "其他"};
        int i = id.matches("[1-5]") ? Integer.parseInt(id) - 1 : 4;
        return names[i];
    }

    private static String afterSalesName(String id) {
        switch (id) {
            case "1": return "退货退款";
            case "2": return "换货";
            case "3": return "保修";
            default: return "其他";
        }
    }

    // ------------------------------------------------------------------ addresses and invoices

    private JsonObject myAddress(Backend.Req q, String id) {
        JsonObject u = s.needUser(q);
        JsonObject a = s.find("addresses", "id", id);
        if (a == null || !str(a, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "地址不存在");
        return a;
    }

    private Object saveAddress(Backend.Req q, JsonObject a) {
        JsonObject u = s.needUser(q);
        if (q.any("accept_name").isEmpty()) throw new Backend.Fail("1", "请输入姓名");
        if (!q.any("mobile").matches("^1\\d{10}$")) throw new Backend.Fail("1", "请输入正确的手机号");
        if (q.any("province").isEmpty()) throw new Backend.Fail("1", "请选择省地址");
        if (a == null) {
            a = o("id", s.nextId("address"), "owner", str(u, "username"));
            s.arr("addresses").add(a);
        }
        for (String k : new String[]{"accept_name", "mobile", "phone", "province", "city", "county", "addr", "house_number",
                "sex", "tag", "tag_name", "zip"})
            if (q.p.containsKey(k)) a.addProperty(k, q.s(k));
        a.addProperty("province_chinese", areaName(q.any("province")));
        a.addProperty("city_chinese", areaName(q.any("city")));
        a.addProperty("county_chinese", areaName(q.any("county")));
        boolean first = s.mine("addresses", u).size() == 1;
        if ("1".equals(q.s("is_default")) || first) {
            for (JsonObject x : s.mine("addresses", u)) x.addProperty("is_default", "0");
            a.addProperty("is_default", "1");
        } else if (!a.has("is_default") || "0".equals(q.s("is_default"))) {
            a.addProperty("is_default", "0");
        }
        return "保存成功";
    }

    private String areaName(String code) {
        if (code.isEmpty()) return "";
        return findArea(s.arr("areas"), code);
    }

    private static String findArea(JsonArray list, String code) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (code.equals(str(a, "code"))) return str(a, "name");
            if (a.has("child")) {
                String n = findArea(a.getAsJsonArray("child"), code);
                if (!n.isEmpty()) return n;
            }
        }
        return "";
    }

    private JsonObject myInvoice(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject inv = s.find("invoices", "id", q.any("id"));
        if (inv == null || !str(inv, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "发票不存在");
        return inv;
    }

    private Object saveInvoice(Backend.Req q) {
        JsonObject u = s.needUser(q);
        if (q.any("company_name").isEmpty()) throw new Backend.Fail("1", "请输入发票抬头");
        JsonObject inv = q.has("id") ? myInvoice(q) : null;
        if (inv == null) {
            inv = o("id", s.nextId("invoice"), "owner", str(u, "username"), "status", "8", "status_name", "审核通过");
            s.arr("invoices").add(inv);
        }
        for (String k : new String[]{"company_name", "taxpayer_no", "register_address", "register_mobile", "account_bank", "account_bank_no"})
            inv.addProperty(k, q.any(k));
        String type = q.any("fapiao_type", "type");
        inv.addProperty("type", type.isEmpty() ? "1" : type);
        inv.addProperty("type_name", "2".equals(type) ? "增值税专用发票" : "增值税普通发票");
        if ("1".equals(q.s("is_default")) || s.mine("invoices", u).size() == 1) {
            for (JsonObject x : s.mine("invoices", u)) x.addProperty("is_default", "2");
            inv.addProperty("is_default", "1");
        } else if (!inv.has("is_default")) {
            inv.addProperty("is_default", "2");
        }
        return inv.deepCopy();
    }

    // ------------------------------------------------------------------ small helpers

    static JsonArray parseArray(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        try {
            JsonElement p = JsonParser.parseString(e.getAsString());
            return p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException bad) {
            return new JsonArray();
        }
    }

    static List<String> idList(String s) {
        List<String> out = new ArrayList<>();
        String t = s.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : parseArray(new com.google.gson.JsonPrimitive(t))) out.add(e.getAsString());
        } else {
            for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }
}
