// Stand-in for the shop backend the app talks to (the real shop server cannot be had).
// Everything is kept in memory, seeded from data.json at start; changes are lost on stop.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    /** One API endpoint: takes the merged request params, returns the "result" part of the answer. */
    public interface Handler {
        Object handle(Map<String, String> params) throws Fail;
    }

    /** A failed request; the message goes to the app as "msg" with the status (-1 unless given). */
    public static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        public Fail(String msg) {
            this(-1, msg);
        }

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** The status for a call that needs a login it was not given. */
    static final int NOT_LOGIN = -100;

    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> api = new LinkedHashMap<String, Handler>();
    /** The whole seed data: collection name -> list of records. Only touched under synchronized(this). */
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();

    @SuppressWarnings("unchecked")
    private ShopServer(int port) throws IOException {
        String file = System.getProperty("shop.data", "stubs/shop-server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        data = (Map<String, Object>) Json.parse(text);
        for (String timed : new String[]{"flash_sales", "promotions", "bargains", "bargain_firsts", "messages"}) seedTimes(timed);

        api.put("/api/user/login", this::login);
        api.put("/api/user/user_info", p -> userInfo(user(p), p.get("token")));
        api.put("/api/goods/recommend", this::recommend);
        api.put("/api/index/config", this::config);
        api.put("/api/user/verify_code", this::verifyCode);
        api.put("/api/user/send_sms", this::sendSms);
        api.put("/api/user/check_sms", this::checkSms);
        api.put("/api/user/register", this::register);
        api.put("/api/user/check_bind_mobile", this::checkBindMobile);
        api.put("/api/user/check_reg_mobile", this::checkRegMobile);
        api.put("/api/user/third_login", this::thirdLogin);
        api.put("/api/user/bind_account", this::bindAccount);
        api.put("/api/user/bind_reg", this::bindReg);
        api.put("/api/user/reset_password", this::resetPassword);
        api.put("/api/user/logout", this::logout);
        api.put("/api/goods/info", this::goodsInfo);
        api.put("/api/goods/list", this::goodsList);
        api.put("/api/goods/category_list", this::categoryList);
        api.put("/api/goods/brand_list", this::brandList);
        api.put("/api/goods/hot_keywords", this::hotKeywords);
        api.put("/api/cart/add", this::cartAdd);
        api.put("/api/cart/list", this::cartList);
        api.put("/api/cart/change_num", this::cartChangeNum);
        api.put("/api/cart/select", this::cartSelect);
        api.put("/api/cart/delete", this::cartDelete);
        api.put("/api/cart/delete_collocate", this::cartDeleteCollocate);
        api.put("/api/order/price", this::orderPrice);
        api.put("/api/order/add", this::orderAdd);
        api.put("/api/order/pickup_points", this::pickupPoints);
        api.put("/api/user/coupon_list", this::couponList);
        api.put("/api/user/visit_list", this::visitList);
        api.put("/api/user/visit_delete", this::visitDelete);
        api.put("/api/user/upload_head_pic", this::uploadHeadPic);
        api.put("/api/user/update_user_info", this::updateUserInfo);
        api.put("/api/user/change_mobile", this::changeMobile);
        api.put("/api/user/set_paypwd", this::setPaypwd);
        api.put("/api/user/change_password", this::changePassword);
        api.put("/api/user/address_list", this::addressList);
        api.put("/api/user/add_address", this::addAddress);
        api.put("/api/user/set_default_address", this::setDefaultAddress);
        api.put("/api/index/block_page", this::blockPage);
        api.put("/api/index/shop_list", this::shopList);
        api.put("/api/index/reverse_geocode", this::reverseGeocode);
        api.put("/api/message/notice", this::messageNotice);
        api.put("/api/message/no_read_count", this::messageNoReadCount);
        api.put("/api/message/list", this::messageList);
        api.put("/api/message/read", this::messageRead);
        api.put("/api/message/detail", this::messageDetail);
        api.put("/api/order/list", this::orderList);
        api.put("/api/order/self_lift_list", this::selfLiftList);
        api.put("/api/order/virtual_list", this::virtualList);
        api.put("/api/order/detail", this::orderDetail);
        api.put("/api/order/virtual_detail", this::orderDetail);
        api.put("/api/order/cancel", this::orderCancel);
        api.put("/api/order/confirm", this::orderConfirm);
        api.put("/api/order/refund", this::orderRefund);
        api.put("/api/order/lift_code", this::liftCode);
        api.put("/api/order/return_goods", this::returnGoods);
        api.put("/api/order/apply_return", this::applyReturn);
        api.put("/api/order/comment", this::comment);
        api.put("/api/order/comment_list", this::commentList);
        api.put("/api/user/recharge", this::recharge);
        api.put("/api/payment/balance_pay", this::balancePay);
        api.put("/api/payment/alipay_sign", this::alipaySign);
        api.put("/api/payment/weixin_info", this::weixinInfo);
        api.put("/api/payment/unionpay_info", this::unionpayInfo);
        api.put("/api/payment/notify", this::payNotify);
        api.put("/api/user/cash_config", this::cashConfig);
        api.put("/api/user/add_card", this::addCard);
        api.put("/api/user/withdraw", this::withdraw);
        api.put("/api/user/recharge_list", this::rechargeList);
        api.put("/api/user/withdrawals_list", this::withdrawalsList);
        api.put("/api/user/account_log", this::accountLogList);
        api.put("/api/distribut/store_info", this::storeInfo);
        api.put("/api/distribut/set_store", this::setStore);
        api.put("/api/distribut/detail", this::distributDetail);
        api.put("/api/distribut/order_list", this::distributOrderList);
        api.put("/api/distribut/withdraw", this::distributWithdraw);
        api.put("/api/distribut/goods_list", this::distributGoodsList);
        api.put("/api/distribut/delete_goods", this::distributDeleteGoods);
        api.put("/api/distribut/store_goods", this::storeGoods);
        api.put("/api/promotion/bargain_list", this::bargainList);
        api.put("/api/promotion/my_bargain_list", this::myBargainList);
        api.put("/api/promotion/bargain_detail", this::bargainDetail);
        api.put("/api/promotion/bargain_cut", this::bargainCut);
        api.put("/api/promotion/flash_sale_list", this::flashSaleList);
        api.put("/api/promotion/discount_list", this::discountList);
        api.put("/api/promotion/prom_goods", this::promGoods);
        api.put("/api/goods/integral_list", this::integralList);
        api.put("/api/goods/comment_list", this::goodsCommentList);
        api.put("/api/team/list", this::teamList);
        api.put("/api/team/info", this::teamInfo);
        api.put("/api/team/found", this::teamFound);
        api.put("/api/team/add_order", this::teamAddOrder);
        api.put("/api/team/goods_list", this::teamGoodsList);
        api.put("/api/team/order_price", this::teamOrderPrice);
        api.put("/api/team/order_submit", this::teamOrderSubmit);
        api.put("/api/order/group_list", this::groupOrderList);
        api.put("/api/order/group_detail", this::groupOrderDetail);

        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port);
        System.out.println("shop server on port " + server.port());
    }

    // ---- endpoints ----

    /** The password comes hashed, as the app's SPUtils.md5WithAuthCode makes it. */
    private Object login(Map<String, String> p) throws Fail {
        String mobile = p.get("mobile");
        String password = p.get("password");
        if (isEmpty(mobile) || isEmpty(password)) throw new Fail("请输入账号和密码");
        Map<String, Object> u = userByMobile(mobile);
        if (u == null || !password.equals(u.get("password"))) throw new Fail("账号或密码错误");
        return session(u);
    }

    /**
     * A picture captcha: the app draws the text; an SMS code is sent only with one handed out,
     * and register takes each one once.
     */
    private Object verifyCode(Map<String, String> p) {
        String code = Integer.toString(1000 + random.nextInt(9000));
        captchas.add(code);
        return code;
    }

    /**
     * The SMS gateway only records the code (and prints it); every scene but binding ("3", whose
     * screen shows no picture) needs the picture captcha the user typed.
     */
    private Object sendSms(Map<String, String> p) throws Fail {
        String mobile = p.get("mobile");
        if (isEmpty(mobile)) throw new Fail("请输入手机号码");
        if (!"3".equals(p.get("scene")) && !captchas.contains(p.get("capache"))) throw new Fail("图形验证码错误");
        String code = Integer.toString(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("sms to " + mobile + ": " + code);
        return null;
    }

    private Object checkSms(Map<String, String> p) throws Fail {
        String code = smsCodes.get(p.get("mobile"));
        if (code == null || !code.equals(p.get("code"))) throw new Fail("短信验证码错误");
        return null;
    }

    private Object register(Map<String, String> p) throws Fail {
        String mobile = p.get("username");
        if (!captchas.remove(String.valueOf(p.get("capache")))) throw new Fail("图形验证码错误");
        if (!"0".equals(config().get("register_sms_enable"))) {
            p.put("mobile", mobile);
            checkSms(p);
        }
        if (isEmpty(mobile) || isEmpty(p.get("password"))) throw new Fail("请输入账号和密码");
        if (!p.get("password").equals(p.get("password2"))) throw new Fail("两次密码不一致");
        return session(newUser(mobile, hash(p.get("password")), mobile));
    }

    private Object checkBindMobile(Map<String, String> p) throws Fail {
        if (userByMobile(p.get("mobile")) == null) throw new Fail("该手机号未注册");
        return null;
    }

    private Object checkRegMobile(Map<String, String> p) throws Fail {
        if (userByMobile(p.get("mobile")) != null) throw new Fail("该手机号已注册");
        return null;
    }

    /** A WeChat or QQ account: its user when bound, else no result, and the app binds it. */
    private Object thirdLogin(Map<String, String> p) throws Fail {
        String openid = p.get("openid");
        if (isEmpty(openid)) throw new Fail("授权失败");
        for (Map<String, Object> u : list("users")) {
            if (openid.equals(u.get("openid_" + p.get("from")))) return session(u);
        }
        return null;
    }

    private Object bindAccount(Map<String, String> p) throws Fail {
        p.put("code", p.get("verify_code"));
        checkSms(p);
        Map<String, Object> u = userByMobile(p.get("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        return bind(u, p);
    }

    private Object bindReg(Map<String, String> p) throws Fail {
        p.put("code", p.get("verify_code"));
        checkSms(p);
        checkRegMobile(p);
        String nickname = isEmpty(p.get("nickname")) ? p.get("mobile") : p.get("nickname");
        return bind(newUser(p.get("mobile"), p.get("password"), nickname), p);
    }

    private Object bind(Map<String, Object> u, Map<String, String> p) {
        if (!isEmpty(p.get("openid"))) u.put("openid_" + p.get("from"), p.get("openid"));
        smsCodes.remove(p.get("mobile"));
        return session(u);
    }

    /** The password comes hashed. */
    private Object resetPassword(Map<String, String> p) throws Fail {
        checkSms(p);
        Map<String, Object> u = userByMobile(p.get("mobile"));
        if (u == null) throw new Fail("该手机号未注册");
        u.put("password", p.get("password"));
        smsCodes.remove(p.get("mobile"));
        return null;
    }

    private Object logout(Map<String, String> p) throws Fail {
        user(p);
        sessions.remove(p.get("token"));
        return null;
    }

    /** The picture comes as the multipart file head_pic; the user gets a new picture path. */
    private Object uploadHeadPic(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        if (isEmpty(p.get("head_pic"))) throw new Fail("请选择图片");
        String path = "/public/upload/head/" + u.get("user_id") + "_" + System.currentTimeMillis() + ".jpg";
        u.put("head_pic", path);
        return path;
    }

    /** Nickname, sex ("0" secret, "1" male, "2" female) and birthday (epoch seconds). */
    private Object updateUserInfo(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        if (isEmpty(p.get("nickname"))) throw new Fail("昵称不能为空");
        if (!isEmpty(p.get("sex")) && !p.get("sex").matches("[012]")) throw new Fail("性别错误");
        if (!isEmpty(p.get("birthday")) && !p.get("birthday").matches("-?\\d+")) throw new Fail("生日错误");
        for (String key : new String[]{"nickname", "sex", "birthday"}) {
            if (!isEmpty(p.get(key))) u.put(key, p.get(key));
        }
        return null;
    }

    /** The new mobile, with the SMS code sent to it. */
    private Object changeMobile(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        checkSms(p);
        checkRegMobile(p);
        u.put("mobile", p.get("mobile"));
        smsCodes.remove(p.get("mobile"));
        return null;
    }

    /** The hashed pay password, with the SMS code sent to the user's mobile. */
    private Object setPaypwd(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        p.put("mobile", String.valueOf(u.get("mobile")));
        checkSms(p);
        if (isEmpty(p.get("paypwd"))) throw new Fail("请输入支付密码");
        u.put("paypwd", p.get("paypwd"));
        smsCodes.remove(p.get("mobile"));
        return null;
    }

    /** Both passwords come hashed. */
    private Object changePassword(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        if (!String.valueOf(p.get("old_password")).equals(u.get("password"))) throw new Fail("原密码错误");
        if (isEmpty(p.get("new_password"))) throw new Fail("请输入新密码");
        u.put("password", p.get("new_password"));
        return null;
    }

    // ---- delivery addresses ----

    /** The user's addresses, the default first. */
    private Object addressList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : list("addresses")) {
            if (!a.get("user_id").equals(userId)) continue;
            if ("1".equals(a.get("is_default"))) mine.add(0, a);
            else mine.add(a);
        }
        return mine;
    }

    /** A new address; the user's first one is the default. */
    @SuppressWarnings("unchecked")
    private Object addAddress(Map<String, String> p) throws Fail {
        if (isEmpty(p.get("consignee")) || isEmpty(p.get("mobile")) || isEmpty(p.get("address"))) {
            throw new Fail("请填写收货人、手机号码和地址");
        }
        List<Map<String, Object>> mine = (List<Map<String, Object>>) addressList(p);
        int id = 0;
        for (Map<String, Object> a : list("addresses")) id = Math.max(id, Integer.parseInt(String.valueOf(a.get("address_id"))));
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("address_id", String.valueOf(id + 1));
        a.put("user_id", user(p).get("user_id"));
        for (String key : new String[]{"consignee", "mobile", "address"}) a.put(key, p.get(key));
        a.put("is_default", mine.isEmpty() ? "1" : "0");
        list("addresses").add(a);
        return a;
    }

    @SuppressWarnings("unchecked")
    private Object setDefaultAddress(Map<String, String> p) throws Fail {
        List<Map<String, Object>> mine = (List<Map<String, Object>>) addressList(p);
        Map<String, Object> chosen = null;
        for (Map<String, Object> a : mine) {
            if (a.get("address_id").equals(p.get("address_id"))) chosen = a;
        }
        if (chosen == null) throw new Fail("地址不存在");
        for (Map<String, Object> a : mine) a.put("is_default", a == chosen ? "1" : "0");
        return null;
    }

    // ---- wallet: bound accounts, withdrawals and the records of the user's money ----

    /** The withdrawal settings with the user's bound Alipay and WeChat accounts. */
    private Object cashConfig(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> out = new LinkedHashMap<String, Object>(cashSettings());
        out.put("cash_alipay", u.get("cash_alipay"));
        out.put("realname", u.get("cash_realname"));
        out.put("openid", u.get("cash_wx_openid"));
        out.put("nick_name", u.get("cash_wx_name"));
        return out;
    }

    /** Binds the account withdrawals go to: type 1 WeChat (openid, nick_name), else Alipay. */
    private Object addCard(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        if ("1".equals(p.get("type"))) {
            if (isEmpty(p.get("openid"))) throw new Fail("授权失败");
            u.put("cash_wx_openid", p.get("openid"));
            u.put("cash_wx_name", p.get("nick_name"));
        } else {
            if (isEmpty(p.get("cash_alipay")) || isEmpty(p.get("realname"))) throw new Fail("请输入支付宝账号和真实姓名");
            u.put("cash_alipay", p.get("cash_alipay"));
            u.put("cash_realname", p.get("realname"));
        }
        return null;
    }

    /** Withdraws money of the balance: it leaves the balance at once and is withdrawing until paid out. */
    private Object withdraw(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        BigDecimal amount = amount(p.get("money"));
        if (amount.compareTo(decimal(u.get("user_money"))) > 0) throw new Fail("余额不足");
        Map<String, Object> w = withdrawal(u, p, amount);
        u.put("user_money", money(decimal(u.get("user_money")).subtract(amount)));
        u.put("cash_in", money(decimal(u.get("cash_in")).add(amount)));
        u.put("withdrawal_total_money", money(decimal(u.get("withdrawal_total_money")).add(amount)));
        Map<String, Object> log = record(u, amount.negate());
        log.put("desc", "提现");
        list("account_log").add(0, log);
        return w;
    }

    /**
     * Withdraws commission (money, at most what is withdrawable) and points (pay_points, at most
     * those held, worth pay_points / point_rate yuan) in one withdrawal.
     */
    @SuppressWarnings("unchecked")
    private Object distributWithdraw(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        BigDecimal commission = isEmpty(p.get("money")) ? BigDecimal.ZERO : amount(p.get("money"));
        int points = intParam(p, "pay_points", 0);
        int held = Integer.parseInt(String.valueOf(u.get("pay_points")));
        if (commission.signum() == 0 && points <= 0) throw new Fail("请输入提现佣金或者兑换积分");
        if (commission.compareTo(decimal(((Map<String, Object>) distributDetail(p)).get("withdraw"))) > 0) throw new Fail("可提现佣金不足");
        if (points < 0 || points > held) throw new Fail("积分不足");
        BigDecimal rate = decimal(config().get("point_rate"));
        Map<String, Object> w = withdrawal(u, p, commission.add(new BigDecimal(points).divide(rate, 2, BigDecimal.ROUND_DOWN)));
        w.put("commission", money(commission));
        w.put("pay_points", String.valueOf(points));
        u.put("pay_points", String.valueOf(held - points));
        return w;
    }

    /**
     * Checks the pay password (hashed), the bound account, the least and most one withdrawal may
     * be and the day's quota, then records the withdrawal with its fee: service_ratio per cent,
     * at least min_service_money and at most max_service_money when that is above 0.
     */
    private Map<String, Object> withdrawal(Map<String, Object> u, Map<String, String> p, BigDecimal amount) throws Fail {
        if (u.get("paypwd") == null) throw new Fail("请先设置支付密码");
        if (!u.get("paypwd").equals(p.get("paypwd"))) throw new Fail("支付密码错误");
        String bank = p.get("bank_name");
        boolean bound = "支付宝".equals(bank) ? u.get("cash_alipay") != null && u.get("cash_alipay").equals(p.get("bank_card"))
                : "微信".equals(bank) && u.get("cash_wx_openid") != null;
        if (!bound) throw new Fail("请先绑定提现账户");
        Map<String, Object> c = cashSettings();
        if (amount.compareTo(decimal(c.get("min_cash"))) < 0 || amount.compareTo(decimal(c.get("max_cash"))) > 0) {
            throw new Fail("提现金额须大于" + c.get("min_cash") + "元,小于" + c.get("max_cash") + "元");
        }
        BigDecimal today = amount;
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        for (Map<String, Object> w : mine("withdrawals", u)) {
            if (Long.parseLong(String.valueOf(w.get("add_time"))) >= dayStart && !"-1".equals(w.get("status"))) today = today.add(decimal(w.get("money")));
        }
        BigDecimal quota = decimal(c.get("count_cash"));
        if (quota.signum() > 0 && today.compareTo(quota) > 0) throw new Fail("超出当日提现额度");
        BigDecimal fee = amount.multiply(decimal(c.get("service_ratio"))).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                .max(decimal(c.get("min_service_money")));
        if (decimal(c.get("max_service_money")).signum() > 0) fee = fee.min(decimal(c.get("max_service_money")));
        Map<String, Object> w = record(u, amount);
        w.put("withdrawal_id", String.valueOf(++lastId));
        w.put("desc", bank);
        w.put("bank_card", p.get("bank_card"));
        w.put("realname", p.get("realname"));
        w.put("fee", money(fee));
        w.put("status", "0");
        list("withdrawals").add(0, w);
        return w;
    }

    private Object rechargeList(Map<String, String> p) throws Fail {
        return page(mine("recharges", user(p)), p);
    }

    private Object withdrawalsList(Map<String, String> p) throws Fail {
        return page(mine("withdrawals", user(p)), p);
    }

    /** The changes of the user's balance: type "plus" those in, "minus" those out, else all. */
    private Object accountLogList(Map<String, String> p) throws Fail {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : mine("account_log", user(p))) {
            int sign = decimal(l.get("money")).signum();
            if ("plus".equals(p.get("type")) ? sign > 0 : "minus".equals(p.get("type")) ? sign < 0 : true) found.add(l);
        }
        return page(found, p);
    }

    /** A new record of the user's money, stamped now. */
    private static Map<String, Object> record(Map<String, Object> u, BigDecimal amount) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("user_id", u.get("user_id"));
        r.put("money", money(amount));
        r.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        return r;
    }

    /** The user's records of a collection, in its order (newest first). */
    private List<Map<String, Object>> mine(String name, Map<String, Object> u) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : list(name)) {
            if (u.get("user_id").equals(r.get("user_id"))) found.add(r);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> cashSettings() {
        return (Map<String, Object>) data.get("cash_config");
    }

    /** A money amount the user typed: above 0. */
    private static BigDecimal amount(String text) throws Fail {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() <= 0) throw new Fail("提现金额不能为0");
            return amount;
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail("请输入提现金额");
        }
    }

    private static BigDecimal decimal(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
    }

    // ---- distribution: the micro shop, its goods and orders, commission ----

    private Map<String, Object> store(Map<String, String> p) throws Fail {
        List<Map<String, Object>> mine = mine("stores", user(p));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The user's micro shop; no fields before it is set up. */
    private Object storeInfo(Map<String, String> p) throws Fail {
        Map<String, Object> s = store(p);
        return s != null ? s : new LinkedHashMap<String, Object>();
    }

    /** Sets up or changes the micro shop; the cover comes as the multipart file store_img. */
    private Object setStore(Map<String, String> p) throws Fail {
        if (isEmpty(p.get("store_name")) || isEmpty(p.get("true_name")) || isEmpty(p.get("mobile"))) {
            throw new Fail("请填写店铺名称、真实姓名和手机号");
        }
        if (!p.get("mobile").matches("1\\d{10}")) throw new Fail("手机号不合法");
        Map<String, Object> s = store(p);
        if (s == null) {
            s = new LinkedHashMap<String, Object>();
            s.put("user_id", user(p).get("user_id"));
            list("stores").add(s);
        }
        s.put("store_name", p.get("store_name"));
        s.put("true_name", p.get("true_name"));
        s.put("tel", p.get("mobile"));
        s.put("qq", p.get("qq"));
        if (!isEmpty(p.get("store_img"))) {
            s.put("store_img", "/public/upload/store/" + s.get("user_id") + "_" + System.currentTimeMillis() + ".jpg");
        }
        return null;
    }

    /**
     * The commission of the orders bought through the user's shop, by their status (0 paid, 1
     * awaiting receipt, 2 received, 3 settled, 4 invalid), less what was withdrawn of it.
     */
    private Object distributDetail(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        BigDecimal[] byStatus = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> o : mine("distribute_orders", u)) {
            int status = Integer.parseInt(String.valueOf(o.get("status")));
            byStatus[status] = byStatus[status].add(decimal(o.get("money")));
        }
        BigDecimal[] withdrawn = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal taken = BigDecimal.ZERO;
        for (Map<String, Object> w : mine("withdrawals", u)) {
            int status = Integer.parseInt(String.valueOf(w.get("status")));
            if (w.get("commission") == null || status < 0) continue;
            withdrawn[status] = withdrawn[status].add(decimal(w.get("commission")));
            taken = taken.add(decimal(w.get("commission")));
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("mobile", u.get("mobile"));
        out.put("pay_points", u.get("pay_points"));
        out.put("distribut_money", money(byStatus[3]));
        out.put("withdraw", money(byStatus[3].subtract(taken)));
        out.put("apply", money(withdrawn[0]));
        out.put("wait", money(withdrawn[1]));
        out.put("distribut_withdrawals_money", money(withdrawn[2]));
        out.put("invalid", money(byStatus[4]));
        out.put("pending_receipt", money(byStatus[0].add(byStatus[1])));
        out.put("unsettlement", money(byStatus[2]));
        out.put("date", cashSettings().get("distribut_date"));
        out.put("min_withdrawals_money", cashSettings().get("min_withdrawals_money"));
        return out;
    }

    /** The orders bought through the user's shop, of one status when given. */
    private Object distributOrderList(Map<String, String> p) throws Fail {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : mine("distribute_orders", user(p))) {
            if (isEmpty(p.get("status")) || p.get("status").equals(o.get("status"))) found.add(o);
        }
        return page(found, p);
    }

    /** The goods the user distributes. */
    private Object distributGoodsList(Map<String, String> p) throws Fail {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : mine("distribute_goods", user(p))) found.add(goods((String) d.get("goods_id")));
        return found;
    }

    /** Takes the goods of goods_ids[0], goods_ids[1] ... out of the user's shop. */
    private Object distributDeleteGoods(Map<String, String> p) throws Fail {
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("goods_ids")) ids.add(e.getValue());
        }
        if (ids.isEmpty()) throw new Fail("您还没有选择商品");
        for (Map<String, Object> d : mine("distribute_goods", user(p))) {
            if (ids.contains(d.get("goods_id"))) list("distribute_goods").remove(d);
        }
        return null;
    }

    /** The goods of the user's shop as buyers see them. */
    private Object storeGoods(Map<String, String> p) throws Fail {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : mine("distribute_goods", user(p))) {
            Map<String, Object> g = goods((String) d.get("goods_id"));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("goods_id", g.get("goods_id"));
            row.put("goods_name", g.get("goods_name"));
            row.put("goods_img", g.get("goods_img"));
            row.put("goods_price", g.get("shop_price"));
            row.put("sales_sum", g.get("all_salsum"));
            found.add(row);
        }
        return found;
    }

    private Object recommend(Map<String, String> p) throws Fail {
        return page(list("goods"), p);
    }

    // ---- goods ----

    /** One good with its combination goods; a logged-in user's view goes into the history. */
    private Object goodsInfo(Map<String, String> p) throws Fail {
        Map<String, Object> g = goods(p.get("goods_id"));
        Map<String, Object> out = new LinkedHashMap<String, Object>(g);
        List<Object> combination = new ArrayList<Object>();
        if (g.get("combination") != null) {
            for (Object o : (List<?>) g.get("combination")) {
                Map<?, ?> c = (Map<?, ?>) o;
                Map<String, Object> other = goods((String) c.get("goods_id"));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("goods_id", other.get("goods_id"));
                item.put("goods_name", other.get("goods_name"));
                item.put("original_img", other.get("goods_img"));
                item.put("original_price", other.get("shop_price"));
                item.put("price", c.get("price"));
                item.put("num", "1");
                combination.add(item);
            }
        }
        out.remove("combination");
        out.put("combination_goods", combination);
        Map<String, Object> u = sessions.get(String.valueOf(p.get("token")));
        if (u != null) {
            Map<String, Object> visit = new LinkedHashMap<String, Object>();
            visit.put("visit_id", String.valueOf(++lastId));
            visit.put("user_id", u.get("user_id"));
            visit.put("goods_id", g.get("goods_id"));
            visit.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            list("visits").add(0, visit);
        }
        return out;
    }

    /** Goods whose name holds q, of a category (or its children) and of a brand, as given. */
    private Object goodsList(Map<String, String> p) throws Fail {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : list("goods")) {
            String cat = (String) g.get("cat_id");
            if ((isEmpty(p.get("q")) || ((String) g.get("goods_name")).contains(p.get("q")))
                    && (isEmpty(p.get("cat_id")) || p.get("cat_id").equals(cat) || p.get("cat_id").equals(parentOf(cat)))
                    && (isEmpty(p.get("brand_id")) || p.get("brand_id").equals(g.get("brand_id")))) {
                found.add(g);
            }
        }
        return page(found, p);
    }

    private Object categoryList(Map<String, String> p) {
        String parent = isEmpty(p.get("parent_id")) ? "0" : p.get("parent_id");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : list("categories")) {
            if (parent.equals(c.get("parent_id"))) found.add(c);
        }
        return found;
    }

    private Object brandList(Map<String, String> p) {
        return list("brands");
    }

    private Object hotKeywords(Map<String, String> p) {
        return data.get("hot_keywords");
    }

    Map<String, Object> goods(String goodsId) throws Fail {
        for (Map<String, Object> g : list("goods")) {
            if (g.get("goods_id").equals(goodsId)) return g;
        }
        throw new Fail("商品不存在");
    }

    private String parentOf(String catId) {
        for (Map<String, Object> c : list("categories")) {
            if (c.get("id").equals(catId)) return (String) c.get("parent_id");
        }
        return null;
    }

    // ---- cart ----

    /**
     * Adds goods_num of a good (item_id picks its spec) to the user's cart; with combination_ids
     * (goods ids joined by commas) the good and those combination goods go in as one collocation.
     */
    private Object cartAdd(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> g = goods(p.get("goods_id"));
        int num = intParam(p, "goods_num", 1);
        Map<String, Object> spec = spec(g, p.get("item_id"));
        int stock = Integer.parseInt((String) (spec != null ? spec.get("store_count") : g.get("store_count")));
        if (num > stock) throw new Fail("库存不足");
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("cart_id", String.valueOf(++lastId));
        entry.put("user_id", u.get("user_id"));
        entry.put("goods_id", g.get("goods_id"));
        entry.put("item_id", spec != null ? spec.get("item_id") : "0");
        entry.put("goods_num", num);
        entry.put("select", 1);
        if (!isEmpty(p.get("combination_ids"))) {
            List<Object> members = new ArrayList<Object>();
            for (String id : p.get("combination_ids").split(",")) {
                for (Object o : (List<?>) g.get("combination")) {
                    if (id.equals(((Map<?, ?>) o).get("goods_id"))) members.add(o);
                }
            }
            entry.put("combination", members);
        }
        list("cart").add(entry);
        return entry.get("cart_id");
    }

    /** The user's cart as the app shows it: a collocation lists its goods, the main one first. */
    private Object cartList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> e : list("cart")) {
            if (!userId.equals(e.get("user_id"))) continue;
            Map<String, Object> g = goods((String) e.get("goods_id"));
            Map<String, Object> spec = spec(g, (String) e.get("item_id"));
            Map<String, Object> row = cartGood(e, g, spec != null ? (String) spec.get("price") : (String) g.get("shop_price"));
            row.put("item_id", e.get("item_id"));
            if (spec != null) row.put("spec_key_name", specName(g, (String) spec.get("key")));
            if (e.get("combination") != null) {
                List<Object> members = new ArrayList<Object>();
                members.add(cartGood(e, g, (String) g.get("shop_price")));
                for (Object o : (List<?>) e.get("combination")) {
                    Map<?, ?> c = (Map<?, ?>) o;
                    members.add(cartGood(e, goods((String) c.get("goods_id")), (String) c.get("price")));
                }
                row.put("collocate_goods", members);
            }
            out.add(row);
        }
        return out;
    }

    private Map<String, Object> cartGood(Map<String, Object> e, Map<String, Object> g, String price) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("cart_id", e.get("cart_id"));
        row.put("goods_id", g.get("goods_id"));
        row.put("goods_name", g.get("goods_name"));
        row.put("goods_img", g.get("goods_img"));
        row.put("goods_num", e.get("goods_num"));
        row.put("select", e.get("select"));
        row.put("member_goods_price", price);
        row.put("cut_fee", new BigDecimal((String) g.get("shop_price")).subtract(new BigDecimal(price)).toPlainString());
        return row;
    }

    private Object cartChangeNum(Map<String, String> p) throws Fail {
        int num = intParam(p, "goods_num", 1);
        if (num < 1) throw new Fail("数量不能小于1");
        cartEntry(p).put("goods_num", num);
        return null;
    }

    private Object cartSelect(Map<String, String> p) throws Fail {
        cartEntry(p).put("select", intParam(p, "select", 1));
        return null;
    }

    private Object cartDelete(Map<String, String> p) throws Fail {
        list("cart").remove(cartEntry(p));
        return null;
    }

    /**
     * Takes one good out of a collocation: its main good takes the whole row out of the cart; once
     * no combination good is left the row is a plain good.
     */
    private Object cartDeleteCollocate(Map<String, String> p) throws Fail {
        Map<String, Object> e = cartEntry(p);
        if (e.get("goods_id").equals(p.get("goods_id"))) {
            list("cart").remove(e);
            return null;
        }
        List<?> members = (List<?>) e.get("combination");
        for (Object o : new ArrayList<Object>(members)) {
            if (((Map<?, ?>) o).get("goods_id").equals(p.get("goods_id"))) members.remove(o);
        }
        if (members.isEmpty()) e.remove("combination");
        return null;
    }

    private Map<String, Object> cartEntry(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        for (Map<String, Object> e : list("cart")) {
            if (userId.equals(e.get("user_id")) && e.get("cart_id").equals(p.get("cart_id"))) return e;
        }
        throw new Fail("购物车中没有该商品");
    }

    /** The spec price model of a good with this item id, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> spec(Map<String, Object> g, String itemId) {
        if (g.get("spec_price_models") == null) return null;
        for (Object o : (List<?>) g.get("spec_price_models")) {
            if (((Map<?, ?>) o).get("item_id").equals(itemId)) return (Map<String, Object>) o;
        }
        return null;
    }

    /** "颜色:白色 尺码:M" for the spec ids of a key such as "61_63". */
    private String specName(Map<String, Object> g, String key) {
        StringBuilder name = new StringBuilder();
        for (String id : key.split("_")) {
            for (Object o : (List<?>) g.get("spec_list")) {
                Map<?, ?> spec = (Map<?, ?>) o;
                if (id.equals(spec.get("id"))) name.append(name.length() > 0 ? " " : "").append(spec.get("group")).append(":").append(spec.get("name"));
            }
        }
        return name.toString();
    }

    // ---- orders ----

    /**
     * What an order of these choices costs, without making it: the goods (goods_id, item_id and
     * goods_num for buy now, else the chosen cart rows) and the money rows for the address or
     * pick-up point, coupon_id, and pay_points / user_money ("1" to pay with points / balance).
     */
    private Object orderPrice(Map<String, String> p) throws Fail {
        return order(user(p), p);
    }

    /** Makes the order priced as orderPrice; points, balance and coupon are spent, the cart rows go. */
    @SuppressWarnings("unchecked")
    private Object orderAdd(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> o = order(u, p);
        if (o.get("shop_id").equals(0) && !"5".equals(String.valueOf(o.get("prom_type"))) && isEmpty((String) o.get("address"))) {
            throw new Fail("请选择收货地址");
        }
        if ("5".equals(String.valueOf(o.get("prom_type"))) && isEmpty(p.get("mobile"))) throw new Fail("请输入手机号码");
        int id = list("orders").size() + 1;
        o.put("order_id", String.valueOf(id));
        o.put("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id));
        o.put("user_id", u.get("user_id"));
        o.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("order_status", 0);
        o.put("shipping_status", 0);
        o.put("user_note", p.get("user_note"));
        o.put("invoice_title", p.get("invoice_title"));
        o.put("taxpayer", p.get("taxpayer"));
        boolean paid = new BigDecimal((String) o.get("order_amount")).signum() == 0;
        o.put("pay_status", paid ? 1 : 0);
        o.put("pay_name", paid ? "余额支付" : "");
        o.put("paid_money", paid ? o.get("total_amount") : "0.00");
        int rec = 0;
        for (Object g : (List<?>) o.get("products")) ((Map<String, Object>) g).put("rec_id", id * 100 + ++rec + "");
        u.put("user_money", money(new BigDecimal(String.valueOf(u.get("user_money"))).subtract(new BigDecimal((String) o.get("user_money")))));
        u.put("pay_points", String.valueOf(Integer.parseInt(String.valueOf(u.get("pay_points"))) - (Integer) o.remove("points_used")));
        Map<String, Object> coupon = (Map<String, Object>) o.remove("coupon");
        if (coupon != null) coupon.put("status", "1");
        if (isEmpty(p.get("goods_id"))) {
            for (Map<String, Object> e : new ArrayList<Map<String, Object>>(list("cart"))) {
                if (u.get("user_id").equals(e.get("user_id")) && Integer.valueOf(1).equals(e.get("select"))) list("cart").remove(e);
            }
        }
        list("orders").add(o);
        promotionOrdered(p, o);
        return o;
    }

    private Map<String, Object> order(Map<String, Object> u, Map<String, String> p) throws Fail {
        return order(u, p, null);
    }

    /** The order of these choices, priced; price, when given, is what the goods_id good sells at. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> order(Map<String, Object> u, Map<String, String> p, String price) throws Fail {
        List<Object> products = new ArrayList<Object>();
        if (!isEmpty(p.get("goods_id"))) {
            Map<String, Object> g = goods(p.get("goods_id"));
            products.add(orderGood(g, spec(g, p.get("item_id")), price, intParam(p, "goods_num", 1)));
        } else {
            for (Map<String, Object> e : list("cart")) {
                if (!u.get("user_id").equals(e.get("user_id")) || !Integer.valueOf(1).equals(e.get("select"))) continue;
                Map<String, Object> g = goods((String) e.get("goods_id"));
                int num = (Integer) e.get("goods_num");
                products.add(orderGood(g, spec(g, (String) e.get("item_id")), null, num));
                if (e.get("combination") != null) {
                    for (Object c : (List<?>) e.get("combination")) {
                        products.add(orderGood(goods((String) ((Map<?, ?>) c).get("goods_id")), null, (String) ((Map<?, ?>) c).get("price"), num));
                    }
                }
            }
        }
        if (products.isEmpty()) throw new Fail("请选择要购买的商品");
        int promType = intParam(p, "prom_type", 0);
        int exchangePoints = promotion(u, p, promType, (Map<String, Object>) products.get(0));
        boolean virtual = "1".equals(goods((String) ((Map<?, ?>) products.get(0)).get("goods_id")).get("is_virtual"));
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("prom_type", promType > 0 ? promType : virtual ? 5 : 0);
        o.put("products", products);
        BigDecimal goodsPrice = BigDecimal.ZERO;
        for (Object g : products) {
            Map<?, ?> m = (Map<?, ?>) g;
            goodsPrice = goodsPrice.add(new BigDecimal((String) m.get("goods_price")).multiply(new BigDecimal((Integer) m.get("goods_num"))));
        }
        o.put("shop_id", 0);
        if (!isEmpty(p.get("shop_id"))) {
            for (Map<String, Object> point : list("pickup_points")) {
                if (p.get("shop_id").equals(String.valueOf(point.get("shop_id")))) o.put("lifting_address", point);
            }
            if (o.get("lifting_address") == null) throw new Fail("自提点不存在");
            o.put("shop_id", Integer.valueOf(p.get("shop_id")));
            o.put("consignee", p.get("consignee"));
            o.put("mobile", p.get("mobile"));
        } else if (virtual) {
            o.put("mobile", p.get("mobile"));
        } else {
            for (Map<String, Object> a : list("addresses")) {
                if (a.get("address_id").equals(p.get("address_id")) && a.get("user_id").equals(u.get("user_id"))) {
                    o.put("consignee", a.get("consignee"));
                    o.put("mobile", a.get("mobile"));
                    o.put("address", a.get("address"));
                }
            }
        }
        BigDecimal shipping = virtual || !o.get("shop_id").equals(0) || goodsPrice.compareTo(new BigDecimal(99)) >= 0
                ? BigDecimal.ZERO : new BigDecimal(10);
        BigDecimal left = goodsPrice.add(shipping);
        o.put("goods_price", money(goodsPrice));
        o.put("shipping_price", money(shipping));
        o.put("total_amount", money(left));
        BigDecimal couponPrice = BigDecimal.ZERO;
        if (!isEmpty(p.get("coupon_id"))) {
            for (Map<String, Object> c : list("coupons")) {
                if (c.get("coupon_id").equals(p.get("coupon_id")) && c.get("user_id").equals(u.get("user_id")) && "0".equals(c.get("status"))) {
                    if (goodsPrice.compareTo(new BigDecimal((String) c.get("condition"))) < 0) throw new Fail("未达到优惠券使用条件");
                    couponPrice = new BigDecimal((String) c.get("money")).min(left);
                    o.put("coupon", c);
                }
            }
            if (o.get("coupon") == null) throw new Fail("优惠券不可用");
        }
        left = left.subtract(couponPrice);
        int rate = Integer.parseInt(String.valueOf(config().get("point_rate")));
        int points = exchangePoints > 0 ? exchangePoints : "1".equals(p.get("pay_points")) ? Integer.parseInt(String.valueOf(u.get("pay_points"))) : 0;
        BigDecimal integralMoney = new BigDecimal(points).divide(new BigDecimal(rate), 2, BigDecimal.ROUND_DOWN).min(left);
        left = left.subtract(integralMoney);
        BigDecimal balance = "1".equals(p.get("user_money")) ? new BigDecimal(String.valueOf(u.get("user_money"))).min(left) : BigDecimal.ZERO;
        left = left.subtract(balance);
        o.put("coupon_price", money(couponPrice));
        o.put("integral_money", money(integralMoney));
        o.put("points_used", integralMoney.multiply(new BigDecimal(rate)).intValue());
        o.put("user_money", money(balance));
        o.put("order_prom_amount", "0.00");
        o.put("order_amount", money(left));
        return o;
    }

    private Map<String, Object> orderGood(Map<String, Object> g, Map<String, Object> spec, String price, int num) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("goods_id", g.get("goods_id"));
        row.put("item_id", spec != null ? spec.get("item_id") : "0");
        row.put("goods_name", g.get("goods_name"));
        row.put("goods_img", g.get("goods_img"));
        row.put("spec_key_name", spec != null ? specName(g, (String) spec.get("key")) : "");
        row.put("goods_price", price != null ? price : spec != null ? spec.get("price") : g.get("shop_price"));
        row.put("goods_num", num);
        return row;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private Object pickupPoints(Map<String, String> p) {
        return list("pickup_points");
    }

    /** The user's unused coupons; with goods_price, only those that price reaches. */
    private Object couponList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> c : list("coupons")) {
            if (userId.equals(c.get("user_id")) && "0".equals(c.get("status")) && (isEmpty(p.get("goods_price"))
                    || new BigDecimal(p.get("goods_price")).compareTo(new BigDecimal((String) c.get("condition"))) >= 0)) {
                found.add(c);
            }
        }
        return found;
    }

    // ---- group buys (拼团) ----
    // A deal ("teams") sells a good at a group price once "needer" people are in a team. A team
    // ("team_founds") is opened when its founder pays (status 1) and fills as members
    // ("team_follows") pay; once full it has succeeded (status 2). Its orders are kept with the
    // others, prom_type 6, found_id naming the team.

    /** A page of the deals, each with its good's name, picture and price. */
    private Object teamList(Map<String, String> p) throws Fail {
        List<Object> deals = new ArrayList<Object>();
        for (Map<String, Object> t : list("teams")) deals.add(deal(t));
        return page(deals, p);
    }

    /** A deal in detail: its good with each spec's group price and comment counts, and the teams open to join. */
    @SuppressWarnings("unchecked")
    private Object teamInfo(Map<String, String> p) throws Fail {
        Map<String, Object> t = team(p.get("team_id"));
        Map<String, Object> g = goods((String) t.get("goods_id"));
        Map<String, Object> product = new LinkedHashMap<String, Object>(g);
        product.remove("combination");
        List<Object> models = new ArrayList<Object>();
        if (g.get("spec_price_models") != null) {
            for (Object o : (List<?>) g.get("spec_price_models")) {
                Map<String, Object> m = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                m.put("group_price", teamPrice(t, m));
                models.add(m);
            }
        }
        product.put("spec_price_models", models);
        product.put("comment_title_model", commentCounts(g.get("goods_id")));
        Map<String, Object> d = deal(t);
        d.put("product", product);
        d.put("collect", 0);
        d.put("share_title", t.get("share_title"));
        d.put("share_desc", t.get("share_desc"));
        d.put("share_img", g.get("goods_img"));
        List<Object> open = new ArrayList<Object>();
        for (Map<String, Object> f : list("team_founds")) {
            if (f.get("team_id").equals(t.get("team_id")) && intField(f, "status") == 1) open.add(found(f));
        }
        d.put("team_founds", open);
        return d;
    }

    private Object teamFound(Map<String, String> p) throws Fail {
        return found(foundRecord(p.get("found_id")));
    }

    /**
     * A group order of goods_num of goods_id (item_id picks the spec) at the group price, to the
     * user's default address: with found_id it joins that team, else it starts one. Answers its
     * order_sn; the team counts it once it is paid.
     */
    private Object teamAddOrder(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> f = isEmpty(p.get("found_id")) ? null : foundRecord(p.get("found_id"));
        Map<String, Object> t = null;
        for (Map<String, Object> deal : list("teams")) {
            if (f != null ? deal.get("team_id").equals(f.get("team_id")) : deal.get("goods_id").equals(p.get("goods_id"))) t = deal;
        }
        if (t == null || !t.get("goods_id").equals(p.get("goods_id"))) throw new Fail("该商品没有拼团活动");
        Map<String, Object> g = goods(p.get("goods_id"));
        Map<String, Object> spec = spec(g, p.get("item_id"));
        String price = teamPrice(t, spec);
        if (price == null) throw new Fail("该规格未参与拼团活动");
        int num = intParam(p, "goods_num", 1);
        checkStock(g, spec, num);
        if (f != null) {
            if (members(f).size() >= intField(f, "needer")) throw new Fail("该团已满员");
            if (intField(f, "status") != 1) throw new Fail("该团还未开团");
            if (f.get("user_id").equals(u.get("user_id"))) throw new Fail("您已参加该团");
            for (Map<String, Object> m : list("team_follows")) {
                if (m.get("found_id").equals(f.get("found_id")) && m.get("follow_user_id").equals(u.get("user_id")) && intField(m, "status") == 1) {
                    throw new Fail("您已参加该团");
                }
            }
        }
        Map<String, String> q = new LinkedHashMap<String, String>();
        q.put("goods_id", p.get("goods_id"));
        q.put("item_id", p.get("item_id"));
        q.put("goods_num", String.valueOf(num));
        for (Map<String, Object> a : list("addresses")) {
            if (a.get("user_id").equals(u.get("user_id")) && "1".equals(a.get("is_default"))) q.put("address_id", (String) a.get("address_id"));
        }
        Map<String, Object> o = order(u, q, price);
        o.remove("points_used");
        o.put("prom_type", 6);
        o.put("address_id", q.get("address_id"));
        int id = list("orders").size() + 1;
        o.put("order_id", String.valueOf(id));
        o.put("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id));
        o.put("user_id", u.get("user_id"));
        o.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("order_status", 0);
        o.put("shipping_status", 0);
        o.put("pay_status", 0);
        o.put("pay_name", "");
        o.put("paid_money", "0.00");
        ((Map<String, Object>) ((List<?>) o.get("products")).get(0)).put("rec_id", id * 100 + 1 + "");
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        if (f == null) {
            f = entry;
            f.put("found_id", String.valueOf(list("team_founds").size() + 1));
            f.put("team_id", t.get("team_id"));
            f.put("user_id", u.get("user_id"));
            f.put("nickname", u.get("nickname"));
            f.put("head_pic", u.get("head_pic"));
            f.put("needer", t.get("needer"));
            f.put("status", 0);
            list("team_founds").add(f);
        } else {
            entry.put("found_id", f.get("found_id"));
            entry.put("follow_user_id", u.get("user_id"));
            entry.put("follow_user_nickname", u.get("nickname"));
            entry.put("follow_user_head_pic", u.get("head_pic"));
            entry.put("status", 0);
            list("team_follows").add(entry);
        }
        entry.put("order_id", o.get("order_id"));
        o.put("found_id", f.get("found_id"));
        list("orders").add(o);
        return o.get("order_sn");
    }

    /** My unpaid group order of order_sn priced for the choices of p, as orderPrice prices an order. */
    private Object teamOrderPrice(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> o = groupOrder(u, p);
        Map<String, Object> priced = reprice(u, p, o);
        priced.put("order_sn", o.get("order_sn"));
        return priced;
    }

    /**
     * Makes my group order of order_sn as priced for the choices of p, with user_note: points,
     * balance and coupon are spent; paid in full so, it takes its place in the team.
     */
    @SuppressWarnings("unchecked")
    private Object teamOrderSubmit(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> o = groupOrder(u, p);
        Map<String, Object> priced = reprice(u, p, o);
        if (isEmpty((String) priced.get("address"))) throw new Fail("请选择收货地址");
        Map<String, Object> row = (Map<String, Object>) ((List<?>) priced.get("products")).get(0);
        Map<String, Object> g = goods((String) row.get("goods_id"));
        checkStock(g, spec(g, (String) row.get("item_id")), intField(row, "goods_num"));
        row.put("rec_id", ((Map<?, ?>) ((List<?>) o.get("products")).get(0)).get("rec_id"));
        u.put("user_money", money(new BigDecimal(String.valueOf(u.get("user_money"))).subtract(new BigDecimal((String) priced.get("user_money")))));
        u.put("pay_points", String.valueOf(intField(u, "pay_points") - (Integer) priced.remove("points_used")));
        Map<String, Object> coupon = (Map<String, Object>) priced.remove("coupon");
        if (coupon != null) coupon.put("status", "1");
        o.putAll(priced);
        o.put("user_note", p.get("user_note"));
        if (new BigDecimal((String) o.get("order_amount")).signum() == 0) paid(o, "余额支付");
        return o;
    }

    /** My unpaid group order of p's order_sn. */
    private Map<String, Object> groupOrder(Map<String, Object> u, Map<String, String> p) throws Fail {
        Map<String, Object> o = trade(p.get("order_sn"), u.get("user_id"));
        if (intField(o, "prom_type") != 6) throw new Fail("订单不存在");
        return o;
    }

    /** Group order o priced again for p's goods_num, address_id, coupon_id, pay_points and user_money. */
    private Map<String, Object> reprice(Map<String, Object> u, Map<String, String> p, Map<String, Object> o) throws Fail {
        Map<?, ?> row = (Map<?, ?>) ((List<?>) o.get("products")).get(0);
        Map<String, String> q = new LinkedHashMap<String, String>(p);
        q.put("goods_id", (String) row.get("goods_id"));
        q.put("item_id", (String) row.get("item_id"));
        if (isEmpty(p.get("goods_num"))) q.put("goods_num", String.valueOf(row.get("goods_num")));
        if (isEmpty(p.get("address_id"))) q.put("address_id", (String) o.get("address_id"));
        Map<String, Object> priced = order(u, q, (String) row.get("goods_price"));
        priced.put("prom_type", 6);
        priced.put("address_id", q.get("address_id"));
        return priced;
    }

    /** More than the stock of a good (or of its spec) is refused. */
    private void checkStock(Map<String, Object> g, Map<String, Object> spec, int num) throws Fail {
        if (num < 1) throw new Fail("购买数量不能小于1");
        if (num > Integer.parseInt((String) (spec != null ? spec.get("store_count") : g.get("store_count")))) throw new Fail("库存不足");
    }

    /** My group orders, as my order lists give theirs. */
    private Object groupOrderList(Map<String, String> p) throws Fail {
        return myOrders(p, false, false, true);
    }

    /** My group order of order_id with its team. */
    private Object groupOrderDetail(Map<String, String> p) throws Fail {
        Map<String, Object> o = myOrder(p);
        if (intField(o, "prom_type") != 6) throw new Fail("订单不存在");
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("order", orderView(o));
        if (teamOf(o) != null) detail.put("team_found", found(teamOf(o)));
        return detail;
    }

    /** The goods of the deals, as a page of goods. */
    private Object teamGoodsList(Map<String, String> p) throws Fail {
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> t : list("teams")) {
            Map<String, Object> g = new LinkedHashMap<String, Object>(goods((String) t.get("goods_id")));
            g.put("item_id", t.get("item_id"));
            found.add(g);
        }
        return page(found, p);
    }

    private Map<String, Object> team(String teamId) throws Fail {
        for (Map<String, Object> t : list("teams")) {
            if (t.get("team_id").equals(teamId)) return t;
        }
        throw new Fail("拼团活动不存在");
    }

    private Map<String, Object> deal(Map<String, Object> t) throws Fail {
        Map<String, Object> g = goods((String) t.get("goods_id"));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"team_id", "goods_id", "item_id", "needer", "team_price"}) d.put(key, t.get(key));
        d.put("goods_name", g.get("goods_name"));
        d.put("goods_img", g.get("goods_img"));
        d.put("shop_price", g.get("shop_price"));
        return d;
    }

    /** What a spec (null: a good without specs) sells at in the deal; null when the deal leaves it out. */
    private String teamPrice(Map<String, Object> t, Map<?, ?> spec) {
        if (t.get("items") == null) return spec == null ? (String) t.get("team_price") : null;
        for (Object o : (List<?>) t.get("items")) {
            if (spec != null && ((Map<?, ?>) o).get("item_id").equals(spec.get("item_id"))) return (String) ((Map<?, ?>) o).get("team_price");
        }
        return null;
    }

    private Map<String, Object> foundRecord(String foundId) throws Fail {
        for (Map<String, Object> f : list("team_founds")) {
            if (f.get("found_id").equals(foundId)) return f;
        }
        throw new Fail("该团不存在");
    }

    /** A team as the app shows it: the members who have paid, founder first, as its team_follows. */
    private Map<String, Object> found(Map<String, Object> f) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(f);
        List<Object> members = members(f);
        out.put("join", members.size());
        out.put("team_follows", members);
        return out;
    }

    private List<Object> members(Map<String, Object> f) {
        List<Object> members = new ArrayList<Object>();
        if (intField(f, "status") > 0) {
            Map<String, Object> founder = new LinkedHashMap<String, Object>();
            founder.put("follow_user_nickname", f.get("nickname"));
            founder.put("follow_user_head_pic", f.get("head_pic"));
            members.add(founder);
        }
        for (Map<String, Object> m : list("team_follows")) {
            if (m.get("found_id").equals(f.get("found_id")) && intField(m, "status") == 1) members.add(m);
        }
        return members;
    }

    /** The team of a group order; null for another order. */
    private Map<String, Object> teamOf(Map<String, Object> o) {
        for (Map<String, Object> f : list("team_founds")) {
            if (f.get("found_id").equals(o.get("found_id"))) return f;
        }
        return null;
    }

    /** A member's order of a team already full: it can no longer be paid. */
    private boolean teamFull(Map<String, Object> o) {
        Map<String, Object> f = teamOf(o);
        return f != null && !o.get("order_id").equals(f.get("order_id")) && members(f).size() >= intField(f, "needer");
    }

    /** A paid group order takes its place: the founder's opens the team, a member's fills one; a full team has succeeded. */
    private void teamPaid(Map<String, Object> o) {
        Map<String, Object> f = teamOf(o);
        if (f == null) return;
        if (o.get("order_id").equals(f.get("order_id"))) f.put("status", 1);
        for (Map<String, Object> m : list("team_follows")) {
            if (o.get("order_id").equals(m.get("order_id"))) m.put("status", 1);
        }
        if (members(f).size() >= intField(f, "needer")) f.put("status", 2);
    }

    // ---- comments ----

    /** A page of a good's comments, newest first, each with its writer's nickname. */
    private Object goodsCommentList(Map<String, String> p) throws Fail {
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> c : list("comments")) {
            if (!c.get("goods_id").equals(p.get("goods_id"))) continue;
            Map<String, Object> comment = new LinkedHashMap<String, Object>(c);
            for (Map<String, Object> u : list("users")) {
                if (u.get("user_id").equals(c.get("user_id"))) comment.put("nickname", u.get("nickname"));
            }
            found.add(0, comment);
        }
        return page(found, p);
    }

    /** How many comments a good has: in all, good (4 or 5 stars), middling (3) and bad. */
    private Map<String, Object> commentCounts(Object goodsId) {
        int[] sums = new int[3];
        int total = 0;
        for (Map<String, Object> c : list("comments")) {
            if (!c.get("goods_id").equals(goodsId)) continue;
            int rank = intField(c, "goods_rank");
            sums[rank >= 4 ? 0 : rank == 3 ? 1 : 2]++;
            total++;
        }
        Map<String, Object> counts = new LinkedHashMap<String, Object>();
        counts.put("total_sum", total);
        counts.put("high_sum", sums[0]);
        counts.put("center_sum", sums[1]);
        counts.put("low_sum", sums[2]);
        return counts;
    }

    // ---- browsing history ----

    /** The user's viewed goods, newest first, one section a day. */
    @SuppressWarnings("unchecked")
    private Object visitList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        List<Object> days = new ArrayList<Object>();
        Map<String, Object> day = null;
        for (Map<String, Object> v : list("visits")) {
            if (!userId.equals(v.get("user_id"))) continue;
            if (day == null || !day.get("date").equals(v.get("date"))) {
                day = new LinkedHashMap<String, Object>();
                day.put("date", v.get("date"));
                day.put("visit_list", new ArrayList<Object>());
                days.add(day);
            }
            Map<String, Object> g = goods((String) v.get("goods_id"));
            Map<String, Object> item = new LinkedHashMap<String, Object>(v);
            item.put("goods_name", g.get("goods_name"));
            item.put("shop_price", g.get("shop_price"));
            item.put("goods_img", g.get("goods_img"));
            item.put("category_id", g.get("cat_id"));
            ((List<Object>) day.get("visit_list")).add(item);
        }
        return days;
    }

    /** Deletes the user's views whose ids visit_ids lists, joined by commas. */
    private Object visitDelete(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        List<String> ids = java.util.Arrays.asList(String.valueOf(p.get("visit_ids")).split(","));
        for (Map<String, Object> v : new ArrayList<Map<String, Object>>(list("visits"))) {
            if (userId.equals(v.get("user_id")) && ids.contains(v.get("visit_id"))) list("visits").remove(v);
        }
        return null;
    }

    // ---- my orders ----

    /** Order states as the app's lists filter them. */
    private static final String WAITPAY = "WAITPAY", WAITSEND = "WAITSEND", WAITRECEIVE = "WAITRECEIVE",
            PAYED = "PAYED", FINISH = "FINISH", CANCEL = "CANCEL";

    /** My orders of goods (a pick-up order too), newest first, of the state "type" names (all if none). */
    private Object orderList(Map<String, String> p) throws Fail {
        return myOrders(p, false, false);
    }

    private Object selfLiftList(Map<String, String> p) throws Fail {
        return myOrders(p, false, true);
    }

    private Object virtualList(Map<String, String> p) throws Fail {
        return myOrders(p, true, false);
    }

    private Object myOrders(Map<String, String> p, boolean virtual, boolean pickupOnly) throws Fail {
        return myOrders(p, virtual, pickupOnly, false);
    }

    /** My orders of a kind, newest first: virtual ones, pick-up ones, group ones (prom_type 6). */
    private Object myOrders(Map<String, String> p, boolean virtual, boolean pickupOnly, boolean group) throws Fail {
        Object userId = user(p).get("user_id");
        String type = isEmpty(p.get("type")) ? null : p.get("type");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> orders = list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (userId.equals(o.get("user_id")) && virtual == isVirtual(o) && (!pickupOnly || pickup(o)) && group == (intField(o, "prom_type") == 6)
                    && (type == null || type.equals(state(o)))) {
                found.add(orderView(o));
            }
        }
        return page(found, p);
    }

    private Object orderDetail(Map<String, String> p) throws Fail {
        return orderView(myOrder(p));
    }

    /** Cancels an unpaid order; the balance it spent goes back. */
    private Object orderCancel(Map<String, String> p) throws Fail {
        Map<String, Object> o = myOrder(p);
        if (!WAITPAY.equals(state(o))) throw new Fail("该订单不能取消");
        o.put("order_status", 3);
        Map<String, Object> u = userById(o.get("user_id"));
        u.put("user_money", money(new BigDecimal(String.valueOf(u.get("user_money"))).add(new BigDecimal(String.valueOf(o.get("user_money"))))));
        return null;
    }

    private Object orderConfirm(Map<String, String> p) throws Fail {
        Map<String, Object> o = myOrder(p);
        if (!WAITRECEIVE.equals(state(o))) throw new Fail("该订单不能确认收货");
        o.put("order_status", 2);
        o.put("confirm_time", now());
        return null;
    }

    /** Asks for the money of a paid order that has not left the shop: the order is cancelled and the refund waits. */
    private Object orderRefund(Map<String, String> p) throws Fail {
        Map<String, Object> o = myOrder(p);
        String state = state(o);
        if (!WAITSEND.equals(state) && !PAYED.equals(state)) throw new Fail("该订单不能申请退款");
        if (isEmpty(p.get("reason"))) throw new Fail("请选择退款原因");
        if (isEmpty(p.get("consignee")) || isEmpty(p.get("mobile"))) throw new Fail("请填写联系人和手机号码");
        Map<String, Object> refund = new LinkedHashMap<String, Object>();
        refund.put("reason", p.get("reason"));
        refund.put("consignee", p.get("consignee"));
        refund.put("mobile", p.get("mobile"));
        refund.put("add_time", now());
        o.put("refund", refund);
        o.put("order_status", 3);
        return null;
    }

    /** The bar code picture of one of my pick-up codes: a Base64 PNG of bars drawn from its digits. */
    private Object liftCode(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        String code = p.get("code");
        for (Map<String, Object> o : list("orders")) {
            if (userId.equals(o.get("user_id")) && pickup(o) && intField(o, "pay_status") == 1 && String.valueOf(o.get("order_sn")).equals(code)) {
                BufferedImage img = new BufferedImage(12 + code.length() * 10, 60, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, img.getWidth(), 60);
                g.setColor(Color.BLACK);
                for (int i = 0, x = 6; i < code.length(); i++, x += 10) {
                    int d = code.charAt(i) - '0';
                    g.fillRect(x, 4, 1 + d % 3, 52);
                    g.fillRect(x + 5, 4, 1 + d / 4, 52);
                }
                g.dispose();
                return java.util.Base64.getEncoder().encodeToString(png(img));
            }
        }
        throw new Fail("提货码不存在");
    }

    /** The good of one of my order rows that after-sale can be asked for, with where to send it. */
    private Object returnGoods(Map<String, String> p) throws Fail {
        Map<String, Object> row = returnable(p);
        Map<String, Object> o = orderOfRow(row);
        Map<String, Object> out = new LinkedHashMap<String, Object>(row);
        out.put("order_id", o.get("order_id"));
        out.put("order_sn", o.get("order_sn"));
        Map<String, Object> spec = spec(goods((String) row.get("goods_id")), (String) row.get("item_id"));
        out.put("spec_key", spec != null ? spec.get("key") : "");
        out.put("store_address", config().get("store_address"));
        out.put("service_phone", config().get("service_phone"));
        return out;
    }

    /** An after-sale request: type 0 refund only, 1 return and refund, 2 exchange; photos when the goods came. */
    @SuppressWarnings("unchecked")
    private Object applyReturn(Map<String, String> p) throws Fail {
        Map<String, Object> row = returnable(p);
        if (isEmpty(p.get("reason"))) throw new Fail("请选择退换货原因");
        if (isEmpty(p.get("describe"))) throw new Fail("请输入问题描述");
        int num = intParam(p, "goods_num", 1);
        if (num < 1 || num > intField(row, "goods_num")) throw new Fail("申请数量不正确");
        List<String> images = uploads(p, "images", "return");
        if ("1".equals(p.get("is_receive")) && images.isEmpty()) throw new Fail("请上传照片");
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("return_id", String.valueOf(list("returns").size() + 1));
        r.put("rec_id", row.get("rec_id"));
        r.put("order_id", orderOfRow(row).get("order_id"));
        r.put("type", intParam(p, "type", 0));
        r.put("goods_num", num);
        r.put("reason", p.get("reason"));
        r.put("describe", p.get("describe"));
        r.put("is_receive", p.get("is_receive"));
        r.put("imgs", images);
        r.put("add_time", now());
        list("returns").add(r);
        row.put("return_id", r.get("return_id"));
        return null;
    }

    /** Comments on a good of my received order; once all its goods have one, the order is done. */
    private Object comment(Map<String, String> p) throws Fail {
        Map<String, Object> row = myRow(user(p), p.get("rec_id"));
        Map<String, Object> o = orderOfRow(row);
        if (!FINISH.equals(state(o)) || intField(row, "is_comment") == 1) throw new Fail("该商品不能评价");
        if (isEmpty(p.get("content"))) throw new Fail("请输入评价内容");
        int rank = intParam(p, "goods_rank", 5);
        if (rank < 1 || rank > 5) throw new Fail("请选择评分");
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("rec_id", row.get("rec_id"));
        c.put("goods_id", row.get("goods_id"));
        c.put("user_id", o.get("user_id"));
        c.put("goods_rank", rank);
        c.put("content", p.get("content"));
        c.put("img", uploads(p, "images", "comment"));
        c.put("add_time", now());
        list("comments").add(c);
        row.put("is_comment", 1);
        if (!"待评价".equals(statusText(o))) o.put("order_status", 4);
        return null;
    }

    /** The goods of my received orders, newest first: is_comment 0 those to comment on, 1 those commented. */
    private Object commentList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        int commented = intParam(p, "is_comment", 0);
        List<Object> found = new ArrayList<Object>();
        List<Map<String, Object>> orders = list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (!userId.equals(o.get("user_id")) || !FINISH.equals(state(o))) continue;
            for (Object g : (List<?>) o.get("products")) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(orderRow(g));
                if (intField(item, "is_comment") != commented) continue;
                item.put("order_id", o.get("order_id"));
                item.put("order_sn", o.get("order_sn"));
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The shop ships a paid order, as its staff would (no screen of the app does it): a pick-up order
     * is handed over at the store, which counts as received.
     */
    public synchronized void ship(String orderId) {
        for (Map<String, Object> o : list("orders")) {
            if (o.get("order_id").equals(orderId)) {
                o.put("shipping_status", 1);
                o.put("shipping_time", now());
                if (pickup(o)) {
                    o.put("order_status", 2);
                    o.put("confirm_time", now());
                }
            }
        }
    }

    /** The order as the app shows it: its state's text, the buttons it allows, the pick-up parts. */
    private Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(o);
        String state = state(o);
        List<Object> products = new ArrayList<Object>();
        for (Object g : (List<?>) o.get("products")) products.add(orderRow(g));
        out.put("products", products);
        out.put("order_status_detail", statusText(o));
        out.put("pay_btn", WAITPAY.equals(state) ? 1 : 0);
        out.put("cancel_btn", WAITPAY.equals(state) || WAITSEND.equals(state) || PAYED.equals(state) ? 1 : 0);
        out.put("receive_btn", WAITRECEIVE.equals(state) ? 1 : 0);
        out.put("shipping_btn", !pickup(o) && !CANCEL.equals(state) && intField(o, "shipping_status") == 1 ? 1 : 0);
        out.put("cancel_info_btn", CANCEL.equals(state) ? 1 : 0);
        out.put("pay_tail_btn", 0);
        if (out.get("address_region") == null) out.put("address_region", "");
        if (pickup(o)) {
            Map<String, Object> lifting = new LinkedHashMap<String, Object>();
            boolean taken = intField(o, "shipping_status") == 1;
            lifting.put("is_write_off", taken ? "1" : "0");
            lifting.put("take_time", taken ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1000 * Long.parseLong(String.valueOf(o.get("confirm_time"))))) : "门店营业时间内");
            out.put("lifting_order", lifting);
            // The pick-up code is given once the order is paid.
            Map<String, Object> shopOrder = new LinkedHashMap<String, Object>();
            if (intField(o, "pay_status") == 1) shopOrder.put("bar_code", o.get("order_sn"));
            out.put("shop_order_obj", shopOrder);
            out.put("wx_qr", "/lift/" + o.get("order_sn"));
        }
        return out;
    }

    private String statusText(Map<String, Object> o) {
        String state = state(o);
        if (CANCEL.equals(state)) return o.get("refund") != null ? "退款中" : "已取消";
        if (WAITPAY.equals(state)) return "待支付";
        if (WAITSEND.equals(state)) return pickup(o) ? "待自提" : "待发货";
        if (WAITRECEIVE.equals(state)) return "待收货";
        if (PAYED.equals(state)) return "已支付";
        for (Object g : (List<?>) o.get("products")) {
            if (intField(orderRow(g), "is_comment") == 0) return "待评价";
        }
        return "已完成";
    }

    /** WAITPAY, WAITSEND, WAITRECEIVE (a paid virtual order: PAYED), FINISH once received, or CANCEL. */
    private static String state(Map<String, Object> o) {
        int status = intField(o, "order_status");
        if (status == 3) return CANCEL;
        if (status == 2 || status == 4) return FINISH;
        if (intField(o, "pay_status") == 0) return WAITPAY;
        if (isVirtual(o)) return PAYED;
        return intField(o, "shipping_status") == 0 ? WAITSEND : WAITRECEIVE;
    }

    private static boolean pickup(Map<String, Object> o) {
        return intField(o, "shop_id") > 0;
    }

    /** A good of an order, is_comment 0 until it is commented on. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> orderRow(Object g) {
        Map<String, Object> row = (Map<String, Object>) g;
        if (row.get("is_comment") == null) row.put("is_comment", 0);
        return row;
    }

    private Map<String, Object> myOrder(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        for (Map<String, Object> o : list("orders")) {
            if (userId.equals(o.get("user_id")) && o.get("order_id").equals(p.get("order_id"))) return o;
        }
        throw new Fail("订单不存在");
    }

    private Map<String, Object> myRow(Map<String, Object> u, String recId) throws Fail {
        for (Map<String, Object> o : list("orders")) {
            if (!u.get("user_id").equals(o.get("user_id"))) continue;
            for (Object g : (List<?>) o.get("products")) {
                if (String.valueOf(((Map<?, ?>) g).get("rec_id")).equals(recId)) return orderRow(g);
            }
        }
        throw new Fail("商品不存在");
    }

    /** The order row of p's rec_id if after-sale can be asked for: paid, sent, not cancelled, not asked yet. */
    private Map<String, Object> returnable(Map<String, String> p) throws Fail {
        Map<String, Object> row = myRow(user(p), p.get("rec_id"));
        Map<String, Object> o = orderOfRow(row);
        if (isVirtual(o) || CANCEL.equals(state(o)) || intField(o, "shipping_status") == 0 || row.get("return_id") != null) {
            throw new Fail("该商品不能申请售后");
        }
        return row;
    }

    private Map<String, Object> orderOfRow(Map<String, Object> row) {
        for (Map<String, Object> o : list("orders")) {
            if (((List<?>) o.get("products")).contains(row)) return o;
        }
        throw new IllegalStateException("row without order");
    }

    /** Where the uploaded files named key[0], key[1]... are kept (the server answers them with its placeholder). */
    private List<String> uploads(Map<String, String> p, String key, String folder) {
        List<String> paths = new ArrayList<String>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith(key + "[") && e.getValue().startsWith(UPLOAD)) {
                paths.add("/public/upload/" + folder + "/" + UUID.randomUUID() + ".jpg");
            }
        }
        return paths;
    }

    // ---- paying ----

    private static boolean isVirtual(Map<String, Object> o) {
        return intField(o, "prom_type") == 5;
    }

    /** An integer field, stored as a number or as text; 0 when missing. */
    private static int intField(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : Integer.parseInt(String.valueOf(v));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    Map<String, Object> userById(Object userId) {
        for (Map<String, Object> u : list("users")) {
            if (u.get("user_id").equals(userId)) return u;
        }
        throw new IllegalStateException("no user " + userId);
    }

    /** A top-up of my balance by account yuan, to pay like an order: its order_sn and order_amount. */
    private Object recharge(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        BigDecimal account;
        try {
            account = new BigDecimal(p.get("account"));
        } catch (Exception e) {
            throw new Fail("请输入充值金额");
        }
        if (account.signum() <= 0) throw new Fail("请输入充值金额");
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("order_sn", "RC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", list("recharges").size() + 1));
        r.put("order_amount", money(account));
        r.put("money", money(account));
        r.put("status", "0");
        r.put("user_id", u.get("user_id"));
        r.put("pay_status", 0);
        r.put("add_time", now());
        list("recharges").add(0, r);
        return r;
    }

    /** Pays my order from my balance with my pay password, sent as typed. */
    private Object balancePay(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> o = trade(p.get("order_sn"), u.get("user_id"));
        if (o.get("order_id") == null) throw new Fail("充值不能用余额支付");
        if (u.get("paypwd") == null) throw new Fail("请先设置支付密码");
        if (isEmpty(p.get("paypwd")) || !hash(p.get("paypwd")).equals(u.get("paypwd"))) throw new Fail("支付密码错误");
        BigDecimal balance = new BigDecimal(String.valueOf(u.get("user_money")));
        BigDecimal amount = new BigDecimal(String.valueOf(o.get("order_amount")));
        if (balance.compareTo(amount) < 0) throw new Fail("余额不足");
        u.put("user_money", money(balance.subtract(amount)));
        Map<String, Object> log = record(u, amount.negate());
        log.put("desc", "购物消费");
        list("account_log").add(0, log);
        paid(o, "余额支付");
        return null;
    }

    /** The Alipay order string of my unpaid order or top-up, signed, naming where Alipay tells of the payment. */
    private Object alipaySign(Map<String, String> p) throws Fail {
        Map<String, Object> t = trade(p.get("order_sn"), user(p).get("user_id"));
        Map<String, Object> biz = new LinkedHashMap<String, Object>();
        biz.put("out_trade_no", t.get("order_sn"));
        biz.put("total_amount", t.get("order_amount"));
        biz.put("subject", t.get("order_id") == null ? "余额充值" : "订单" + t.get("order_sn"));
        // This string has no sign_type or version, its timestamp is in epoch seconds, and its sign
        // is paySign's MD5 hex. Alipay's app pay wants the timestamp as yyyy-MM-dd HH:mm:ss and an
        // RSA2 or RSA signature made with the merchant's private key.
        return "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + now()
                + "&notify_url=" + encode(notifyUrl()) + "&biz_content=" + encode(Json.write(biz)) + "&sign=" + encode(paySign(t));
    }

    /** What WeChat needs to pay my order or top-up; standing in for WeChat's side, the prepay id is where it confirms. */
    private Object weixinInfo(Map<String, String> p) throws Fail {
        Map<String, Object> t = trade(p.get("order_sn"), user(p).get("user_id"));
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("appid", "wx_app_id");
        info.put("partnerid", "1900000109");
        info.put("prepayid", notifyUrl() + "?pay_code=weixin&trade_no=" + encode((String) t.get("order_sn")) + "&amount=" + t.get("order_amount"));
        info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        info.put("timestamp", String.valueOf(now()));
        info.put("package_value", "Sign=WXPay");
        // This sign covers only order_sn and order_amount. WeChat's app pay wants one over appid,
        // partnerid, prepayid, package, noncestr and timestamp, made with the merchant's API key.
        info.put("sign", paySign(t));
        return info;
    }

    /** What UnionPay needs to pay my order or top-up; standing in for UnionPay's side, the tn is where it confirms. */
    private Object unionpayInfo(Map<String, String> p) throws Fail {
        Map<String, Object> t = trade(p.get("order_sn"), user(p).get("user_id"));
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("tn", notifyUrl() + "?pay_code=unionpay&trade_no=" + encode((String) t.get("order_sn")) + "&amount="
                + t.get("order_amount") + "&sign=" + paySign(t));
        info.put("signature", paySign(t));
        return info;
    }

    /** A payment provider tells of a payment: a trade it was signed for is paid; answers the sign. */
    private Object payNotify(Map<String, String> p) throws Fail {
        // The order sn is read from trade_no, beside amount and sign, as this server's pay links
        // give them. Alipay's own notices name the shop's order out_trade_no, with trade_no being
        // Alipay's number, and carry total_amount with an RSA signature.
        Map<String, Object> t = trade(p.get("trade_no"), null);
        if (!paySign(t).equals(p.get("sign")) || !String.valueOf(t.get("order_amount")).equals(p.get("amount"))) {
            throw new Fail("签名错误");
        }
        String code = p.get("pay_code");
        paid(t, "alipay".equals(code) ? "支付宝支付" : "weixin".equals(code) ? "微信支付" : "银联支付");
        // The reply is the usual JSON answer holding the sign. Alipay, unlike this, takes a notice
        // as received only when the body is the bare text success.
        return p.get("sign");
    }

    /** The unpaid order or top-up with this sn (of this user, when given). */
    private Map<String, Object> trade(String sn, Object userId) throws Fail {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list("orders"));
        all.addAll(list("recharges"));
        for (Map<String, Object> t : all) {
            if (String.valueOf(sn).equals(t.get("order_sn")) && (userId == null || userId.equals(t.get("user_id")))) {
                if (intField(t, "pay_status") != 0) throw new Fail("订单已支付");
                if (intField(t, "order_status") == 3) throw new Fail("订单已取消");
                if (teamFull(t)) throw new Fail("该团已满员");
                return t;
            }
        }
        throw new Fail("订单不存在");
    }

    /** Marks a trade paid: a top-up raises the balance; a virtual order gets a redemption code per item. */
    private void paid(Map<String, Object> t, String payName) {
        t.put("pay_status", 1);
        t.put("pay_name", payName);
        t.put("pay_time", now());
        if (t.get("order_id") == null) {
            Map<String, Object> u = userById(t.get("user_id"));
            BigDecimal amount = new BigDecimal((String) t.get("order_amount"));
            u.put("user_money", money(new BigDecimal(String.valueOf(u.get("user_money"))).add(amount)));
            u.put("user_total_money", money(decimal(u.get("user_total_money")).add(amount)));
            t.put("status", "1");
            t.put("desc", payName);
            Map<String, Object> log = record(u, amount);
            log.put("desc", "账户充值");
            list("account_log").add(0, log);
            return;
        }
        t.put("paid_money", t.get("order_amount"));
        if (isVirtual(t)) {
            List<Object> codes = new ArrayList<Object>();
            for (Object g : (List<?>) t.get("products")) {
                for (int i = 0; i < Integer.parseInt(String.valueOf(((Map<?, ?>) g).get("goods_num"))); i++) {
                    Map<String, Object> code = new LinkedHashMap<String, Object>();
                    code.put("code", String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L));
                    code.put("state", "0");
                    code.put("in_date", String.valueOf(now() + 365L * 24 * 3600));
                    code.put("use_time", "0");
                    codes.add(code);
                }
            }
            t.put("vr_orders", codes);
        }
        teamPaid(t);
    }

    private String paySign(Map<String, Object> t) {
        return hash("pay:" + t.get("order_sn") + ":" + t.get("order_amount"));
    }

    private String notifyUrl() {
        return "http://localhost:" + port() + "/api/payment/notify";
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- promotions ----

    /** The prom_type of an order of a flash sale, a bargain and the points mall; prom_id names which. */
    static final int PROM_FLASH_SALE = 1;
    static final int PROM_BARGAIN = 8;
    static final int PROM_INTEGRAL = 10;
    /** The server's start, in epoch seconds: the seed's times are offsets from it. */
    private final long started = System.currentTimeMillis() / 1000;

    /** Turns the start_offset / end_offset (seconds from the server's start) of a list into times. */
    private void seedTimes(String name) {
        for (Map<String, Object> r : list(name)) {
            for (String key : new String[]{"start", "end"}) {
                Object offset = r.remove(key + "_offset");
                if (offset != null) r.put(key + "_time", started + (Long) offset);
            }
        }
    }

    private boolean running(Map<String, Object> r) {
        return (Long) r.get("start_time") <= now() && now() < (Long) r.get("end_time");
    }

    /** The record of a list whose key is value, or Fail "活动不存在". */
    private Map<String, Object> record(String name, String key, Object value) throws Fail {
        for (Map<String, Object> r : list(name)) {
            if (r.get(key).equals(value)) return r;
        }
        throw new Fail("活动不存在");
    }

    private static BigDecimal dec(Object amount) {
        return new BigDecimal(String.valueOf(amount));
    }

    /**
     * Checks an order of a promotion (prom_type, prom_id) by the server's clock and prices its good
     * as the promotion does: a flash sale while it runs and has stock, the user's own bargain at
     * the price cut so far, a points-mall good for its points. Returns the points it takes.
     */
    private int promotion(Map<String, Object> u, Map<String, String> p, int type, Map<String, Object> row) throws Fail {
        if (type == 0) return 0;
        if (isEmpty(p.get("goods_id"))) throw new Fail("活动不存在");
        if (type == PROM_FLASH_SALE) {
            Map<String, Object> sale = record("flash_sales", "id", p.get("prom_id"));
            if (!sale.get("goods_id").equals(p.get("goods_id"))) throw new Fail("活动不存在");
            if (now() < (Long) sale.get("start_time")) throw new Fail("抢购活动未开始");
            if (now() >= (Long) sale.get("end_time")) throw new Fail("抢购活动已结束");
            if (dec(sale.get("goods_num")).subtract(dec(sale.get("buy_num"))).intValue() < (Integer) row.get("goods_num")) {
                throw new Fail("商品已抢光");
            }
            row.put("goods_price", sale.get("price"));
        } else if (type == PROM_BARGAIN) {
            Map<String, Object> first = record("bargain_firsts", "id", p.get("prom_id"));
            String status = bargainStatus(first)[0];
            if (!first.get("user_id").equals(u.get("user_id"))) throw new Fail("活动不存在");
            if (!"0".equals(status) && !"1".equals(status)) throw new Fail("该砍价不能再购买");
            row.put("goods_price", first.get("cut_price"));
            row.put("goods_num", 1);
        } else if (type == PROM_INTEGRAL) {
            int points = dec(record("integral_goods", "goods_id", p.get("goods_id")).get("exchange_integral")).intValue()
                    * (Integer) row.get("goods_num");
            if (dec(u.get("pay_points")).intValue() < points) throw new Fail("积分不足");
            return points;
        } else {
            throw new Fail("活动不存在");
        }
        return 0;
    }

    /** What making the order of a promotion changes: a flash sale's sold number, the bargain's order. */
    private void promotionOrdered(Map<String, String> p, Map<String, Object> o) throws Fail {
        int type = intParam(p, "prom_type", 0);
        if (type == PROM_FLASH_SALE) {
            Map<String, Object> sale = record("flash_sales", "id", p.get("prom_id"));
            int num = (Integer) ((Map<?, ?>) ((List<?>) o.get("products")).get(0)).get("goods_num");
            sale.put("buy_num", String.valueOf(dec(sale.get("buy_num")).intValue() + num));
        } else if (type == PROM_BARGAIN) {
            Map<String, Object> first = record("bargain_firsts", "id", p.get("prom_id"));
            first.put("order_id", o.get("order_id"));
            Map<String, Object> bargain = record("bargains", "id", first.get("bargain_id"));
            bargain.put("buy_num", String.valueOf(dec(bargain.get("buy_num")).intValue() + 1));
        }
    }

    /**
     * A bargain's status and its order's status: 0 cutting, 1 cut to the floor price, 2 bought and
     * paid, 3 bought and not paid, 4 failed (its order cancelled, or "0": its time ran out).
     */
    private String[] bargainStatus(Map<String, Object> first) throws Fail {
        if (first.get("order_id") != null) {
            Map<String, Object> order = record("orders", "order_id", first.get("order_id"));
            String orderStatus = String.valueOf(order.get("order_status"));
            if (orderStatus.equals("3") || orderStatus.equals("5")) return new String[]{"4", orderStatus};
            return new String[]{"1".equals(String.valueOf(order.get("pay_status"))) ? "2" : "3", orderStatus};
        }
        if (now() >= (Long) first.get("end_time")) return new String[]{"4", "0"};
        BigDecimal floor = dec(record("bargains", "id", first.get("bargain_id")).get("end_price"));
        return new String[]{dec(first.get("cut_price")).compareTo(floor) <= 0 ? "1" : "0", null};
    }

    /** A bargain as the lists show it: its good, floor price (end_price) and stock left. */
    private Map<String, Object> bargainRow(Map<String, Object> bargain) throws Fail {
        Map<String, Object> g = goods((String) bargain.get("goods_id"));
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", bargain.get("id"));
        row.put("goods_id", g.get("goods_id"));
        row.put("item_id", bargain.get("item_id"));
        row.put("goods_name", g.get("goods_name"));
        row.put("original_img", g.get("goods_img"));
        row.put("shop_price", g.get("shop_price"));
        row.put("end_price", bargain.get("end_price"));
        row.put("buy_num", bargain.get("buy_num"));
        row.put("remain_num", dec(bargain.get("store_count")).subtract(dec(bargain.get("buy_num"))).intValue());
        return row;
    }

    /** A user's bargain: the price cut to so far (end_price), its status, its bargain's row. */
    private Map<String, Object> bargainFirstRow(Map<String, Object> first) throws Fail {
        Map<String, Object> bargain = bargainRow(record("bargains", "id", first.get("bargain_id")));
        String[] status = bargainStatus(first);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("id", first.get("id"));
        row.put("user_id", first.get("user_id"));
        row.put("goods_id", bargain.get("goods_id"));
        row.put("item_id", bargain.get("item_id"));
        row.put("order_id", first.get("order_id"));
        row.put("original_img", bargain.get("original_img"));
        row.put("goods_price", bargain.get("shop_price"));
        row.put("end_price", first.get("cut_price"));
        row.put("remain_num", bargain.get("remain_num"));
        row.put("status", status[0]);
        row.put("order_status", status[1]);
        row.put("end_time", first.get("end_time"));
        row.put("promotion_bargains", bargain);
        return row;
    }

    /**
     * The bargains running now, ranked by type: 0 as listed, 2 by the most that can be cut, 3 by
     * the most bought; a logged-in user's own bargain still to cut or buy is its cut_id.
     */
    private Object bargainList(Map<String, String> p) throws Fail {
        Map<String, Object> u = sessions.get(String.valueOf(p.get("token")));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> bargain : list("bargains")) {
            if (!running(bargain)) continue;
            Map<String, Object> row = bargainRow(bargain);
            for (Map<String, Object> first : list("bargain_firsts")) {
                if (u != null && first.get("user_id").equals(u.get("user_id")) && first.get("bargain_id").equals(bargain.get("id"))
                        && bargainStatus(first)[0].matches("[01]")) {
                    row.put("bargain_first", first);
                    row.put("cut_id", first.get("id"));
                }
            }
            rows.add(row);
        }
        int type = intParam(p, "type", 0);
        if (type == 2) {
            rows.sort((a, b) -> dec(b.get("shop_price")).subtract(dec(b.get("end_price")))
                    .compareTo(dec(a.get("shop_price")).subtract(dec(a.get("end_price")))));
        } else if (type == 3) {
            rows.sort((a, b) -> dec(b.get("buy_num")).compareTo(dec(a.get("buy_num"))));
        }
        return page(rows, p);
    }

    /** The user's bargains, newest first: type 0 all, else those of status type - 1. */
    private Object myBargainList(Map<String, String> p) throws Fail {
        Object userId = user(p).get("user_id");
        int type = intParam(p, "type", 0);
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> first : list("bargain_firsts")) {
            if (!first.get("user_id").equals(userId)) continue;
            Map<String, Object> row = bargainFirstRow(first);
            if (type == 0 || row.get("status").equals(String.valueOf(type - 1))) rows.add(0, row);
        }
        return page(rows, p);
    }

    /** One bargain with who started it, the amount cut, the helpers and the server's time. */
    @SuppressWarnings("unchecked")
    private Object bargainDetail(Map<String, String> p) throws Fail {
        Map<String, Object> first = record("bargain_firsts", "id", p.get("bargain_first_id"));
        Map<String, Object> row = bargainFirstRow(first);
        Map<String, Object> starter = userById(first.get("user_id"));
        row.put("goods_name", ((Map<String, Object>) row.get("promotion_bargains")).get("goods_name"));
        row.put("nickname", starter.get("nickname"));
        row.put("head_pic", starter.get("head_pic"));
        row.put("cut_money", money(dec(row.get("goods_price")).subtract(dec(first.get("cut_price")))));
        row.put("server_time", now());
        List<Object> helpers = new ArrayList<Object>();
        for (Object o : (List<?>) first.get("helpers")) {
            Map<String, Object> helper = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            helper.put("nickname", userById(helper.get("user_id")).get("nickname"));
            helper.put("head_pic", userById(helper.get("user_id")).get("head_pic"));
            helpers.add(helper);
        }
        row.put("help_list", helpers);
        return row;
    }

    /**
     * The user cuts a running bargain once: by a random amount within the bargain's min_cut and
     * max_cut, never below its floor price. The answer is the amount cut.
     */
    @SuppressWarnings("unchecked")
    private Object bargainCut(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> first = record("bargain_firsts", "id", p.get("bargain_first_id"));
        if (!"0".equals(bargainStatus(first)[0])) throw new Fail("砍价已结束");
        List<Object> helpers = (List<Object>) first.get("helpers");
        for (Object o : helpers) {
            if (((Map<?, ?>) o).get("user_id").equals(u.get("user_id"))) throw new Fail("您已经砍过了");
        }
        Map<String, Object> bargain = record("bargains", "id", first.get("bargain_id"));
        BigDecimal min = dec(bargain.get("min_cut"));
        BigDecimal cut = min.add(dec(bargain.get("max_cut")).subtract(min).multiply(BigDecimal.valueOf(random.nextDouble())))
                .setScale(2, BigDecimal.ROUND_DOWN);
        BigDecimal price = dec(first.get("cut_price"));
        cut = cut.min(price.subtract(dec(bargain.get("end_price"))));
        first.put("cut_price", money(price.subtract(cut)));
        Map<String, Object> helper = new LinkedHashMap<String, Object>();
        helper.put("user_id", u.get("user_id"));
        helper.put("cut_money", money(cut));
        helpers.add(helper);
        return money(cut);
    }

    /** The flash sales by their start, each one good with its sale price, stock, sold number and times. */
    private Object flashSaleList(Map<String, String> p) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> sale : list("flash_sales")) rows.add(flashSaleRow(sale));
        rows.sort((a, b) -> ((Long) a.get("start_time")).compareTo((Long) b.get("start_time")));
        return rows;
    }

    private Map<String, Object> flashSaleRow(Map<String, Object> sale) throws Fail {
        Map<String, Object> g = goods((String) sale.get("goods_id"));
        Map<String, Object> row = new LinkedHashMap<String, Object>(sale);
        row.put("goods_name", g.get("goods_name"));
        row.put("original_img", g.get("goods_img"));
        row.put("shop_price", g.get("shop_price"));
        row.put("server_time", now());
        return row;
    }

    private List<Map<String, Object>> runningPromotions() {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> prom : list("promotions")) {
            if (running(prom)) found.add(prom);
        }
        return found;
    }

    /** The price promotions running now. */
    private Object discountList(Map<String, String> p) throws Fail {
        return page(runningPromotions(), p);
    }

    /**
     * The goods of the running promotion prom_id (of every running one without it), each at the
     * promotion's price: type 0 takes expression percent of the price, type 1 takes expression off.
     */
    private Object promGoods(Map<String, String> p) throws Fail {
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> prom : runningPromotions()) {
            if (!isEmpty(p.get("prom_id")) && !p.get("prom_id").equals(prom.get("prom_id"))) continue;
            for (Object id : (List<?>) prom.get("goods_ids")) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(goods((String) id));
                BigDecimal price = dec(row.get("shop_price"));
                BigDecimal expression = dec(prom.get("expression"));
                row.put("shop_price", money("0".equals(prom.get("type"))
                        ? price.multiply(expression).divide(new BigDecimal(100)) : price.subtract(expression).max(BigDecimal.ZERO)));
                found.add(row);
            }
        }
        return page(found, p);
    }

    /** The points mall: goods with the points (exchange_integral) that one of them takes. */
    private Object integralList(Map<String, String> p) throws Fail {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> exchange : list("integral_goods")) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(goods((String) exchange.get("goods_id")));
            row.put("exchange_integral", exchange.get("exchange_integral"));
            rows.add(row);
        }
        return page(rows, p);
    }

    // ---- messages ----

    /** The message categories, by their number ("category" of a message): notices, activities, logistics. */
    private static final String[] MESSAGE_CATEGORIES = {"通知消息", "活动消息", "物流消息"};

    /** Each category with its newest message and how many of its messages the user has not read. */
    private Object messageNotice(Map<String, String> p) throws Fail {
        List<Map<String, Object>> mine = messages(user(p), null);
        List<Object> notices = new ArrayList<Object>();
        for (int type = 0; type < MESSAGE_CATEGORIES.length; type++) {
            Map<String, Object> newest = null;
            int noRead = 0;
            for (Map<String, Object> m : mine) {
                if (!String.valueOf(type).equals(m.get("category"))) continue;
                if (newest == null) newest = m;
                if ("0".equals(m.get("is_see"))) noRead++;
            }
            Map<String, Object> n = new LinkedHashMap<String, Object>();
            n.put("type", type);
            n.put("type_name", MESSAGE_CATEGORIES[type]);
            n.put("message_title", newest == null ? "" : newest.get("message_title"));
            n.put("send_time_text", newest == null ? "" : timeText(newest.get("send_time")));
            n.put("no_read", noRead);
            notices.add(n);
        }
        return notices;
    }

    private Object messageNoReadCount(Map<String, String> p) throws Fail {
        int noRead = 0;
        for (Map<String, Object> m : messages(user(p), null)) {
            if ("0".equals(m.get("is_see"))) noRead++;
        }
        return noRead;
    }

    /** Page p of the user's messages of category type, newest first. */
    private Object messageList(Map<String, String> p) throws Fail {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : page(messages(user(p), p.get("type")), p)) out.add(messageOut(m));
        return out;
    }

    private Object messageRead(Map<String, String> p) throws Fail {
        message(p).put("is_see", "1");
        return null;
    }

    private Object messageDetail(Map<String, String> p) throws Fail {
        return messageOut(message(p));
    }

    /** The user's message rec_id, or Fail. */
    private Map<String, Object> message(Map<String, String> p) throws Fail {
        for (Map<String, Object> m : messages(user(p), null)) {
            if (m.get("rec_id").equals(p.get("rec_id"))) return m;
        }
        throw new Fail("消息不存在");
    }

    /** The user's messages, newest first; with a category, only its messages. */
    private List<Map<String, Object>> messages(Map<String, Object> u, String category) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list("messages")) {
            if (u.get("user_id").equals(m.get("user_id")) && (isEmpty(category) || category.equals(m.get("category")))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(seconds(b.get("send_time")), seconds(a.get("send_time"))));
        return found;
    }

    /**
     * A message as the app reads it: its send time as text; an activity says whether it has started
     * or finished by now, and when it starts; a logistics message names its order.
     */
    private Map<String, Object> messageOut(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<String, Object>(m);
        out.put("send_time_text", timeText(m.get("send_time")));
        if ("1".equals(m.get("category"))) {
            long now = System.currentTimeMillis() / 1000;
            out.put("is_start", now >= seconds(m.get("start_time")) ? "1" : "0");
            out.put("is_finish", now > seconds(m.get("end_time")) ? "1" : "0");
            out.put("start_time", timeText(m.get("start_time")));
        } else if ("2".equals(m.get("category"))) {
            out.put("order_text", "订单编号：" + m.get("order_sn"));
        }
        return out;
    }

    private static long seconds(Object epochSeconds) {
        return Long.parseLong(String.valueOf(epochSeconds));
    }

    private static String timeText(Object epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds(epochSeconds) * 1000));
    }

    private Object config(Map<String, String> p) {
        return config();
    }

    // ---- pages of blocks, stores near a place ----

    /**
     * The blocks of page "id", as stored but with their goods, deals and news given whole (a
     * block's or an entry's "goods_ids" become "products", "team_ids" "team_good_list", "news_ids"
     * "news_list"), a flash-sale block's sale, and the server's time, in seconds, on each.
     */
    @SuppressWarnings("unchecked")
    private Object blockPage(Map<String, String> p) throws Fail {
        for (Map<String, Object> page : list("block_pages")) {
            if (page.get("id").equals(p.get("id"))) {
                List<Object> blocks = new ArrayList<Object>();
                for (Object o : (List<?>) page.get("blocks")) {
                    Map<String, Object> block = withGoods((Map<String, Object>) o);
                    block.put("server_time", System.currentTimeMillis() / 1000);
                    if (block.get("auto_nav_list") != null) {
                        List<Object> navs = new ArrayList<Object>();
                        for (Object nav : (List<?>) block.get("auto_nav_list")) navs.add(withGoods((Map<String, Object>) nav));
                        block.put("auto_nav_list", navs);
                    }
                    if ("6".equals(block.get("block_type")) && !Long.valueOf(0).equals(block.get("activity_type"))) {
                        flashSaleBlock(block);
                    }
                    if (block.get("team_ids") != null) {
                        List<Object> deals = new ArrayList<Object>();
                        for (Object id : (List<?>) block.remove("team_ids")) deals.add(deal(team((String) id)));
                        block.put("team_good_list", deals);
                    }
                    if (block.get("news_ids") != null) {
                        List<Object> news = new ArrayList<Object>();
                        for (Object id : (List<?>) block.remove("news_ids")) news.add(byId("news", "article_id", (String) id));
                        block.put("news_list", news);
                    }
                    blocks.add(block);
                }
                return blocks;
            }
        }
        throw new Fail("页面不存在");
    }

    /**
     * A flash-sale block: the goods of the sale running now, with its hour and end; with none
     * running, the hour and start of the next one, when the block is to be asked for again.
     */
    private void flashSaleBlock(Map<String, Object> block) throws Fail {
        List<Object> running = new ArrayList<Object>();
        Map<String, Object> next = null;
        for (Map<String, Object> sale : list("flash_sales")) {
            if (running(sale)) {
                running.add(flashSaleRow(sale));
                block.put("end_time", sale.get("end_time"));
                block.put("start_time_format", new SimpleDateFormat("HH").format(new Date((Long) sale.get("start_time") * 1000)));
            } else if ((Long) sale.get("start_time") > now() && (next == null || (Long) sale.get("start_time") < (Long) next.get("start_time"))) {
                next = sale;
            }
        }
        if (running.isEmpty()) {
            block.put("end_time", next != null ? next.get("start_time") : now());
            if (next != null) block.put("start_time_format", new SimpleDateFormat("HH").format(new Date((Long) next.get("start_time") * 1000)));
        }
        block.put("flash_sales", running);
    }

    private Map<String, Object> withGoods(Map<String, Object> item) throws Fail {
        Map<String, Object> out = new LinkedHashMap<String, Object>(item);
        if (out.get("goods_ids") != null) {
            List<Object> products = new ArrayList<Object>();
            for (Object id : (List<?>) out.remove("goods_ids")) products.add(goods((String) id));
            out.put("products", products);
        }
        return out;
    }

    private Map<String, Object> byId(String collection, String key, String id) throws Fail {
        for (Map<String, Object> m : list(collection)) {
            if (id.equals(m.get(key))) return m;
        }
        throw new Fail("数据不存在");
    }

    /** The stores within search_radius km of lng, lat, nearest first, each with its distance in km. */
    private Object shopList(Map<String, String> p) throws Fail {
        double lng = doubleParam(p, "lng");
        double lat = doubleParam(p, "lat");
        double radius = doubleParam(p, "search_radius");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : list("shops")) {
            double km = distanceKm(lng, lat, ((Number) store.get("longitude")).doubleValue(), ((Number) store.get("latitude")).doubleValue());
            if (km <= radius) {
                Map<String, Object> out = new LinkedHashMap<String, Object>(store);
                out.put("distance", money(BigDecimal.valueOf(km)));
                found.add(out);
            }
        }
        found.sort((a, b) -> new BigDecimal((String) a.get("distance")).compareTo(new BigDecimal((String) b.get("distance"))));
        return found;
    }

    /** The place at lng, lat: the province and name of the nearest region of the data. */
    private Object reverseGeocode(Map<String, String> p) throws Fail {
        double lng = doubleParam(p, "lng");
        double lat = doubleParam(p, "lat");
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> region : list("regions")) {
            double km = distanceKm(lng, lat, ((Number) region.get("longitude")).doubleValue(), ((Number) region.get("latitude")).doubleValue());
            if (km < best) {
                best = km;
                nearest = region;
            }
        }
        if (nearest == null) throw new Fail("无法定位");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("province", nearest.get("province"));
        out.put("address", nearest.get("name"));
        return out;
    }

    /** The great-circle distance between two places, in km. */
    static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double doubleParam(Map<String, String> p, String name) throws Fail {
        try {
            return Double.parseDouble(p.get(name).trim());
        } catch (RuntimeException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    // ---- users ----

    /** Passwords are kept as md5(AUTH_CODE + password): the app's SPUtils.md5WithAuthCode. */
    static final String AUTH_CODE = "Attendto";
    private final List<String> captchas = new ArrayList<String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    /** The last id handed to a new cart entry, view or withdrawal. */
    private int lastId;

    /** The text of the last picture captcha handed out. */
    public String lastCaptcha() {
        return captchas.isEmpty() ? null : captchas.get(captchas.size() - 1);
    }

    /** The last SMS code the gateway sent to mobile. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    static String hash(String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((AUTH_CODE + password).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : list("users")) {
            if (u.get("mobile").equals(mobile)) return u;
        }
        return null;
    }

    private Map<String, Object> newUser(String mobile, String passwordHash, String nickname) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("user_id", String.valueOf(list("users").size() + 1));
        u.put("mobile", mobile);
        u.put("password", passwordHash);
        u.put("nickname", nickname);
        u.put("user_money", "0.00");
        u.put("pay_points", "0");
        list("users").add(u);
        return u;
    }

    /** Logs u in: a new token, and u as the app sees it. */
    private Map<String, Object> session(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return userInfo(u, token);
    }

    /** u as the app sees it (no password or platform ids), with its token. */
    private static Map<String, Object> userInfo(Map<String, Object> u, String token) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("paypwd") && !e.getKey().startsWith("openid_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        out.put("token", token);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        return (Map<String, Object>) data.get("config");
    }

    // ---- helpers for handlers ----

    /** The logged-in user for the request's token (and user_id, when given), or Fail "请先登录". */
    Map<String, Object> user(Map<String, String> p) throws Fail {
        String token = p.get("token");
        Map<String, Object> u = token == null ? null : sessions.get(token);
        String userId = p.get("user_id");
        if (u == null || (!isEmpty(userId) && !userId.equals(String.valueOf(u.get("user_id"))))) {
            throw new Fail(NOT_LOGIN, "请先登录");
        }
        return u;
    }

    /** The named collection of data.json (created empty if missing). */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        Object l = data.get(name);
        if (l == null) {
            l = new ArrayList<Object>();
            data.put(name, l);
        }
        return (List<Map<String, Object>>) l;
    }

    /** Page "p" (1-based, default 1) of PAGE_SIZE items; past the end gives an empty list. */
    static <T> List<T> page(List<T> all, Map<String, String> p) throws Fail {
        int page = intParam(p, "p", 1);
        if (page < 1) page = 1;
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return new ArrayList<T>(all.subList(from, to));
    }

    static int intParam(Map<String, String> p, String name, int dflt) throws Fail {
        String v = p.get(name);
        if (isEmpty(v)) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    || lower.endsWith(".gif") || lower.startsWith("/images/") || lower.startsWith("/public/")) {
                // Any picture path answers 200 with a generated PNG, even for .jpg or .gif names
                // and for files never uploaded. No stored picture is ever read, and none is kept
                // from an upload.
                send(ex, "image/png", placeholderPng(path));
                return;
            }
            Map<String, String> params = params(ex);
            Handler h = api.get(path);
            byte[] body;
            // One request at a time touches the data: handlers need no locking of their own,
            // and may return live records, since the answer is written out under the same lock.
            synchronized (this) {
                body = Json.write(answer(h, params)).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, "application/json; charset=utf-8", body);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> answer(Handler h, Map<String, String> params) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            if (h == null) throw new Fail("接口不存在");
            Object result = h.handle(params);
            answer.put("status", 1);
            answer.put("msg", "成功");
            answer.put("result", result);
        } catch (Exception e) {
            answer.put("status", e instanceof Fail ? ((Fail) e).status : -1);
            answer.put("msg", e.getMessage() != null ? e.getMessage() : e.toString());
            answer.put("result", null);
        }
        return answer;
    }

    /** What a multipart upload's file part is given as: UPLOAD and its size in bytes. */
    static final String UPLOAD = "upload:";

    /**
     * GET query and url-encoded or multipart POST body, merged (body wins). A file of a multipart
     * body is kept only as UPLOAD and its size.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        decodeInto(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeInto(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps one char per byte, so file bytes pass through unharmed.
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                params.put(name.group(1), head.contains("filename=") ? UPLOAD + value.length()
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Adds the name=value pairs of a URL-encoded form (a query or a form body) to params, decoded. */
    private static void decodeInto(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 100x100 square of one light colour chosen from path: the same path, the same colour. */
    private static byte[] placeholderPng(String path) {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(((path.hashCode() * 0x9E3779B1) >>> 16) / 65536f, 0.45f, 0.9f));
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
