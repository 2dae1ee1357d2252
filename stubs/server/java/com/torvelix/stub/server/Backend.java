// Stand-in for the app's own backend: the state in memory (seeded from seed.json) and the handler of every JSON path.
package com.torvelix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.torvelix.stub.server.BackendServer.Refused;
import com.torvelix.stub.server.BackendServer.Req;
import com.torvelix.stub.server.BackendServer.Upload;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Paths come as "api/&lt;family&gt;/&lt;action&gt;" or "&lt;family&gt;/&lt;action&gt;" (the app's own prefix dropped).
 * Item kinds: "record" (articles), "test", "index" (questions).
 */
final class Backend {

    static final class Reply {
        final String msg;
        final JsonElement data;

        Reply(String msg, JsonElement data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final class User {
        int id;
        String username = "", phone = "", pass = "", nickName = "", avatar = "", sex = "0", sign = "";
        String wxId = "", qqId = "", wxName = "", qqName = "";
        long birth;
        int isCounsellor;
        BigDecimal earnings = BigDecimal.ZERO;
        final List<String> history = new ArrayList<>();
    }

    static final class Item {
        int id, uid, useful;
        String kind, title = "", content = "", classify = "", reward = "", urgent = "0", anonymous = "0";
        List<Integer> imgs = new ArrayList<>();
        long time;
        int watch;
        boolean paid;
        final Map<Integer, Long> collectors = new LinkedHashMap<>(); // uid -> collect record id (in collect order)
    }

    static final class Comment {
        int id, itemId, uid, parentId, replyUid;
        String content = "";
        long time;
        final Map<Integer, Long> likes = new LinkedHashMap<>();
    }

    static final class Consultant {
        int id, uid;
        String sex = "1", age = "", address = "", idType = "", idNumber = "", idImgF = "", idImgB = "", edu = "";
        String eduPapers = "", qualifyPapers = "", intro = "", jobTitle = "", goodAt = "", price = "0";
        final Map<Integer, Long> fans = new LinkedHashMap<>();
        final TreeMap<Long, Integer> slots = new TreeMap<>(); // time (s) -> appointment id, 0 = free
    }

    static final class Appointment {
        int id, uid, consultantId, status;
        String price = "0";
        long time, created;
    }

    static final class Order {
        String id, kind, subject;
        int ref, uid;
        BigDecimal money;
        boolean paid;
    }

    static final class Bill {
        int uid, status;
        boolean income;
        long time;
        BigDecimal money;
        String name;
    }

    static final class Pic {
        int id;
        String name;
    }

    static final String SHARE_IMAGE = "share.png";

    private final BackendServer server;
    private final Path fileDir;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private String lastCaptcha;
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, type}
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<Integer, Consultant> consultants = new LinkedHashMap<>();
    private final Map<Integer, Appointment> appointments = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<Integer, Pic> pics = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private int nextId = 1;

    Backend(BackendServer server, Path fileDir) {
        this.server = server;
        this.fileDir = fileDir;
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        loadSeed();
        try {
            Files.write(fileDir.resolve(SHARE_IMAGE), BackendServer.png("SHARE", 120, 120, 0, random));
        } catch (IOException e) {
            throw new IllegalStateException(SHARE_IMAGE, e);
        }
    }

    // ---- seed ----

    private void loadSeed() {
        Map<String, User> byName = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = nextId++;
            u.username = str(o, "username");
            u.phone = str(o, "phone");
            u.pass = str(o, "pass");
            u.nickName = str(o, "nick_name");
            u.sex = str(o, "sex");
            u.sign = str(o, "sign");
            users.put(u.id, u);
            byName.put(u.username, u);
        }
        long now = now();
        for (String kind : new String[]{"record", "test", "index"}) {
            String key = kind.equals("record") ? "records" : kind.equals("test") ? "tests" : "questions";
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                Item it = newItem(kind, byName.get(str(o, "author")).id, str(o, "title"), str(o, "content"));
                it.classify = str(o, "classify");
                it.time = now - o.get("days").getAsLong() * 86400;
                it.watch = o.has("watch") ? o.get("watch").getAsInt() : 0;
                it.reward = str(o, "reward");
                it.urgent = o.has("urgent") ? str(o, "urgent") : "0";
                it.paid = true;
                if (o.has("answers")) {
                    for (JsonElement a : o.getAsJsonArray("answers")) {
                        Comment c = newComment(it, byName.get(str(a.getAsJsonObject(), "author")).id,
                                str(a.getAsJsonObject(), "content"), 0, 0);
                        c.time = it.time + 3600;
                    }
                }
            }
        }
        Calendar cal = Calendar.getInstance();
        for (JsonElement e : seed.getAsJsonArray("consultants")) {
            JsonObject o = e.getAsJsonObject();
            User u = byName.get(str(o, "user"));
            Consultant c = new Consultant();
            c.id = nextId++;
            c.uid = u.id;
            c.sex = u.sex;
            c.price = str(o, "price");
            c.age = str(o, "age");
            c.address = str(o, "address");
            c.edu = str(o, "edu");
            c.jobTitle = str(o, "job_title");
            c.intro = str(o, "intro");
            c.goodAt = str(o, "good_at");
            for (JsonElement s : o.getAsJsonArray("slots")) {
                String[] p = s.getAsString().split("[ :]");
                cal.setTimeInMillis(System.currentTimeMillis());
                cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(p[0]));
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[1]));
                cal.set(Calendar.MINUTE, Integer.parseInt(p[2]));
                cal.set(Calendar.SECOND, 0);
                c.slots.put(cal.getTimeInMillis() / 1000, 0);
            }
            u.isCounsellor = 1;
            consultants.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("hot_words")) {
            searchCounts.put(e.getAsString(), 0);
        }
    }

    // ---- test hooks and server side ----

    synchronized boolean markOrderPaid(String orderId) {
        // No payment provider reports back here. An order becomes paid only when this hook is
        // called, and that call settles the question, appointment or reward the order refers to. A
        // second call for an order that is already paid returns true and changes nothing, so no
        // income is booked twice.
        Order o = orders.get(orderId);
        if (o == null) return false;
        if (o.paid) return true;
        o.paid = true;
        BackendServer.log("order " + orderId + " paid (" + o.kind + ", " + yuan(o.money) + ")");
        if (o.kind.equals("counsel")) {
            items.get(o.ref).paid = true;
        } else if (o.kind.equals("appointment")) {
            Appointment a = appointments.get(o.ref);
            a.status = 1;
            income(consultants.get(a.consultantId).uid, o.money, "预约咨询-" + name(users.get(a.uid)));
        } else if (o.kind.equals("reward")) {
            Item it = items.get(o.ref);
            income(it.uid, o.money, "文章赞赏-" + it.title);
        }
        return true;
    }

    synchronized String lastSmsCode(String phone) {
        String[] s = smsCodes.get(phone);
        return s == null ? null : s[0];
    }

    synchronized String captchaCode(String session) {
        return captchas.get(session);
    }

    synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    synchronized String lastFeedback() {
        return feedback.isEmpty() ? null : feedback.get(feedback.size() - 1).toString();
    }

    synchronized boolean hasSession(String session) {
        return captchas.containsKey(session);
    }

    synchronized String newCaptcha(String session) {
        String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        captchas.put(session, sb.toString());
        lastCaptcha = sb.toString();
        return lastCaptcha;
    }

    /** An uploaded file, or the share image. */
    synchronized byte[] file(String name) throws IOException {
        boolean known = name.equals(SHARE_IMAGE);
        for (Pic p : pics.values()) known |= p.name.equals(name);
        return known ? Files.readAllBytes(fileDir.resolve(name)) : null;
    }

    // ---- dispatch ----

    /**
     * The lists whose pages show their empty pane from the failure handler: an empty one is refused with a
     * message, as the backend they were written for answers; every other list answers an empty success.
     */
    private static final Set<String> REFUSED_WHEN_EMPTY = new HashSet<>(Arrays.asList(
            "user/get_collect", "user/get_counsel", "user/get_counsel_answer", "user/get_order_time",
            "user/my_appointment", "user/get_my_publish", "search/search"));

    synchronized Reply call(String path, Req r) {
        Reply reply = dispatch(path, r);
        if (reply != null && REFUSED_WHEN_EMPTY.contains(path) && reply.data.getAsJsonArray().size() == 0) {
            throw refuse("暂无数据");
        }
        return reply;
    }

    private Reply dispatch(String path, Req r) {
        switch (path) {
            // api/common, api/message, api/upload
            case "api/common/check": return ok("ok", null);
            case "api/common/platform_switch": return ok("ok", initEntity());
            case "api/common/about_us": return ok("ok", seed.get("about"));
            case "api/common/username_login": return usernameLogin(r);
            case "api/common/username_register": return register(r);
            case "api/common/fix_pass": return fixPass(r);
            case "api/common/token_login": return tokenLogin(r);
            case "api/common/third_login": return thirdLogin(r);
            case "api/common/quit": user(r); tokens.remove(r.token); return ok("已退出", null);
            case "api/common/bind_phone": return bindPhone(r);
            case "api/common/bind_platform": return bindPlatform(r);
            case "api/common/feedback": return feedback(r);
            case "api/message/get_phone_code": return phoneCode(r);
            case "api/upload/up": return ok("上传成功", uploads(r));
            // user
            case "user/get_user": return ok("ok", userEntity(user(r), r.token));
            case "user/set_user": return setUser(r);
            case "user/up_avatar": user(r); return ok("上传成功", uploads(r));
            case "user/get_collect": return getCollect(r);
            case "user/del_collect": return delCollect(r);
            case "user/get_counsel": return ok("ok", articles(page(sorted(mine(user(r), "index")), r)));
            case "user/get_counsel_answer": return myAnswers(r);
            case "user/del_counsel": return deleteItem(r, "index");
            case "user/del_counsel_answer": return deleteComment(r, "index");
            // A real Rong token is issued by Rong's server. This one is just "rong-" plus the
            // caller's user id, for example "rong-7" for user 7, which is the form the
            // RongIMClient stub turns back into the user id on connect.
            case "user/get_rong_token": return ok("ok", obj("token", "rong-" + user(r).id));
            case "user/get_base_info": return baseInfo(r);
            case "user/reg_counselor": return regCounselor(r);
            case "user/set_counsellor_info": return setCounsellorInfo(r);
            case "user/set_counsellor_price": return setPrice(r);
            case "user/my_counsellor_detail": return ok("ok", consultantDetail(myConsultant(user(r)), user(r)));
            case "user/counselor_bill": return bill(r, true);
            case "user/counselor_charge": return bill(r, false);
            case "user/get_cash": return getCash(r);
            case "user/get_order_time": return ok("ok", weeks(myConsultant(user(r))));
            case "user/get_counseller_order_time": viewer(r); return ok("ok", weeks(consultant(r.p("id"))));
            case "user/add_order_time": return addOrderTime(r);
            case "user/del_order_time": return delOrderTime(r);
            case "user/my_appointment": return myAppointments(r);
            case "user/get_my_publish": return ok("ok", articles(sorted(mine(user(r), "record"))));
            case "user/publish_article": return publish(r, null);
            case "user/edit_publish": return publish(r, myItem(r, "record"));
            case "user/get_publish_detail": return ok("ok", publishEntity(myItem(r, "record")));
            case "user/del_my_publish": return deleteItem(r, "record");
            // lists, details, comments
            case "record/get_list": return itemList(r, "record", r.p("type"));
            case "test/get_list": return itemList(r, "test", "");
            case "index/get_counsel_list": return itemList(r, "index", "");
            case "record/get_cate": return categories();
            case "record/get_detail": return detail(r, "record");
            case "test/get_detail": return detail(r, "test");
            case "index/get_detail": return detail(r, "index");
            case "record/get_comment": return commentList(r, "record");
            case "test/get_comment": return commentList(r, "test");
            case "index/get_comment": return commentList(r, "index");
            case "record/comment_like": return likeComment(r, "record");
            case "test/comment_like": return likeComment(r, "test");
            case "index/comment_like": return likeComment(r, "index");
            case "record/collect": return collect(r, "record");
            case "test/collect": return collect(r, "test");
            case "index/collect": return collect(r, "index");
            case "record/comment": return comment(r, "record");
            case "test/comment": return comment(r, "test");
            case "index/comment": return comment(r, "index");
            case "record/del_comment": return deleteComment(r, "record");
            case "test/del_comment": return deleteComment(r, "test");
            case "index/is_useful": return markUseful(r);
            case "record/get_comment_detail": return commentDetail(r, "record");
            case "test/get_comment_detail": return commentDetail(r, "test");
            case "index/get_comment_detail": return commentDetail(r, "index");
            // consultants, questions, appointments, payments
            case "index/get_counselors": return counselors(r);
            case "index/get_counselor_detail": return ok("ok", consultantDetail(consultant(r.p("id")), viewer(r)));
            case "index/attention": return attention(r);
            case "index/counsel": return counsel(r);
            case "index/counsel_order": return counselOrder(r);
            case "index/counsel_agreement": return counselAgreement(r);
            case "index/appointment": return appointment(r);
            case "index/appointment_order": return appointmentOrder(r);
            case "index/give_reward": return giveReward(r);
            case "index/is_pay_success": return isPaySuccess(r);
            case "index/get_solved_list": return solvedList(r);
            case "index/get_solved_count": return solvedCount(r);
            case "question/up_img": user(r); return ok("上传成功", uploads(r));
            // search, tools
            case "search/hot_search": return hotSearch(r);
            case "search/history": return history(r);
            case "search/clear_history": user(r).history.clear(); return ok("已清空", null);
            case "search/search": return search(r);
            case "record/index_weather": return weather(r);
            case "record/horoscope": return horoscope(r);
            default: return null;
        }
    }

    // ---- helpers ----

    private static Reply ok(String msg, JsonElement data) {
        return new Reply(msg, data);
    }

    private static Refused refuse(String msg) {
        return new Refused(1, msg);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A JSON object from key/value pairs; values: String, Number or JsonElement. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    /** The user that the tokenid header names; -2 when missing or unknown. */
    private User user(Req r) {
        Integer uid = r.token.isEmpty() ? null : tokens.get(r.token);
        if (uid == null) throw new Refused(-2, "请先登录");
        return users.get(uid);
    }

    /** The user on a call whose token the caller may leave out: null for a guest, -2 for an unknown token. */
    private User viewer(Req r) {
        return r.token.isEmpty() ? null : user(r);
    }

    private static int id(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String yuan(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int p = Math.max(1, id(r.p("page")));
        int from = Math.min(all.size(), (p - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private String token(User u) {
        String t = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(t, u.id);
        return t;
    }

    private String url(String path) {
        return server.baseUrl() + path;
    }

    private String name(User u) {
        return u.nickName.isEmpty() ? u.username : u.nickName;
    }

    private Item newItem(String kind, int uid, String title, String content) {
        Item it = new Item();
        it.id = nextId++;
        it.kind = kind;
        it.uid = uid;
        it.title = title;
        it.content = content;
        it.time = now();
        items.put(it.id, it);
        return it;
    }

    private Comment newComment(Item it, int uid, String content, int parentId, int replyUid) {
        Comment c = new Comment();
        c.id = nextId++;
        c.itemId = it.id;
        c.uid = uid;
        c.content = content;
        c.parentId = parentId;
        c.replyUid = replyUid;
        c.time = now();
        comments.put(c.id, c);
        return c;
    }

    private void income(int uid, BigDecimal money, String name) {
        User u = users.get(uid);
        u.earnings = u.earnings.add(money);
        Bill b = new Bill();
        b.uid = uid;
        b.income = true;
        b.status = 1;
        b.time = now();
        b.money = money;
        b.name = name;
        bills.add(b);
    }

    // ---- accounts ----

    private void checkSms(String phone, String code, String type) {
        String[] s = smsCodes.get(phone);
        if (code.isEmpty()) throw refuse("请输入短信验证码");
        if (s == null || !s[0].equals(code) || !s[1].equals(type)) throw refuse("短信验证码错误");
        smsCodes.remove(phone);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    private Reply usernameLogin(Req r) {
        String name = r.p("username");
        if (name.isEmpty() || r.p("pass").isEmpty()) throw refuse("请输入用户名和密码");
        for (User u : users.values()) {
            if (u.username.equals(name) || u.phone.equals(name)) {
                if (!u.pass.equals(r.p("pass"))) throw refuse("密码错误");
                return ok("登录成功", userEntity(u, token(u)));
            }
        }
        throw refuse("用户不存在");
    }

    private Reply register(Req r) {
        String name = r.p("username"), phone = r.p("phone");
        if (name.isEmpty()) throw refuse("请输入用户名");
        if (r.p("pass").length() < 6) throw refuse("密码至少6位");
        for (User u : users.values()) if (u.username.equals(name)) throw refuse("用户名已存在");
        if (phone.isEmpty()) throw refuse("请输入手机号");
        if (byPhone(phone) != null) throw refuse("该手机号已注册");
        checkSms(phone, r.p("phone_code"), "reg");
        User u = new User();
        u.id = nextId++;
        u.username = name;
        u.phone = phone;
        u.pass = r.p("pass");
        u.nickName = name;
        users.put(u.id, u);
        return ok("注册成功", userEntity(u, token(u)));
    }

    private Reply fixPass(Req r) {
        User u = byPhone(r.p("phone"));
        if (u == null) throw refuse("该手机号未注册");
        if (r.p("pass").length() < 6) throw refuse("密码至少6位");
        if (!r.p("pass").equals(r.p("repass"))) throw refuse("两次密码不一致");
        checkSms(u.phone, r.p("phone_code"), "fix_pass");
        u.pass = r.p("pass");
        return ok("密码已重置", null);
    }

    private Reply tokenLogin(Req r) {
        Integer uid = tokens.get(r.p("tokenid"));
        if (uid == null) throw new Refused(-2, "登录已失效，请重新登录");
        return ok("登录成功", userEntity(users.get(uid), r.p("tokenid")));
    }

    private Reply thirdLogin(Req r) {
        String openId = r.p("open_id"), type = r.p("type");
        if (openId.isEmpty() || !(type.equals("weixin") || type.equals("qq"))) throw refuse("授权信息不完整");
        for (User u : users.values()) {
            if (openId.equals(type.equals("qq") ? u.qqId : u.wxId)) return ok("登录成功", userEntity(u, token(u)));
        }
        User u = new User();
        u.id = nextId++;
        u.username = type + "_" + u.id;
        u.nickName = r.p("nickname");
        setPlatform(u, type, openId, r.p("nickname"));
        users.put(u.id, u);
        return ok("登录成功", userEntity(u, token(u)));
    }

    private static void setPlatform(User u, String type, String openId, String nickname) {
        if (type.equals("qq")) {
            u.qqId = openId;
            u.qqName = nickname;
        } else {
            u.wxId = openId;
            u.wxName = nickname;
        }
    }

    private Reply bindPhone(Req r) {
        User u = user(r);
        String phone = r.p("phone");
        User other = byPhone(phone);
        if (phone.isEmpty()) throw refuse("请输入手机号");
        if (other != null && other != u) throw refuse("该手机号已被绑定");
        checkSms(phone, r.p("phone_code"), "modify_phone");
        u.phone = phone;
        return ok("绑定成功", null);
    }

    private Reply bindPlatform(Req r) {
        User u = user(r);
        String type = r.p("type");
        if (r.p("open_id").isEmpty() || !(type.equals("weixin") || type.equals("qq"))) throw refuse("授权信息不完整");
        for (User o : users.values()) {
            if (o != u && r.p("open_id").equals(type.equals("qq") ? o.qqId : o.wxId)) throw refuse("该账号已被绑定");
        }
        setPlatform(u, type, r.p("open_id"), r.p("nickname"));
        return ok("绑定成功", null);
    }

    private Reply phoneCode(Req r) {
        String phone = r.p("phone"), type = r.p("type");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        if (!r.p("is_putaway").equals("1")) {
            String code = r.session == null ? null : captchas.get(r.session);
            if (code == null || !code.equalsIgnoreCase(r.p("verify_code"))) throw refuse("图形验证码错误");
        }
        User owner = byPhone(phone);
        switch (type) {
            case "reg":
                if (owner != null) throw refuse("该手机号已注册");
                break;
            case "fix_pass":
                if (owner == null) throw refuse("该手机号未注册");
                break;
            case "modify_phone":
                if (owner != null && !tokenOwns(r, owner)) throw refuse("该手机号已被绑定");
                break;
            case "get_cash":
                break;
            default:
                throw refuse("不支持的短信类型");
        }
        // No text message is sent. The six-digit code is only written to the log and kept for the
        // phone, where lastSmsCode can read it back. A new request for the same phone replaces the
        // earlier code and its type.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, type});
        BackendServer.log("SMS to " + phone + " (" + type + "): your code is " + code);
        return ok("验证码已发送", null);
    }

    private boolean tokenOwns(Req r, User u) {
        Integer uid = tokens.get(r.token);
        return uid != null && uid == u.id;
    }

    private Reply setUser(Req r) {
        User u = user(r);
        if (r.params.containsKey("nick_name")) {
            if (r.p("nick_name").isEmpty()) throw refuse("昵称不能为空");
            u.nickName = r.p("nick_name");
        }
        if (r.params.containsKey("avatar")) u.avatar = r.p("avatar");
        if (r.params.containsKey("sex")) u.sex = r.p("sex");
        if (r.params.containsKey("sign")) u.sign = r.p("sign");
        if (r.params.containsKey("birth")) {
            try {
                u.birth = Long.parseLong(r.p("birth"));
            } catch (NumberFormatException e) {
                throw refuse("生日格式不正确");
            }
        }
        return ok("修改成功", null);
    }

    private Reply baseInfo(Req r) {
        viewer(r);
        User u = users.get(id(r.p("uid")));
        if (u == null) throw refuse("用户不存在");
        return ok("ok", obj("id", String.valueOf(u.id), "nickName", name(u), "avatar", u.avatar));
    }

    private Reply feedback(Req r) {
        User u = viewer(r);
        if (r.p("type").isEmpty()) throw refuse("请选择反馈类型");
        if (r.p("content").isEmpty()) throw refuse("请输入反馈内容");
        JsonObject o = obj("uid", u == null ? 0 : u.id, "type", r.p("type"), "contact", r.p("contact"),
                "content", r.p("content"), "img", r.p("img"), "time", now());
        feedback.add(o);
        BackendServer.log("feedback: " + o);
        return ok("提交成功", null);
    }

    private JsonArray uploads(Req r) {
        viewer(r);
        if (r.files.isEmpty()) throw refuse("请选择图片");
        JsonArray a = new JsonArray();
        for (Upload f : r.files) {
            Pic p = new Pic();
            p.id = nextId++;
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
            p.name = p.id + ext.toLowerCase().replaceAll("[^.a-z0-9]", "");
            try {
                Files.write(fileDir.resolve(p.name), f.bytes);
            } catch (IOException e) {
                throw refuse("上传失败");
            }
            pics.put(p.id, p);
            a.add(picEntity(p));
        }
        return a;
    }

    private String picUrl(int id) {
        Pic p = pics.get(id);
        return p == null ? "" : url("files/" + p.name);
    }

    private List<String> picUrls(String ids) {
        List<String> list = new ArrayList<>();
        for (int id : picIds(ids)) list.add(picUrl(id));
        return list;
    }

    /** The ids of uploaded pictures in a comma list, so that ids and picture URLs stay paired. */
    private String knownIds(String ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : picIds(ids)) sb.append(sb.length() == 0 ? "" : ",").append(id);
        return sb.toString();
    }

    private List<Integer> picIds(String ids) {
        List<Integer> list = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (pics.containsKey(id(s))) list.add(id(s));
        }
        return list;
    }

    // ---- items: lists, details, collects ----

    private boolean listed(Item it) {
        return !it.kind.equals("index") || it.paid;
    }

    private List<Item> mine(User u, String kind) {
        List<Item> list = new ArrayList<>();
        for (Item it : items.values()) if (it.uid == u.id && it.kind.equals(kind)) list.add(it);
        return list;
    }

    private static List<Item> sorted(List<Item> list) {
        list.sort(Comparator.comparingLong((Item it) -> it.time).thenComparingInt(it -> it.id).reversed());
        return list;
    }

    private Item item(String kind, String artId) {
        Item it = items.get(id(artId));
        if (it == null || !it.kind.equals(kind)) throw refuse("内容不存在或已删除");
        return it;
    }

    private Item myItem(Req r, String kind) {
        Item it = item(kind, r.p("art_id"));
        if (it.uid != user(r).id) throw refuse("只能操作自己发布的内容");
        return it;
    }

    private Reply itemList(Req r, String kind, String classify) {
        List<Item> list = new ArrayList<>();
        for (Item it : items.values()) {
            if (it.kind.equals(kind) && listed(it) && (classify.isEmpty() || it.classify.equals(classify))) list.add(it);
        }
        return ok("ok", articles(page(sorted(list), r)));
    }

    private Reply categories() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) a.add(cateEntity(e.getAsString()));
        return ok("ok", a);
    }

    private Reply detail(Req r, String kind) {
        User v = viewer(r);
        Item it = item(kind, r.p("art_id"));
        it.watch++;
        return ok("ok", detailEntity(it, v));
    }

    private Reply collect(Req r, String kind) {
        User u = user(r);
        Item it = item(kind, r.p("art_id"));
        if (r.p("type").equals("1")) {
            it.collectors.put(u.id, (long) nextId++);
            return ok("收藏成功", null);
        }
        it.collectors.remove(u.id);
        return ok("取消成功", null);
    }

    private static String collectKind(String type) {
        switch (type) {
            case "1": return "record";
            case "2": return "test";
            case "5": return "index";
            default: return null;
        }
    }

    private Reply getCollect(Req r) {
        final User u = user(r);
        if (r.p("type").equals("4")) {
            List<Consultant> list = new ArrayList<>();
            for (Consultant c : consultants.values()) if (c.fans.containsKey(u.id)) list.add(c);
            list.sort(Comparator.comparingLong((Consultant c) -> c.fans.get(u.id)).reversed());
            return ok("ok", consultantList(page(list, r)));
        }
        String kind = collectKind(r.p("type"));
        if (kind == null) throw refuse("收藏类型不正确");
        List<Item> list = new ArrayList<>();
        for (Item it : items.values()) if (it.kind.equals(kind) && it.collectors.containsKey(u.id)) list.add(it);
        list.sort(Comparator.comparingLong((Item it) -> it.collectors.get(u.id)).reversed());
        JsonArray a = new JsonArray();
        for (Item it : page(list, r)) {
            JsonObject row = articlesEntity(it, null);
            row.addProperty("id", String.valueOf(it.collectors.get(u.id))); // the collect record's own id
            a.add(row);
        }
        return ok("ok", a);
    }

    private Reply delCollect(Req r) {
        User u = user(r);
        if (r.p("type").equals("4")) {
            consultant(r.p("art_id")).fans.remove(u.id);
            return ok("取消成功", null);
        }
        String kind = collectKind(r.p("type"));
        if (kind == null) throw refuse("收藏类型不正确");
        item(kind, r.p("art_id")).collectors.remove(u.id);
        return ok("取消成功", null);
    }

    /** Deletes one of the caller's own items with its comments. */
    private Reply deleteItem(Req r, String kind) {
        Item it = myItem(r, kind);
        items.remove(it.id);
        comments.values().removeIf(c -> c.itemId == it.id);
        return ok("删除成功", null);
    }

    private JsonArray articles(List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item it : list) a.add(articlesEntity(it, null));
        return a;
    }

    private JsonArray consultantList(List<Consultant> list) {
        JsonArray a = new JsonArray();
        for (Consultant c : list) a.add(consultantEntity(c));
        return a;
    }

    // ---- comments ----

    private List<Comment> commentsOf(Item it, int parentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.itemId == it.id && c.parentId == parentId) list.add(c);
        return list;
    }

    private Reply commentList(Req r, String kind) {
        User v = viewer(r);
        Item it = item(kind, r.p("art_id"));
        List<Comment> list = commentsOf(it, 0);
        if (r.p("type").equals("like")) {
            list.sort(Comparator.comparingInt((Comment c) -> c.likes.size()).thenComparingLong(c -> c.time).reversed());
        } else {
            list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed());
        }
        if (it.useful != 0) {
            list.sort(Comparator.comparingInt((Comment c) -> c.id == it.useful ? 0 : 1));
        }
        JsonArray a = new JsonArray();
        for (Comment c : list) a.add(replyEntity(c, v));
        return ok("ok", commentEntity(list.size(), a));
    }

    private Comment comment(String kind, String commentId) {
        Comment c = comments.get(id(commentId));
        if (c == null || !items.get(c.itemId).kind.equals(kind)) throw refuse("评论不存在或已删除");
        return c;
    }

    private Reply likeComment(Req r, String kind) {
        User u = user(r);
        Comment c = comment(kind, r.p("comment_id"));
        if (r.p("type").equals("1")) {
            c.likes.put(u.id, now());
            return ok("点赞成功", null);
        }
        c.likes.remove(u.id);
        return ok("已取消点赞", null);
    }

    private Reply comment(Req r, String kind) {
        User u = user(r);
        Item it = item(kind, r.p("art_id"));
        if (r.p("comment").isEmpty()) throw refuse("请输入内容");
        int parent = 0, replyUid = 0;
        if (!r.p("comment_id").isEmpty() && !r.p("comment_id").equals("0")) { // "0": a new top-level comment
            Comment to = comment(kind, r.p("comment_id"));
            parent = to.parentId == 0 ? to.id : to.parentId;
            replyUid = users.containsKey(id(r.p("reply_user"))) ? id(r.p("reply_user")) : to.uid;
        }
        newComment(it, u.id, r.p("comment"), parent, replyUid);
        return ok(kind.equals("index") && parent == 0 ? "回答成功" : "评论成功", null);
    }

    private Reply deleteComment(Req r, String kind) {
        User u = user(r);
        Comment c = comment(kind, r.p("comment_id"));
        if (c.uid != u.id) throw refuse("只能删除自己的评论");
        Item it = items.get(c.itemId);
        if (it.useful == c.id) throw refuse("已采纳的回答不能删除");
        comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
        return ok("删除成功", null);
    }

    private Reply markUseful(Req r) {
        User u = user(r);
        Comment c = comment("index", r.p("comment_id"));
        Item it = items.get(c.itemId);
        if (it.uid != u.id) throw refuse("只有提问者可以采纳");
        if (c.parentId != 0) throw refuse("只能采纳回答");
        if (c.uid == u.id) throw refuse("不能采纳自己的回答");
        if (it.useful != 0) throw refuse("已采纳过回答");
        it.useful = c.id;
        BigDecimal reward = money(it.reward);
        if (it.paid && reward != null && reward.signum() > 0) income(c.uid, reward, "问答赏金-" + it.title);
        return ok("采纳成功", null);
    }

    private Reply commentDetail(Req r, String kind) {
        User v = viewer(r);
        Comment c = comment(kind, r.p("comment_id"));
        return ok("ok", replyEntity(c.parentId == 0 ? c : comments.get(c.parentId), v));
    }

    private Reply myAnswers(Req r) {
        User u = user(r);
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.uid == u.id && c.parentId == 0 && items.get(c.itemId).kind.equals("index")) list.add(c);
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed());
        JsonArray a = new JsonArray();
        for (Comment c : page(list, r)) a.add(articlesEntity(items.get(c.itemId), c));
        return ok("ok", a);
    }

    // ---- questions and payments ----

    private Reply counsel(Req r) {
        User u = user(r);
        if (r.p("title").isEmpty()) throw refuse("请输入标题");
        String reward = r.p("reward");
        if (!reward.isEmpty()) {
            BigDecimal m = money(reward);
            if (m == null || m.signum() < 0) throw refuse("赏金格式不正确");
        }
        Item it = newItem("index", u.id, r.p("title"), r.p("content"));
        it.anonymous = r.p("is_niming").equals("1") ? "1" : "0";
        it.urgent = r.p("is_urgent").equals("1") ? "1" : "0";
        it.reward = reward;
        it.imgs = picIds(r.p("img"));
        BigDecimal m = money(reward);
        it.paid = m == null || m.signum() == 0;
        return ok("发布成功", obj("counsel_id", String.valueOf(it.id)));
    }

    private Order newOrder(String kind, int ref, User u, BigDecimal money, String subject, String payType) {
        if (!payType.equals("alipay") && !payType.equals("wxpay")) throw refuse("不支持的支付方式");
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId++);
        o.kind = kind;
        o.ref = ref;
        o.uid = u.id;
        o.money = money;
        o.subject = subject;
        orders.put(o.id, o);
        BackendServer.log("order " + o.id + " created (" + kind + ", " + yuan(money) + ", " + payType + "), unpaid");
        return o;
    }

    private Reply counselOrder(Req r) {
        User u = user(r);
        Item it = items.get(id(r.p("counsel_id")));
        if (it == null || !it.kind.equals("index") || it.uid != u.id) throw refuse("问题不存在");
        if (it.paid) throw refuse("该问题无需支付");
        BigDecimal total = money(it.reward).add(it.urgent.equals("1") ? BigDecimal.TEN : BigDecimal.ZERO);
        return ok("ok", payEntity(newOrder("counsel", it.id, u, total, "提问-" + it.title, r.p("pay_type"))));
    }

    private Reply giveReward(Req r) {
        User u = user(r);
        Item it = items.get(id(r.p("art_id")));
        if (it == null) throw refuse("内容不存在或已删除");
        BigDecimal m = money(r.p("money"));
        if (m == null || m.signum() <= 0) throw refuse("请选择赞赏金额");
        if (it.uid == u.id) throw refuse("不能赞赏自己");
        return ok("ok", payEntity(newOrder("reward", it.id, u, m, "文章赞赏-" + it.title, r.p("pay_type"))));
    }

    private Reply isPaySuccess(Req r) {
        viewer(r);
        Order o = orders.get(r.p("order_id"));
        if (o == null) throw refuse("订单不存在");
        return ok("ok", obj("is_success", o.paid ? "1" : "0"));
    }

    private Reply solvedList(Req r) {
        viewer(r);
        JsonArray a = new JsonArray();
        for (Item it : sorted(solved())) a.add(vbvEntity(it));
        return ok("ok", a);
    }

    private Reply solvedCount(Req r) {
        viewer(r);
        // This always answers an empty object, whatever questions have been solved; no count is
        // worked out here.
        return ok("ok", new JsonObject());
    }

    private List<Item> solved() {
        List<Item> list = new ArrayList<>();
        for (Item it : items.values()) if (it.kind.equals("index") && it.useful != 0) list.add(it);
        return list;
    }

    // ---- consultants ----

    private Consultant consultant(String id) {
        Consultant c = consultants.get(id(id));
        if (c == null) throw refuse("咨询师不存在");
        return c;
    }

    private Consultant myConsultant(User u) {
        for (Consultant c : consultants.values()) if (c.uid == u.id) return c;
        throw refuse("您还不是咨询师");
    }

    private Reply counselors(Req r) {
        viewer(r);
        return ok("ok", consultantList(page(new ArrayList<>(consultants.values()), r)));
    }

    private Reply attention(Req r) {
        User u = user(r);
        Consultant c = consultant(r.p("id"));
        if (r.p("type").equals("1")) {
            if (c.uid == u.id) throw refuse("不能收藏自己");
            c.fans.put(u.id, System.nanoTime());
            return ok("收藏成功", null);
        }
        c.fans.remove(u.id);
        return ok("取消成功", null);
    }

    private void fillConsultant(Consultant c, Req r) {
        String[] required = {"nick_name", "avatar", "id_type", "id_number", "id_img_f", "id_img_b", "edu", "intro", "job_title", "good_at"};
        for (String k : required) if (r.p(k).isEmpty()) throw refuse("请完善资料（" + k + "）");
        User u = users.get(c.uid);
        u.nickName = r.p("nick_name");
        u.avatar = r.p("avatar");
        c.sex = r.p("sex").isEmpty() ? c.sex : r.p("sex");
        c.age = r.p("age");
        c.address = r.p("address");
        c.idType = r.p("id_type");
        c.idNumber = r.p("id_number");
        c.idImgF = r.p("id_img_f");
        c.idImgB = r.p("id_img_b");
        c.edu = r.p("edu");
        c.eduPapers = knownIds(r.p("edu_papers"));
        c.qualifyPapers = knownIds(r.p("qualify_papers"));
        c.intro = r.p("intro");
        c.jobTitle = r.p("job_title");
        c.goodAt = r.p("good_at");
    }

    private Reply regCounselor(Req r) {
        User u = user(r);
        for (Consultant c : consultants.values()) if (c.uid == u.id) throw refuse("您已是咨询师");
        Consultant c = new Consultant();
        c.id = nextId++;
        c.uid = u.id;
        fillConsultant(c, r);
        consultants.put(c.id, c);
        u.isCounsellor = 1;
        return ok("入驻成功", null);
    }

    private Reply setCounsellorInfo(Req r) {
        fillConsultant(myConsultant(user(r)), r);
        return ok("修改成功", null);
    }

    private Reply setPrice(Req r) {
        Consultant c = myConsultant(user(r));
        String price = r.p("price").isEmpty() ? "0" : r.p("price");
        BigDecimal m = money(price);
        if (m == null || m.signum() < 0) throw refuse("价格格式不正确");
        c.price = m.stripTrailingZeros().toPlainString();
        return ok("价格已保存", null);
    }

    private Reply counselAgreement(Req r) {
        viewer(r);
        Consultant c = consultant(r.p("id"));
        return ok("ok", counselAgreeEntity(url("pages/counsel_agreement/" + c.id), freeSlots(c) > 0 ? 1 : 0));
    }

    private int freeSlots(Consultant c) {
        int n = 0;
        for (Map.Entry<Long, Integer> e : c.slots.entrySet()) if (e.getKey() > now() && e.getValue() == 0) n++;
        return n;
    }

    /** Upcoming slots grouped by day, soonest first. */
    private JsonArray weeks(Consultant c) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
        for (Map.Entry<Long, Integer> e : c.slots.entrySet()) {
            if (e.getKey() <= now()) continue;
            days.computeIfAbsent(day.format(new Date(e.getKey() * 1000)), k -> new JsonArray())
                    .add(timeEntity(e.getKey(), e.getValue() != 0 ? 1 : 0));
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) a.add(weekEntity(e.getKey(), e.getValue()));
        return a;
    }

    private long slotTime(Req r) {
        try {
            return Long.parseLong(r.p("time"));
        } catch (NumberFormatException e) {
            throw refuse("时间格式不正确");
        }
    }

    private Reply addOrderTime(Req r) {
        Consultant c = myConsultant(user(r));
        long t = slotTime(r);
        if (t <= now()) throw refuse("请选择以后的时间");
        if (c.slots.containsKey(t)) throw refuse("该时间已添加");
        c.slots.put(t, 0);
        return ok("添加成功", null);
    }

    private Reply delOrderTime(Req r) {
        Consultant c = myConsultant(user(r));
        long t = slotTime(r);
        Integer a = c.slots.get(t);
        if (a == null) throw refuse("该时间不存在");
        if (a != 0) throw refuse("该时间已被预约");
        c.slots.remove(t);
        return ok("删除成功", null);
    }

    private Reply appointment(Req r) {
        User u = user(r);
        Consultant c = consultant(r.p("coun_id"));
        if (c.uid == u.id) throw refuse("不能预约自己");
        if (r.p("question").isEmpty()) throw refuse("请选择问题类型");
        if (r.p("des").isEmpty()) throw refuse("请输入问题描述");
        long t = slotTime(r);
        Integer slot = c.slots.get(t);
        if (slot == null || t <= now()) throw refuse("该时间不可预约");
        if (slot != 0) throw refuse("当前时间已被约");
        Appointment a = new Appointment();
        a.id = nextId++;
        a.uid = u.id;
        a.consultantId = c.id;
        a.time = t;
        a.created = now();
        a.price = c.price;
        BigDecimal price = money(c.price);
        a.status = price == null || price.signum() == 0 ? 1 : 0;
        appointments.put(a.id, a);
        c.slots.put(t, a.id);
        return ok("预约成功", appointmentEntity(a));
    }

    private Reply appointmentOrder(Req r) {
        User u = user(r);
        Appointment a = appointments.get(id(r.p("appointment_id")));
        if (a == null || a.uid != u.id) throw refuse("预约不存在");
        if (a.status == 1) throw refuse("该预约已支付");
        return ok("ok", payEntity(newOrder("appointment", a.id, u, money(a.price),
                "预约咨询师-" + name(users.get(consultants.get(a.consultantId).uid)), r.p("pay_type"))));
    }

    private Reply myAppointments(Req r) {
        User u = user(r);
        String type = r.p("type");
        List<Appointment> list = new ArrayList<>();
        for (Appointment a : appointments.values()) {
            if (a.uid == u.id && (type.equals("0") || type.isEmpty()
                    || (type.equals("1") && a.status == 1) || (type.equals("2") && a.status == 0))) list.add(a);
        }
        list.sort(Comparator.comparingLong((Appointment a) -> a.created).thenComparingInt(a -> a.id).reversed());
        JsonArray arr = new JsonArray();
        for (Appointment a : page(list, r)) arr.add(myMakeEntity(a));
        return ok("ok", arr);
    }

    private Reply bill(Req r, boolean income) {
        User u = user(r);
        myConsultant(u);
        BigDecimal total = BigDecimal.ZERO;
        JsonArray a = new JsonArray();
        List<Bill> list = new ArrayList<>();
        for (Bill b : bills) if (b.uid == u.id && b.income == income) list.add(b);
        Collections.reverse(list);
        for (Bill b : list) {
            total = total.add(b.money);
            a.add(recordEntity(b));
        }
        return ok("ok", balaneEntity(yuan(total), a));
    }

    private Reply getCash(Req r) {
        User u = user(r);
        BigDecimal m = money(r.p("money"));
        if (r.p("ali_account").isEmpty()) throw refuse("请输入支付宝账号");
        if (r.p("name").isEmpty()) throw refuse("请输入真实姓名");
        if (m == null || m.signum() <= 0) throw refuse("请输入提现金额");
        if (m.compareTo(u.earnings) > 0) throw refuse("可提现余额不足");
        checkSms(r.p("phone"), r.p("phone_code"), "get_cash");
        u.earnings = u.earnings.subtract(m);
        Bill b = new Bill();
        b.uid = u.id;
        b.status = 2;
        b.time = now();
        b.money = m;
        b.name = "提现到支付宝 " + r.p("ali_account");
        bills.add(b);
        return ok("提现申请已提交", null);
    }

    // ---- consultant's articles ----

    private Reply publish(Req r, Item existing) {
        User u = user(r);
        myConsultant(u);
        if (r.p("title").isEmpty()) throw refuse("请输入标题");
        if (r.p("content").isEmpty()) throw refuse("请输入内容");
        if (r.p("type").isEmpty()) throw refuse("请选择类型");
        Item it = existing != null ? existing : newItem("record", u.id, "", "");
        it.title = r.p("title");
        it.content = r.p("content");
        it.classify = r.p("type");
        it.imgs = picIds(r.p("img"));
        return ok(existing != null ? "修改成功" : "发布成功", null);
    }

    // ---- search, tools ----

    private Reply hotSearch(Req r) {
        viewer(r);
        List<Map.Entry<String, Integer>> list = new ArrayList<>(searchCounts.entrySet());
        list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < Math.min(10, list.size()); i++) words.add(list.get(i).getKey());
        return ok("ok", strings(words));
    }

    private Reply history(Req r) {
        User u = viewer(r);
        return ok("ok", strings(u == null ? new ArrayList<>() : u.history));
    }

    private Reply search(Req r) {
        User u = viewer(r);
        final String word = r.p("word");
        if (word.isEmpty()) throw refuse("请输入关键词");
        if (u != null) {
            u.history.remove(word);
            u.history.add(0, word);
        }
        searchCounts.merge(word, 1, Integer::sum);
        if (r.p("type").equals("4")) {
            List<Consultant> list = new ArrayList<>();
            for (Consultant c : consultants.values()) {
                User cu = users.get(c.uid);
                if ((cu.nickName + c.intro + c.goodAt + c.jobTitle).contains(word)) list.add(c);
            }
            return ok("ok", consultantList(page(list, r)));
        }
        String kind = collectKind(r.p("type")); // each result tab's collect type; null: every kind
        Predicate<Item> match = it -> listed(it) && (kind == null || it.kind.equals(kind))
                && (it.title + it.content + it.classify).contains(word);
        List<Item> list = new ArrayList<>();
        for (Item it : items.values()) if (match.test(it)) list.add(it);
        return ok("ok", articles(page(sorted(list), r)));
    }

    private Reply weather(Req r) {
        viewer(r);
        String city = r.p("city").replaceAll("市$", "");
        // The weather is only a fixed row from the seed, looked up by city with a trailing 市
        // dropped, so "杭州市" reads the "杭州" row. A city that has no row in the seed is refused.
        JsonObject w = seed.getAsJsonObject("weather");
        if (!w.has(city)) throw refuse("暂无该城市天气");
        return ok("ok", weatherEntity(w.getAsJsonObject(city)));
    }

    private Reply horoscope(Req r) {
        viewer(r);
        // The horoscope text is a fixed seed entry for each sign name, so every call for the same
        // sign gives the same text.
        JsonObject h = seed.getAsJsonObject("horoscope");
        if (!h.has(r.p("name"))) throw refuse("暂无该星座运势");
        return ok("ok", obj("c_total", h.get(r.p("name")).getAsString()));
    }

    // ---- web pages ----

    synchronized String page(List<String> segs) {
        String name = segs.get(0);
        if (name.equals("agreement") && segs.size() == 1) {
            return html("用户协议", "<p>" + esc(str(seed, "agreement")) + "</p>");
        }
        if (name.equals("notice") && segs.size() == 1) {
            return html("入驻咨询师须知", "<p>" + esc(str(seed, "notice")) + "</p>");
        }
        if (name.equals("counsel_agreement") && segs.size() == 2 && consultants.containsKey(id(segs.get(1)))) {
            Consultant c = consultants.get(id(segs.get(1)));
            return html("咨询协议", "<p>咨询师：" + esc(name(users.get(c.uid))) + "，" + esc(c.price) + "元/次</p><p>"
                    + esc(str(seed, "counsel_agreement")) + "</p>");
        }
        // The pay page only summarises the order and shows whether it is paid; it is not a WeChat
        // payment page, and opening it does not pay the order.
        if (name.equals("pay") && segs.size() == 2 && orders.containsKey(segs.get(1))) {
            Order o = orders.get(segs.get(1));
            return html("微信支付", "<p>订单号：" + esc(o.id) + "</p><p>商品：" + esc(o.subject) + "</p><p>金额：￥"
                    + yuan(o.money) + "</p><p>状态：" + (o.paid ? "已支付" : "待支付") + "</p>");
        }
        if (name.equals("article") && segs.size() == 2 && items.containsKey(id(segs.get(1)))) {
            Item it = items.get(id(segs.get(1)));
            StringBuilder body = new StringBuilder("<h3>" + esc(it.title) + "</h3><p>" + esc(author(it)) + " · "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(it.time * 1000)) + "</p><p>"
                    + esc(it.content).replace("\n", "<br>") + "</p>");
            for (int img : it.imgs) body.append("<p><img src=\"").append(picUrl(img)).append("\" width=\"100%\"></p>");
            return html(it.title, body.toString());
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String author(Item it) {
        return it.anonymous.equals("1") ? "匿名用户" : name(users.get(it.uid));
    }

    private String avatar(Item it) {
        return it.anonymous.equals("1") ? "" : users.get(it.uid).avatar;
    }

    // ---- replies in the entities' field names (model/entity: Gson, key = field name) ----

    private JsonObject initEntity() {
        return obj("agreement", "pages/agreement", "share", obj("image", url("files/" + SHARE_IMAGE)));
    }

    private JsonObject userEntity(User u, String token) {
        return obj("id", String.valueOf(u.id), "tokenId", token, "username", u.username, "nickName", u.nickName,
                "avatar", u.avatar, "phone", u.phone, "sex", u.sex, "birth", u.birth, "sign", u.sign,
                "wxId", u.wxId, "qqId", u.qqId, "wxName", u.wxName, "qqName", u.qqName,
                "isCounsellor", u.isCounsellor, "earnings", yuan(u.earnings), "url", url("pages/notice"));
    }

    private JsonObject picEntity(Pic p) {
        return obj("id", String.valueOf(p.id), "img", picUrl(p.id));
    }

    private static JsonObject cateEntity(String name) {
        return obj("name", name);
    }

    /** An item as a list row; with an answer (my answers) its comment fields are filled. */
    private JsonObject articlesEntity(Item it, Comment answer) {
        return obj("id", String.valueOf(it.id), "artId", String.valueOf(it.id),
                "commentId", answer == null ? "" : String.valueOf(answer.id), "title", it.title,
                "author", author(it), "avatar", avatar(it), "classify", it.classify, "articleContent", it.content,
                "content", it.content, "comment", answer == null ? "" : answer.content,
                "thumbnailRrl", it.imgs.isEmpty() ? "" : picUrl(it.imgs.get(0)),
                "publishTime", String.valueOf(it.time), "grabTime", String.valueOf(it.time),
                "watchNum", String.valueOf(it.watch), "commentNum", String.valueOf(commentsOf(it, 0).size()),
                "collectNum", String.valueOf(it.collectors.size()), "isUrgent", it.urgent, "reward", it.reward);
    }

    private JsonObject detailEntity(Item it, User v) {
        BigDecimal reward = money(it.reward);
        return obj("title", it.title, "author", author(it), "avatar", avatar(it), "content", it.content,
                "url", url("pages/article/" + it.id),
                "isCollect", v != null && it.collectors.containsKey(v.id) ? 1 : 0,
                "isMe", v != null && v.id == it.uid ? 1 : 0,
                "isFree", reward == null || reward.signum() == 0 ? "1" : "0",
                "isNew", it.kind.equals("index") ? "0" : "1");
    }

    private static JsonObject commentEntity(int count, JsonArray list) {
        return obj("count", count, "list", list);
    }

    private JsonObject replyEntity(Comment c, User v) {
        JsonArray replies = new JsonArray();
        for (Comment s : commentsOf(items.get(c.itemId), c.id)) {
            replies.add(obj("id", String.valueOf(s.id), "uid", String.valueOf(s.uid), "name", name(users.get(s.uid)),
                    "replyName", s.replyUid != 0 && s.replyUid != c.uid ? name(users.get(s.replyUid)) : "",
                    "content", s.content, "isMine", v != null && v.id == s.uid ? 1 : 0));
        }
        return obj("id", String.valueOf(c.id), "uid", String.valueOf(c.uid), "name", name(users.get(c.uid)),
                "avatar", users.get(c.uid).avatar, "content", c.content, "createTime", String.valueOf(c.time),
                "likeNum", c.likes.size(), "isLike", v != null && c.likes.containsKey(v.id) ? 1 : 0,
                "isMine", v != null && v.id == c.uid ? 1 : 0, "replyList", replies);
    }

    private JsonObject consultantEntity(Consultant c) {
        User u = users.get(c.uid);
        return obj("id", String.valueOf(c.id), "nickName", name(u), "avatar", u.avatar, "intro", c.intro, "price", c.price);
    }

    private JsonObject consultantDetail(Consultant c, User v) {
        User u = users.get(c.uid);
        return obj("id", String.valueOf(c.id), "uid", String.valueOf(c.uid), "nickName", name(u), "avatar", u.avatar,
                "sex", c.sex, "age", c.age, "address", c.address, "idType", c.idType, "idNumber", c.idNumber,
                "idImgF", c.idImgF, "idImgB", c.idImgB, "edu", c.edu, "eduPapers", c.eduPapers,
                "eduList", strings(picUrls(c.eduPapers)), "intro", c.intro, "jobTitle", c.jobTitle,
                "goodAt", c.goodAt, "qualifyPapers", c.qualifyPapers, "qualifyList", strings(picUrls(c.qualifyPapers)),
                "papersList", strings(picUrls(c.qualifyPapers)), "price", c.price,
                "attentionNum", String.valueOf(c.fans.size()),
                "isAttention", v != null && c.fans.containsKey(v.id) ? 1 : 0,
                "isMine", v != null && v.id == c.uid ? "1" : "0");
    }

    private static JsonObject counselAgreeEntity(String url, int hasTime) {
        return obj("url", url, "hasTime", hasTime);
    }

    private static JsonObject timeEntity(long time, int isOrder) {
        return obj("time", String.valueOf(time), "isOrder", isOrder);
    }

    private static JsonObject weekEntity(String title, JsonArray times) {
        return obj("title", title, "mTime", times);
    }

    private static JsonObject appointmentEntity(Appointment a) {
        return obj("appointmentId", String.valueOf(a.id));
    }

    private JsonObject myMakeEntity(Appointment a) {
        Consultant c = consultants.get(a.consultantId);
        User u = users.get(c.uid);
        return obj("id", String.valueOf(a.id), "uid", String.valueOf(c.uid), "nickName", name(u), "avatar", u.avatar,
                "price", a.price, "time", String.valueOf(a.time), "createTime", String.valueOf(a.created),
                "status", a.status);
    }

    /** sign: the order string handed to the Alipay SDK; url: the WeChat pay page of the order. */
    private JsonObject payEntity(Order o) {
        // This carries only the order number, the amount to two decimal places and the subject. It
        // has none of the app_id, method or sign fields of an Alipay app-pay order string, so the
        // Alipay SDK cannot complete a payment from it.
        String sign = "out_trade_no=" + o.id + "&total_amount=" + yuan(o.money) + "&subject=" + o.subject;
        return obj("orderId", o.id, "sign", sign, "url", url("pages/pay/" + o.id));
    }

    private static JsonObject balaneEntity(String total, JsonArray records) {
        return obj("total", total, "mRcordList", records);
    }

    private static JsonObject recordEntity(Bill b) {
        return obj("name", b.name, "money", yuan(b.money), "createTime", String.valueOf(b.time), "status", b.status);
    }

    private JsonObject publishEntity(Item it) {
        List<String> ids = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i : it.imgs) {
            ids.add(String.valueOf(i));
            urls.add(picUrl(i));
        }
        return obj("title", it.title, "classify", it.classify, "articleContent", it.content,
                "imgList", strings(urls), "imgId", strings(ids));
    }

    private JsonObject vbvEntity(Item it) {
        return obj("name", author(it), "money", it.reward.isEmpty() ? "0" : it.reward);
    }

    private static JsonObject weatherEntity(JsonObject row) {
        return obj("temp", str(row, "temp"), "weather", str(row, "weather"), "aqi", str(row, "aqi"),
                "wind", str(row, "wind"), "humidity", str(row, "humidity"));
    }
}
