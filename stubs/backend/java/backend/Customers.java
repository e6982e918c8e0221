/*
 * Backend stand-in, customers (CRM) area: a store owner's customers, detail, remarks, stars,
 * groups (labels) and their members, the change code pushed to a customer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.dec;
import static backend.Store.money;
import static backend.Store.o;
import static backend.Store.str;

class Customers {
    static final int GROUP_LIMIT = 200;

    private final Store s;
    /** when an owner's groups last changed (the rows carry their groups), by owner */
    private final Map<String, String> groupsChanged = new HashMap<>();

    Customers(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
        r.rpc("CustomerLabel.getCustomerList", q -> {
            JsonObject u = s.needUser(q);
            String since = q.any("dateTime");
            // the app keeps only the latest download: the whole list when anything changed since dateTime, else nothing
            List<JsonObject> all = s.mine("customers", u);
            boolean changed = since.isEmpty() || groupsChanged.getOrDefault(str(u, "username"), "").compareTo(since) >= 0;
            for (JsonObject c : all) changed |= str(c, "updated").compareTo(since) >= 0;
            if (!changed) all.clear();
            int page = q.page(), size = q.pageSize(2000);
            JsonArray data = new JsonArray();
            for (JsonObject c : Store.page(all, page, size)) data.add(row(u, c));
            return o("totalPage", Math.max(1, (all.size() + size - 1) / size), "currentPage", page, "dateTime", Store.now(), "data", data);
        });
        r.rpc("CustomerLabel.customerDetail", q -> {
            JsonObject u = s.needUser(q);
            JsonObject c = customer(u, q.any("undlineId"));
            JsonObject buyer = s.userByName(str(c, "user_id"));
            int orders = 0;
            BigDecimal spent = BigDecimal.ZERO, profit = BigDecimal.ZERO;
            JsonObject st = s.find("stores", "owner", str(u, "username"));
            for (JsonObject ord : s.where("orders", x -> str(x, "owner").equals(str(buyer, "username"))
                    && str(x, "store_id").equals(str(st, "id")) && !"2".equals(str(x, "status")) && !"7".equals(str(x, "status")))) {
                orders++;
                spent = spent.add(dec(ord, "real_amount"));
                for (JsonElement e : ord.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = s.find("goods", "sku_id", str(line, "sku_id"));
                    profit = profit.add(dec(line, "real_price").subtract(dec(g, "cost_price")).multiply(BigDecimal.valueOf(line.get("goods_nums").getAsInt())));
                }
            }
            JsonObject theirStore = s.find("stores", "owner", str(buyer, "username"));
            JsonObject code = s.find("change_codes", "to", str(buyer, "username"));
            return o("isStore", theirStore != null,
                    "userInfo", o("is_star", str(c, "is_star"), "username", str(buyer, "username"), "nick", str(buyer, "nick"), "pic", CloudShop.url(str(buyer, "head_pic")),
                            "remarks_name", str(c, "remarks_name"), "remarks", str(c, "remarks"), "star_id", str(buyer, "user_id"), "labelInfo", labelNames(u, str(c, "user_id"))),
                    "storeInfo", o("storeVersion", str(st, "version_id"), "redPackageInfo", redPackage(code)),
                    "storeData", o("profit", money(profit), "customeCount", s.where("users", x -> str(x, "inviter").equals(str(buyer, "username"))).size(),
                            "storeCount", theirStore == null ? 0 : 1, "orderNum", orders, "totalBuyMoney", money(spent)),
                    "userData", o("profit", money(profit), "inviteCount", String.valueOf(s.where("users", x -> str(x, "inviter").equals(str(buyer, "username"))).size()),
                            "orderNum", orders, "totalBuyMoney", money(spent)));
        });
        r.rpc("CustomerLabel.clientStar", q -> {
            JsonObject c = customer(s.needUser(q), q.any("undlineId"));
            c.addProperty("is_star", "1".equals(q.s("type")) ? 1 : 0);
            c.addProperty("updated", Store.now());
            return new JsonObject();
        });
        r.rpc("CustomerLabel.addCustomerRemarks", q -> {
            JsonObject c = customer(s.needUser(q), q.any("undlineId"));
            String name = q.any("remarks_name");
            if (name.length() > 5) throw new Backend.Fail("1", "请输入不超过5个字备注名");
            c.addProperty("remarks_name", name);
            c.addProperty("remarks", q.any("remarks"));
            c.addProperty("updated", Store.now());
            return new JsonObject();
        });
        r.rpc("CustomerLabel.allUserLabel", q -> {
            JsonObject u = s.needUser(q);
            JsonArray a = new JsonArray();
            for (JsonObject g : s.mine("customer_groups", u)) a.add(groupView(g));
            return a;
        });
        r.rpc("CustomerLabel.addLabel", q -> {
            JsonObject u = s.needUser(q);
            String name = checkName(q.any("labelName"));
            for (JsonObject g : s.mine("customer_groups", u))
                if (name.equals(str(g, "labelName"))) throw new Backend.Fail("1", "分组名称已存在");
            JsonObject g = o("id", s.nextId("group"), "owner", str(u, "username"), "labelName", name, "labelUser", members(u, q));
            s.arr("customer_groups").add(g);
            groupsChanged.put(str(u, "username"), Store.now());
            return o("id", str(g, "id"));
        });
        r.rpc("CustomerLabel.addLabelUserByLable", q -> {
            JsonObject u = s.needUser(q);
            JsonObject g = group(u, q.any("labelId", "id"));
            if (q.has("labelName")) g.addProperty("labelName", checkName(q.s("labelName")));
            g.add("labelUser", members(u, q));
            groupsChanged.put(str(u, "username"), Store.now());
            return "保存成功";
        });
        r.rpc("CustomerLabel.del", q -> {
            JsonObject u = s.needUser(q);
            s.remove("customer_groups", group(u, q.any("id")));
            groupsChanged.put(str(u, "username"), Store.now());
            return "删除成功";
        });
        r.rpc("CustomerLabel.addUserManyLabel", q -> {
            JsonObject u = s.needUser(q);
            JsonObject c = customer(u, q.any("undlineId"));
            List<String> want = new ArrayList<>();
            for (JsonElement e : Shopping.parseArray(q.json.get("label"))) want.add(e.getAsString());
            for (JsonObject g : s.mine("customer_groups", u)) {
                JsonArray users = g.getAsJsonArray("labelUser");
                boolean in = contains(users, str(c, "user_id"));
                if (want.contains(str(g, "id")) && !in) {
                    if (users.size() >= GROUP_LIMIT) throw new Backend.Fail("1", "本组已达成员上限");
                    users.add(str(c, "user_id"));
                } else if (!want.contains(str(g, "id")) && in) {
                    JsonArray keep = new JsonArray();
                    for (JsonElement e : users) if (!e.getAsString().equals(str(c, "user_id"))) keep.add(e);
                    g.add("labelUser", keep);
                }
            }
            c.addProperty("updated", Store.now());
            return new JsonObject();
        });
        r.rpc("CustomerLabel.customerDetailInfo", this::personalHome);
        r.on("POST Warehouse/pushChangeCode", q -> {
            JsonObject u = s.needUser(q);
            JsonObject buyer = s.userByName(q.any("star_id"));
            if (buyer == null) throw new Backend.Fail("1", "用户不存在");
            customer(u, str(buyer, "user_id"));
            JsonObject code = s.find("change_codes", "to", str(buyer, "username"));
            if (code == null) {
                code = o("code", "C" + s.nextId("change_code"), "from", str(u, "username"), "to", str(buyer, "username"), "money", "10.00", "time", Store.now());
                s.arr("change_codes").add(code);
            }
            return redPackage(code);
        });
    }

    private Object personalHome(Backend.Req q) {
        JsonObject buyer = s.userByName(q.any("undlineId", "user_id", "star_id"));
        if (buyer == null) throw new Backend.Fail("1", "用户不存在");
        return o("email", str(buyer, "email"), "nick", str(buyer, "nick"), "invitation_code", str(buyer, "invitation_code"),
                "personal_sign", str(buyer, "personal_sign"), "mobile", str(buyer, "mobile"), "qr_code", CloudShop.url("img/qr/user-" + str(buyer, "user_id") + ".png"),
                "pic", CloudShop.url(str(buyer, "head_pic")));
    }

    private static JsonObject redPackage(JsonObject code) {
        String money = code == null ? "10.00" : str(code, "money");
        return o("changeCode", code == null ? "" : str(code, "code"), "tips1", "赠送TA一个换购码", "tips2", "",
                "tips3", "换购码已生成，复制发给TA，TA凭码可换购" + money + "元商品", // the message of the dialog that shows the code
                "isSend", code != null, "money", money);
    }

    private JsonObject row(JsonObject u, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("owner");
        v.remove("updated");
        v.addProperty("pic", CloudShop.url(str(c, "pic")));
        // a customer who owns a store carries its version (the tag the app shows) and opening time; others carry none
        JsonObject st = s.find("stores", "owner", str(s.userByName(str(c, "user_id")), "username"));
        v.add("storeLabel", st == null ? JsonNull.INSTANCE : st.get("version_id"));
        v.add("storeCreateTime", st == null ? JsonNull.INSTANCE : st.get("create_time"));
        JsonArray labels = new JsonArray();
        for (JsonObject g : s.mine("customer_groups", u)) if (contains(g.getAsJsonArray("labelUser"), str(c, "user_id"))) labels.add(str(g, "id"));
        v.add("label_path", labels);
        return v;
    }

    private String labelNames(JsonObject u, String userId) {
        StringBuilder b = new StringBuilder();
        for (JsonObject g : s.mine("customer_groups", u))
            if (contains(g.getAsJsonArray("labelUser"), userId)) b.append(b.length() == 0 ? "" : ",").append(str(g, "labelName"));
        return b.toString();
    }

    private JsonObject groupView(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.remove("owner");
        v.addProperty("labelId", str(g, "id"));
        v.addProperty("name", str(g, "labelName"));
        v.addProperty("count", g.getAsJsonArray("labelUser").size());
        JsonArray members = new JsonArray();
        JsonObject u = s.userByName(str(g, "owner"));
        for (JsonElement e : g.getAsJsonArray("labelUser"))
            for (JsonObject c : s.mine("customers", u)) if (str(c, "user_id").equals(e.getAsString())) members.add(row(u, c));
        v.add("customerList", members);
        v.addProperty("checked", false);
        return v;
    }

    private JsonObject customer(JsonObject u, String userId) {
        for (JsonObject c : s.mine("customers", u)) if (str(c, "user_id").equals(userId)) return c;
        throw new Backend.Fail("1", "客户不存在");
    }

    private JsonObject group(JsonObject u, String id) {
        for (JsonObject g : s.mine("customer_groups", u)) if (str(g, "id").equals(id)) return g;
        throw new Backend.Fail("1", "分组不存在");
    }

    private JsonArray members(JsonObject u, Backend.Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Shopping.parseArray(q.json.get("labelUser"))) {
            String id = e.getAsString();
            customer(u, id);
            if (!contains(out, id)) out.add(id);
        }
        if (out.size() > GROUP_LIMIT) throw new Backend.Fail("1", "本组已达成员上限");
        return out;
    }

    private static String checkName(String name) {
        name = name.trim();
        if (name.isEmpty()) throw new Backend.Fail("1", "请输入组名");
        if (!name.matches("[\\p{L}\\p{N}]+")) throw new Backend.Fail("1", "名称中不能包含标点符号和特殊字符");
        return name;
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }
}
