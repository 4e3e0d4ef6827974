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
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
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
    private static final byte[] PLACEHOLDER_PNG = placeholderPng();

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

        api.put("/api/user/login", this::login);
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
        api.put("/api/user/upload_head_pic", this::uploadHeadPic);
        api.put("/api/user/update_user_info", this::updateUserInfo);
        api.put("/api/user/change_mobile", this::changeMobile);
        api.put("/api/user/set_paypwd", this::setPaypwd);
        api.put("/api/user/change_password", this::changePassword);
        api.put("/api/user/address_list", this::addressList);
        api.put("/api/user/add_address", this::addAddress);
        api.put("/api/user/set_default_address", this::setDefaultAddress);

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

    /** A picture captcha: the app draws the text, and register takes each one once. */
    private Object verifyCode(Map<String, String> p) {
        String code = Integer.toString(1000 + random.nextInt(9000));
        captchas.add(code);
        return code;
    }

    /** The SMS gateway only records the code (and prints it). */
    private Object sendSms(Map<String, String> p) throws Fail {
        String mobile = p.get("mobile");
        if (isEmpty(mobile)) throw new Fail("请输入手机号码");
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

    private Object recommend(Map<String, String> p) throws Fail {
        return page(list("goods"), p);
    }

    private Object config(Map<String, String> p) {
        return config();
    }

    // ---- users ----

    /** Passwords are kept as md5(AUTH_CODE + password): the app's SPUtils.md5WithAuthCode. */
    static final String AUTH_CODE = "Attendto";
    private final List<String> captchas = new ArrayList<String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();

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

    /** Logs u in: a new token, and u as the app sees it (no password or platform ids). */
    private Map<String, Object> session(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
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
                send(ex, "image/png", PLACEHOLDER_PNG);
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

    /** GET query and url-encoded or multipart POST body, merged (body wins). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        decodeInto(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            decodeInto(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (boundary.find()) multipartInto(readAll(ex.getRequestBody()), boundary.group(1), params);
        }
        return params;
    }

    /**
     * The parts of a multipart/form-data body: a text part gives its value, a file part its file
     * name when the file is not empty (the stand-in keeps no file content).
     */
    private static void multipartInto(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (!file.find()) {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (!value.isEmpty()) {
                params.put(name.group(1), file.group(1));
            }
        }
    }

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

    /** A 100x100 light grey square with a darker grey border. */
    private static byte[] placeholderPng() {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x999999));
        g.fillRect(0, 0, 100, 100);
        g.setColor(new Color(0xDDDDDD));
        g.fillRect(2, 2, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
