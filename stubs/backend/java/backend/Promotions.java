/*
 * Backend stand-in, promotions area: flash sales and their sharing, new goods and zero-yuan buy,
 * bee-share goods, bargains, coupons (mine, on goods, sent to customers, used at checkout), red
 * packets (sent, paid, received, new-person packets) and exchange codes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.str;

class Promotions {
    /** the share pictures are loaded as they come (not through the app's image host), so they carry the stand-in's address */
    private static final String IMG = "http://127.0.0.1:18080/img/";
    /** how long a bargain runs from when it is started */
    private static final long BARGAIN_SECONDS = 24 * 3600;
    private final Store s;

    Promotions(Store s) {
        this.s = s;
        s.whenPaid("redpacket", () -> {
            JsonObject p = s.find("red_packets", "redEnvelopesNo", str(s.current, "ref"));
            if (p != null) p.addProperty("sendStatus", "1");
        });
    }

    /** the largest coupon the store issues for the goods that the price reaches (0 when none) */
    static BigDecimal bestCoupon(Store s, JsonObject st, String skuNo, BigDecimal price) {
        BigDecimal best = BigDecimal.ZERO;
        for (JsonObject c : s.where("issue_coupons", c -> str(c, "skuNo").equals(skuNo) && str(c, "owner").equals(str(st, "owner"))))
            if (price.compareTo(dec(c, "amount")) >= 0) best = best.max(dec(c, "couponAmount"));
        return best;
    }

    void register(Backend.Routes r) {
        // flash sale
        r.on("api/listPromotion", q -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : s.where("promotions", p -> true)) {
                JsonObject v = p.deepCopy();
                v.remove("goods");
                String st = Shopping.status(p); // by the clock, as the goods' countdowns
                v.addProperty("status", st);
                v.addProperty("statusName", Shopping.statusName(st));
                v.addProperty("type", st);
                list.add(v);
            }
            return o("resultList", list, "total", list.size());
        });
        r.on("api/listGoodsPromotion", q -> {
            JsonObject p = s.need("promotions", "id", q.any("promotionId"), "场次不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("goods")) {
                JsonObject pg = e.getAsJsonObject();
                JsonObject g = s.find("goods", "sku_no", str(pg, "skuNo"));
                if (g == null) continue;
                JsonObject v = Shopping.goodsRow(g);
                v.addProperty("promotionalPrice", str(pg, "promotionalPrice"));
                v.addProperty("searchName", str(g, "search_name"));
                v.addProperty("totalInventory", str(pg, "totalInventory"));
                v.addProperty("salesNumber", str(pg, "salesNumber"));
                v.addProperty("currentInventory", String.valueOf(dec(pg, "totalInventory").intValue() - dec(pg, "salesNumber").intValue()));
                v.addProperty("status", Shopping.status(p));
                v.addProperty("startTime", str(p, "startTime"));
                v.addProperty("sellingTime", str(p, "startTime"));
                v.addProperty("isFlcoinDeduction", "0");
                v.addProperty("deductibleCurrency", "0");
                v.addProperty("deduSellPrice", str(pg, "promotionalPrice"));
                rows.add(v);
            }
            int page = q.page(), size = q.pageSize(10);
            return o("startTime", str(p, "startTime"), "promotionGoodsList", Store.copies(Store.page(rows, page, size)), "foot", Shopping.foot(page, size, rows.size()));
        });
        r.rpc("Share.fq", q -> {
            JsonObject u = s.needUser(q);
            JsonObject p = s.need("promotions", "id", q.any("promotionId"), "目前暂无可分享场次");
            return o("baseInfo", o("linkUrl", CloudShop.shareUrl(u, "flash/" + str(p, "id")), "title", str(p, "title"),
                    "content", str(p, "startTime") + " " + Shopping.statusName(Shopping.status(p)), "logo", IMG + "logo.png"),
                    "hasImgInfo", true, "imgInfo", o("content", str(p, "title"), "img", IMG + "share/flash-" + str(p, "id") + ".png", "qrCode", IMG + "qr/flash-" + str(p, "id") + ".png"));
        });
        // new goods, zero-yuan buy, bee-share
        r.on("Api/newGoods", q -> {
            List<JsonObject> all = s.where("goods", g -> "1".equals(str(g, "is_online")));
            all.sort((a, b) -> str(b, "sku_id").compareTo(str(a, "sku_id")));
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : Store.page(all, page, size)) rows.add(newGoodsRow(g));
            return o("list", rows, "foot", Shopping.foot(page, size, all.size()));
        });
        r.on("vae/freeBuyGoods", q -> {
            // the type NewGoodsListActivity sends: zero_goods ('0'元购), freeRobList (热门推荐, the best sold first), vip_goods (vip专享)
            String type = q.any("type");
            List<JsonObject> all = s.where("goods", g -> "1".equals(str(g, "is_online")) && (type.equals("freeRobList")
                    || "1".equals(str(g, type.equals("vip_goods") ? "vip_buy" : "zero_buy"))));
            if (type.equals("freeRobList")) all.sort((a, b) -> b.get("sell_nums").getAsInt() - a.get("sell_nums").getAsInt());
            JsonArray rows = new JsonArray();
            for (JsonObject g : all) rows.add(newGoodsRow(g));
            return rows;
        });
        r.on("api/feelee_goods", q -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : s.where("goods", g -> "1".equals(str(g, "is_online")))) {
                JsonObject v = Shopping.goodsRow(g);
                // the card's own fields: its pictures (full addresses, which getNetImg keeps), the price of its running flash-sale session while it has stock
                JsonArray imgs = new JsonArray();
                for (JsonElement e : g.has("imgs") ? g.getAsJsonArray("imgs") : v.getAsJsonArray("seascapes")) imgs.add(CloudShop.url(e.getAsString()));
                v.add("seascapes", imgs);
                JsonObject[] fs = Shopping.flashSale(s, g);
                if (fs != null && Shopping.left(fs[1]) > 0) v.add("actGoods", o("productPrice", str(fs[1], "promotionalPrice"), "costPrice", str(g, "cost_price"), "activityId", str(fs[0], "id"),
                        "title", str(fs[0], "title"), "productId", str(g, "product_id"), "isAct", true));
                v.addProperty("properties", str(g, "spec_name"));
                v.addProperty("ratio", 10);
                v.addProperty("commission", dec(g, "sell_price").multiply(new BigDecimal("0.10")).intValue());
                rows.add(v);
            }
            return o("feelee_share", "分享好物赚佣金", "list", rows, "banner", Shopping.banners(s));
        });
        r.on("User/BeeGodsList", q -> {
            // the ranking of store owners by goods sold in their stores
            JsonObject u = s.needUser(q);
            List<JsonObject> owners = new ArrayList<>();
            for (JsonObject st : s.where("stores", x -> true)) {
                int sold = 0;
                for (JsonObject ord : s.where("orders", x -> str(x, "store_id").equals(str(st, "id")) && !"2".equals(str(x, "status")) && !"7".equals(str(x, "status"))))
                    for (JsonElement e : ord.getAsJsonArray("goods")) sold += e.getAsJsonObject().get("goods_nums").getAsInt();
                JsonObject owner = s.userByName(str(st, "owner"));
                owners.add(o("username", str(owner, "nick"), "img", CloudShop.url(str(owner, "head_pic")), "num", String.valueOf(sold), "version_id", str(st, "version_id"),
                        "isSelf", str(owner, "username").equals(str(u, "username")), "owner", str(owner, "username")));
            }
            owners.sort((a, b) -> Integer.parseInt(str(b, "num")) - Integer.parseInt(str(a, "num")));
            JsonArray rows = new JsonArray();
            String myRank = "0";
            for (int i = 0; i < owners.size(); i++) {
                JsonObject v = owners.get(i);
                v.addProperty("my_rank", String.valueOf(i + 1));
                v.addProperty("index", i);
                v.addProperty("isEnd", i == owners.size() - 1);
                if (v.get("isSelf").getAsBoolean()) myRank = String.valueOf(i + 1);
                v.remove("owner");
                rows.add(v);
            }
            return o("img", str(u, "head_pic"), "personal_click_num", 0, "personal_commission_num", 0, "my_rank", myRank, "result", rows);
        });
        // bargain
        r.on("api/wx/bargainGoods/listPgHomeBargainGoods", q -> {
            List<JsonObject> all = s.where("bargain_goods", b -> true);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject b : Store.page(all, page, size)) rows.add(bargainRow(b));
            return javaPage(rows, page, size, all.size());
        });
        r.on("api/wx/userBargainGoodsSku/listBargainDynamic", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject ub : s.where("user_bargains", b -> true)) {
                JsonObject u = s.userByName(str(ub, "userId"));
                a.add(o("nick", str(u, "nick"), "headPic", CloudShop.url(str(u, "head_pic")), "shortName", str(ub, "shortName"),
                        "originalPrice", dec(ub, "originalPrice").intValue(), "content", str(u, "nick") + " 正在砍 " + str(ub, "shortName")));
            }
            return a;
        });
        r.on("api/wx/userBargainGoodsSku/saveUserBargainGoodsSku", q -> {
            JsonObject u = s.needUser(q);
            JsonObject b = s.find("bargain_goods", "skuNo", q.any("skuNo"));
            if (b == null) throw new Backend.Fail("1", "砍价商品不存在");
            JsonObject g = s.find("goods", "sku_no", str(b, "skuNo"));
            if (dec(b, "num").intValue() <= 0) return o("type", "4", "bargainNo", "", "list", new JsonArray());
            for (JsonObject ub : s.where("user_bargains", x -> str(x, "userId").equals(str(u, "username")) && str(x, "skuNo").equals(str(b, "skuNo")) && "1".equals(str(x, "status"))))
                return o("type", "2", "bargainNo", str(ub, "bargainNo"), "list", skuList(g));
            JsonObject ub = o("bargainNo", "B" + s.nextId("bargain"), "userId", str(u, "username"), "productId", str(g, "product_id"), "skuNo", str(g, "sku_no"),
                    "skuId", str(g, "sku_id"), "productPrice", str(b, "productPrice"), "originalPrice", str(g, "sell_price"),
                    "surplusMoney", money(dec(g, "sell_price").subtract(dec(b, "productPrice"))), "cut", "0.00", "orderNo", "", "createTime", Store.now(),
                    "updateTime", Store.now(), "properties", str(g, "spec_name"), "title", str(g, "title"), "shortName", str(g, "short_name"),
                    "img", str(g, "img"), "status", "1", "count", "1");
            s.arr("user_bargains").add(ub);
            return o("type", "1", "bargainNo", str(ub, "bargainNo"), "list", skuList(g));
        });
        r.on("api/wx/userBargainGoodsSku/listByUserBargainGoodsSku", q -> {
            JsonObject u = s.needUser(q);
            JsonArray a = new JsonArray();
            for (JsonObject ub : s.where("user_bargains", x -> str(x, "userId").equals(str(u, "username")))) {
                JsonObject v = ub.deepCopy();
                // the seconds left of the bargain's day from when it started, as the rows count them down
                long left = Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.parse(str(ub, "createTime"),
                        java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusSeconds(BARGAIN_SECONDS)).getSeconds());
                v.addProperty("time", String.valueOf(left));
                v.addProperty("yTime", String.valueOf(left));
                v.addProperty("img", CloudShop.url(str(ub, "img"))); // the screen hands it to Glide as it is
                a.add(v);
            }
            return a;
        });
        r.on("api/wx/product/goods/listGoodsDetonating", q -> {
            List<JsonObject> all = s.where("goods", g -> "1".equals(str(g, "is_online")));
            all.sort((a, b) -> b.get("sell_nums").getAsInt() - a.get("sell_nums").getAsInt());
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : Store.page(all, page, size)) {
                JsonObject v = Shopping.goodsRow(g);
                v.addProperty("sellNums", str(g, "sell_nums"));
                v.addProperty("sellPrice", str(g, "sell_price"));
                v.addProperty("searchName", str(g, "search_name"));
                v.addProperty("seascapes", str(g, "img"));
                // the price of its running flash-sale session while it has stock, which the card shows beside the selling price
                JsonObject[] fs = Shopping.flashSale(s, g);
                boolean act = fs != null && Shopping.left(fs[1]) > 0;
                v.addProperty("activityId", act ? str(fs[0], "id") : "");
                v.addProperty("promotionalPrice", act ? str(fs[1], "promotionalPrice") : str(g, "sell_price"));
                rows.add(v);
            }
            JsonObject res = javaPage(rows, page, size, all.size());
            res.addProperty("isPaginationFlag", res.get("paginationFlag").getAsBoolean());
            return res;
        });
        r.on("api/wx/order/confirmBargainOrder", q -> {
            JsonObject u = s.needUser(q);
            JsonObject ub = myBargain(u, arg(q, "bargainNo"));
            JsonObject g = s.find("goods", "sku_no", str(ub, "skuNo"));
            JsonObject st = s.find("stores", "id", str(g, "store_id"));
            JsonObject addr = null;
            for (JsonObject a : s.mine("addresses", u)) if (addr == null || "1".equals(str(a, "is_default"))) addr = a;
            String price = bargainPrice(ub);
            int n = Math.max(1, arg(q, "count").isEmpty() ? 1 : Integer.parseInt(arg(q, "count")));
            JsonObject line = o("skuNo", str(g, "sku_no"), "skuId", str(g, "sku_id"), "count", String.valueOf(n), "isDeleted", 0, "storeId", dec(st, "id").longValue(),
                    "activityId", str(ub, "bargainNo"), "activityType", "bargain", "productName", str(g, "title"), "productId", str(g, "product_id"),
                    "productPrice", price, "originalPrice", str(g, "sell_price"), "productImg", CloudShop.url(str(g, "img")), "spec", str(g, "spec_name"), "bargainNo", str(ub, "bargainNo"));
            String total = money(dec(price).multiply(BigDecimal.valueOf(n)));
            return o("isFlcoinDeduction", "0", "deductibleCurrency", "0", "totalAmount", total, "expressFee", "0.00", "distributionMethod", "快递", "deductibleAmount", "0.00",
                    "addressDto", addr == null ? null : o("id", str(addr, "id"), "userId", str(u, "user_id"), "acceptName", str(addr, "accept_name"), "mobile", str(addr, "mobile"),
                            "phone", str(addr, "phone"), "province", str(addr, "province"), "provinceName", str(addr, "province_chinese"), "city", str(addr, "city"),
                            "cityName", str(addr, "city_chinese"), "county", str(addr, "county"), "countyName", str(addr, "county_chinese"), "zip", str(addr, "zip"),
                            "gps", "", "addr", str(addr, "addr"), "tag", 1, "houseNumber", str(addr, "house_number"), "isDefault", "1".equals(str(addr, "is_default")) ? 1 : 0, "sex", 1, "status", 1),
                    "shoppingCartStoreList", arr(o("headPic", CloudShop.url(str(st, "logopath")), "storeId", str(st, "id"), "storeName", str(st, "name"), "totalCount", String.valueOf(n),
                            "bargainTotal", money(dec(g, "sell_price").subtract(dec(price)).multiply(BigDecimal.valueOf(n))), "productTotal", total, "isElectronicInvoice", "0", "shoppingCartGoodsList", arr(line))));
        });
        r.on("api/wx/order/submitBargainCreateOrder", q -> {
            JsonObject u = s.needUser(q);
            JsonObject ub = myBargain(u, arg(q, "bargainNo"));
            if (!"1".equals(str(ub, "status"))) throw new Backend.Fail("1", "该砍价已结束");
            JsonObject b = s.find("bargain_goods", "skuNo", str(ub, "skuNo"));
            if (b == null || dec(b, "num").intValue() <= 0) throw new Backend.Fail("1", "该商品已被砍光");
            JsonObject addr = s.find("addresses", "id", q.any("addressId"));
            if (addr == null || !str(addr, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "请添加地址");
            JsonObject g = s.find("goods", "sku_no", str(ub, "skuNo"));
            String price = bargainPrice(ub);
            JsonObject ord = o("order_no", "D" + System.currentTimeMillis() % 100000000L + s.nextId("order"), "owner", str(u, "username"), "store_id", str(g, "store_id"),
                    "status", "2", "pay_status", "0", "create_time", Store.now(), "pay_over_time", String.valueOf(System.currentTimeMillis() / 1000 + 1800),
                    "payable_amount", price, "real_amount", price, "order_amount", price, "coupons_money", "0.00", "feemoney", "0.00",
                    "user_remark", arg(q, "leaveMessage"), "invoice_id", "", "invoice_status", "1", "accept_name", str(addr, "accept_name"), "mobile", str(addr, "mobile"),
                    "province", str(addr, "province_chinese"), "city", str(addr, "city_chinese"), "county", str(addr, "county_chinese"), "addr", str(addr, "addr"),
                    "express", "", "expnumber", "", "order_after_sales_status", "0", "is_delete", "0", "tips_pop_status", "0", "order_type", "bargain",
                    "goods", arr(o("id", s.nextId("order_goods"), "sku_id", str(g, "sku_id"), "sku_no", str(g, "sku_no"), "product_id", str(g, "product_id"),
                            "img", str(g, "img"), "title", str(g, "title"), "name", str(g, "title"), "spec_name", str(g, "spec_name"), "goods_price", price,
                            "real_price", price, "goods_nums", 1, "is_return_back", "0", "activity_id", str(ub, "bargainNo"), "activity_type", "bargain")));
            s.arr("orders").add(ord);
            b.addProperty("num", String.valueOf(dec(b, "num").intValue() - 1));
            ub.addProperty("status", "2");
            ub.addProperty("orderNo", str(ord, "order_no"));
            return o("isLargePay", false, "orderInfo", arr(o("orderNo", str(ord, "order_no"), "orderAmount", price, "pay", false)));
        });
        // coupons
        r.on("api/activity/userGoodsCoupons/listPgCoupons", q -> {
            JsonObject u = s.needUser(q);
            String status = q.any("status");
            List<JsonObject> all = s.where("user_coupons", c -> str(c, "userId").equals(str(u, "username")) && (status.isEmpty() || status.equals(str(c, "status"))));
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject c : Store.page(all, page, size)) rows.add(couponRow(c));
            JsonObject res = javaPage(rows, page, size, all.size());
            for (String k : new String[]{"totalPage", "pageNo", "pageSize", "paginationFlag"}) res.addProperty(k, str(res, k));
            return res;
        });
        r.on("api/activity/userGoodsCoupons/searchCouponIsReadByUserId", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> unread = s.where("user_coupons", c -> str(c, "userId").equals(str(u, "username")) && "0".equals(str(c, "isRead")));
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject c : unread) sum = sum.add(dec(c, "couponAmount"));
            return o("isRead", unread.isEmpty() ? "0" : "1", "money", money(sum), "status", unread.isEmpty() ? "0" : "1");
        });
        r.on("api/activity/userGoodsCoupons/updateReadState", q -> {
            JsonObject u = s.needUser(q);
            for (JsonObject c : s.where("user_coupons", c -> str(c, "userId").equals(str(u, "username")))) c.addProperty("isRead", "1");
            return "ok";
        });
        r.on("api/activity/userGoodsCoupons/goodsDetailsSubCoupon", q -> {
            // 券后价: the price less the largest coupon the store issues for the goods that the price reaches (status "0"; "1" none)
            BigDecimal price = dec(q.any("productMoney")), best = bestCoupon(s, s.find("stores", "id", q.any("storeId")), q.any("skuNo"), price);
            return o("isRead", "1", "money", money(price.subtract(best)), "status", best.signum() > 0 ? "0" : "1");
        });
        r.on("api/activity/userGoodsCoupons/productDetailsCouponGrant", q -> {
            JsonArray out = new JsonArray();
            JsonArray asked = q.array != null ? q.array : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject a = e.getAsJsonObject();
                // "0": the asking owner has coupons of the goods to issue (GoodsDetailActivity shows 优惠券发放), as queryIssueGoodsCoupons answers
                List<JsonObject> offers = s.where("issue_coupons", c -> str(c, "skuNo").equals(str(a, "skuNo")) && str(c, "owner").equals(str(a, "userId")));
                out.add(o("isRead", "1", "money", offers.isEmpty() ? "0.00" : str(offers.get(0), "couponAmount"), "status", offers.isEmpty() ? "1" : "0"));
            }
            return out;
        });
        r.on("api/activity/issueGoodsCoupons/queryIssueGoodsCoupons", q -> {
            JsonObject u = s.needUser(q);
            JsonArray list = new JsonArray();
            for (JsonObject c : s.where("issue_coupons", c -> str(c, "owner").equals(str(u, "username")) && (q.any("skuNo").isEmpty() || q.s("skuNo").equals(str(c, "skuNo"))))) {
                JsonObject g = s.find("goods", "sku_no", str(c, "skuNo"));
                list.add(o("productName", str(g, "title"), "url", CloudShop.url(str(g, "img")), "goodsCouponsId", str(c, "goodsCouponsId"), "goodsSkuCouponsId", str(c, "goodsSkuCouponsId"),
                        "couponName", str(c, "couponName"), "couponAmount", str(c, "couponAmount"),
                        "couponProfit", money(dec(g, "sell_price").subtract(dec(g, "cost_price")).subtract(dec(c, "couponAmount"))),
                        "amount", str(c, "amount"), "skuNorms", str(g, "spec_name"), "validity", str(c, "validity"), "searchName", str(g, "title"), "couponsCode", ""));
            }
            return o("status", list.size() > 0 ? "0" : "1", "result", list);
        });
        r.on("api/activity/issueGoodsCoupons/saveIssueGoodsCoupons", q -> {
            JsonObject u = s.needUser(q);
            JsonObject offer = s.find("issue_coupons", "goodsSkuCouponsId", q.any("goodsSkuCouponsId"));
            if (offer == null) offer = s.find("issue_coupons", "goodsCouponsId", q.any("goodsCouponsId"));
            if (offer == null || !str(offer, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "优惠券不存在");
            String code = "CP" + s.nextId("coupon_code");
            s.arr("sent_coupons").add(o("couponsCode", code, "owner", str(u, "username"), "goodsCouponsId", str(offer, "goodsCouponsId"),
                    "skuNo", str(offer, "skuNo"), "status", "0", "time", Store.now()));
            return o("url", CloudShop.shareUrl(u, "coupon/" + code), "status", "0", "couponsCode", code);
        });
        r.on("api/activity/issueGoodsCoupons/updateIssueGoodsCoupons", q -> {
            JsonObject sent = s.need("sent_coupons", "couponsCode", q.any("couponsCode"), "优惠券不存在");
            sent.addProperty("status", "1");
            return "分享成功";
        });
        r.on("api/activity/userGoodsCoupons/couponUse", q -> {
            // per store asked: the buyer's (userId) coupons for its goods lines, isRead as the confirm screen and 选择优惠券 read it:
            // "1" chosen, "5" usable and not chosen, "2" usable but the line's chosen coupons leave too little for its floor,
            // "3" unusable (the line's money doesn't reach its floor, or the goods are sold in an activity, which the order sends without coupons);
            // the usable first, as 选择优惠券 counts a tap's position in the whole list. The confirm screen's first ask (isFlag "1") has none chosen;
            // 选择优惠券 asks again (isFlag "2") with ids, the coupons that stay chosen. A store with coupons chosen is type "2" with "-¥" and
            // their figure in returnMsg (which the confirm screen takes off 合计), as the order's takeCoupons takes them.
            JsonArray out = new JsonArray();
            JsonArray asked = q.array != null ? q.array : new JsonArray();
            for (JsonElement e : asked) {
                JsonObject st = e.getAsJsonObject();
                JsonObject u = s.userByName(str(st, "userId"));
                List<String> ids = "2".equals(str(st, "isFlag")) ? java.util.Arrays.asList(str(st, "ids").split(",")) : new ArrayList<>();
                JsonArray list = new JsonArray();
                List<JsonObject> unusable = new ArrayList<>();
                BigDecimal avail = BigDecimal.ZERO, off = BigDecimal.ZERO;
                int usable = 0;
                if (u != null && st.has("uses") && st.get("uses").isJsonArray())
                    for (JsonElement ue : st.getAsJsonArray("uses")) {
                        JsonObject use = ue.getAsJsonObject();
                        JsonObject g = s.find("goods", "sku_no", str(use, "skuNo"));
                        // the line's money: the goods' price now times its pieces, which the callers send in amount
                        BigDecimal line = g == null ? BigDecimal.ZERO : Shopping.price(s, g).multiply(dec(use, "amount"));
                        boolean activity = "0".equals(str(use, "isActivity"));
                        List<JsonObject> mine = usable(u, str(use, "skuNo")), chosen = new ArrayList<>();
                        BigDecimal taken = BigDecimal.ZERO;
                        for (JsonObject c : mine)
                            if (!activity && ids.contains(str(c, "id")) && line.subtract(taken).compareTo(dec(c, "amount")) >= 0) {
                                chosen.add(c);
                                taken = taken.add(dec(c, "couponAmount"));
                            }
                        off = off.add(taken.min(line));
                        for (JsonObject c : mine) {
                            String read = chosen.contains(c) ? "1" : activity || line.compareTo(dec(c, "amount")) < 0 ? "3"
                                    : line.subtract(taken).compareTo(dec(c, "amount")) >= 0 ? "5" : "2";
                            JsonObject v = couponRow(c);
                            v.addProperty("skuNos", str(c, "skuNo"));
                            v.addProperty("skuIds", str(c, "skuId"));
                            v.addProperty("isRead", read);
                            v.addProperty("hasCheck", false);
                            if (read.equals("3")) {
                                unusable.add(v);
                                continue;
                            }
                            list.add(v);
                            usable++;
                            avail = avail.add(dec(c, "couponAmount"));
                        }
                    }
                for (JsonObject v : unusable) list.add(v);
                String type = off.signum() > 0 ? "2" : usable > 0 ? "3" : "1";
                String msg = off.signum() > 0 ? "-¥" + money(off) : usable > 0 ? usable + "张可用" : "暂无可用优惠券";
                out.add(o("returnMsg", msg, "storeId", str(st, "storeId"), "avaliableAmount", money(avail), "type", type, "list", list));
            }
            return out;
        });
        // red packets
        r.on("api/activity/redEnvelopes/queryRedEnvelopes", q -> {
            JsonObject u = s.needUser(q);
            int sent = 0, got = 0;
            BigDecimal sentAmount = BigDecimal.ZERO, gotAmount = BigDecimal.ZERO;
            for (JsonObject p : s.where("red_packets", p -> str(p, "userId").equals(str(u, "username")) && !"0".equals(str(p, "sendStatus")))) {
                sent++;
                sentAmount = sentAmount.add(dec(p, "redEnvelopesTotal"));
            }
            for (JsonObject rcv : s.where("red_packet_receipts", x -> str(x, "userId").equals(str(u, "username")))) {
                got++;
                gotAmount = gotAmount.add(dec(rcv, "envelopesMoney"));
            }
            return o("userId", str(u, "username"), "receiveCount", String.valueOf(got), "receiveAmount", money(gotAmount),
                    "sendCount", String.valueOf(sent), "sendAmount", money(sentAmount));
        });
        r.rpc("PullUserRedEnvelopes.queryRedEnvelopes", q -> {
            JsonObject u = s.needUser(q);
            BigDecimal left = BigDecimal.ZERO;
            for (JsonObject n : s.where("new_person_packets", x -> str(x, "owner").equals(str(u, "username")))) left = left.add(dec(n, "money_balance"));
            return o("total", money(left));
        });
        r.on("api/activity/redEnvelopes/addRedEnvelopes", q -> {
            JsonObject u = s.needUser(q);
            BigDecimal total = dec(q.any("redEnvelopesTotal"));
            int count = q.i("redEnvelopesCount", 0);
            if (count <= 0) throw new Backend.Fail("1", "请输入红包个数");
            if (count > 100) throw new Backend.Fail("1", "红包个数不可超过100个");
            if (total.compareTo(new BigDecimal("20000")) > 0) throw new Backend.Fail("1", "总金额不可超过20000元");
            if (new BigDecimal("0.01").multiply(BigDecimal.valueOf(count)).compareTo(total) > 0) throw new Backend.Fail("1", "单个红包金额不可低于0.01");
            if (total.divide(BigDecimal.valueOf(count), 2, java.math.RoundingMode.HALF_UP).compareTo(new BigDecimal("200")) > 0)
                throw new Backend.Fail("1", "单个金额不可超过200元");
            String fund = q.any("pullRedCode");
            if (!fund.isEmpty()) {
                JsonObject n = newPerson(u, fund);
                if (dec(n, "money_balance").compareTo(total) < 0) throw new Backend.Fail("1", "创业扶持红包余额不足");
                n.addProperty("money_balance", money(dec(n, "money_balance").subtract(total)));
                n.addProperty("money_send", money(dec(n, "money_send").add(total)));
            }
            JsonObject p = o("id", s.nextId("red"), "redEnvelopesNo", "R" + s.nextId("red_no"), "userId", str(u, "username"), "type", q.any("type"),
                    "redEnvelopesTotal", money(total), "redCount", String.valueOf(count), "singleMoney", q.any("singleMoney"), "content", q.any("content"),
                    "pullRedCode", fund, "sendStatus", fund.isEmpty() ? "0" : "1", "isSend", "0", "createTime", Store.now(), "sendTime", "");
            s.arr("red_packets").add(p);
            return str(p, "redEnvelopesNo");
        });
        r.on("api/activity/pay/wechatPay/wechatPay", q -> redPacketPay(q, Wallet.WECHAT));
        r.on("api/activity/redEnvelopesPayLog/applyAlipayInfo", q -> str(redPacketPay(q, Wallet.ALIPAY), "alipay"));
        r.on("api/activity/pay/changePay/changePayment", q -> {
            JsonObject u = s.needUser(q);
            JsonObject p = myPacket(u, q.any("redEnvelopesNo"));
            if (!"0".equals(str(p, "sendStatus"))) throw new Backend.Fail("1", "红包已支付");
            BigDecimal total = dec(p, "redEnvelopesTotal");
            if (dec(u, "balance").compareTo(total) < 0) throw new Backend.Fail("1", "余额不足请充值");
            u.addProperty("balance", money(dec(u, "balance").subtract(total)));
            s.arr("wallet_records").add(o("id", s.nextId("record"), "owner", str(u, "username"), "field", "balance", "title", "发红包",
                    "amount", money(total.negate()), "after", str(u, "balance"), "create_time", Store.now(), "type", Wallet.RED_PACKET, "ref", str(p, "redEnvelopesNo")));
            p.addProperty("sendStatus", "1");
            return "支付成功";
        });
        r.on("api/activity/redEnvelopes/sendRedEnvelopesList", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.where("red_packets", p -> str(p, "userId").equals(str(u, "username")) && !"0".equals(str(p, "sendStatus")));
            java.util.Collections.reverse(all);
            return stringPage(Store.copies(Store.page(all, q.page(), q.pageSize(10))), q.page(), q.pageSize(10), all.size());
        });
        r.on("api/activity/userRedEnvelopes/receiveEnvelopeList", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.where("red_packet_receipts", x -> str(x, "userId").equals(str(u, "username")));
            java.util.Collections.reverse(all);
            return stringPage(Store.copies(Store.page(all, q.page(), q.pageSize(10))), q.page(), q.pageSize(10), all.size());
        });
        r.on("api/activity/redEnvelopes/sendRedEnvelopesDetail", q -> {
            JsonObject u = s.needUser(q);
            JsonObject p = myPacket(u, q.any("redEnvelopesNo"));
            return packetDetail(u, p, null);
        });
        r.on("api/activity/redEnvelopes/sendRedEnvelopes", q -> {
            JsonObject p = myPacket(s.needUser(q), q.any("redEnvelopesNo"));
            if ("0".equals(str(p, "sendStatus"))) throw new Backend.Fail("1", "红包未支付");
            p.addProperty("isSend", "1");
            p.addProperty("sendStatus", "2");
            p.addProperty("sendTime", Store.now());
            return new JsonObject();
        });
        r.on("api/activity/share/shareRedEnvelopes", q -> {
            JsonObject p = s.need("red_packets", "redEnvelopesNo", q.any("redEnvelopesNo"), "红包不存在");
            JsonObject u = s.userByName(str(p, "userId"));
            return o("nickName", str(u, "nick"), "qrCodeUrl", IMG + "qr/red-" + str(p, "redEnvelopesNo") + ".png", "headPic", CloudShop.url(str(u, "head_pic")), "content", str(p, "content"));
        });
        r.on("api/activity/userRedEnvelopes/receiveEnvelopDetail", q -> {
            JsonObject u = s.needUser(q);
            JsonObject p = s.need("red_packets", "redEnvelopesNo", q.any("redEnvelopesNo"), "红包不存在");
            JsonObject mine = null;
            for (JsonObject x : receipts(p)) if (str(x, "userId").equals(str(u, "username"))) mine = x;
            if (mine == null) throw new Backend.Fail("1", "您没有领取该红包");
            return packetDetail(s.userByName(str(p, "userId")), p, mine);
        });
        r.rpc("PullUserRedEnvelopes.queryRedEnvelopesList", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.where("new_person_packets", x -> str(x, "owner").equals(str(u, "username")));
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject n : Store.page(all, page, size))
                rows.add(o("id", str(n, "id"), "create_time", str(n, "create_time"), "money", str(n, "money"), "money_balance", str(n, "money_balance"),
                        "isOverdue", str(n, "expiry_time").compareTo(Store.now()) < 0));
            return o("list", rows, "page", Shopping.foot(page, size, all.size()));
        });
        r.rpc("PullUserRedEnvelopes.queryRedEnvelopesDetailRecord", q -> {
            JsonObject u = s.needUser(q);
            JsonObject n = newPerson(u, q.any("id"));
            List<JsonObject> sent = s.where("red_packets", p -> str(p, "pullRedCode").equals(str(n, "id")));
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject p : Store.page(sent, page, size))
                rows.add(o("id", str(p, "id"), "content", str(p, "content"), "sendStatus", str(p, "sendStatus"), "createTime", str(p, "createTime"),
                        "clickAble", !"0".equals(str(p, "sendStatus")), "type", str(p, "type"), "money", str(p, "redEnvelopesTotal"), "redEnvelopesNo", str(p, "redEnvelopesNo")));
            return o("list", rows, "page", Shopping.foot(page, size, sent.size()));
        });
        r.rpc("PullUserRedEnvelopes.queryRedEnvelopesInfoById", q -> {
            JsonObject n = newPerson(s.needUser(q), q.any("id"));
            JsonObject v = n.deepCopy();
            v.remove("owner");
            v.addProperty("isOverdue", str(n, "expiry_time").compareTo(Store.now()) < 0);
            return v;
        });
        // exchange codes
        r.on("POST exchange/check_code", q -> {
            s.needUser(q);
            JsonObject c = s.find("exchange_codes", "code", q.any("code"));
            if (c == null) return Backend.Raw.json(o("status", "1", "msg", "兑换码不存在", "result", ""));
            if ("1".equals(str(c, "used"))) return Backend.Raw.json(o("status", "1", "msg", "兑换码已使用", "result", ""));
            return Backend.Raw.json(o("status", "0", "msg", "兑换码有效", "result", "true"));
        });
        r.on("POST exchange/deal", q -> {
            s.needUser(q);
            JsonObject c = s.need("exchange_codes", "code", q.any("code"), "兑换码不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("skus")) {
                JsonObject g = s.find("goods", "sku_id", e.getAsString());
                if (g != null)
                    list.add(o("code_id", str(c, "id"), "sku_id", str(g, "sku_id"), "good_name", str(g, "title"), "good_properties", str(g, "spec_name"),
                            "good_price", str(g, "sell_price"), "num", "1", "good_type", "1", "good_img", CloudShop.url(str(g, "img"))));
            }
            return o("list", list);
        });
        r.on("POST exchange/code_act", q -> {
            JsonObject u = s.needUser(q);
            JsonObject c = s.need("exchange_codes", "code", q.any("code"), "兑换码不存在");
            if ("1".equals(str(c, "used"))) throw new Backend.Fail("1", "兑换码已使用");
            boolean ok = false;
            for (JsonElement e : c.getAsJsonArray("skus")) ok |= e.getAsString().equals(q.any("sku_id"));
            if (!ok) throw new Backend.Fail("1", "请选择兑换商品");
            JsonObject addr = s.find("addresses", "id", q.any("address_id"));
            if (addr == null || !str(addr, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "请添加地址");
            JsonObject g = s.need("goods", "sku_id", q.s("sku_id"), "商品不存在");
            if (g.get("stock").getAsInt() < 1) throw new Backend.Fail("1", "库存不足");
            g.addProperty("stock", g.get("stock").getAsInt() - 1);
            c.addProperty("used", "1");
            s.arr("orders").add(o("order_no", "D" + System.currentTimeMillis() % 100000000L + s.nextId("order"), "owner", str(u, "username"), "store_id", str(g, "store_id"),
                    "status", "3", "pay_status", "1", "create_time", Store.now(), "pay_time", Store.now(), "pay_over_time", "0", "payable_amount", "0.00",
                    "real_amount", "0.00", "order_amount", "0.00", "coupons_money", "0.00", "feemoney", "0.00", "user_remark", "兑换码 " + str(c, "code"),
                    "invoice_id", "", "invoice_status", "1", "accept_name", str(addr, "accept_name"), "mobile", str(addr, "mobile"), "province", str(addr, "province_chinese"),
                    "city", str(addr, "city_chinese"), "county", str(addr, "county_chinese"), "addr", str(addr, "addr"), "express", "", "expnumber", "",
                    "order_after_sales_status", "0", "is_delete", "0", "tips_pop_status", "0", "order_type", "exchange",
                    "goods", arr(o("id", s.nextId("order_goods"), "sku_id", str(g, "sku_id"), "sku_no", str(g, "sku_no"), "product_id", str(g, "product_id"),
                            "img", str(g, "img"), "title", str(g, "title"), "name", str(g, "title"), "spec_name", str(g, "spec_name"), "goods_price", "0.00",
                            "real_price", "0.00", "goods_nums", 1, "is_return_back", "0", "activity_id", "", "activity_type", ""))));
            return o("status", "0", "msg", "商品将尽快寄出，可在我的订单中查看", "result", "true").toString(); // the app reads this text as its own answer
        });
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject newGoodsRow(JsonObject g) {
        JsonObject v = Shopping.goodsRow(g);
        v.addProperty("product_num", str(g, "stock"));
        v.add("actGoods", v.get("activity_info"));
        v.addProperty("created", "2026-12-01");
        v.addProperty("xg", dec(g, "restriction").intValue());
        v.addProperty("is_zero_goods", str(g, "zero_buy").isEmpty() ? "0" : str(g, "zero_buy"));
        v.addProperty("yuding", "0");
        return v;
    }

    private JsonObject bargainRow(JsonObject b) {
        JsonObject v = b.deepCopy();
        v.addProperty("productPrice", dec(b, "productPrice").doubleValue());
        v.addProperty("img", CloudShop.url(str(b, "img")));
        v.addProperty("type", dec(b, "num").intValue() <= 0 ? "1" : "0"); // the list marks cut-out goods "1"
        return v;
    }

    private JsonArray skuList(JsonObject g) {
        JsonArray a = new JsonArray();
        for (JsonObject x : s.where("goods", x -> str(x, "product_id").equals(str(g, "product_id"))))
            a.add(o("id", str(x, "sku_id"), "productId", str(x, "product_id"), "skuId", str(x, "sku_id"), "img", CloudShop.url(str(x, "img")), "skuNo", str(x, "sku_no"),
                    "productPrice", str(x, "sell_price"), "properties", str(x, "spec_name"), "currentInventory", str(x, "stock"), "hasCheck", x == g));
        return a;
    }

    /** a value the bargain order services send in a one-item array, or in the first store and goods of the order */
    private static String arg(Backend.Req q, String key) {
        if (!q.any(key).isEmpty()) return q.any(key);
        JsonObject o = q.array != null && q.array.size() > 0 && q.array.get(0).isJsonObject() ? q.array.get(0).getAsJsonObject() : q.json;
        while (o != null) {
            if (o.has(key) && o.get(key).isJsonPrimitive()) return o.get(key).getAsString();
            JsonObject next = null;
            for (String list : new String[]{"orderStoreList", "productInfoDtoList"})
                if (o.has(list) && o.get(list).isJsonArray() && o.getAsJsonArray(list).size() > 0) next = o.getAsJsonArray(list).get(0).getAsJsonObject();
            o = next;
        }
        return "";
    }

    private JsonObject myBargain(JsonObject u, String no) {
        JsonObject ub = s.find("user_bargains", "bargainNo", no);
        if (ub == null || !str(ub, "userId").equals(str(u, "username"))) throw new Backend.Fail("1", "砍价不存在");
        return ub;
    }

    /** what the bargainer pays now: the original price less what friends have cut, not below the floor */
    private static String bargainPrice(JsonObject ub) {
        BigDecimal now = dec(ub, "originalPrice").subtract(dec(ub, "cut"));
        return money(now.max(dec(ub, "productPrice")));
    }

    private List<JsonObject> usable(JsonObject u, String skuNo) {
        return s.where("user_coupons", c -> str(c, "userId").equals(str(u, "username")) && "1".equals(str(c, "status"))
                && (skuNo.isEmpty() || skuNo.equals(str(c, "skuNo"))) && str(c, "validTime").compareTo(Store.now()) >= 0);
    }

    private JsonObject couponRow(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject g = s.find("goods", "sku_no", str(c, "skuNo"));
        JsonObject st = s.find("stores", "id", str(c, "storeId"));
        v.addProperty("storeName", str(st, "name"));
        v.addProperty("storeHeadImg", CloudShop.url(str(st, "logopath")));
        v.addProperty("productName", str(g, "title"));
        v.addProperty("productImg", CloudShop.url(str(g, "img")));
        v.addProperty("productCostPrice", str(g, "cost_price"));
        v.addProperty("productSellPrice", str(g, "sell_price"));
        v.addProperty("couponCode", str(c, "couponsCode"));
        v.addProperty("isHasCoupon", "1");
        return v;
    }

    private JsonObject myPacket(JsonObject u, String no) {
        JsonObject p = s.find("red_packets", "redEnvelopesNo", no);
        if (p == null || !str(p, "userId").equals(str(u, "username"))) throw new Backend.Fail("1", "红包不存在");
        return p;
    }

    private JsonObject redPacketPay(Backend.Req q, String method) {
        JsonObject u = s.needUser(q);
        JsonObject p = myPacket(u, q.any("redEnvelopesNo"));
        if (!"0".equals(str(p, "sendStatus"))) throw new Backend.Fail("1", "红包已支付");
        JsonObject pay = s.newPay(u, "redpacket", str(p, "redEnvelopesNo"), dec(p, "redEnvelopesTotal"));
        pay.addProperty("method", method);
        String no = str(pay, "pay_number"), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Store.md5(no + ts).substring(0, 16);
        // The payment answer differs from the public services this stub imitates: WeChat Pay's app
        // payment takes a prepayid issued by WeChat and a sign computed over the sorted parameters
        // with the merchant's key, while this stub passes its own pay_number as prepayid and signs
        // with a keyless md5 of the number, nonce and timestamp. Alipay's app order string
        // likewise carries the app id, method, business content and a signature, while this stub's
        // holds only out_trade_no and total_amount, unsigned.
        return o("prepayid", no, "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                "sign", Store.md5(no + nonce + ts), "alipay", "out_trade_no=" + no + "&total_amount=" + str(p, "redEnvelopesTotal"));
    }

    private List<JsonObject> receipts(JsonObject p) {
        return s.where("red_packet_receipts", x -> str(x, "redEnvelopesNo").equals(str(p, "redEnvelopesNo")));
    }

    private JsonObject packetDetail(JsonObject sender, JsonObject p, JsonObject mine) {
        JsonArray list = new JsonArray();
        BigDecimal got = BigDecimal.ZERO;
        for (JsonObject x : receipts(p)) {
            JsonObject who = s.userByName(str(x, "userId"));
            got = got.add(dec(x, "envelopesMoney"));
            list.add(o("id", str(x, "id"), "userId", str(x, "userId"), "nickName", str(who, "nick"), "headPic", CloudShop.url(str(who, "head_pic")),
                    "envelopesMoney", str(x, "envelopesMoney"), "createTime", str(x, "createTime"), "isBest", str(x, "isBest"), "isNewCustomer", str(x, "isNewCustomer")));
        }
        JsonObject v = o("userId", str(sender, "username"), "nickName", str(sender, "nick"), "headPic", CloudShop.url(str(sender, "head_pic")), "content", str(p, "content"),
                "envelopesType", str(p, "type"), "isExpired", "0", "receivedCount", String.valueOf(list.size()), "redCount", str(p, "redCount"),
                "receiveAmount", money(got), "redEnvelopesTotal", str(p, "redEnvelopesTotal"), "backAmount", "0.00", "isSend", str(p, "isSend"),
                "sendStatus", str(p, "sendStatus"), "copyUrl", CloudShop.shareUrl(sender, "red/" + str(p, "redEnvelopesNo")), "redTitle", "恭喜发财",
                "isItValid", "1", "redImg", "img/red.png", "pullRedCode", str(p, "pullRedCode").isEmpty() ? null : str(p, "pullRedCode"), "list", list);
        if (mine != null) {
            v.addProperty("envelopesMoney", str(mine, "envelopesMoney"));
            v.addProperty("isBest", str(mine, "isBest"));
            v.addProperty("isNewCustomer", str(mine, "isNewCustomer"));
        }
        return v;
    }

    private JsonObject newPerson(JsonObject u, String id) {
        JsonObject n = s.find("new_person_packets", "id", id);
        if (n == null || !str(n, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "红包不存在");
        return n;
    }

    private static JsonObject javaPage(JsonArray rows, int page, int size, int total) {
        int pages = Math.max(1, (total + size - 1) / size);
        return o("total", total, "totalPage", pages, "pageNo", page, "pageSize", size, "paginationFlag", page < pages, "resultList", rows);
    }

    private static JsonObject stringPage(JsonArray rows, int page, int size, int total) {
        int pages = Math.max(1, (total + size - 1) / size);
        return o("total", String.valueOf(total), "totalPage", String.valueOf(pages), "pageNo", String.valueOf(page), "pageSize", String.valueOf(size),
                "paginationFlag", String.valueOf(page < pages), "resultList", rows);
    }

    private static JsonArray arr(JsonObject... xs) {
        JsonArray a = new JsonArray();
        for (JsonObject x : xs) a.add(x);
        return a;
    }
}
