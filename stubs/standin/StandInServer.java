/*
 * Stand-in for the SDK's game server, which is not rebuilt here. A plain JDK HttpServer on
 * 127.0.0.1 that answers every call AccountApi and ApiService make, in the SDK's wire format
 * (POST of JSON; reply {"head":{"responseCode","responseMsg"},"body":...}), from in-memory state:
 * accounts and passwords, SMS codes (printed to stdout), tokens, real-name status, games and their
 * icons (PNG), VIP cards, red-packet tasks and withdrawals, bingo packs and coins. Its pay pages
 * answer unpaid; only a test's own markPaid call marks an order paid.
 * Alone: java standin.StandInServer [port]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {
    private static final String[] PAY_PAGES = {"api/pay/v1/ali/newPagePay", "p/wxp.html",
            "api/coinRedPack/pay/v1/ali/pagePay", "p/goldCoinWxp.html", "p/pay.html"};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String> refusals = new HashMap<>();

    private final Map<String, Object> init = map("closeState", "0", "closeUrl", "", "updateState", "0", "updateUrl", "",
            "h5GameUrl", "", "isFloatDisable", "0", "linkQq", "800000", "linkTel", "400-000-0000", "dnswUrl", "",
            "memberCardTips", "", "adPrams", "redpacket=1&gameList=1&red_wars=1&red_wars_pack=1&openMember=1&auth=1&risk_report=0");
    private String changePayUrl = "";
    private String authResult = "0";
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final List<Map<String, Object>> games = new ArrayList<>();
    private final Map<String, Color> icons = new HashMap<>();
    private final List<Map<String, Object>> vipCards = new ArrayList<>();
    private final List<Map<String, Object>> packs = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> packReceivers = new HashMap<>();
    private final List<Map<String, Object>> coinLog = new ArrayList<>();
    private int coins = 500;
    private int exchangedToday;
    private BigDecimal userAmount = new BigDecimal("0.00");
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    private final List<Map<String, Object>> withdrawals = new ArrayList<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        for (int i = 1; i <= 25; i++) {
            icons.put("icon/game" + i + ".png", Color.getHSBColor(i / 25f, 0.7f, 0.9f));
            games.add(map("game_id", "g" + i, "name", "Game " + i, "icon_url", "icon/game" + i + ".png",
                    "user_count", String.valueOf(10 + i), "pack_size", String.valueOf(100 + i), "total_reward", "10",
                    "create_role_reward", "100", "status", i == 1 ? 1 : i == 2 ? 2 : 0,
                    "pack_name", "com.example.game" + i, "pack_url", "p/game" + i + ".apk"));
        }
        vipCards.add(map("cardId", "v7", "cardType", "1", "realPrice", "6", "originalPrice", "12", "dayAmount", 10,
                "memberDays", 7, "remainDays", 3, "isCollectable", "1", "isRechargeable", "1"));
        vipCards.add(map("cardId", "v30", "cardType", "2", "realPrice", "25", "originalPrice", "50", "dayAmount", 10,
                "memberDays", 30, "remainDays", 0, "isCollectable", "0", "isRechargeable", "1"));
        for (int i = 1; i <= 3; i++) {
            packs.add(map("pack_id", "b" + i, "require_coin_amount", 100 * i, "hit_trap_rate", "1.5", "trap", String.valueOf(i),
                    "expired", i == 3 ? 1 : 0, "remain_pack_count", 5, "fetched", 0));
            packReceivers.put("b" + i, new ArrayList<>());
        }
        tasks.add(map("task_detail_id", "L1", "type", "lv", "task_over_value", "10", "reward_amount", "1.00", "days", 0, "receiveState", 2));
        tasks.add(map("task_detail_id", "L2", "type", "lv", "task_over_value", "50", "reward_amount", "5.00", "days", 7, "receiveState", 1));
        tasks.add(map("task_detail_id", "P1", "type", "pay", "task_over_value", "6", "reward_amount", "2.00", "days", 0, "receiveState", 2));
        tasks.add(map("task_detail_id", "P2", "type", "pay", "task_over_value", "98", "reward_amount", "8.00", "days", 7, "receiveState", 1));
        registerApis();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("StandInServer listening at " + server.getBaseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The api and web base URL, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- a test's own settings ----

    /** Sets one field of init's answer (closeState, updateState, h5GameUrl, adPrams, ...). */
    public synchronized void setInit(String key, String value) {
        init.put(key, value);
    }

    /** checkPay's changePayUrl: empty for the local cashier. */
    public synchronized void setChangePayUrl(String url) {
        changePayUrl = url;
    }

    /** The authStatus a real-name submission gets: "0" verified, "1" under review, "2" refused. */
    public synchronized void setAuthResult(String status) {
        authResult = status;
    }

    /** Every call to this path answers the code (null to answer normally again). */
    public synchronized void refuse(String path, String code) {
        refusals.put(path, code);
    }

    /** Adds an account that logs in with this user name (or phone) and password; answers its uid. */
    public synchronized String addAccount(String userName, String pwd, String phone) {
        Account account = new Account(userName, phone);
        account.pwd = pwd;
        accounts.add(account);
        return account.uid;
    }

    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks the order of this bill number paid: its pay page says so and it counts in total_amount. */
    public synchronized void markPaid(String cpBillNo) {
        paid.add(cpBillNo);
    }

    // ---- the calls ----

    private interface Api {
        Object call(JsonObject req) throws Refusal;
    }

    private static class Refusal extends Exception {
        final String code;
        Object body;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private class Account {
        final String uid = String.valueOf(10000 + accounts.size());
        final String userName;
        String pwd;
        String phone;
        String token;
        String authStatus = "-1";
        String idNo = "";
        String realName = "";
        String isAdult = "";

        Account(String userName, String phone) {
            this.userName = userName;
            this.phone = phone;
        }

        Map<String, Object> login() {
            token = Long.toHexString(random.nextLong());
            return map("uid", uid, "userName", userName, "token", token, "phone", phone, "authStatus", authStatus,
                    "idNo", idNo, "realName", realName, "gameServerId", "1", "roleName", userName, "roleLev", "1");
        }

        Map<String, Object> auth() {
            return map("authStatus", authStatus, "isAdult", isAdult, "idCard", idNo, "realName", realName);
        }
    }

    private void registerApis() {
        apis.put("api/sdk/v1/init", req -> init);
        apis.put("api/user/v1/login", req -> {
            String type = str(req, "loginType");
            Account account = find(type.equals("1") ? "userName" : "phone", str(req, "account"));
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
                throw new Refusal("30021", "登录类型异常");
            } else if (account == null) {
                throw type.equals("1") ? new Refusal("30003", "用户名不存在") : new Refusal("30045", "手机号码不存在");
            }
            if (type.equals("3")) {
                checkCode(account.phone, str(req, "pwd"), "30018");
            } else if (account.pwd == null || !account.pwd.equals(str(req, "pwd"))) {
                throw new Refusal("30001", "账号或密码错误");
            }
            return account.login();
        });
        apis.put("api/user/v1/checkToken", req -> {
            Account account = find("uid", str(req, "uid"));
            if (account == null || account.token == null || !account.token.equals(str(req, "token"))) {
                throw new Refusal("30059", "token无效");
            }
            return account.login();
        });
        apis.put("api/user/v1/getUserNames", req -> {
            List<String> names = new ArrayList<>();
            for (Account account : accounts) {
                names.add(account.userName);
            }
            return map("userNames", names);
        });
        apis.put("api/user/v1/sendSms", req -> {
            String phone = str(req, "phone");
            if (phone.isEmpty()) {
                throw new Refusal("30010", "请求参数错误");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(phone, code);
            System.out.println("StandInServer SMS to " + phone + ": " + code);
            return "验证码已发送";
        });
        apis.put("api/user/v1/register", req -> {
            String phone = str(req, "phone");
            if (find("phone", phone) != null) {
                throw new Refusal("30020", "该手机号码已被占用");
            }
            checkCode(phone, str(req, "code"), "30018");
            Account account = new Account("yy" + phone, phone);
            accounts.add(account);
            return account.login();
        });
        apis.put("api/user/v1/resetPassword", req -> {
            Account account = find("phone", str(req, "phone"));
            if (account == null) {
                throw new Refusal("30045", "手机号码不存在");
            }
            checkCode(account.phone, str(req, "code"), "30018");
            account.pwd = str(req, "pwd");
            return "";
        });
        apis.put("api/user/v1/checkUserPhone", req -> {
            if (str(req, "phone").isEmpty()) {
                throw new Refusal("30010", "请求参数错误");
            }
            return map("status", String.valueOf(find("phone", str(req, "phone")) != null));
        });
        apis.put("api/user/v1/auth", req -> {
            Account account = user(req);
            String idNo = str(req, "idNo");
            if (str(req, "realName").isEmpty() || !idNo.matches("\\d{17}[\\dXx]")) {
                throw new Refusal("30010", "请求参数错误");
            }
            account.realName = str(req, "realName");
            account.idNo = idNo;
            account.isAdult = Integer.parseInt(idNo.substring(6, 14)) <= Integer.parseInt(
                    new SimpleDateFormat("yyyyMMdd").format(new Date())) - 180000 ? "1" : "0";
            account.authStatus = authResult;
            return account.auth();
        });
        apis.put("api/user/v1/checkRealName", req -> user(req).auth());
        apis.put("api/user/v1/logout", req -> {
            user(req).token = null;
            return "";
        });
        apis.put("api/user/v1/totalAmount", req -> {
            String uid = user(req).uid;
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, JsonObject> order : orders.entrySet()) {
                if (paid.contains(order.getKey()) && uid.equals(str(order.getValue(), "uid"))) {
                    total = total.add(new BigDecimal(str(order.getValue(), "orderAmount")));
                }
            }
            return map("total_amount", total.toPlainString());
        });
        apis.put("api/user/v1/riskReport", req -> {
            user(req);
            return "";
        });
        apis.put("api/pay/v1/check", req -> {
            user(req);
            return map("changePayUrl", changePayUrl);
        });
        apis.put("api/game/v1/list", req -> {
            user(req);
            int from = games.indexOf(item(games, "game_id", str(req, "oldGameId"))) + 1;
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> game : games.subList(from, Math.min(from + 20, games.size()))) {
                Map<String, Object> shown = new LinkedHashMap<>(game);
                shown.put("icon_url", getBaseUrl() + game.get("icon_url"));
                shown.put("pack_url", getBaseUrl() + game.get("pack_url"));
                page.add(shown);
            }
            return map("game_list", page, "old_game_id", page.isEmpty() ? "" : page.get(page.size() - 1).get("game_id"));
        });
        apis.put("api/game/v1/receive", req -> {
            user(req);
            Map<String, Object> game = item(games, "game_id", str(req, "gameId"));
            if (game != null && game.get("status").equals(1)) {
                game.put("status", 2);
                return "1";
            }
            return "0";
        });
        apis.put("api/vip/v1/list", req -> {
            user(req);
            return vipCards;
        });
        apis.put("api/vip/v1/receive", req -> {
            user(req);
            Map<String, Object> card = item(vipCards, "cardId", str(req, "cardId"));
            if (card == null || card.get("remainDays").equals(0)) {
                throw new Refusal("50002", "无效会员卡");
            } else if (card.get("isCollectable").equals("0")) {
                throw new Refusal("50001", "今日已领取");
            }
            card.put("isCollectable", "0");
            changeCoins((Integer) card.get("dayAmount"), "会员赠币");
            return "";
        });
        apis.put("api/coinRedPack/v1/list", req -> {
            user(req);
            return map("coin_num", String.valueOf(coins), "pack_list", packs);
        });
        apis.put("api/coinRedPack/v1/open", req -> {
            Account account = user(req);
            Map<String, Object> pack = item(packs, "pack_id", str(req, "packId"));
            String rand = str(req, "rand");
            if (pack == null || pack.get("expired").equals(1)) {
                throw new Refusal("30088", "红包已失效");
            } else if (pack.get("remain_pack_count").equals(0)) {
                throw new Refusal("30090", "红包已领完");
            } else if (pack.get("fetched").equals(1)) {
                throw new Refusal("30098", "已领取过该红包");
            } else if (!rand.matches("\\d")) {
                throw new Refusal("30091", "雷号异常");
            } else if (coins < (Integer) pack.get("require_coin_amount")) {
                throw new Refusal("30092", "金币不足");
            }
            int got = 1 + random.nextInt(100);
            boolean hit = rand.equals(pack.get("trap"));
            int lost = hit ? new BigDecimal(got).multiply(new BigDecimal((String) pack.get("hit_trap_rate"))).intValue() : 0;
            pack.put("remain_pack_count", (Integer) pack.get("remain_pack_count") - 1);
            pack.put("fetched", 1);
            packReceivers.get(pack.get("pack_id")).add(map("user_name", account.userName, "coin", String.valueOf(got), "create_time", now()));
            changeCoins(got - lost, "开红包");
            return map("hit_trap", hit ? "1" : "0", "random_coin", String.valueOf(got), "hit_trap_coin", String.valueOf(lost),
                    "hit_trap_rate", pack.get("hit_trap_rate"));
        });
        apis.put("api/coinRedPack/v1/receiveList", req -> {
            user(req);
            return map("receive_list", packReceivers.get(str(req, "packId")));
        });
        apis.put("api/coinRedPack/v1/exchange", req -> {
            user(req);
            if (!str(req, "money").matches("[1-9]\\d{0,5}")) {
                throw new Refusal("30097", "金额异常");
            }
            int money = Integer.parseInt(str(req, "money"));
            if (money > 500) {
                throw new Refusal("30096", "兑换金额达到限制");
            } else if (exchangedToday + money > 1000) {
                throw new Refusal("30099", "当天金币兑换平台币已达上限");
            }
            exchangedToday += money;
            changeCoins(money * 1000, "兑换");
            return map("now_coin_num", String.valueOf(coins));
        });
        apis.put("api/coinRedPack/v1/coinLog", req -> {
            user(req);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = coinLog.size() - 1; i >= 0 && page.size() < 20; i--) {
                int id = Integer.parseInt((String) coinLog.get(i).get("id"));
                if (str(req, "lastId").equals("0") || id < Integer.parseInt(str(req, "lastId"))) {
                    page.add(coinLog.get(i));
                }
            }
            return map("coin_change_log_list", page);
        });
        // UserApi, through ApiService
        apis.put("api/user/v1/bindMobile", req -> {
            Account account = user(req);
            Account owner = find("phone", str(req, "phone"));
            if (owner != null && owner != account) {
                throw new Refusal("30020", "该手机号码已被占用");
            }
            checkCode(str(req, "phone"), str(req, "code"), "30021");
            account.phone = str(req, "phone");
            return "";
        });
        apis.put("api/user/v1/getUserTaskInfo", req -> {
            user(req);
            List<Map<String, Object>> lv = new ArrayList<>();
            List<Map<String, Object>> pay = new ArrayList<>();
            for (Map<String, Object> task : tasks) {
                (task.get("type").equals("lv") ? lv : pay).add(task);
            }
            List<Map<String, Object>> sections = new ArrayList<>();
            for (String section : new String[]{"1", "2", "5"}) {
                sections.add(map("section", section));
            }
            return map("userAmount", userAmount.toPlainString(), "taskName", "新服红包", "days", "7", "totalMoney", "16.00",
                    "lvTaskDetailList", lv, "payTaskDetailList", pay, "sectionList", sections);
        });
        apis.put("api/user/v1/userReceive", req -> {
            user(req);
            Map<String, Object> task = item(tasks, "task_detail_id", str(req, "taskDetailId"));
            if (task == null || !task.get("receiveState").equals(2)) {
                throw new Refusal("30010", "请求参数错误");
            }
            task.put("receiveState", 3);
            userAmount = userAmount.add(new BigDecimal((String) task.get("reward_amount")));
            return userAmount.toPlainString();
        });
        apis.put("api/user/v1/getUserWithdrawInfo", req -> {
            user(req);
            return withdrawals;
        });
        apis.put("api/user/v1/userWithdraw", req -> {
            Account account = user(req);
            String way = str(req, "way");
            if (!way.matches("[012]")) {
                throw new Refusal("30053", "提现类型异常");
            } else if (account.phone == null || account.phone.isEmpty()) {
                throw new Refusal("30023", "未绑定手机");
            } else if (way.equals("0")) {
                // WeChat pays only players who follow the official account, which no one here does
                Refusal follow = new Refusal("30024", "未关注公众号");
                follow.body = getBaseUrl() + "qr.png";
                throw follow;
            } else if (!str(req, "section").matches("\\d+(\\.\\d+)?")
                    || new BigDecimal(str(req, "section")).compareTo(userAmount) > 0) {
                throw new Refusal("30025", "余额不足");
            } else if (withdrawals.size() >= 3) {
                throw new Refusal("30032", "今天提现次数超过限制");
            }
            userAmount = userAmount.subtract(new BigDecimal(str(req, "section")));
            // more than 1 yuan waits for review (status "0")
            boolean review = new BigDecimal(str(req, "section")).compareTo(BigDecimal.ONE) > 0;
            withdrawals.add(map("amount", str(req, "section"), "way", way, "status", review ? "0" : "1", "create_time", now()));
            if (review) {
                Refusal pending = new Refusal("30030", "提交成功，等待审核");
                pending.body = userAmount.toPlainString();
                throw pending;
            }
            return userAmount.toPlainString();
        });
    }

    private Account user(JsonObject req) throws Refusal {
        Account account = find("uid", str(req, "uid"));
        if (account == null || account.token == null || !account.token.equals(str(req, "token"))) {
            throw new Refusal("30011", "登录失效");
        }
        return account;
    }

    private Account find(String field, String value) {
        for (Account account : accounts) {
            String v = field.equals("uid") ? account.uid : field.equals("phone") ? account.phone : account.userName;
            if (value.equals(v)) {
                return account;
            }
        }
        return null;
    }

    private void checkCode(String phone, String code, String missing) throws Refusal {
        String sent = smsCodes.get(phone);
        if (sent == null) {
            throw new Refusal(missing, "验证码过期或不存在");
        } else if (!sent.equals(code)) {
            throw new Refusal("30017", "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private void changeCoins(int change, String remark) {
        coins += change;
        coinLog.add(map("id", String.valueOf(coinLog.size() + 1), "coin", String.valueOf(change), "remark", remark, "create_time", now()));
    }

    private static Map<String, Object> item(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (apis.containsKey(path)) {
                JsonElement req = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Map<String, Object> reply = new LinkedHashMap<>();
                Object body = null;
                String code = refusals.get(path);
                String msg = "";
                try {
                    if (code != null) {
                        throw new Refusal(code, "");
                    }
                    body = apis.get(path).call(req.isJsonObject() ? req.getAsJsonObject() : new JsonObject());
                    code = "00000";
                } catch (Refusal r) {
                    code = r.code;
                    msg = r.getMessage();
                    body = r.body;
                }
                reply.put("head", map("responseCode", code, "responseMsg", msg));
                reply.put("body", body);
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (icons.containsKey(path)) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64 * 64; i++) {
                    image.setRGB(i % 64, i / 64, icons.get(path).getRGB());
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else if (Arrays.asList(PAY_PAGES).contains(path)) {
                String query = exchange.getRequestURI().getRawQuery();
                JsonObject data = new JsonObject();
                if (query != null && query.startsWith("jsonData=")) {
                    data = JsonParser.parseString(URLDecoder.decode(query.substring(9), "UTF-8")).getAsJsonObject();
                }
                String bill = str(data, "cpBillNo");
                if (!bill.isEmpty()) {
                    orders.put(bill, data);
                }
                String state = paid.contains(bill) ? "paid" : "unpaid";
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><p id=\"state\">" + state + "</p><p>"
                        + str(data, "orderAmount") + str(data, "amount") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("activity/activityDesc_az.html")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>红包说明</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
