/*
 * Stand-in for the app's own backend (see Server): orders, my courses and VIP coaching.
 * Goods (and every course of course.json and each of its sections, at the prices its page gives),
 * the CMBC instalment rates, the orders made before the start and the WeChat Pay merchant come from
 * order.json; the coupons and shipping addresses are the user's in the personal centre's store
 * (PersonalApi), which orders use and read;
 * the orders made while the server runs join them here, in the one store of orders that the personal
 * centre's order routes read and change too (see orders()). No payment channel is reachable, so
 * every payment check (Alipay's pay_change, UnionPay's order query, CMBC) finds the order unpaid and
 * it stays unpaid; WeChat's unified order (served here too) hands out prepay ids that no WeChat
 * client pays. Only an order whose amount is zero after the coupon counts as paid when made.
 */
package ixneren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderApi {

    /** Lesson ratings made while each server runs (uid, zid, jid, star, memo, other_memo), for reading back. */
    private static final Map<Server, List<Map<String, String>>> RATINGS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** WeChat prepay orders handed out while each server runs: order id -> {prepay_id, total_fee in fen}. */
    private static final Map<Server, Map<String, String[]>> PREPAYS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The orders of each server, by id: made before the start and while it runs. */
    private static final Map<Server, Map<String, Order>> ORDERS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** order.json's other learners of the study-time ranking; they do not change while a server runs. */
    private static final List<Map<String, Object>> RANK_PEERS = Store.<Data>readData("order.json", Data.class).rank_peers;

    private OrderApi() {
    }

    /** The user's orders in the store, newest first (a cancelled order is taken out of it). */
    static List<Order> orders(Server server, int uid) {
        Map<String, Order> orders = ORDERS.get(server);
        List<Order> mine = new ArrayList<>();
        synchronized (orders) {
            for (Order o : orders.values()) {
                if (o.uid == uid) mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare(b.ctime, a.ctime));
        return mine;
    }

    /** Whether the user has a paid order of the goods (a course, by its id). */
    static boolean paid(Server server, int uid, String goodsId) {
        Map<String, Order> orders = ORDERS.get(server);
        if (orders == null) return false;
        synchronized (orders) {
            return bought(orders, uid, goodsId);
        }
    }

    /** Takes the user's unpaid order out of the store; false when there is no such order. */
    static boolean cancel(Server server, int uid, String id) {
        Map<String, Order> orders = ORDERS.get(server);
        synchronized (orders) {
            Order o = orders.get(id);
            return o != null && o.uid == uid && !o.paid && orders.remove(id) != null;
        }
    }

    /** The WeChat prepay orders the server has handed out: order id -> total_fee (fen). */
    public static Map<String, String> wechatPrepays(Server server) {
        Map<String, String> fees = new LinkedHashMap<>();
        Map<String, String[]> prepays = PREPAYS.get(server);
        if (prepays != null) {
            synchronized (prepays) {
                for (Map.Entry<String, String[]> e : prepays.entrySet()) {
                    fees.put(e.getKey(), e.getValue()[1]);
                }
            }
        }
        return fees;
    }

    /** The lesson ratings the server has been sent, oldest first. */
    public static List<Map<String, String>> ratings(Server server) {
        List<Map<String, String>> list = RATINGS.get(server);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** Something that can be bought: a course, one section of a course, a package (album) or a book. */
    static final class Goods {
        String id = "";
        String kind = "course";
        String title = "";
        String price = "0";
        int need_address;
        /** For a section: the course it belongs to. */
        String course = "";
    }

    static final class Data {
        List<Goods> goods = new ArrayList<>();
        List<Map<String, Object>> cmbc_stages = new ArrayList<>();
        String cmbc_message = "";
        /** Other learners of the study-time ranking: uid, uname, phone, headimg, study_time (seconds). */
        List<Map<String, Object>> rank_peers = new ArrayList<>();
        /** The courses each user (by uid) has collected, newest first: {kid, data{small_img, video_title, favorite_num}}. */
        Map<String, List<Map<String, Object>>> favorites = new LinkedHashMap<>();
        /**
         * The courses each user (by uid) owns: id, video_title, kctype (1 video, 2 live), category,
         * subject, imgurl, expire, expire_time, buy_time (jieNum and total_count, the section count, and
         * study progress, learned_count and last_opened_section, only where course.json lacks the course:
         * the others' is read from the study records, HomeApi.studied); lives also live_hour ("HH:mm" of
         * the daily live) and live_section_title.
         */
        Map<String, List<Map<String, Object>>> my_courses = new LinkedHashMap<>();
        /** Who studies each course lately, newest first. */
        Map<String, List<Map<String, Object>>> learners = new LinkedHashMap<>();
        Vip vip = new Vip();
        /** Other VIP students, in the coaching's earlier states (a head teacher but no papers or plan yet, no teacher yet). */
        List<Vip> vip_students = new ArrayList<>();
        /** Orders made before the server started. */
        List<SeededOrder> orders = new ArrayList<>();
        /** The app's WeChat Pay merchant, as WeChat knows it: appid, mch_id and the API key that signs. */
        WeChatMerchant wechat_merchant = new WeChatMerchant();
    }

    static final class SeededOrder {
        String id = "";
        int uid;
        List<String> goods = new ArrayList<>();
        /** Amount before the coupon, and the amount to pay. */
        String total = "0";
        String money = "0";
        String pay_type = "";
        String address_id;
        boolean paid;
        long ctime;
        /** The parcel of a shipped order, as the carrier tells it: Shipper, ShipperCode, LogisticCode, Traces... */
        Map<String, Object> express;
    }

    static final class WeChatMerchant {
        String appid = "";
        String mch_id = "";
        String key = "";
    }

    /** The VIP written-exam coaching of the one VIP student the stand-in serves. */
    static final class Vip {
        /** The VIP student. */
        int uid;
        Map<String, Object> teacher;
        /** Ids of the entrance-test papers, comma-separated, as allot_info hands them out. */
        String entrance_papers = "";
        List<Map<String, Object>> papers = new ArrayList<>();
        /** The stage the student is in. */
        String stage_plan = "1";
        List<Stage> stages = new ArrayList<>();
        /** What a plan day holds, taken in turn by the day's number in its stage. */
        List<DayPlan> day_plans = new ArrayList<>();
        /** The coaching services of the VIP student: written_service, interview_service (1 bought). */
        Map<String, Object> service = new LinkedHashMap<>();
        /** Colleges by major id. */
        Map<String, List<String>> colleges = new LinkedHashMap<>();
    }

    static final class Stage {
        String stage = "";
        /** First day, counted from the day the server starts, and length in days. */
        int start_offset_days;
        int days;
        String report;
        List<Map<String, Object>> path_pics = new ArrayList<>();
    }

    static final class DayPlan {
        String event_desc = "";
        List<Map<String, Object>> video = new ArrayList<>();
        List<String> paper = new ArrayList<>();
    }

    /** What the VIP student did while the server runs. */
    static final class VipState {
        final java.util.Set<String> lookedDays = new java.util.HashSet<>();
        Map<String, String> examCollege;
        final Map<String, Map<String, Object>> evaluations = new LinkedHashMap<>();
    }

    /** An order as made by createOrder. */
    static final class Order {
        String id;
        int uid;
        List<Goods> goods = new ArrayList<>();
        /** Copies of each good ordered (vids' number; 1 when the app sends none, and for order.json's orders). */
        int number;
        String payType;
        String note;
        String addressId;
        BigDecimal total;
        BigDecimal money;
        boolean paid;
        /** UnionPay transaction number handed out for this order, if any. */
        String tn = "";
        long ctime;
        /** An order with a shipping address: the parcel once shipped, whether it was received, reminders to ship. */
        Map<String, Object> express;
        boolean received;
        int reminded;
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("order.json", new TypeToken<Data>() { }.getType());
        CourseApi.Data courses = Store.readData("course.json", CourseApi.Data.class);
        Map<String, Order> orders = new LinkedHashMap<>();
        ORDERS.put(server, orders);
        int[] nextOrder = {20000001};

        // IxnerenApi.createOrderData: recharge_id "0" (a new order), vids {album, course, coupon,
        // address_id, number}, uid, pay_type, note; answers OrderCreateBean {flag, msg, data{price, rechargeid}}.
        server.route("port/video/createOrder", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "请先登录", null);
            }
            JsonObject vids;
            try {
                vids = new JsonParser().parse(req.param("vids")).getAsJsonObject();
            } catch (RuntimeException e) {
                return flag(0, "商品信息有误", null);
            }
            List<String> ids = new ArrayList<>();
            ids.addAll(strings(vids.get("album")));
            ids.addAll(strings(vids.get("course")));
            // The interview-course page sends the older form {"0": {"0": vid}}: courses by index under an index.
            for (Map.Entry<String, JsonElement> e : vids.entrySet()) {
                if (e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> course : e.getValue().getAsJsonObject().entrySet()) {
                        ids.add(course.getValue().getAsString());
                    }
                }
            }
            if (ids.isEmpty()) {
                return flag(0, "请选择要购买的商品", null);
            }
            int number = vids.has("number") ? Math.max(1, vids.get("number").getAsInt()) : 1;
            synchronized (orders) {
                Order order = new Order();
                order.uid = user.uid;
                order.number = number;
                boolean needAddress = false;
                BigDecimal total = BigDecimal.ZERO;
                for (String id : ids) {
                    Goods goods = goods(data, courses, id);
                    if (goods == null) {
                        return flag(0, "商品不存在", null);
                    }
                    // a section is owned with its course
                    if (!"book".equals(goods.kind) && (bought(orders, user.uid, id)
                            || has(server, courses, user.uid, "section".equals(goods.kind) ? goods.course : id))) {
                        return flag(0, "已购买过" + goods.title, null);
                    }
                    order.goods.add(goods);
                    needAddress |= goods.need_address == 1;
                    total = total.add(new BigDecimal(goods.price));
                }
                total = total.multiply(BigDecimal.valueOf(number));
                if (number == 1 && sectionsOfOneCourse(order.goods)) {
                    total = sectionsPrice(data, courses, order.goods, owned(orders, user.uid, order.goods.get(0).course), req.param("group_id"));
                }
                String addressId = vids.has("address_id") ? vids.get("address_id").getAsString() : "";
                if (needAddress) {
                    if (!PersonalApi.hasAddress(server, user, addressId)) {
                        return flag(0, "请选择收货地址", null);
                    }
                    order.addressId = addressId;
                }
                BigDecimal discount = BigDecimal.ZERO;
                List<String> couponIds = strings(vids.get("coupon"));
                if (!couponIds.isEmpty()) {
                    String coupon = PersonalApi.useCoupon(server, user, couponIds.get(0), total, kind(order.goods));
                    if (coupon == null) {
                        return flag(0, "优惠券不可用", null);
                    }
                    discount = new BigDecimal(coupon);
                }
                BigDecimal money = total.subtract(discount);
                if (money.signum() < 0) {
                    money = BigDecimal.ZERO;
                }
                order.id = String.valueOf(nextOrder[0]++);
                order.total = total;
                order.money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
                order.payType = req.param("pay_type");
                order.note = req.param("note");
                order.paid = order.money.signum() == 0;
                order.ctime = System.currentTimeMillis() / 1000;
                orders.put(order.id, order);
                Map<String, Object> created = new LinkedHashMap<>();
                created.put("price", order.money.setScale(0, BigDecimal.ROUND_UP).intValue());
                created.put("rechargeid", order.id);
                return flag(1, order.paid ? "购买成功" : "订单已创建", created);
            }
        });

        // IxnerenApi.getOrderInfo (access_token, recharge_id): an unpaid order answers flag 1 with
        // {goods_list[{video_title}], total_fee, recharge_id}; a paid one flag 0 with {id, money, videodata[...]}.
        server.route("v1/Shopping_order/order_info", req -> {
            Store.User user = store.userByToken(req.param("access_token"));
            if (user == null) {
                return flag(-1, "请先登录", null);
            }
            Order order;
            synchronized (orders) {
                order = orders.get(req.param("recharge_id"));
            }
            if (order == null || order.uid != user.uid) {
                return flag(-1, "订单不存在", null);
            }
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : order.goods) {
                Map<String, Object> item = new LinkedHashMap<>();
                if ("album".equals(g.kind)) {
                    Map<String, Object> album = new LinkedHashMap<>();
                    album.put("id", g.id);
                    album.put("album_title", g.title);
                    item.put("album", album);
                } else {
                    item.put("video_id", g.id);
                    item.put("video_title", g.title);
                }
                item.put("price", g.price);
                goods.add(item);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            if (!order.paid) {
                info.put("recharge_id", order.id);
                info.put("total_fee", order.money.toPlainString());
                info.put("goods_list", goods);
                return flag(1, "待支付", info);
            }
            info.put("id", order.id);
            info.put("money", order.money.toPlainString());
            info.put("videodata", goods);
            return flag(0, "已支付", info);
        });

        // IxnerenApi.getPayChange (id, uid, pay_type): asked after the pay app says it is done;
        // the channel has no payment for the order, so it stays unpaid.
        server.route("port/video/pay_change", req -> {
            Order order = own(orders, req.param("id"), req.intParam("uid", 0));
            if (order == null) {
                return flag(0, "订单不存在", null);
            }
            return order.paid ? flag(1, "支付成功", null) : flag(0, "订单未支付", null);
        });

        // IxnerenApi.getTNcode2 (recharge_id, uid): a UnionPay transaction number for an unpaid order.
        server.route("app_tobuy", req -> {
            Order order = own(orders, req.param("recharge_id"), req.intParam("uid", 0));
            if (order == null) {
                return flag(0, "订单不存在", null);
            }
            if (order.paid) {
                return flag(0, "订单已支付", null);
            }
            synchronized (orders) {
                order.tn = "TN" + order.id + System.nanoTime() % 100000;
            }
            Map<String, Object> tn = new LinkedHashMap<>();
            tn.put("tn", order.tn);
            tn.put("orderId", order.id);
            return flag(1, "", tn);
        });

        // IxnerenApi.postUnionResult (tn, orderTime, orderId, statuCode, ...): UnionPay is asked for
        // the transaction; it holds no payment, so the order stays unpaid (flag 0).
        server.route("app_order_find", req -> {
            Order order = own(orders, req.param("orderId"), req.intParam("uid", 0));
            if (order == null || !order.tn.equals(req.param("tn"))) {
                return flag(0, "交易不存在", null);
            }
            return order.paid ? flag(1, "支付成功", null) : flag(0, "订单未支付", null);
        });

        // IxnerenApi.getCmbcStaging -> CmbcStageBean {status, message, data[{fqNum, rate}]}.
        server.route("v1/topay/cmbc_staging", req -> StartApi.status(true, data.cmbc_message, data.cmbc_stages));

        // IxnerenApi.getCmbcPaySign (recharge_id, stage_num): the bank's pay page cannot be reached.
        server.route("v1/topay/cmbc", req -> {
            Order order;
            synchronized (orders) {
                order = orders.get(req.param("recharge_id"));
            }
            if (order == null) {
                return StartApi.status(false, "订单不存在", null);
            }
            if (!"6".equals(req.param("stage_num")) && !"12".equals(req.param("stage_num"))) {
                return StartApi.status(false, "分期数有误", null);
            }
            return StartApi.status(false, "招行分期支付暂不可用，订单未支付", null);
        });

        // The orders of order.json, made before the server started (unpaid ones wait in "my orders").
        synchronized (orders) {
            for (SeededOrder s : data.orders) {
                Order order = new Order();
                order.id = s.id;
                order.uid = s.uid;
                order.number = 1;
                for (String id : s.goods) {
                    order.goods.add(goods(data, courses, id));
                }
                order.total = new BigDecimal(s.total);
                order.money = new BigDecimal(s.money);
                order.payType = s.pay_type;
                order.note = "";
                order.addressId = s.address_id;
                order.paid = s.paid;
                order.ctime = s.ctime;
                order.express = s.express;
                orders.put(order.id, order);
            }
        }

        // IxnerenApi.getMyOrder (uid, status "1" paid / "0" unpaid, page from 1, pagesize) -> MyOrderBean
        // {state, data[{id, money, oprice, videodata[{kid, video_id, album{id}, video_title, picture_url}]}]}:
        // one page of the user's orders of that status, newest first.
        server.route("port/recharge/get_recharge_list", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                body.put("state", 0);
                body.put("data", new ArrayList<>());
                return body;
            }
            boolean paid = "1".equals(req.param("status"));
            List<Order> mine = new ArrayList<>();
            synchronized (orders) {
                for (Order o : orders.values()) {
                    if (o.uid == user.uid && o.paid == paid) {
                        mine.add(o);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(b.ctime, a.ctime));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Order o : mine) {
                List<Map<String, Object>> videodata = new ArrayList<>();
                for (Goods g : o.goods) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("kid", "section".equals(g.kind) ? g.course : "course".equals(g.kind) ? g.id : "");
                    item.put("video_id", "album".equals(g.kind) ? "" : g.id);
                    Map<String, Object> album = new LinkedHashMap<>();
                    album.put("id", "album".equals(g.kind) ? g.id : "");
                    item.put("album", album);
                    item.put("video_title", g.title);
                    item.put("picture_url", "");
                    videodata.add(item);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", o.id);
                item.put("money", o.money.toPlainString());
                item.put("oprice", o.total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                item.put("videodata", videodata);
                all.add(item);
            }
            body.put("state", 1);
            body.put("data", StartApi.page(all, req.intParam("page", 1), req.intParam("pagesize", 10)));
            return body;
        });

        // WeChat Pay's unified order (https://api.mch.weixin.qq.com/pay/unifiedorder), which the app calls
        // through net.sourceforge.simcpux.Util: that stand-in sends the XML request here as the form field
        // "xml". Answered as WeChat answers, in XML: the merchant of order.json must be named and the MD5
        // signature made with its key; an unpaid order of this server gets a prepay id (the same one
        // again for the same amount), which no WeChat client will ever pay.
        Map<String, String[]> prepays = new LinkedHashMap<>();
        PREPAYS.put(server, prepays);
        server.route("pay/unifiedorder", req -> {
            Map<String, String> in = wechatXml(req.param("xml"));
            WeChatMerchant m = data.wechat_merchant;
            if (in == null) {
                return wechatFail("XML_FORMAT_ERROR");
            }
            for (String key : new String[]{"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no",
                    "total_fee", "spbill_create_ip", "notify_url", "trade_type"}) {
                if (in.get(key) == null || in.get(key).isEmpty()) {
                    return wechatFail("缺少参数" + key);
                }
            }
            if (!m.appid.equals(in.get("appid"))) {
                return wechatFail("appid不存在");
            }
            if (!m.mch_id.equals(in.get("mch_id"))) {
                return wechatFail("商户号mch_id与appid不匹配");
            }
            if (!wechatSign(in, m.key).equals(in.get("sign"))) {
                return wechatFail("签名错误");
            }
            Map<String, String> out = new LinkedHashMap<>();
            out.put("appid", m.appid);
            out.put("mch_id", m.mch_id);
            out.put("nonce_str", Long.toHexString(System.nanoTime()));
            Order order;
            synchronized (orders) {
                order = orders.get(in.get("out_trade_no"));
            }
            String fee = order == null ? "" : order.money.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
            synchronized (prepays) {
                String[] earlier = prepays.get(in.get("out_trade_no"));
                if (order == null) {
                    wechatResult(out, "ORDERNOTEXIST", "订单不存在");
                } else if (order.paid) {
                    wechatResult(out, "ORDERPAID", "该订单已支付");
                } else if (!fee.equals(in.get("total_fee")) || (earlier != null && !earlier[1].equals(in.get("total_fee")))) {
                    wechatResult(out, "OUT_TRADE_NO_USED", "商户订单号重复");
                } else {
                    if (earlier == null) {
                        earlier = new String[]{"wx" + System.currentTimeMillis() + order.id, in.get("total_fee")};
                        prepays.put(order.id, earlier);
                    }
                    out.put("result_code", "SUCCESS");
                    out.put("trade_type", in.get("trade_type"));
                    out.put("prepay_id", earlier[0]);
                }
            }
            out.put("sign", wechatSign(out, m.key));
            return wechatReply("SUCCESS", "OK", out);
        });

        // IxnerenApi.getCoupons (uid, total_price, goods_id, category_arr, coupon_code) ->
        // OrderUseabledCouponsBean {data[{discount, id, code}]}: the user's unused coupons that fit
        // the amount and kind of the goods (of goods_id), or only the typed code when one is given.
        server.route("port/user/gain_useabled_coupons", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "请先登录", new ArrayList<>());
            }
            BigDecimal total;
            try {
                total = new BigDecimal(req.param("total_price").trim());
            } catch (NumberFormatException e) {
                total = BigDecimal.ZERO;
            }
            List<Goods> goods = new ArrayList<>();
            for (String id : req.param("goods_id").split(",")) {
                Goods g = goods(data, courses, id.trim());
                if (g != null) {
                    goods.add(g);
                }
            }
            return flag(1, "", PersonalApi.usableCoupons(server, user, total, kind(goods), req.param("coupon_code").trim()));
        });

        // IxnerenApi.insertAssess (uid, zid, jid, star, memo "tag#tag#", other_memo): a rating of the lesson just watched.
        List<Map<String, String>> ratings = java.util.Collections.synchronizedList(new ArrayList<>());
        RATINGS.put(server, ratings);
        server.route("port/memo/insertMemo", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            if (req.param("jid").isEmpty()) {
                return flag(0, "课节不存在", null);
            }
            float star;
            try {
                star = Float.parseFloat(req.param("star"));
            } catch (NumberFormatException e) {
                star = -1;
            }
            if (star < 0 || star > 5) {
                return flag(0, "评分有误", null);
            }
            Map<String, String> rating = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "zid", "jid", "star", "memo", "other_memo"}) {
                rating.put(key, req.param(key));
            }
            ratings.add(rating);
            return flag(1, "评论成功", null);
        });

        // IxnerenApi.getRankList (uid) -> {flag, data{user_top_ten[top ten by study time, then the user], ranking}}.
        server.route("port/ucenter/user_study_ranking", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "请先登录", null);
            }
            List<Map<String, Object>> all = studyRanking(user);
            int place = studyPlace(all, user);
            List<Map<String, Object>> top = new ArrayList<>(all.subList(0, Math.min(10, all.size())));
            top.add(all.get(place - 1));
            Map<String, Object> ranking = new LinkedHashMap<>();
            ranking.put("user_top_ten", top);
            ranking.put("ranking", String.valueOf(place));
            return flag(1, "", ranking);
        });

        // IxnerenApi.getCollectionList (uid, pageSize, page) -> CollectionsBean {flag, data[{kid, data{...}}]}: one page.
        server.route("port/video/favorite", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            List<Map<String, Object>> all = data.favorites.getOrDefault(req.param("uid"), new ArrayList<>());
            return flag(1, "", StartApi.page(all, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // IxnerenApi.getMyStudyCourseClass (uid) -> CourseClassifyBean {flag, data[{name, list[courses]}]}: my courses by kind.
        server.route("port/ucenter/get_mine_video_list", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String[] kind : new String[][]{{"1", "视频课程"}, {"2", "直播课程"}}) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : myCourses(server, data, courses, req.intParam("uid", 0))) {
                    if (kind[0].equals(c.get("kctype"))) {
                        list.add(c);
                    }
                }
                if (!list.isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("name", kind[1]);
                    group.put("list", list);
                    groups.add(group);
                }
            }
            return flag(1, "", groups);
        });

        // IxnerenApi.getMyStudyTodayLive (uid) -> TodayLiveBean {flag, data{num, course[...]}}: today's lives of my
        // live courses, those of v1/personal/my_today_broadcast (HomeApi.today), each opening its course (on_air
        // 0 not begun, 1 on air, 2 over); flag 0 when there are none.
        HomeApi.Data home = Store.readData("home.json", HomeApi.Data.class);
        server.route("port/ucenter/get_mine_video_broadcast", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            List<Map<String, Object>> lives = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (Map<String, Object> item : HomeApi.today(server, home, req.intParam("uid", 0))) {
                long begin = HomeApi.number(item.get("broadcast_time")), end = HomeApi.number(item.get("broadcast_endtime"));
                Map<String, Object> live = new LinkedHashMap<>();
                live.put("id", String.valueOf(item.get("id")));
                live.put("video_title", item.get("title"));
                live.put("section_title", ((Map<?, ?>) item.get("current_section")).get("title"));
                live.put("imgurl", item.get("big_img"));
                live.put("on_air", now < begin ? 0 : now < end ? 1 : 2);
                live.put("broadcast_time", String.valueOf(begin));
                lives.add(live);
            }
            if (lives.isEmpty()) {
                return flag(0, "今日无直播", null);
            }
            Map<String, Object> today = new LinkedHashMap<>();
            today.put("num", lives.size());
            today.put("course", lives);
            return flag(1, "", today);
        });

        // IxnerenApi.getMyStudyLatelyStudy (uid) -> LatelyStudyBean {flag, data}: the course studied last; flag 0 when none.
        server.route("port/ucenter/get_mine_lately_study", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            Map<String, Object> latest = null;
            for (Map<String, Object> c : myCourses(server, data, courses, req.intParam("uid", 0))) {
                if (studyTime(c) > 0 && (latest == null || studyTime(c) > studyTime(latest))) {
                    latest = c;
                }
            }
            return latest == null ? flag(0, "暂无学习记录", null) : flag(1, "", latest);
        });

        // My courses that course.json holds count its sections (jieNum, total_count).
        for (List<Map<String, Object>> mine : data.my_courses.values()) {
            for (Map<String, Object> c : mine) {
                CourseApi.Course course = CourseApi.course(courses, String.valueOf(c.get("id")));
                if (course != null) {
                    c.put("jieNum", HomeApi.sections(course));
                    c.put("total_count", HomeApi.sections(course));
                }
            }
        }

        // IxnerenApi.getStudyCenter (uid, page, pagesize, orderby study|purchase, kctype, category, subject,
        // study_rate 1 not started|2 started, expire 1 expired|2 not) -> MyCourseBean {flag, data[], total_count}.
        server.route("port/ucenter/get_myvideo_list_all22", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return flag(0, "请先登录", null);
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : myCourses(server, data, courses, req.intParam("uid", 0))) {
                int learned = ((Number) c.get("learned_count")).intValue();
                boolean expired = Boolean.TRUE.equals(c.get("expire"));
                if ((!req.param("kctype").isEmpty() && !req.param("kctype").equals(c.get("kctype")))
                        || (!req.param("category").isEmpty() && !req.param("category").equals(c.get("category")))
                        || (!req.param("subject").isEmpty() && !req.param("subject").equals(c.get("subject")))
                        || ("1".equals(req.param("study_rate")) && learned > 0)
                        || ("2".equals(req.param("study_rate")) && learned == 0)
                        || ("1".equals(req.param("expire")) && !expired)
                        || ("2".equals(req.param("expire")) && expired)) {
                    continue;
                }
                if ("2".equals(c.get("kctype")) && c.get("live_hour") != null) {
                    long begin = liveBegin(c);
                    c = new LinkedHashMap<>(c);
                    c.put("broadcast_time", String.valueOf(begin));
                    c.put("broadcast_endtime", String.valueOf(begin + LIVE_SECONDS));
                }
                found.add(c);
            }
            if ("purchase".equals(req.param("orderby"))) {
                found.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("buy_time"))),
                        Long.parseLong(String.valueOf(a.get("buy_time")))));
            } else {
                found.sort((a, b) -> Long.compare(studyTime(b), studyTime(a)));
            }
            Map<String, Object> body = flag(1, "", StartApi.page(found, req.intParam("page", 1), req.intParam("pagesize", 10)));
            body.put("total_count", found.size());
            return body;
        });

        // IxnerenApi.getTogetherLearn (kid, page_index, page_size) -> LearnTogetherData {data[{uname, headimg, ctime}]}:
        // one page of the course's recent learners.
        server.route("port/video/get_learning_together", req -> {
            List<Map<String, Object>> all = data.learners.getOrDefault(req.param("kid"), new ArrayList<>());
            return flag(1, "", StartApi.page(all, req.intParam("page_index", 1), req.intParam("page_size", 10)));
        });

        registerVip(server, data.vip, data.vip_students, store);
    }

    /**
     * The VIP coaching endpoints. Their requests carry the fields and a hash with its time, and the
     * signed-in user's token in the "token" header; a request without hash or time is refused, one
     * without a user asks to sign in, and one of a user who is not the VIP student is told so (the
     * service check answers no services). The other VIP students get only their service check and
     * allotment. The plan's stages start relative to the day the server starts.
     */
    private static void registerVip(Server server, Vip vip, List<Vip> others, Store store) {
        VipState state = new VipState();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayMillis = today.getTimeInMillis();

        // IxnerenApi.checkStudentService -> VipCheckStuServiceBean {data{written_service, interview_service}}.
        server.route("v1/vip_student/check_student_service", req -> {
            if (!signed(req)) return unsigned();
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            Vip mine = vipOf(vip, others, user);
            if (mine == null) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("written_service", 0);
                none.put("interview_service", 0);
                return StartApi.status(true, "", none);
            }
            return StartApi.status(true, "", mine.service);
        });

        // IxnerenApi.getVipAllotInfo (service_type) -> VipAllotInfoBean {data{teacher, written_student{papers, stage_plan}}}.
        server.route("v1/vip_student/allot_info", req -> {
            if (!signed(req)) return unsigned();
            Vip mine = vipOf(vip, others, store.userByToken(req.headers.get("token")));
            if (mine == null) return notVip(store, req);
            Map<String, Object> student = new LinkedHashMap<>();
            student.put("papers", mine.entrance_papers);
            student.put("stage_plan", mine.stage_plan);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("teacher", mine.teacher);
            info.put("written_student", student);
            return StartApi.status(true, "", info);
        });

        // IxnerenApi.getOneDayPlan (day yyyy-MM-dd, stage) -> VipWrittenOneDayPlanBean.
        server.route("v1/vip_student/plan_stage_day", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            long day;
            try {
                day = day(req.param("day"));
            } catch (ParseException e) {
                return StartApi.status(false, "日期有误", null);
            }
            String stageName = req.param("stage").isEmpty() ? vip.stage_plan : req.param("stage");
            Stage stage = stage(vip, stageName);
            Map<String, Object> event = new LinkedHashMap<>();
            Map<String, Object> plan = new LinkedHashMap<>();
            String dayText = req.param("day");
            event.put("date", dayText);
            event.put("is_same_day", day == todayMillis ? 1 : 0);
            event.put("stage_exists", stage == null ? 0 : 1);
            plan.put("video", new ArrayList<>());
            plan.put("paper", new ArrayList<>());
            plan.put("prev_day_state", null);
            synchronized (state) {
                plan.put("apply_exam", state.examCollege == null ? 0 : 1);
                plan.put("is_task", state.lookedDays.contains(dayText) ? 1 : 0);
                if (stage == null) {
                    event.put("stage", "0");
                    event.put("the_day", 0);
                    event.put("event_desc", "");
                    event.put("start_time", 0);
                    event.put("end_time", 0);
                } else {
                    long start = addDays(todayMillis, stage.start_offset_days);
                    long end = addDays(start, stage.days) - 1000;
                    int theDay = (int) Math.round((day - start) / 86400000.0) + 1;
                    event.put("stage", stage.stage);
                    event.put("the_day", day >= start && day <= end ? theDay : 0);
                    event.put("start_time", start / 1000);
                    event.put("end_time", end / 1000);
                    if (day >= start && day <= end && !vip.day_plans.isEmpty()) {
                        DayPlan dayPlan = vip.day_plans.get((theDay - 1) % vip.day_plans.size());
                        event.put("event_desc", dayPlan.event_desc);
                        plan.put("video", dayPlan.video);
                        List<Map<String, Object>> papers = new ArrayList<>();
                        for (String id : dayPlan.paper) {
                            Map<String, Object> paper = paper(vip, id);
                            if (paper != null) papers.add(paper);
                        }
                        plan.put("paper", papers);
                        String prev = format(addDays(day, -1));
                        if (theDay > 1 && !state.lookedDays.contains(prev)) {
                            Map<String, Object> prevState = new LinkedHashMap<>();
                            prevState.put("prev_day", prev);
                            prevState.put("study_state", 0);
                            prevState.put("stage", stage.stage);
                            plan.put("prev_day_state", prevState);
                        }
                    } else {
                        event.put("event_desc", "");
                    }
                }
            }
            plan.put("event", event);
            return StartApi.status(true, "", plan);
        });

        // IxnerenApi.tellServerLookedEventDesc (study_day): the day's homework has been read.
        server.route("v1/vip_student/add_study_task", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            try {
                day(req.param("study_day"));
            } catch (ParseException e) {
                return StartApi.status(false, "日期有误", null);
            }
            synchronized (state) {
                state.lookedDays.add(req.param("study_day"));
            }
            return StartApi.status(true, "", null);
        });

        // IxnerenApi.getCollegeByMajor (major) -> VipWrittenCollegeListBean {data[{name}]}.
        server.route("v1/vip_student/search_major_college", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            List<Map<String, Object>> list = new ArrayList<>();
            List<String> names = vip.colleges.get(req.param("major"));
            if (names != null) {
                for (String name : names) {
                    Map<String, Object> college = new LinkedHashMap<>();
                    college.put("name", name);
                    list.add(college);
                }
            }
            return StartApi.status(true, "", list);
        });

        // IxnerenApi.addExamCollege (major, college, study_type, language): the target is kept.
        server.route("v1/vip_student/add_exam_college", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            List<String> names = vip.colleges.get(req.param("major"));
            if (names == null || !names.contains(req.param("college"))) {
                return StartApi.status(false, "请选择该专业下的院校", null);
            }
            Map<String, String> target = new LinkedHashMap<>();
            for (String key : new String[]{"major", "college", "study_type", "language"}) {
                target.put(key, req.param(key));
            }
            synchronized (state) {
                state.examCollege = target;
            }
            return StartApi.status(true, "", null);
        });

        // IxnerenApi.getStagePlanCalendar (stage) -> {starttime, endtime, months[{year, month, days[{year, day, finish_state}]}]};
        // finish_state 1 done (homework read), 2 today and not done, 0 otherwise.
        server.route("v1/vip_student/stage_plan_month", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            Stage stage = stage(vip, req.param("stage"));
            if (stage == null) {
                return StartApi.status(true, "", null);
            }
            long start = addDays(todayMillis, stage.start_offset_days);
            List<Map<String, Object>> months = new ArrayList<>();
            Map<String, Object> month = null;
            Calendar c = Calendar.getInstance();
            synchronized (state) {
                for (int i = 0; i < stage.days; i++) {
                    long d = addDays(start, i);
                    c.setTimeInMillis(d);
                    int y = c.get(Calendar.YEAR);
                    int m = c.get(Calendar.MONTH) + 1;
                    if (month == null || !month.get("month").equals(m) || !month.get("year").equals(y)) {
                        month = new LinkedHashMap<>();
                        month.put("year", y);
                        month.put("month", m);
                        month.put("days", new ArrayList<Map<String, Object>>());
                        months.add(month);
                    }
                    Map<String, Object> dayItem = new LinkedHashMap<>();
                    dayItem.put("year", y);
                    dayItem.put("day", format(d));
                    dayItem.put("finish_state", state.lookedDays.contains(format(d)) ? 1 : d == todayMillis ? 2 : 0);
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> days = (List<Map<String, Object>>) month.get("days");
                    days.add(dayItem);
                }
            }
            Map<String, Object> calendar = new LinkedHashMap<>();
            calendar.put("starttime", start / 1000);
            calendar.put("endtime", (addDays(start, stage.days) - 1000) / 1000);
            calendar.put("months", months);
            return StartApi.status(true, "", calendar);
        });

        // IxnerenApi.getStudyStagePathPic (stage) -> {data[{title, path}]}, empty until the teacher uploads.
        server.route("v1/vip_student/study_stage_pathpic", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            Stage stage = stage(vip, req.param("stage"));
            return StartApi.status(true, "", stage == null ? new ArrayList<>() : stage.path_pics);
        });

        // IxnerenApi.getStudyStageReport (stage) -> {data: the report text, or null before the teacher writes it}.
        server.route("v1/vip_student/study_stage_report", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            Stage stage = stage(vip, req.param("stage"));
            return StartApi.status(true, "", stage == null ? null : stage.report);
        });

        // IxnerenApi.getTeacherEvaluate (stage) -> {data{teacher_info, student_evaluate or null}}.
        server.route("v1/vip_student/written_teacher_evaluate", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            Map<String, Object> evaluate = new LinkedHashMap<>();
            evaluate.put("teacher_info", vip.teacher);
            synchronized (state) {
                evaluate.put("student_evaluate", state.evaluations.get(req.param("stage")));
            }
            return StartApi.status(true, "", evaluate);
        });

        // IxnerenApi.addTeacherEvaluate (stage, star, content): one rating of the head teacher per stage.
        server.route("v1/vip_student/add_teacher_evaluate", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            if (stage(vip, req.param("stage")) == null) {
                return StartApi.status(false, "阶段不存在", null);
            }
            float star;
            try {
                star = Float.parseFloat(req.param("star"));
            } catch (NumberFormatException e) {
                star = 0;
            }
            if (star <= 0 || star > 5) {
                return StartApi.status(false, "请给班主任评分", null);
            }
            if (req.param("content").trim().isEmpty()) {
                return StartApi.status(false, "评价内容不能为空", null);
            }
            synchronized (state) {
                if (state.evaluations.containsKey(req.param("stage"))) {
                    return StartApi.status(false, "本阶段已评价", null);
                }
                Map<String, Object> evaluation = new LinkedHashMap<>();
                evaluation.put("star", req.param("star"));
                evaluation.put("content", req.param("content"));
                state.evaluations.put(req.param("stage"), evaluation);
            }
            return StartApi.status(true, "", null);
        });

        // IxnerenApi.getEntranceTestPaperList (paper_id: ids, comma-separated) -> {data[papers]}.
        server.route("v1/vip_student/first_paper_record", req -> {
            if (!signed(req)) return unsigned();
            if (!isVip(store, vip, req)) return notVip(store, req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : req.param("paper_id").split(",")) {
                Map<String, Object> paper = paper(vip, id.trim());
                if (paper != null) list.add(paper);
            }
            if (list.isEmpty()) {
                return StartApi.status(false, "暂无入学测试", new ArrayList<>());
            }
            return StartApi.status(true, "", list);
        });
    }

    private static boolean signed(Server.Request req) {
        return !req.param("hash").isEmpty() && !req.param("time").isEmpty();
    }

    /** The coaching of the user: the VIP student's, another VIP student's, or null. */
    private static Vip vipOf(Vip vip, List<Vip> others, Store.User user) {
        if (user == null) return null;
        if (user.uid == vip.uid) return vip;
        for (Vip other : others) {
            if (other.uid == user.uid) return other;
        }
        return null;
    }

    private static boolean isVip(Store store, Vip vip, Server.Request req) {
        Store.User user = store.userByToken(req.headers.get("token"));
        return user != null && user.uid == vip.uid;
    }

    private static Map<String, Object> notVip(Store store, Server.Request req) {
        return StartApi.status(false, store.userByToken(req.headers.get("token")) == null ? "请先登录" : "您还不是VIP学员", null);
    }

    private static Map<String, Object> unsigned() {
        return StartApi.status(false, "签名有误", null);
    }

    private static Stage stage(Vip vip, String name) {
        for (Stage s : vip.stages) {
            if (s.stage.equals(name)) return s;
        }
        return null;
    }

    /** A paper of the plan as the app's paper beans read it, not done yet. */
    private static Map<String, Object> paper(Vip vip, String id) {
        for (Map<String, Object> p : vip.papers) {
            if (id.equals(p.get("paper_id"))) {
                Map<String, Object> paper = new LinkedHashMap<>(p);
                paper.put("submit_state", 0);
                paper.put("score", "");
                paper.put("done_question_count", 0);
                paper.put("ctime", "");
                paper.put("use_time", 0);
                paper.put("record_id", "");
                return paper;
            }
        }
        return null;
    }

    private static long day(String text) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        return f.parse(text).getTime();
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(millis));
    }

    private static long addDays(long millis, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** The user among order.json's other learners (rank_peers), most study time first. */
    static List<Map<String, Object>> studyRanking(Store.User user) {
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("uid", String.valueOf(user.uid));
        me.put("uname", user.uname);
        me.put("phone", user.phone);
        me.put("headimg", user.headimg);
        me.put("study_time", String.valueOf(user.study_time));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> peer : RANK_PEERS) {
            if (!String.valueOf(user.uid).equals(peer.get("uid"))) {
                all.add(peer);
            }
        }
        all.add(me);
        all.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.get("study_time"))),
                Long.parseLong(String.valueOf(a.get("study_time")))));
        return all;
    }

    /** The user's place (from 1) in the study-time ranking, as port/ucenter/user_study_ranking answers it. */
    static int studyPlace(List<Map<String, Object>> ranking, Store.User user) {
        for (int i = 0; i < ranking.size(); i++) {
            if (String.valueOf(user.uid).equals(ranking.get(i).get("uid"))) {
                return i + 1;
            }
        }
        return 0;
    }

    /** How long a live course's daily live lasts (seconds). */
    private static final long LIVE_SECONDS = 7200;

    /** When a live course's daily live (live_hour, "HH:mm") starts today (epoch seconds). */
    private static long liveBegin(Map<String, Object> course) {
        String[] hm = String.valueOf(course.get("live_hour")).split(":");
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        start.set(Calendar.SECOND, 0);
        return start.getTimeInMillis() / 1000;
    }

    /**
     * The user's courses: order.json's rows, then the other courses bought (HomeApi.boughtCourses, boughtLives) as
     * rows of the same shape, with no expiry or live time, bought when their paid order was made (0: seeded); each
     * with what the user studied of it (HomeApi.studied), else its seeded progress or none.
     */
    private static List<Map<String, Object>> myCourses(Server server, Data data, CourseApi.Data courses, int uid) {
        List<Map<String, Object>> list = new ArrayList<>(data.my_courses.getOrDefault(String.valueOf(uid), new ArrayList<>()));
        List<Object[]> bought = new ArrayList<>();   // id, title, kctype, category, image, sections
        for (CourseApi.Course c : HomeApi.boughtCourses(server, courses, uid, list)) {
            bought.add(new Object[]{c.id, c.title, c.kctype, String.valueOf(c.first_code), c.middle_img, HomeApi.sections(c)});
        }
        for (LiveApi.Course c : HomeApi.boughtLives(server, uid, list)) bought.add(new Object[]{c.id, c.title, "2", "", c.img, HomeApi.lessons(c)});
        for (Object[] c : bought) {
            long paid = 0;
            for (Order o : orders(server, uid)) {
                for (Goods g : o.goods) {
                    if (paid == 0 && o.paid && (c[0].equals(g.id) || c[0].equals(g.course))) paid = o.ctime;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c[0]);
            row.put("video_title", c[1]);
            row.put("kctype", c[2]);
            row.put("category", c[3]);
            row.put("subject", "");
            row.put("imgurl", c[4]);
            row.put("jieNum", c[5]);
            row.put("total_count", c[5]);
            row.put("expire", false);
            row.put("expire_time", "0");
            row.put("buy_time", String.valueOf(paid));
            row.put("broadcast_time", "0");
            row.put("broadcast_endtime", "0");
            list.add(row);
        }
        Map<String, HomeApi.Progress> studied = HomeApi.studied(server, uid);
        list.replaceAll(c -> {
            Map<String, Object> row = new LinkedHashMap<>(c);
            HomeApi.Progress p = studied.get(String.valueOf(c.get("id")));
            if (p != null) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("chapter_order", p.last.get("porder"));
                section.put("order", p.last.get("order"));
                section.put("video_title", p.last.get("title"));
                section.put("last_study_time", String.valueOf(p.time));
                row.put("learned_count", p.learned.size());
                row.put("last_opened_section", section);
            }
            row.putIfAbsent("learned_count", 0);
            row.putIfAbsent("last_opened_section", null);
            return row;
        });
        return list;
    }

    /** When the course was last studied (epoch seconds), 0 when never. */
    private static long studyTime(Map<String, Object> course) {
        Object section = course.get("last_opened_section");
        if (!(section instanceof Map)) {
            return 0;
        }
        Object time = ((Map<?, ?>) section).get("last_study_time");
        return time == null ? 0 : Long.parseLong(String.valueOf(time));
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                if (!item.isJsonNull() && !item.getAsString().isEmpty()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    /** The child elements of a WeChat XML message, or null when it is not one. */
    private static Map<String, String> wechatXml(String xml) {
        if (xml.trim().isEmpty()) {
            return null;
        }
        try {
            javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Element root = factory.newDocumentBuilder()
                    .parse(new java.io.ByteArrayInputStream(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                    .getDocumentElement();
            if (!"xml".equals(root.getTagName())) {
                return null;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            org.w3c.dom.NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i) instanceof org.w3c.dom.Element) {
                    fields.put(children.item(i).getNodeName(), children.item(i).getTextContent());
                }
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * WeChat Pay's MD5 signature: the non-empty fields but sign, sorted by name, joined as k=v&...,
     * then &key=<API key>, upper-case hex.
     */
    private static String wechatSign(Map<String, String> fields, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String name : new java.util.TreeSet<>(fields.keySet())) {
            String value = fields.get(name);
            if (!"sign".equals(name) && value != null && !value.isEmpty()) {
                text.append(name).append('=').append(value).append('&');
            }
        }
        text.append("key=").append(key);
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static void wechatResult(Map<String, String> out, String errCode, String description) {
        out.put("result_code", "FAIL");
        out.put("err_code", errCode);
        out.put("err_code_des", description);
    }

    /** A request WeChat refuses before looking at the order. */
    private static String wechatFail(String message) {
        return wechatReply("FAIL", message, new LinkedHashMap<>());
    }

    private static String wechatReply(String returnCode, String returnMsg, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml><return_code><![CDATA[").append(returnCode)
                .append("]]></return_code><return_msg><![CDATA[").append(returnMsg).append("]]></return_msg>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                    .append("]]></").append(e.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    /**
     * The good of order.json with the id, else the course of course.json with it at its price (t_price)
     * or a section of a course there at the course's section price (p_price), else the live course or
     * small class of live.json at the price its page shows, or null.
     */
    private static Goods goods(Data data, CourseApi.Data courses, String id) {
        for (Goods g : data.goods) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        for (CourseApi.Course c : courses.courses) {
            for (int i = 0; i < c.chapters.size(); i++) {
                for (int j = 0; j < c.chapters.get(i).sections.size(); j++) {
                    CourseApi.Section s = c.chapters.get(i).sections.get(j);
                    if (s.id.equals(id)) {
                        Goods section = new Goods();
                        section.id = s.id;
                        section.kind = "section";
                        section.title = (i + 1) + "." + (j + 1) + " " + s.title;
                        section.price = new BigDecimal(c.p_price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        section.course = c.id;
                        return section;
                    }
                }
            }
        }
        LiveApi.Course live = LiveApi.course(HomeApi.LIVES, id);
        LiveApi.O2OCourse o2o = LiveApi.o2oCourse(HomeApi.LIVES, id);
        if (live != null || o2o != null) {
            Goods course = new Goods();
            course.id = id;
            course.title = live != null ? live.title : o2o.title;
            course.price = live != null ? live.price : o2o.price;
            return course;
        }
        CourseApi.Course c = CourseApi.course(courses, id);
        if (c == null) {
            return null;
        }
        Goods course = new Goods();
        course.id = c.id;
        course.title = c.title;
        course.price = new BigDecimal(c.t_price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return course;
    }

    /** The coupons' application_type that the goods fit: "3" with a package, "2" books only, else "1" (courses). */
    private static String kind(List<Goods> goods) {
        for (Goods g : goods) {
            if ("album".equals(g.kind)) {
                return "3";
            }
        }
        for (Goods g : goods) {
            if (!"book".equals(g.kind)) {
                return "1";
            }
        }
        return goods.isEmpty() ? "1" : "2";
    }

    private static boolean bought(Map<String, Order> orders, int uid, String goodsId) {
        for (Order o : orders.values()) {
            if (o.uid == uid && o.paid) {
                for (Goods g : o.goods) {
                    if (g.id.equals(goodsId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Whether the user has the course of course.json or the live course or small class of live.json, as its page's isbuy reads it. */
    private static boolean has(Server server, CourseApi.Data courses, int uid, String id) {
        CourseApi.Course c = CourseApi.course(courses, id);
        LiveApi.Course live = LiveApi.course(HomeApi.LIVES, id);
        LiveApi.O2OCourse o2o = LiveApi.o2oCourse(HomeApi.LIVES, id);
        return c != null && CourseApi.bought(server, courses, uid, c) || live != null && LiveApi.bought(server, live, uid)
                || o2o != null && LiveApi.bought(server, o2o, uid);
    }

    private static boolean sectionsOfOneCourse(List<Goods> goods) {
        for (Goods g : goods) {
            if (!"section".equals(g.kind) || !g.course.equals(goods.get(0).course)) {
                return false;
            }
        }
        return true;
    }

    /** Sections of the course the user has paid for. */
    private static int owned(Map<String, Order> orders, int uid, String course) {
        int count = 0;
        for (Order o : orders.values()) {
            if (o.uid == uid && o.paid) {
                for (Goods g : o.goods) {
                    if ("section".equals(g.kind) && g.course.equals(course)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Sections of one course in one order: in the course's group buy (group_id), the group's price;
     * every section the user lacks ("buy all"), the course's remain_price, as the detail page asks it;
     * else one by one.
     */
    private static BigDecimal sectionsPrice(Data data, CourseApi.Data courses, List<Goods> sections, int owned, String groupId) {
        CourseApi.Course course = CourseApi.course(courses, sections.get(0).course);
        Goods whole = goods(data, courses, sections.get(0).course);
        int count = course == null ? 0 : HomeApi.sections(course);
        if (course != null) {
            if (course.group != null && course.group.id.equals(groupId)) return new BigDecimal(course.group.price);
        }
        if (whole != null && owned + sections.size() == count) return CourseApi.remain(course, sections.size());
        return sectionPrice(sections, owned);
    }

    /**
     * Sections bought one by one, as the section picker prices them: with none owned the first is
     * free and the second costs 1.00; with one owned the first costs 1.00; every other one costs
     * its own price.
     */
    private static BigDecimal sectionPrice(List<Goods> sections, int owned) {
        int free = owned == 0 ? 1 : 0;
        int atOne = owned <= 1 ? 1 : 0;
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < sections.size(); i++) {
            if (i < free) {
                continue;
            }
            total = total.add(i < free + atOne ? BigDecimal.ONE : new BigDecimal(sections.get(i).price));
        }
        return total;
    }

    private static Order own(Map<String, Order> orders, String id, int uid) {
        synchronized (orders) {
            Order order = orders.get(id);
            return order != null && order.uid == uid ? order : null;
        }
    }

    static Map<String, Object> flag(int flag, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("flag", flag);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
