/*
 * Backend stand-in, warehouse ("蜂仓") area: the warehouse home and data, recommended projects,
 * restocking (price rules, check, purchase order, pay: small change or prepayments settle at once,
 * WeChat and Alipay stay unpaid until a test marks them paid), purchase orders, inventory and its
 * slots, inventory tracking, delivery records, wholesale order detail.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.str;

/**
 * Serves the warehouse endpoints from the shared Store collections, with the constructor
 * registering a "stock" payment hook that must be in place before any WeChat or Alipay purchase is
 * marked paid. Restocking runs through rule() and checkSlot() twice: checkOrder only quotes, and
 * addOrder creates an unpaid purchase order. Wallet payment then settles at once, while pendingPay
 * only creates a pay record that the hook later settles. Both paths end in stockPaid, which keeps
 * a weighted average price per inventory row, writes a type "1" log line and sends a message, and
 * it returns early for an order that is no longer unpaid, so a second settlement adds nothing. The
 * report endpoints read those rows and logs, and match type "2" logs to store orders by status.
 */
class Warehouse {
    private final Store s;

    Warehouse(Store s) {
        this.s = s;
        s.whenPaid("stock", () -> {
            JsonObject ord = s.find("stock_orders", "orderNo", str(s.current, "ref"));
            if (ord != null) stockPaid(ord);
        });
    }

    void register(Backend.Routes r) {
        r.on("api/storage/product/productInventory/getStoreInfo", q -> {
            JsonObject u = s.needUser(q);
            BigDecimal assets = BigDecimal.ZERO, purchase = BigDecimal.ZERO, received = BigDecimal.ZERO, toReceive = BigDecimal.ZERO;
            int total = 0;
            for (JsonObject inv : s.mine("inventory", u)) {
                total += inv.get("stock").getAsInt();
                assets = assets.add(dec(inv, "avgPrice").multiply(BigDecimal.valueOf(inv.get("stock").getAsInt())));
            }
            for (JsonObject ord : s.mine("stock_orders", u)) if ("1".equals(str(ord, "orderStatus"))) purchase = purchase.add(dec(ord, "orderTotal"));
            // what was shipped is received once its order is done, and is to be received until then
            for (JsonObject log : s.mine("inventory_log", u))
                if ("2".equals(str(log, "type"))) {
                    JsonObject sold = s.find("orders", "order_no", str(log, "orderNo"));
                    if (sold != null && "6".equals(str(sold, "status"))) received = received.add(dec(log, "amount"));
                    else toReceive = toReceive.add(dec(log, "amount"));
                }
            JsonArray projects = new JsonArray();
            for (JsonElement e : s.arr("projects")) projects.add(project(e.getAsJsonObject()));
            return o("totalAssets", money(assets), "totalInventory", String.valueOf(total), "usedWareHouseNum", String.valueOf(s.mine("inventory", u).size()),
                    "wareHouseNum", String.valueOf(slots(u)), "beearehouseIndate", str(u, "warehouse_end_time"), "receiveMoney", money(received),
                    "toReceiveMoney", money(toReceive), "purchaseMoney", money(purchase),
                    "profit", money(received.add(toReceive).subtract(purchaseCostOfSold(u, ""))),
                    "adList", ads(q.any("adLinkType")), "projectList", projects);
        });
        r.on("api/storage/order/getStoreInfoData", q -> {
            JsonObject u = s.needUser(q);
            // the figures of the period asked for: how often goods came in and went out of the warehouse since its start, and their sums
            String from = periodStart(q.any("status"));
            int stock = 0, shipped = 0;
            BigDecimal purchase = BigDecimal.ZERO, shipment = BigDecimal.ZERO;
            for (JsonObject log : s.mine("inventory_log", u)) {
                if (str(log, "createTime").compareTo(from) < 0) continue;
                if ("1".equals(str(log, "type"))) stock++;
                else {
                    shipped++;
                    shipment = shipment.add(dec(log, "amount"));
                }
            }
            for (JsonObject ord : s.mine("stock_orders", u))
                if ("1".equals(str(ord, "orderStatus")) && str(ord, "payTime").compareTo(from) >= 0) purchase = purchase.add(dec(ord, "orderTotal"));
            return o("buyerId", str(u, "username"), "status", q.any("status"), "stockNumber", String.valueOf(stock), "shipmentsNumber", String.valueOf(shipped),
                    "purchaseTotal", money(purchase), "shipmentTotal", money(shipment), "profitTotal", money(shipment.subtract(purchaseCostOfSold(u, from))));
        });
        r.on("api/storage/project/listPgProject", q -> {
            List<JsonObject> all = s.where("projects", p -> true);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject p : Store.page(all, page, size)) rows.add(project(p));
            return javaPage(rows, page, size, all.size());
        });
        r.on("api/storage/product/productPrice/listProjectProduct", q -> {
            JsonObject u = s.needUser(q);
            JsonObject p = s.need("projects", "id", q.any("id"), "项目不存在");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject g = s.find("goods", "sku_no", e.getAsString());
                if (g != null) all.add(g);
            }
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : Store.page(all, page, size)) {
                JsonObject v = stockRow(u, g);
                v.addProperty("projectId", str(p, "id"));
                rows.add(v);
            }
            JsonObject res = javaPage(rows, page, size, all.size());
            for (String k : new String[]{"total", "totalPage", "pageNo", "pageSize", "paginationFlag"}) res.addProperty(k, str(res, k));
            return res;
        });
        r.on("api/storage/product/productPrice/getTypeAndAdvertisementByAllProduct", q -> categories(true).toString());
        r.on("api/storage/product/productPrice/getTypeByAllProduct", q -> categories(false).toString());
        r.on("api/storage/ad/getAdInfo", q -> ads(q.any("classifyId")));
        r.on("api/storage/product/productPrice/listAll", q -> {
            JsonObject u = s.needUser(q);
            String name = q.any("productName");
            List<String> cates = Shopping.idList(q.any("ids"));
            List<JsonObject> all = s.where("goods", g -> stockable(g) && (name.isEmpty() || str(g, "title").contains(name))
                    && (cates.isEmpty() || cates.stream().anyMatch(c -> inCate(g, c))));
            // sortType "1" purchase price; "2" sale price, sortId "1" rising (up arrow), "2" falling
            if ("1".equals(q.s("sortType"))) all.sort(Comparator.comparing((JsonObject g) -> dec(g, "cost_price")));
            if ("2".equals(q.s("sortType"))) all.sort("2".equals(q.s("sortId")) ? Comparator.comparing((JsonObject g) -> dec(g, "sell_price")).reversed()
                    : Comparator.comparing((JsonObject g) -> dec(g, "sell_price")));
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject g : Store.page(all, page, size)) rows.add(stockRow(u, g));
            JsonObject res = javaPage(rows, page, size, all.size());
            res.addProperty("usedWareHouseNum", String.valueOf(s.mine("inventory", u).size()));
            res.addProperty("wareHouseNum", String.valueOf(slots(u)));
            return res;
        });
        r.on("api/storage/product/productPrice/getByProductCode", q -> {
            JsonObject u = s.needUser(q);
            JsonObject g = stockGoods(q.any("skuCode"));
            JsonObject v = stockRow(u, g);
            v.addProperty("buyerName", str(u, "nick"));
            v.addProperty("phone", str(u, "mobile"));
            v.addProperty("isFirstTime", inventory(u, str(g, "sku_no")) == null ? "1" : "0");
            // isSkipInventory "1": the project opens every tier, "2": only tiers of status "1"; isHiddenPrice "1" masks locked prices
            boolean skip = skipInventory(q.any("projectId"));
            v.add("productPriceRuleStocklist", rules(u, g, skip));
            v.addProperty("isHiddenPrice", "1");
            v.addProperty("isSkipInventory", skip ? "1" : "2");
            v.addProperty("productUnit", "件");
            return v;
        });
        // whether the buyer may restock this item: it holds a slot already, or a slot is free
        r.on("api/storage/product/productPrice/getIsStock", q -> {
            JsonObject u = s.needUser(q);
            return inventory(u, q.any("skuCode")) != null || s.mine("inventory", u).size() < slots(u);
        });
        r.on("api/storage/order/checkOrder", q -> {
            JsonObject u = s.needUser(q);
            JsonObject line = firstProduct(q);
            JsonObject g = stockGoods(str(line, "skuCode"));
            int n = count(line);
            JsonObject rule = rule(u, g, str(line, "productPriceRuleId"), n, skipInventory(str(line, "projectId").isEmpty() ? q.any("projectId") : str(line, "projectId")));
            checkSlot(u, g);
            JsonObject inv = inventory(u, str(g, "sku_no"));
            int have = inv == null ? 0 : inv.get("stock").getAsInt();
            BigDecimal total = dec(rule, "productPrice").multiply(BigDecimal.valueOf(n));
            // totalPrice: the average unit cost once these are stocked, as the warehouse reckons it on payment
            BigDecimal avg = dec(inv, "avgPrice").multiply(BigDecimal.valueOf(have)).add(total).divide(BigDecimal.valueOf(have + n), 2, java.math.RoundingMode.HALF_UP);
            return o("productCount", String.valueOf(n), "productPrice", str(rule, "productPrice"), "totalPrice", money(avg), "totalMoney", money(total),
                    "currentInventory", String.valueOf(have), "currentInventoryPrice", inv == null ? "0.00" : str(inv, "avgPrice"),
                    "totalInventory", String.valueOf(have + n));
        });
        r.on("api/storage/order/addOrder", q -> {
            JsonObject u = s.needUser(q);
            JsonObject line = firstProduct(q);
            JsonObject g = stockGoods(str(line, "skuCode"));
            int n = count(line);
            JsonObject rule = rule(u, g, str(line, "productPriceRuleId"), n, skipInventory(str(line, "projectId").isEmpty() ? q.any("projectId") : str(line, "projectId")));
            checkSlot(u, g);
            BigDecimal total = dec(rule, "productPrice").multiply(BigDecimal.valueOf(n));
            JsonObject ord = o("orderNo", "FC" + System.currentTimeMillis() % 100000000L + s.nextId("stock_order"), "owner", str(u, "username"),
                    "orderStatus", "0", "orderStatusName", "待支付", "orderTotal", money(total), "totalCount", String.valueOf(n),
                    "createTime", Store.now(), "payTime", "", "supplierId", "1", "supplierName", "蜂仓直供", "isDelete", "0", "projectId", str(line, "projectId"),
                    "orderDetailList", arr(o("productCode", str(g, "product_id"), "skuCode", str(g, "sku_no"), "productName", str(g, "title"),
                            "productImg", str(g, "img"), "spec", str(g, "spec_name"), "productPrice", str(rule, "productPrice"), "productCount", String.valueOf(n))));
            s.arr("stock_orders").add(ord);
            return o("orderNo", str(ord, "orderNo"), "orderTotal", str(ord, "orderTotal"));
        });
        r.on("api/storage/pay/wechatPay/getWechatPayParams", q -> pendingPay(q, Wallet.WECHAT));
        r.on("api/storage/pay/aliPay/addOrderPayInfo", q -> str(pendingPay(q, Wallet.ALIPAY), "alipay"));
        r.on("api/storage/pay/changePay/changePayment", q -> payFromWallet(q, "balance"));
        r.on("api/storage/pay/prePay/prePayment", q -> payFromWallet(q, "prepayments"));
        r.on("api/storage/order/cancelOrder", q -> {
            JsonObject ord = stockOrder(q);
            if (!"0".equals(str(ord, "orderStatus"))) throw new Backend.Fail("1", "该订单不能取消");
            ord.addProperty("orderStatus", "2");
            ord.addProperty("orderStatusName", "已取消");
            return "取消成功";
        });
        r.on("api/storage/product/productInventory/getInventoryAssets", q -> {
            JsonObject u = s.needUser(q);
            JsonObject ord = stockOrder(q);
            BigDecimal assets = BigDecimal.ZERO;
            for (JsonObject inv : s.mine("inventory", u)) assets = assets.add(dec(inv, "avgPrice").multiply(BigDecimal.valueOf(inv.get("stock").getAsInt())));
            boolean paid = "1".equals(str(ord, "orderStatus"));
            return o("totalAssets", money(assets), "increaseAssets", paid ? str(ord, "orderTotal") : "0.00",
                    "content", paid ? "进货成功，库存已入仓" : "订单未支付");
        });
        // purchase orders, records
        r.on("api/storage/order/listPgBuyerOrder", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.where("stock_orders", x -> str(x, "owner").equals(str(u, "username")) && !"1".equals(str(x, "isDelete")));
            java.util.Collections.reverse(all);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject ord : Store.page(all, page, size)) rows.add(withUrls(ord));
            return javaPage(rows, page, size, all.size());
        });
        r.on("Api/purchaseOrderDetails", q -> {
            JsonObject u = s.needUser(q);
            JsonObject ord = s.find("stock_orders", "orderNo", q.any("order_no"));
            if (ord == null || !str(ord, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "订单不存在");
            if ("1".equals(str(ord, "isDelete"))) throw new Backend.Fail("1", "该订单已被删除");
            return withUrls(ord);
        });
        r.on("api/storage/order/deleteOrder", q -> {
            JsonObject sold = s.find("orders", "order_no", q.any("orderNo", "order_no"));
            if (sold != null) return deleteSold(q, sold);
            JsonObject ord = stockOrder(q);
            if ("0".equals(str(ord, "orderStatus"))) throw new Backend.Fail("1", "未完成的订单不能删除");
            ord.addProperty("isDelete", "1");
            return new JsonObject();
        });
        r.on("api/storage/product/productInventoryLog/listByAll", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.mine("inventory_log", u);
            java.util.Collections.reverse(all);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject log : Store.page(all, page, size)) rows.add(logRow(log));
            return javaPage(rows, page, size, all.size());
        });
        r.on("Api/orderDetailByJavaIsSuccess", q -> wholesaleDetail(q));
        // inventory
        r.on("api/storage/product/productInventory/listBuyerInventory", q -> {
            JsonObject u = s.needUser(q);
            List<JsonObject> all = s.mine("inventory", u);
            String type = q.any("inventoryType");
            if (type.equals("1")) all.removeIf(x -> x.get("stock").getAsInt() == 0);
            if (type.equals("2")) all.removeIf(x -> x.get("stock").getAsInt() > 0);
            int page = q.page(), size = "1".equals(q.s("paginationFlag")) || !q.has("paginationFlag") ? q.pageSize(10) : Math.max(1, all.size());
            JsonArray rows = new JsonArray();
            for (JsonObject inv : Store.page(all, page, size)) rows.add(inventoryRow(u, inv));
            JsonObject res = javaPage(rows, page, size, all.size());
            res.addProperty("usedWareHouseNum", String.valueOf(s.mine("inventory", u).size()));
            res.addProperty("wareHouseNum", String.valueOf(slots(u)));
            res.add("adList", ads(""));
            return res;
        });
        r.on("api/storage/product/productInventoryLog/listByBuyerId", q -> {
            JsonObject u = s.needUser(q);
            String sku = q.any("skuCode"), logType = q.any("logType");
            List<JsonObject> all = s.where("inventory_log", x -> str(x, "owner").equals(str(u, "username")) && sku.equals(str(x, "skuCode"))
                    && (logType.isEmpty() || logType.equals("0") || logType.equals(tradeState(x))));
            java.util.Collections.reverse(all);
            int page = q.page(), size = q.pageSize(10);
            JsonArray rows = new JsonArray();
            for (JsonObject log : Store.page(all, page, size)) rows.add(logRow(log));
            JsonObject res = javaPage(rows, page, size, all.size());
            JsonObject g = stockGoods(sku);
            JsonObject inv = inventory(u, sku);
            // stocked and shipped; the shipments by the state of their store order, as the tabs list them: closed or refunded,
            // unpaid, paid and not yet done (in the account soon), done
            int in = 0, out = 0, returned = 0, toPay = 0, inAccount = 0, done = 0;
            for (JsonObject log : s.where("inventory_log", x -> str(x, "owner").equals(str(u, "username")) && sku.equals(str(x, "skuCode")))) {
                int n = log.get("productCount").getAsInt();
                if ("1".equals(str(log, "type"))) in += n;
                else out += n;
                switch (tradeState(log)) {
                    case "1": toPay += n; break;
                    case "2": inAccount += n; break;
                    case "3": returned += n; break;
                    case "4": done += n; break;
                }
            }
            res.add("productInventory", o("shortName", str(g, "short_name"), "spec", str(g, "spec_name"), "stockTotalNum", in, "sellNum", out,
                    "salesReturnNum", returned, "currentInventory", inv == null ? 0 : inv.get("stock").getAsInt(), "productImg", CloudShop.url(str(g, "img")),
                    "successfulTradeNum", String.valueOf(done), "inTheAccountNum", String.valueOf(inAccount), "toPayNum", String.valueOf(toPay)));
            return res;
        });
        r.on("api/storage/product/productInventory/deletePosition", q -> {
            JsonObject u = s.needUser(q);
            JsonObject inv = inventory(u, q.any("skuCode"));
            if (inv == null) throw new Backend.Fail("1", "该商品不在仓位中");
            for (JsonObject ord : s.mine("stock_orders", u))
                if ("0".equals(str(ord, "orderStatus")) && str(ord.getAsJsonArray("orderDetailList").get(0).getAsJsonObject(), "skuCode").equals(str(inv, "skuNo")))
                    throw new Backend.Fail("1", "该商品存在未完成的交易，请完成交易后再腾出仓位");
            if (inv.get("stock").getAsInt() > 0) throw new Backend.Fail("1", "该商品存在未完成的交易，请完成交易后再腾出仓位");
            s.remove("inventory", inv);
            return "仓位已腾出";
        });
        r.on("api/storage/product/productInventory/updateIsParShipment", q -> {
            JsonObject inv = inventory(s.needUser(q), q.any("skuCode"));
            if (inv == null) throw new Backend.Fail("1", "该商品不在仓位中");
            inv.addProperty("isParShipment", q.any("isParShipment"));
            return "设置成功";
        });
    }

    // ------------------------------------------------------------------ helpers

    private int slots(JsonObject u) {
        JsonObject v = s.find("warehouse_versions", "id", str(u, "warehouse_version"));
        return v == null ? 0 : Integer.parseInt(str(v, "slots"));
    }

    private boolean stockable(JsonObject g) {
        for (JsonElement e : s.arr("warehouse_goods")) if (e.getAsString().equals(str(g, "sku_no"))) return true;
        return false;
    }

    private JsonObject stockGoods(String skuCode) {
        JsonObject g = s.find("goods", "sku_no", skuCode);
        if (g == null || !stockable(g)) throw new Backend.Fail("1", "商品不存在");
        return g;
    }

    /** whether the goods' category is cate or lies below it */
    private boolean inCate(JsonObject g, String cate) {
        for (JsonObject c = s.find("categories", "id", str(g, "cate_id")); c != null; c = s.find("categories", "id", str(c, "pid")))
            if (str(c, "id").equals(cate)) return true;
        return false;
    }

    JsonObject inventory(JsonObject u, String skuCode) {
        for (JsonObject inv : s.mine("inventory", u)) if (str(inv, "skuNo").equals(skuCode)) return inv;
        return null;
    }

    /**
     * Price rules: a box of 10 at the cost price, 50 or more at 5% less. status "1" is a tier the buyer may pick;
     * the bulk tier is "2" (locked) until the buyer holds the goods in the warehouse (has restocked it once), unless
     * the project opens every tier.
     */
    private JsonArray rules(JsonObject u, JsonObject g, boolean skip) {
        BigDecimal price = dec(g, "cost_price");
        String bulk = skip || inventory(u, str(g, "sku_no")) != null ? "1" : "2";
        return arr(o("id", str(g, "sku_no") + "-10", "status", "1", "batchProduction", "10", "productPrice", money(price), "productUnit", "件", "isChoosed", false),
                o("id", str(g, "sku_no") + "-50", "status", bulk, "batchProduction", "50", "productPrice", money(price.multiply(new BigDecimal("0.95"))), "productUnit", "件", "isChoosed", false));
    }

    /** A project whose data says skip_inventory "1" opens every tier. */
    private boolean skipInventory(String projectId) {
        JsonObject p = projectId.isEmpty() ? null : s.find("projects", "id", projectId);
        return p != null && "1".equals(str(p, "skip_inventory"));
    }

    private JsonObject rule(JsonObject u, JsonObject g, String id, int n, boolean skip) {
        JsonObject chosen = null;
        for (JsonElement e : rules(u, g, skip)) if (str(e.getAsJsonObject(), "id").equals(id)) chosen = e.getAsJsonObject();
        if (chosen == null) throw new Backend.Fail("1", "请选择进货规格");
        if (!"1".equals(str(chosen, "status"))) throw new Backend.Fail("1", "该进货规格未解锁");
        if (n < Integer.parseInt(str(chosen, "batchProduction"))) throw new Backend.Fail("1", "采购数必须大于等于" + str(chosen, "batchProduction"));
        return chosen;
    }

    private void checkSlot(JsonObject u, JsonObject g) {
        if (inventory(u, str(g, "sku_no")) == null && s.mine("inventory", u).size() >= slots(u))
            throw new Backend.Fail("1", "您的蜂仓仓位已用完，无法进货");
    }

    private JsonObject firstProduct(Backend.Req q) {
        JsonArray list = Shopping.parseArray(q.json.get("productList"));
        if (list.size() == 0) {
            if (q.has("skuCode")) return q.json;
            throw new Backend.Fail("1", "请选择商品");
        }
        return list.get(0).getAsJsonObject();
    }

    private static int count(JsonObject line) {
        String c = str(line, "productCount");
        if (c.isEmpty()) throw new Backend.Fail("1", "采购数不能为空");
        try {
            return Integer.parseInt(c.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Fail("1", "采购数不能为空");
        }
    }

    private JsonObject stockRow(JsonObject u, JsonObject g) {
        JsonObject inv = inventory(u, str(g, "sku_no"));
        int have = inv == null ? 0 : inv.get("stock").getAsInt();
        int sold = 0;
        for (JsonObject log : s.mine("inventory_log", u)) if ("2".equals(str(log, "type")) && str(log, "skuCode").equals(str(g, "sku_no"))) sold += log.get("productCount").getAsInt();
        return o("productCode", str(g, "product_id"), "skuCode", str(g, "sku_no"), "productName", str(g, "title"), "productImg", CloudShop.url(str(g, "img")),
                "spec", str(g, "spec_name"), "productPrice", str(g, "sell_price"), "sellNums", str(g, "sell_nums"),
                "profit", money(dec(g, "sell_price").subtract(dec(g, "cost_price"))), "profitAll", money(dec(g, "sell_price").subtract(dec(g, "cost_price")).multiply(BigDecimal.valueOf(sold))),
                "buyerSellNums", String.valueOf(sold), "currentInventory", String.valueOf(have), "totalInventory", String.valueOf(have),
                "currentInventoryPrice", inv == null ? "0.00" : str(inv, "avgPrice"),
                "currentInventoryMoney", inv == null ? "0.00" : money(dec(inv, "avgPrice").multiply(BigDecimal.valueOf(have))),
                "isParShipment", inv == null ? "0" : str(inv, "isParShipment"), "isOpenBee", "1", "projectId", "", "remainingInventory", "0");
    }

    private JsonObject inventoryRow(JsonObject u, JsonObject inv) {
        JsonObject v = stockRow(u, s.find("goods", "sku_no", str(inv, "skuNo")));
        v.addProperty("remainingInventory", String.valueOf(Math.max(0, slots(u) - s.mine("inventory", u).size())));
        return v;
    }

    private JsonObject logRow(JsonObject log) {
        JsonObject v = log.deepCopy();
        v.remove("owner");
        JsonObject g = s.find("goods", "sku_no", str(log, "skuCode"));
        v.addProperty("shortName", str(g, "short_name"));
        v.addProperty("spec", str(g, "spec_name"));
        v.addProperty("traceType", "1".equals(str(log, "type")) ? "入库" : "出库");
        v.addProperty("FCtraceType", str(v, "traceType"));
        v.add("inventoryTraceTypeList", arr(o("traceType", str(v, "traceType"), "createTime", str(log, "createTime"), "light", "1")));
        return v;
    }

    /**
     * The tracking tab a shipment is listed under besides 全部, from its store order as the tracking counts read it: 1 待付款,
     * 2 已付款, 3 交易关闭 (closed or refunded), 4 交易成功; a stocking is no trade and shows under 全部 only.
     */
    private String tradeState(JsonObject log) {
        JsonObject ord = "2".equals(str(log, "type")) ? s.find("orders", "order_no", str(log, "orderNo")) : null;
        if (ord == null) return "";
        String st = str(ord, "status");
        if ("1".equals(str(ord, "is_order_service"))) return "3";
        return "2".equals(st) ? "1" : "3".equals(st) || "4".equals(st) || "5".equals(st) ? "2" : "6".equals(st) ? "4" : "3";
    }

    /** what the goods shipped since from ("" for all) cost the buyer */
    private BigDecimal purchaseCostOfSold(JsonObject u, String from) {
        BigDecimal cost = BigDecimal.ZERO;
        for (JsonObject log : s.mine("inventory_log", u))
            if ("2".equals(str(log, "type")) && str(log, "createTime").compareTo(from) >= 0) cost = cost.add(dec(log, "unitCost").multiply(BigDecimal.valueOf(log.get("productCount").getAsInt())));
        return cost;
    }

    /**
     * The start of the data screen's period ("yyyy-MM-dd HH:mm:ss"): 1 today, 2 the last 7 days, 3 the last 30 days, 4 this week,
     * 5 this month, 6 this quarter, 7 this year; "" (all) for 0 or anything else.
     */
    static String periodStart(String status) {
        java.time.LocalDate today = java.time.LocalDate.now(), from;
        switch (status) {
            case "1": from = today; break;
            case "2": from = today.minusDays(6); break;
            case "3": from = today.minusDays(29); break;
            case "4": from = today.with(java.time.DayOfWeek.MONDAY); break;
            case "5": from = today.withDayOfMonth(1); break;
            case "6": from = today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1); break;
            case "7": from = today.withDayOfYear(1); break;
            default: return "";
        }
        return from + " 00:00:00";
    }

    private JsonObject project(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("skus");
        return v;
    }

    private JsonArray ads(String kind) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : s.where("warehouse_ads", x -> kind.isEmpty() || kind.equals(str(x, "classifyId")) || kind.equals(str(x, "adLinkType")) || str(x, "classifyId").isEmpty())) {
            JsonObject v = ad.deepCopy();
            v.addProperty("img", CloudShop.url(str(ad, "img"))); // the banners put the app's fixed image host before a bare path
            a.add(v);
        }
        return a;
    }

    /** a purchase order as the screens get it: its lines' pictures at their full address, which they hand to Glide as they are */
    private static JsonObject withUrls(JsonObject ord) {
        JsonObject v = ord.deepCopy();
        for (JsonElement e : v.getAsJsonArray("orderDetailList")) e.getAsJsonObject().addProperty("productImg", CloudShop.url(str(e.getAsJsonObject(), "productImg")));
        return v;
    }

    /** The warehouse category tree (as the JSON text these endpoints answer). */
    private JsonArray categories(boolean withAds) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("categories", c -> "0".equals(str(c, "pid")))) {
            JsonArray kids = new JsonArray();
            for (JsonObject k : s.where("categories", k -> str(k, "pid").equals(str(c, "id"))))
                kids.add(o("id", str(k, "id"), "name", str(k, "name"), "img", CloudShop.url(str(k, "img")), "type", 2, "open", false, "select", false)); // a leaf carries no child list
            JsonObject v = o("id", str(c, "id"), "name", str(c, "name"), "img", str(c, "img"), "child", kids, "type", 1, "open", false, "select", false);
            if (withAds) v.add("ad_info", ads(str(c, "id")));
            out.add(v);
        }
        return out;
    }

    private JsonObject stockOrder(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject ord = s.find("stock_orders", "orderNo", q.any("orderNo", "order_no"));
        if (ord == null || !str(ord, "owner").equals(str(u, "username"))) throw new Backend.Fail("1", "订单不存在");
        if ("1".equals(str(ord, "isDelete"))) throw new Backend.Fail("1", "该订单已被删除");
        return ord;
    }

    private JsonObject pendingPay(Backend.Req q, String method) {
        JsonObject u = s.needUser(q);
        JsonObject ord = stockOrder(q);
        if (!"0".equals(str(ord, "orderStatus"))) throw new Backend.Fail("1", "订单已支付或已关闭");
        JsonObject pay = s.newPay(u, "stock", str(ord, "orderNo"), dec(ord, "orderTotal"));
        pay.addProperty("method", method);
        String no = str(pay, "pay_number"), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = Store.md5(no + ts).substring(0, 16);
        return o("prepayid", no, "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                "sign", Store.md5(no + nonce + ts), "alipay", "out_trade_no=" + no + "&total_amount=" + str(ord, "orderTotal"),
                "order_no", str(ord, "orderNo"), "real_amount", str(ord, "orderTotal"));
    }

    private Object payFromWallet(Backend.Req q, String field) {
        JsonObject u = s.needUser(q);
        JsonObject ord = stockOrder(q);
        if (!"0".equals(str(ord, "orderStatus"))) throw new Backend.Fail("1", "订单已支付或已关闭");
        BigDecimal total = dec(ord, "orderTotal");
        if (dec(u, field).compareTo(total) < 0) throw new Backend.Fail("1", "余额不足请充值");
        u.addProperty(field, money(dec(u, field).subtract(total)));
        s.arr("wallet_records").add(o("id", s.nextId("record"), "owner", str(u, "username"), "field", field, "title", "蜂仓进货",
                "amount", money(total.negate()), "after", str(u, field), "create_time", Store.now(), "type", Wallet.STOCK, "ref", str(ord, "orderNo")));
        stockPaid(ord);
        return "支付成功";
    }

    /** A paid purchase order puts its goods into the warehouse. */
    private void stockPaid(JsonObject ord) {
        if (!"0".equals(str(ord, "orderStatus"))) return;
        ord.addProperty("orderStatus", "1");
        ord.addProperty("orderStatusName", "已完成");
        ord.addProperty("payTime", Store.now());
        JsonObject u = s.userByName(str(ord, "owner"));
        for (JsonElement e : ord.getAsJsonArray("orderDetailList")) {
            JsonObject line = e.getAsJsonObject();
            int n = Integer.parseInt(str(line, "productCount"));
            JsonObject inv = inventory(u, str(line, "skuCode"));
            if (inv == null) {
                inv = o("owner", str(u, "username"), "skuNo", str(line, "skuCode"), "stock", 0, "avgPrice", "0.00", "isParShipment", "0");
                s.arr("inventory").add(inv);
            }
            int had = inv.get("stock").getAsInt();
            BigDecimal value = dec(inv, "avgPrice").multiply(BigDecimal.valueOf(had)).add(dec(line, "productPrice").multiply(BigDecimal.valueOf(n)));
            inv.addProperty("stock", had + n);
            inv.addProperty("avgPrice", money(value.divide(BigDecimal.valueOf(had + n), 2, java.math.RoundingMode.HALF_UP)));
            s.arr("inventory_log").add(o("id", s.nextId("log"), "owner", str(u, "username"), "orderNo", str(ord, "orderNo"), "skuCode", str(line, "skuCode"),
                    "type", "1", "productCount", n, "surplusInventory", had + n, "createTime", Store.now(), "isDelete", "0",
                    "amount", money(dec(line, "productPrice").multiply(BigDecimal.valueOf(n))), "unitCost", str(line, "productPrice")));
        }
        // a 蜂仓消息 (type 4) whose 立即查看 (biz_type 1) opens 我的库存: its 有库存 tab unless the count stocked is 0
        s.arr("messages").add(o("id", s.nextId("message"), "owner", str(u, "username"), "kind", "user", "type", "4", "biz_type", "1",
                "title", "入库通知", "content", "进货单 " + str(ord, "orderNo") + " 已入库，数量：", "content_have_number", str(ord, "totalCount"),
                "order_no", str(ord, "orderNo"), "is_read", "0", "create_time", Store.now()));
    }

    /** A closed store order leaves the seller's lists, and so do the records of its shipment. */
    private Object deleteSold(Backend.Req q, JsonObject ord) {
        JsonObject u = s.userByName(q.any("supplierId", "username", "buyerId"));
        JsonObject st = u == null ? null : s.find("stores", "owner", str(u, "username"));
        if (st == null || !str(ord, "store_id").equals(str(st, "id"))) throw new Backend.Fail("1", "订单不存在");
        if (!"3".equals(orderCode(str(ord, "status")))) throw new Backend.Fail("1", "未完成的订单不能删除");
        ord.addProperty("store_delete", "1");
        for (JsonObject log : s.where("inventory_log", x -> str(x, "orderNo").equals(str(ord, "order_no")))) log.addProperty("isDelete", "1");
        return new JsonObject();
    }

    /** The warehouse order codes the wholesale detail reads: 1 unpaid, 2 done, 3 closed, 4 to ship, 5 shipped. */
    private static String orderCode(String st) {
        switch (st) {
            case "2": return "1";
            case "3": case "4": return "4";
            case "5": return "5";
            case "6": return "2";
            default: return "3";
        }
    }

    /** The detail of a store order shipped from the warehouse, with what its goods cost. */
    private Object wholesaleDetail(Backend.Req q) {
        JsonObject u = s.needUser(q);
        JsonObject ord = s.find("orders", "order_no", q.any("order_no"));
        JsonObject st = s.find("stores", "owner", str(u, "username"));
        if (ord == null || st == null || !str(ord, "store_id").equals(str(st, "id"))) throw new Backend.Fail("1", "订单不存在");
        if ("1".equals(str(ord, "store_delete"))) throw new Backend.Fail("1", "该订单已被删除");
        BigDecimal purchase = BigDecimal.ZERO, sales = BigDecimal.ZERO;
        // 库存商品: the lines shipped from the store's stock; 代发商品: the others, shipped by the supplier
        BigDecimal stockPurchase = BigDecimal.ZERO, stockSales = BigDecimal.ZERO;
        int count = 0, stockCount = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : ord.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            int n = l.get("goods_nums").getAsInt();
            JsonObject inv = inventory(u, str(l, "sku_no"));
            JsonObject g = s.find("goods", "sku_id", str(l, "sku_id"));
            BigDecimal unit = inv == null ? dec(g, "cost_price") : dec(inv, "avgPrice");
            purchase = purchase.add(unit.multiply(BigDecimal.valueOf(n)));
            sales = sales.add(dec(l, "real_price").multiply(BigDecimal.valueOf(n)));
            count += n;
            if (inv != null) {
                stockPurchase = stockPurchase.add(unit.multiply(BigDecimal.valueOf(n)));
                stockSales = stockSales.add(dec(l, "real_price").multiply(BigDecimal.valueOf(n)));
                stockCount += n;
            }
            lines.add(o("productImg", CloudShop.url(str(l, "img")), "productName", str(l, "title"), "productPrice", str(l, "real_price"), "productCount", String.valueOf(n),
                    "purchasePrice", money(unit), "profitTotal", money(dec(l, "real_price").subtract(unit).multiply(BigDecimal.valueOf(n))),
                    "spec", str(l, "spec_name"), "remark", "", "store_id", str(st, "id"), "supplierId", "1", "skuCode", str(l, "sku_no"), "sku_id", str(l, "sku_id"),
                    "orderDetailGiftList", new JsonArray()));
        }
        JsonObject buyer = s.userByName(str(ord, "owner"));
        String status = str(ord, "status");
        return o("orderNo", str(ord, "order_no"), "createTime", str(ord, "create_time"), "payTime", str(ord, "pay_time"), "orderStatus", orderCode(status),
                "orderStatusName", statusName(status), "orderTotal", str(ord, "real_amount"), "totalCount", String.valueOf(stockCount),
                "purchaseAmount", money(purchase.subtract(stockPurchase)), "purchaseTotal", money(stockPurchase), "salesAmount", money(stockSales),
                "salesAmount1", money(sales.subtract(stockSales)), "quantitySold", String.valueOf(count - stockCount),
                "receivedAmount", "6".equals(status) ? money(sales) : "0.00", "profitTotal", money(stockSales.subtract(stockPurchase)),
                "user_info", o("nick", str(buyer, "nick"), "logopath", CloudShop.url(str(buyer, "head_pic")), "user_id", str(buyer, "user_id")), "buyerId", str(buyer, "username"),
                "orderDetailList", lines, "isDelete", "0");
    }

    private static String statusName(String st) {
        switch (st) {
            case "2": return "待付款";
            case "3": case "4": return "待发货";
            case "5": return "待收货";
            case "6": return "交易成功";
            default: return "交易关闭";
        }
    }

    private static JsonObject javaPage(JsonArray rows, int page, int size, int total) {
        int pages = Math.max(1, (total + size - 1) / size);
        return o("total", total, "totalPage", pages, "pageNo", page, "pageSize", size, "paginationFlag", page < pages, "resultList", rows);
    }

    private static JsonArray arr(JsonObject... xs) {
        JsonArray a = new JsonArray();
        for (JsonObject x : xs) a.add(x);
        return a;
    }
}
