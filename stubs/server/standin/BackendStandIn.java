/*
 * Stands in for the app's backend (not available here): the HTTP API under /api/ (form posts answered
 * as {"code":200,"status":...,"message":...,"data":...}) and the order-push socket (one JSON object a
 * line, see README). State lives in memory, seed data in seed.json beside this file. What a customer
 * does (pays, cancels, a pushed order) comes through the control calls under /stand-in/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStandIn {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final long TEN_MINUTES = 10 * 60 * 1000;

    private final Seed seed;
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Template> templates = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Position> positions = new HashMap<>();
    private final List<String> errorLogs = new ArrayList<>();
    private final List<Advert> adverts = new ArrayList<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private int seq;

    private int httpPort;
    private int socketPort;
    private HttpServer http;
    private ServerSocket socketServer;
    private ScheduledExecutorService heartbeat;

    public BackendStandIn(int httpPort, int socketPort) {
        this.httpPort = httpPort;
        this.socketPort = socketPort;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8900,
                args.length > 1 ? Integer.parseInt(args[1]) : 8901).start();
        System.out.println("Backend stand-in: http port " + standIn.getHttpPort() + " (-Dapi.base=" + standIn.getBaseUrl()
                + "), socket port " + standIn.getSocketPort());
    }

    public BackendStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        socketServer = new ServerSocket(socketPort, 50, loopback);
        socketPort = socketServer.getLocalPort();
        daemon(this::accept, "stand-in socket");
        heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in heartbeat");
            t.setDaemon(true);
            return t;
        });
        heartbeat.scheduleAtFixedRate(() -> {
            for (Conn c : conns) c.send("heartbreakA", 0, "");
        }, 30, 30, TimeUnit.SECONDS);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        httpPort = http.getAddress().getPort();
        return this;
    }

    public void stop() {
        http.stop(0);
        heartbeat.shutdownNow();
        try {
            socketServer.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + httpPort;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), p);
        params(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        Rsp rsp;
        try {
            rsp = answer(ex.getRequestURI().getPath(), p);
        } catch (Fail f) {
            rsp = new Rsp(f.code, false, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            rsp = new Rsp(200, false, "参数错误", null);
        }
        if (rsp == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = GSON.toJson(rsp).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void params(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private synchronized Rsp answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/Driver/driverLogin": return login(p);
            case "/api/Driver/sendRegisterVerificationCode": return sendCode(p, true);
            case "/api/Driver/driverRegister": return register(p);
            case "/api/Driver/driverUpdatePwdVerificationCode": return sendCode(p, false);
            case "/api/Driver/driverUpdatePwd": return resetPwd(p);
            case "/api/Driver/driverUpdatePwdByPwd": return changePwd(p);
            case "/api/Driver/getDriverinfo": return ok("获取成功", me(p));
            case "/api/Driver/driverImprovInfo": return improveInfo(p);
            case "/api/Driver/getSocketAddress": return ok("获取成功", obj("socketip", "127.0.0.1", "socketport", socketPort));
            case "/api/Driver/driverWorkbench": return workbench(me(p), s(p, "date"));
            case "/api/Driver/queryDriverPriceConfigList": return ok("获取成功", templatesOf(me(p)));
            case "/api/Driver/setDriverPriceConfig": return saveTemplate(p);
            case "/api/Driver/setDriverPriceTempDefault": return defaultTemplate(p);
            case "/api/Order/getOrderList": return orderList(p);
            case "/api/Order/getOrderDetail": return ok("获取成功", order(p));
            case "/api/Order/queryOrderPriceConfigByOrderNo": return priceConfig(order(p));
            case "/api/Order/updateOrderDriverWorkStaus": return updateState(p);
            case "/api/Order/finishOrder": return finishOrder(p);
            case "/api/Order/ChoseContentList": return ok("获取成功", seed.reasons.getOrDefault(s(p, "chosetype_id"), new JsonArray()));
            case "/api/Order/cancelOrder": return cancelOrder(p);
            case "/api/Order/createLocalOrder": return createOrder(p);
            // The code URL here is built from the order number; in WeChat Pay's native payment,
            // WeChat returns it from its order call.
            case "/api/Order/payOrderByWeChat": return ok("获取成功", "weixin://wxpay/bizpayurl?pr=" + unpaid(order(p)).orderNo);
            case "/api/Order/daifuOrder": return ok("获取成功", payReq(unpaid(order(p)).orderNo));
            case "/api/Order/othermoneyOrder": return otherMoney(p);
            case "/api/TiXian/QueryDriverTiXianOrderList": return withdrawals(p);
            case "/api/TiXian/QueryEntityDriverTiXianOrder": return withdrawal(p);
            case "/api/TiXian/QueryLastTiXianOrder": return lastWithdrawal(me(p));
            case "/api/TiXian/CreateTiXianOrder": return createWithdrawal(p);
            case "/api/RechargeBalance/getDriverRechargeBalanceConfig": me(p); return ok("获取成功", seed.balanceAmounts);
            case "/api/RechargeBalance/createDriverRechargeBalanceOrder": return rechargeBalance(p);
            case "/api/RechargeMember/getDriverRechargeList": me(p); return ok("获取成功", seed.vips);
            case "/api/RechargeMember/createDriverRechargeOrder": return rechargeMember(p);
            case "/api/Message/GetMessageList": return ok("获取成功", page(reversed(me(p).messages), p));
            case "/api/Common/getUpdateInfo": return ok("获取成功", seed.version);
            case "/api/Common/getProvinceList": return ok("获取成功", areas(seed.provinces));
            case "/api/Common/getCityList": return ok("获取成功", cities(s(p, "province_areaid")));
            case "/api/Common/uploadErrorLog": return uploadLog(p);
            case "/api/Common/getAdvertisingList": me(p); return ok("获取成功", adverts);
            case "/stand-in/sms": return ok("", getSmsCode(s(p, "phone")));
            case "/stand-in/approve": approve(s(p, "phone")); return ok("已通过认证", null);
            case "/stand-in/cancel": customerCancel(s(p, "orderNo")); return ok("客户已取消订单", null);
            case "/stand-in/pay": return ok("客户已支付", customerPay(s(p, "orderNo")));
            case "/stand-in/recharge-paid": return ok("充值已支付", rechargePaid(s(p, "driver_id")));
            case "/stand-in/cloud-order": return ok("已推送订单", cloudOrder(s(p, "driver_id"), p));
            case "/stand-in/advert": addAdvert(s(p, "imgUrl"), s(p, "href")); return ok("已添加广告", null);
            case "/stand-in/withdrawal": settleWithdrawal(s(p, "orderNo"), "1".equals(s(p, "paid")), s(p, "remark"));
                return ok("提现已处理", null);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private Rsp login(Map<String, String> p) {
        Driver d = byPhone(s(p, "phone"));
        if (d == null) throw new Fail("该手机号未注册");
        if (!d.pwd.equals(s(p, "pwd"))) throw new Fail("密码错误");
        if (!s(p, "token").isEmpty()) d.token = s(p, "token");
        return ok("登录成功", d);
    }

    private Rsp sendCode(Map<String, String> p, boolean register) {
        String phone = s(p, "phone");
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        if ((byPhone(phone) != null) == register) throw new Fail(register ? "该手机号已注册" : "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw new Fail("验证码错误");
        smsCodes.remove(phone);
    }

    private Rsp register(Map<String, String> p) {
        String phone = s(p, "phone");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode(phone, s(p, "yanzhengma"));
        seedDriver(phone, s(p, "pwd"), 0, "0.00", now(), "");
        return ok("注册成功", null);
    }

    private Rsp resetPwd(Map<String, String> p) {
        Driver d = byPhone(s(p, "phone"));
        if (d == null) throw new Fail("该手机号未注册");
        checkCode(d.phone, s(p, "yanzhengma"));
        d.pwd = s(p, "pwd");
        return ok("密码重置成功", null);
    }

    private Rsp changePwd(Map<String, String> p) {
        Driver d = me(p);
        if (!d.pwd.equals(s(p, "oldPwd"))) throw new Fail("原密码错误");
        d.pwd = s(p, "newPwd");
        return ok("密码修改成功", null);
    }

    private Rsp improveInfo(Map<String, String> p) {
        Driver d = drivers.get(s(p, "id"));
        if (d == null) throw new Fail(401, "请重新登录");
        d.truename = s(p, "truename");
        d.idnum = s(p, "idnum");
        d.drivingLicenseTime = s(p, "drivingLicenseTime");
        d.drive_age = String.valueOf(Period.between(LocalDate.parse(d.drivingLicenseTime), LocalDate.now()).getYears());
        d.sex = "1".equals(s(p, "sex")) ? "女" : "2".equals(s(p, "sex")) ? "男" : "选择性别";
        d.province_areaid = s(p, "province_areaid");
        d.city_areaid = s(p, "city_areaid");
        d.city_name = "";
        for (Area a : cities(d.province_areaid)) if (a.id().equals(d.city_areaid)) d.city_name = a.name();
        d.authentication = 2;
        message(d, 1, "系统消息", "实名认证资料已提交，等待审核");
        return ok("信息提交成功，请等待审核！", d);
    }

    private Rsp uploadLog(Map<String, String> p) {
        errorLogs.add(s(p, "driver_id") + " " + s(p, "OSVersion") + " " + s(p, "mobileModel") + "\n" + s(p, "logtxt"));
        return ok("上传成功", null);
    }

    private List<Area> cities(String provinceId) {
        for (Area a : seed.provinces) if (a.id().equals(provinceId)) return areas(a.cities());
        return Collections.emptyList();
    }

    private static List<Area> areas(List<Area> list) {
        List<Area> out = new ArrayList<>();
        for (Area a : list) out.add(new Area(a.id(), a.name(), null));
        return out;
    }

    // ---------------------------------------------------------------- workbench, fare templates

    /** Paid orders per pay type and their totals, of the month given as date (yyyy-MM), else of all months. */
    private Rsp workbench(Driver d, String month) {
        List<Object> rows = new ArrayList<>();
        int count = 0;
        BigDecimal total = money("0");
        for (String type : new String[]{"1", "2", "3"}) {
            int n = 0;
            BigDecimal sum = money("0");
            for (Order o : ordersOf(d.id)) {
                if ("2".equals(o.paystatus) && type.equals(o.paytype) && o.xiadantime.startsWith(month)) {
                    n++;
                    sum = sum.add(money(o.money));
                }
            }
            if (n > 0) rows.add(obj("count", n, "paytype", Integer.parseInt(type), "money", sum.setScale(0, RoundingMode.HALF_UP).intValue()));
            count += n;
            total = total.add(sum);
        }
        return ok("获取成功", obj("data", rows, "ordercount", String.valueOf(count), "totalmoney", total.toPlainString(),
                "balance", d.balance.toPlainString(), "expiretime", d.expiretime, "servicemoney", seed.servicemoney));
    }

    private List<Template> templatesOf(Driver d) {
        List<Template> list = new ArrayList<>();
        for (Template t : templates.values()) if (t.driver.equals(d.id)) list.add(t);
        return list;
    }

    private Template template(Map<String, String> p) {
        Template t = templates.get(s(p, "temp_id"));
        if (t == null) throw new Fail("计费模板不存在");
        return t;
    }

    private Rsp saveTemplate(Map<String, String> p) {
        Template t = template(p);
        t.tempname = s(p, "tempname");
        t.waitfree = plain(s(p, "waitfree"));
        t.chaochuwait = plain(s(p, "chaochuwait"));
        t.chaochuwaitprice = plain(s(p, "chaochuwaitprice"));
        if (!s(p, "configJson").isEmpty()) {
            t.config = GSON.fromJson(s(p, "configJson"), new TypeToken<List<Slot>>() { }.getType());
            for (Slot slot : t.config) if (slot.config_id == null) slot.config_id = String.valueOf(++seq);
        }
        return ok("计费模板保存成功", t);
    }

    private Rsp defaultTemplate(Map<String, String> p) {
        Driver d = me(p);
        Template t = template(p);
        if (!t.driver.equals(d.id)) throw new Fail("计费模板不存在");
        for (Template other : templatesOf(d)) other.isdefault = other == t ? 1 : 0;
        return ok("设置为默认模板成功", t);
    }

    /** The time slot of the template that holds the "HH:mm" of the given time; slots may pass midnight. */
    private static Slot slot(Template t, String time) {
        String hm = time.substring(11, 16);
        for (Slot s : t.config) {
            boolean in = s.qishitime.compareTo(s.jieshutime) <= 0
                    ? hm.compareTo(s.qishitime) >= 0 && hm.compareTo(s.jieshutime) < 0
                    : hm.compareTo(s.qishitime) >= 0 || hm.compareTo(s.jieshutime) < 0;
            if (in) return s;
        }
        return t.config.get(0);
    }

    // ---------------------------------------------------------------- orders

    private Rsp orderList(Map<String, String> p) {
        List<Order> list = new ArrayList<>();
        for (Order o : reversed(ordersOf(me(p).id))) if (o.xiadantime.startsWith(s(p, "date"))) list.add(o);
        return ok("获取成功", page(list, p));
    }

    private Order order(Map<String, String> p) {
        Order o = orders.get(s(p, "orderNo"));
        if (p.containsKey("driver_id") && o != null && !o.driver_id.equals(me(p).id)) o = null;
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private Order unpaid(Order o) {
        if (o.orderstatus != 3 || !"1".equals(o.paystatus)) throw new Fail("该订单不是待支付状态");
        return o;
    }

    private Rsp priceConfig(Order o) {
        Template t = templates.get(o.temp_id);
        Slot s = slot(t, or(o.starttime, now()));
        Map<String, Object> row = obj("orderNo", o.orderNo, "qishitime", s.qishitime, "jieshutime", s.jieshutime,
                "qibukm", new BigDecimal(s.qibukm), "qibuprice", new BigDecimal(s.qibuprice),
                "chaochukm", new BigDecimal(s.chaochukm), "chaochuprice", new BigDecimal(s.chaochuprice),
                "waitfree", new BigDecimal(t.waitfree).intValue(), "chaochuwait", new BigDecimal(t.chaochuwait).intValue(),
                "chaochuwaitprice", new BigDecimal(t.chaochuwaitprice));
        // the app strips "list":[{ and }] to read the one row as data itself
        return ok("获取成功", obj("tempname", t.tempname, "tempprice", s.qibuprice, "freewaittime", t.waitfree,
                "waitprice", t.chaochuwaitprice, "list", List.of(row)));
    }

    private Rsp createOrder(Map<String, String> p) {
        Driver d = me(p);
        Template t = templates.get(s(p, "pricetemp_id"));
        if (t == null || !t.driver.equals(d.id)) throw new Fail("请选择计价模式！");
        if (!member(d)) {
            if (d.balance.compareTo(seed.servicemoney) < 0) throw new Fail("会员已到期且余额不足，无法创建订单，请充值会员");
            d.balance = d.balance.subtract(seed.servicemoney);
        }
        Order o = newOrder(d, t, "1");
        o.cusphone = s(p, "cusphone");
        o.chufaaddress = s(p, "chufaaddress");
        o.chufalong = s(p, "chufalong");
        o.chufalat = s(p, "chufalat");
        o.mudilong = o.chufalong;
        o.mudilat = o.chufalat;
        o.orderstatus = 2;
        o.jiedantime = o.xiadantime;
        return ok("下单成功", o.orderNo);
    }

    private Order newOrder(Driver d, Template t, String ordertype) {
        Order o = new Order();
        o.id = String.valueOf(++seq);
        o.orderNo = no("DJ");
        o.traceId = 10000 + seq;
        o.driver_id = d.id;
        o.temp_id = t.temp_id;
        o.tempname = t.tempname;
        o.ordertype = ordertype;
        o.xiadantime = o.createtime = o.qianwangtime = now();
        orders.put(o.orderNo, o);
        return o;
    }

    private Rsp updateState(Map<String, String> p) {
        Order o = order(p);
        if (o.orderstatus >= 3) throw new Fail("订单已结束！");
        String state = s(p, "drivestatus");
        if (o.orderstatus == 1) {
            o.orderstatus = 2;
            o.jiedantime = now();
        }
        o.drivestatus = state;
        o.chufaaddress = or(s(p, "chufaaddress"), o.chufaaddress);
        o.chufalong = or(s(p, "chufalong"), o.chufalong);
        o.chufalat = or(s(p, "chufalat"), o.chufalat);
        if ("2".equals(state)) {
            o.daodatime = now();
            o.iswaittimeout = "1";
        } else if ("3".equals(state)) {
            o.starttime = now();
            o.daodatime = or(o.daodatime, o.starttime);
        }
        return ok("订单状态已更新", null);
    }

    private Rsp finishOrder(Map<String, String> p) {
        Order o = order(p);
        if (!p.containsKey("mudiaddress") && !p.containsKey("locusdata")) return settleCash(o);
        if (o.orderstatus >= 3) throw new Fail("订单已结束！");
        o.mudiaddress = s(p, "mudiaddress");
        o.mudilong = s(p, "mudilong");
        o.mudilat = s(p, "mudilat");
        o.endtime = now();
        o.drivestatus = "4";
        o.orderstatus = 3;
        o.paystatus = "1";
        o.drivetotalmile = money(or(s(p, "drivetotalmile"), "0")).toPlainString();
        o.drivetotaltime = o.starttime.isEmpty() ? "0" : String.valueOf(minutes(o.starttime, o.endtime));
        o.locusdata = s(p, "locusdata").startsWith("[") ? s(p, "locusdata") : "[]";
        long wait = Long.parseLong(or(s(p, "waitminute"), "0"));
        fare(o, new BigDecimal(o.drivetotalmile), wait);
        o.iswaittimeout = wait > new BigDecimal(templates.get(o.temp_id).waitfree).intValue() ? "2" : "0";
        message(drivers.get(o.driver_id), 3, "订单消息", "订单" + o.orderNo + "已结束，应收" + o.money + "元");
        return ok("代驾已结束", null);
    }

    /** Fare from the template slot of the start time: start price, extra-km blocks, waiting blocks, extras. */
    private void fare(Order o, BigDecimal km, long wait) {
        Template t = templates.get(o.temp_id);
        Slot s = slot(t, or(o.starttime, o.xiadantime));
        BigDecimal over = km.subtract(new BigDecimal(s.qibukm)).max(BigDecimal.ZERO);
        BigDecimal blocks = over.divide(new BigDecimal(s.chaochukm), 0, RoundingMode.CEILING);
        o.qibukm = s.qibukm;
        o.qibumoney = money(s.qibuprice).toPlainString();
        o.chaochukm = money(over.toPlainString()).toPlainString();
        o.chaochumoney = blocks.multiply(money(s.chaochuprice)).toPlainString();
        o.waittime = String.valueOf(wait);
        o.waitmoney = waitFee(t, wait).toPlainString();
        o.tempname = t.tempname;
        o.tempprice = s.qibuprice;
        total(o);
    }

    /**
     * OrderCourseActivity's rule, on the whole minutes waited (the app sends them plus one): from the free time on,
     * one block and one more for each whole block past it, the sum rounded up to a whole yuan.
     */
    private static BigDecimal waitFee(Template t, long wait) {
        long free = new BigDecimal(t.waitfree).longValue(), block = new BigDecimal(t.chaochuwait).longValue();
        long blocks = wait - 1 >= free ? (wait - 1 - free) / block + 1 : 0;
        return money(t.chaochuwaitprice).multiply(BigDecimal.valueOf(blocks)).setScale(0, RoundingMode.UP).setScale(2);
    }

    private static void total(Order o) {
        o.money = money(o.qibumoney).add(money(o.chaochumoney)).add(money(o.waitmoney)).add(money(o.othermoney)).toPlainString();
    }

    private Rsp settleCash(Order o) {
        unpaid(o);
        settle(o, "1");
        return ok("收款成功", o);
    }

    private void settle(Order o, String paytype) {
        o.paystatus = "2";
        o.paytype = paytype;
        o.shishoumoney = o.money;
        message(drivers.get(o.driver_id), 4, "收款消息", "订单" + o.orderNo + "已收款" + o.money + "元");
    }

    private Rsp otherMoney(Map<String, String> p) {
        Order o = unpaid(order(p));
        BigDecimal add = money(s(p, "othermoney"));
        if (add.signum() <= 0) throw new Fail("请输入正确的金额");
        o.othermoneytxt = o.othermoneytxt.isEmpty() ? s(p, "othermoneytxt") : o.othermoneytxt + "," + s(p, "othermoneytxt");
        o.othermoney = money(o.othermoney).add(add).toPlainString();
        total(o);
        return ok("添加成功", null);
    }

    private Rsp cancelOrder(Map<String, String> p) {
        Order o = order(p);
        if (o.orderstatus >= 3) throw new Fail("订单已结束，无法取消");
        cancel(o, 5, s(p, "canceltxt"));
        return ok("取消订单成功", null);
    }

    /** Status 4 = the customer cancelled, 5 = the driver did; a wait already running is kept on the order. */
    private void cancel(Order o, int status, String reason) {
        o.orderstatus = status;
        o.cancelstatus = "1";
        o.canceltime = now();
        o.canceltxt = reason;
        if ("1".equals(o.iswaittimeout)) {
            long wait = minutes(o.daodatime, o.canceltime) + 1;
            o.waittime = String.valueOf(wait);
            o.waitmoney = waitFee(templates.get(o.temp_id), wait).toPlainString();
        }
    }

    // ---------------------------------------------------------------- money: withdrawals, recharges

    private Rsp withdrawals(Map<String, String> p) {
        Driver d = me(p);
        BigDecimal orderMoney = money("0"), out = money("0");
        int count = 0;
        for (Order o : ordersOf(d.id)) {
            if ("2".equals(o.paystatus)) {
                count++;
                orderMoney = orderMoney.add(money(o.money));
            }
        }
        for (Withdrawal w : d.withdrawals) if (w.status() != 3) out = out.add(money(w.money()));
        return ok("获取成功", obj("totalordercount", String.valueOf(count), "totalmoney", orderMoney.toPlainString(),
                "tixianmoney", out.toPlainString(), "tixianlist", page(reversed(d.withdrawals), p)));
    }

    private Rsp withdrawal(Map<String, String> p) {
        for (Withdrawal w : me(p).withdrawals) if (w.orderNo().equals(s(p, "orderNo"))) return ok("获取成功", w);
        throw new Fail("提现记录不存在");
    }

    private Rsp lastWithdrawal(Driver d) {
        Withdrawal w = d.withdrawals.isEmpty() ? null : d.withdrawals.get(d.withdrawals.size() - 1);
        return ok("获取成功", obj("truename", w == null ? d.truename : w.truename(), "bankname", w == null ? "" : w.bankname(),
                "cardNo", w == null ? "" : w.cardNo(), "tixian_balance", d.balance));
    }

    private Rsp createWithdrawal(Map<String, String> p) {
        Driver d = me(p);
        if (!d.pwd.equals(s(p, "pwd"))) throw new Fail("提现密码错误");
        BigDecimal amount = money(s(p, "money"));
        if (amount.signum() <= 0) throw new Fail("请输入正确的提现金额");
        if (amount.compareTo(d.balance) > 0) throw new Fail("余额不足，可提现金额" + d.balance + "元");
        d.balance = d.balance.subtract(amount);
        d.withdrawals.add(new Withdrawal(no("TX"), 1, amount.toPlainString(), now(), "", s(p, "bankname"),
                s(p, "cardNo"), "0.00", "", s(p, "truename")));
        message(d, 6, "提现消息", "提现申请" + amount + "元已提交");
        return ok("提现申请已提交", null);
    }

    private Rsp rechargeBalance(Map<String, String> p) {
        Driver d = me(p);
        BigDecimal amount = money(s(p, "money"));
        if (amount.signum() <= 0) throw new Fail("请选择充值金额");
        Recharge r = new Recharge(no("CZ"), amount, null);
        d.recharges.add(r);
        return ok("下单成功", payReq(r.no()));
    }

    private Rsp rechargeMember(Map<String, String> p) {
        Driver d = me(p);
        Vip vip = null;
        for (Vip v : seed.vips) if (String.valueOf(v.id()).equals(s(p, "driverRechargeConfig_id"))) vip = v;
        if (vip == null) throw new Fail("请选择会员模式！");
        BigDecimal price = money(String.valueOf(vip.currentPrice()));
        if (!"5".equals(s(p, "payType"))) {
            Recharge r = new Recharge(no("HY"), price, vip);
            d.recharges.add(r);
            return ok("下单成功", payReq(r.no()));
        }
        if (d.balance.compareTo(price) < 0) throw new Fail("余额不足");
        d.balance = d.balance.subtract(price);
        extend(d, vip);
        return ok("支付成功", null);
    }

    private void extend(Driver d, Vip vip) {
        LocalDateTime from = member(d) ? LocalDateTime.parse(d.expiretime, TIME) : LocalDateTime.now();
        from = "年".equals(vip.timeunit()) ? from.plusYears(vip.timecount())
                : "天".equals(vip.timeunit()) ? from.plusDays(vip.timecount()) : from.plusMonths(vip.timecount());
        d.expiretime = from.format(TIME);
        message(d, 5, "充值消息", "会员已续费" + vip.timecount() + vip.timeunit() + "，到期时间" + d.expiretime);
    }

    /** WeChat app-pay request of an unpaid payment; the money moves only when the stand-in is told the customer paid. */
    private Map<String, Object> payReq(String no) {
        // Here prepayid is the payment number with a prefix, and sign is a name-based UUID of that
        // number. In WeChat Pay, the prepay id comes from WeChat's order call, and sign covers all
        // these fields keyed with the merchant's API key, so WeChat would not accept this request.
        return obj("appid", seed.wxAppId, "partnerid", seed.wxPartnerId, "prepayid", "wx" + no, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", UUID.nameUUIDFromBytes(no.getBytes(UTF_8)).toString().replace("-", "").toUpperCase());
    }

    // ---------------------------------------------------------------- control calls (also for in-process tests)

    /** Creates a driver as registration does, with the given state; returns it. */
    public synchronized Driver seedDriver(String phone, String pwd, int authentication, String balance, String expiretime, String token) {
        Driver d = new Driver();
        d.id = String.valueOf(drivers.size() + 1);
        d.phone = phone;
        d.pwd = pwd;
        d.authentication = authentication;
        d.balance = money(balance);
        d.expiretime = expiretime;
        d.token = token;
        d.createtime = now();
        d.terminalId = 100000 + drivers.size() + 1;
        d.jobnum = String.format("DJ%05d", drivers.size() + 1);
        d.siguan_phone = seed.siguan_phone;
        for (Template t : seed.templates) {
            Template copy = GSON.fromJson(GSON.toJson(t), Template.class);
            copy.temp_id = String.valueOf(++seq);
            copy.driver = d.id;
            for (Slot slot : copy.config) slot.config_id = String.valueOf(++seq);
            templates.put(copy.temp_id, copy);
        }
        drivers.put(d.id, d);
        message(d, 1, "系统消息", "欢迎加入，请完成实名认证");
        return d;
    }

    /** The last SMS code issued for the phone, or null. */
    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The operator approves the driver's verification (authentication 1). */
    public synchronized void approve(String phone) {
        Driver d = byPhone(phone);
        if (d == null) throw new Fail("该手机号未注册");
        d.authentication = 1;
        message(d, 1, "系统消息", "实名认证已通过");
    }

    /** The customer cancels the order: status 4 and a CancelOrder push to its driver. */
    public synchronized void customerCancel(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.orderstatus >= 3) throw new Fail("订单不存在或已结束");
        cancel(o, 4, "客户取消");
        message(drivers.get(o.driver_id), 2, "订单取消", "客户已取消订单" + orderNo);
        push(o.driver_id, "CancelOrder", 30, orderNo);
    }

    /** The customer pays the order by WeChat: settles it, credits the driver, pushes WxPay and PaySuccess; returns the amount. */
    public synchronized String customerPay(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new Fail("订单不存在");
        unpaid(o);
        settle(o, "3");
        Driver d = drivers.get(o.driver_id);
        d.balance = d.balance.add(money(o.money));
        push(d.id, "WxPay", 40, o.money);
        push(d.id, "PaySuccess", 1, orderNo);
        return o.money;
    }

    /** The operator settles a withdrawal: paid (status 2), or refused (3) with the remark and the money back on the balance. */
    public synchronized void settleWithdrawal(String orderNo, boolean paid, String remark) {
        for (Driver d : drivers.values()) {
            for (int i = 0; i < d.withdrawals.size(); i++) {
                Withdrawal w = d.withdrawals.get(i);
                if (!w.orderNo().equals(orderNo)) continue;
                if (w.status() != 1) throw new Fail("提现已处理");
                if (!paid) d.balance = d.balance.add(money(w.money()));
                d.withdrawals.set(i, new Withdrawal(w.orderNo(), paid ? 2 : 3, w.money(), w.createtime(), now(), w.bankname(),
                        w.cardNo(), w.serviceCharge(), paid ? "" : remark, w.truename()));
                message(d, 6, "提现消息", "提现" + w.money() + "元" + (paid ? "已到账" : "失败：" + remark));
                return;
            }
        }
        throw new Fail("提现记录不存在");
    }

    /** The operator publishes an advert: getAdvertisingList answers it from now on. */
    public synchronized void addAdvert(String imgUrl, String href) {
        adverts.add(new Advert(imgUrl, href));
    }

    /** The driver's oldest pending WeChat top-up or membership gets paid; returns its recharge no. */
    public synchronized String rechargePaid(String driverId) {
        Driver d = drivers.get(driverId);
        if (d == null || d.recharges.isEmpty()) throw new Fail("没有待支付的充值");
        Recharge r = d.recharges.remove(0);
        if (r.vip() != null) {
            extend(d, r.vip());
        } else {
            d.balance = d.balance.add(r.amount());
            message(d, 5, "充值消息", "余额充值" + r.amount() + "元");
        }
        push(d.id, "PaySuccess", 1, r.no());
        return r.no();
    }

    /**
     * A customer's order pushed to the driver (CloudOrder). Fields: chufaaddress, chufalat, chufalong (default: the
     * driver's last socket position), mudiaddress, mudilat, mudilong (default: the start), cusphone. Returns the order no.
     */
    public synchronized String cloudOrder(String driverId, Map<String, String> p) {
        Driver d = drivers.get(driverId);
        if (d == null) throw new Fail("司机不存在");
        Position pos = positions.get(driverId);
        String lat = or(s(p, "chufalat"), pos == null ? "" : pos.sk().get("latitude").getAsString());
        String lng = or(s(p, "chufalong"), pos == null ? "" : pos.sk().get("longitude").getAsString());
        if (lat.isEmpty() || lng.isEmpty()) throw new Fail("缺少出发地坐标");
        Template t = templatesOf(d).get(0);
        for (Template other : templatesOf(d)) if (other.isdefault == 1) t = other;
        Order o = newOrder(d, t, "2");
        o.orderstatus = 1;
        o.cusphone = s(p, "cusphone");
        o.chufaaddress = s(p, "chufaaddress");
        o.chufalat = lat;
        o.chufalong = lng;
        o.mudiaddress = s(p, "mudiaddress");
        o.mudilat = or(s(p, "mudilat"), lat);
        o.mudilong = or(s(p, "mudilong"), lng);
        BigDecimal km = money(String.valueOf(km(Double.parseDouble(lat), Double.parseDouble(lng),
                Double.parseDouble(o.mudilat), Double.parseDouble(o.mudilong))));
        fare(o, km, 0);
        push(d.id, "CloudOrder", 0, GSON.toJson(obj("orderNo", o.orderNo, "chufaaddress", o.chufaaddress, "chufalat", lat,
                "chufalong", lng, "mudiaddress", o.mudiaddress, "mudilat", o.mudilat, "mudilong", o.mudilong,
                "distance", km.toPlainString(), "money", o.money, "t", 30)));
        return o.orderNo;
    }

    public synchronized Driver getDriver(String phone) {
        return byPhone(phone);
    }

    public synchronized Order getOrder(String orderNo) {
        return orders.get(orderNo);
    }

    public synchronized List<Order> getOrders(String driverId) {
        return ordersOf(driverId);
    }

    public synchronized List<Template> getTemplates(String driverId) {
        return templatesOf(drivers.get(driverId));
    }

    public synchronized List<String> getErrorLogs() {
        return new ArrayList<>(errorLogs);
    }

    /** A new app version published: getUpdateInfo answers it from now on. */
    public synchronized void publishVersion(int version, int isForced, String description, String apkUrl) {
        seed.version = GSON.toJsonTree(obj("version", version, "is_forced", isForced, "description", description, "apk_url", apkUrl)).getAsJsonObject();
    }

    /** Whether the driver's app has registered its push connection (msgA). */
    public boolean isListening(String driverId) {
        for (Conn c : conns) if (driverId.equals(c.driverId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- socket

    private void accept() {
        while (!socketServer.isClosed()) {
            try {
                Conn c = new Conn(socketServer.accept());
                conns.add(c);
                daemon(() -> serve(c), "stand-in connection");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads TYPE&BODY lines: msgA&driver_id registers the connection, QueryNearDrivers&SkDriver is answered. */
    private void serve(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int i = line.indexOf('&');
                if (i < 0) continue;
                String type = line.substring(0, i), body = line.substring(i + 1).trim();
                if ("msgA".equals(type)) {
                    c.driverId = body;
                } else if ("QueryNearDrivers".equals(type)) {
                    c.send("QueryNearDrivers", 1, nearDrivers(c, body));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[stand-in] socket: " + e);
        }
        c.close();
    }

    private synchronized String nearDrivers(Conn c, String body) {
        JsonObject sk = JsonParser.parseString(body).getAsJsonObject();
        String id = sk.has("driver_id") ? sk.get("driver_id").getAsString() : "";
        if (!id.isEmpty()) {
            c.driverId = id;
            positions.put(id, new Position(sk, System.currentTimeMillis()));
        }
        double lat = sk.get("latitude").getAsDouble(), lng = sk.get("longitude").getAsDouble();
        JsonArray near = new JsonArray();
        for (Map.Entry<String, Position> e : positions.entrySet()) {
            JsonObject other = e.getValue().sk().deepCopy();
            if (e.getKey().equals(id) || System.currentTimeMillis() - e.getValue().seen() > TEN_MINUTES
                    || km(lat, lng, other.get("latitude").getAsDouble(), other.get("longitude").getAsDouble()) > 5) continue;
            for (Order o : ordersOf(e.getKey())) if (o.orderstatus == 2 && "3".equals(o.drivestatus)) other.addProperty("workstatus", "2");
            near.add(other);
        }
        return near.toString();
    }

    private void push(String driverId, String type, int code, String message) {
        for (Conn c : conns) if (driverId.equals(c.driverId)) c.send(type, code, message);
    }

    private class Conn {
        final Socket socket;
        volatile String driverId = "";

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String type, int code, String message) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((GSON.toJson(obj("type", type, "code", code, "message", message)) + "\n").getBytes(UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private Driver me(Map<String, String> p) {
        Driver d = drivers.get(s(p, "driver_id"));
        if (d == null) throw new Fail(401, "请重新登录");
        return d;
    }

    private Driver byPhone(String phone) {
        for (Driver d : drivers.values()) if (d.phone.equals(phone)) return d;
        return null;
    }

    private List<Order> ordersOf(String driverId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.driver_id.equals(driverId)) list.add(o);
        return list;
    }

    private static boolean member(Driver d) {
        try {
            return LocalDateTime.parse(d.expiretime, TIME).isAfter(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void message(Driver d, int type, String typeName, String title) {
        d.messages.add(new Message(title, type, typeName, d.truename.isEmpty() ? d.phone : d.truename, now()));
    }

    private String no(String prefix) {
        return prefix + LocalDateTime.now().format(NO) + String.format("%04d", ++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static long minutes(String from, String to) {
        return Duration.between(LocalDateTime.parse(from, TIME), LocalDateTime.parse(to, TIME)).toMinutes();
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(or(s, "0")).setScale(2, RoundingMode.HALF_UP);
    }

    private static String plain(String number) {
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(or(s(p, "PageSize"), "10"));
        int from = (Integer.parseInt(or(s(p, "PageIndex"), "1")) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Rsp ok(String message, Object data) {
        return new Rsp(200, true, message, data);
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ---------------------------------------------------------------- state (field names = the app's JSON keys)

    /** A refusal: answered as status false with the message (code 401 makes the app log in again). */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(String message) {
            this(200, message);
        }

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    record Rsp(int code, boolean status, String message, Object data) { }

    /** UserInfo as the app reads it; pwd, balance and the lists stay on the server. */
    public static class Driver {
        public String id, phone, token = "", truename = "", createtime = "", city_name = "", idnum = "", sex = "选择性别",
                expiretime = "", drive_age = "0", jobnum = "", headPictureUrl = "", siguan_phone = "",
                drivingLicenseTime = "", province_areaid = "", city_areaid = "";
        public int authentication;
        public long terminalId;
        public transient String pwd;
        public transient BigDecimal balance;
        public final transient List<Message> messages = new ArrayList<>();
        public final transient List<Withdrawal> withdrawals = new ArrayList<>();
        public final transient List<Recharge> recharges = new ArrayList<>();
    }

    /** OrderInfo as the app reads it; temp_id (its fare template) stays on the server. */
    public static class Order {
        public String id = "", orderNo = "", driver_id = "", cusphone = "", chufaaddress = "", chufalong = "", chufalat = "",
                starttime = "", mudiaddress = "", mudilong = "", mudilat = "", waittime = "0", endtime = "", xiadantime = "",
                jiedantime = "", drivestatus = "1", qianwangtime = "", daodatime = "", drivetotaltime = "0",
                drivetotalmile = "0.00", ordertype = "", coupon_id = "", waitmoney = "0.00", othermoneytxt = "",
                othermoney = "0.00", insurancemoney = "0.00", qibukm = "0", qibumoney = "0.00", chaochukm = "0.00",
                chaochumoney = "0.00", money = "0.00", paystatus = "0", paytype = "", tousustatus = "0", tousutime = "",
                tousutxt = "", cancelstatus = "0", canceltime = "", canceltxt = "", createtime = "", locusdata = "[]",
                tempname = "", tempprice = "", iswaittimeout = "0", shishoumoney = "0.00", royaltymoney = "0.00",
                royalty = "0";
        public int pricetype;
        public int orderstatus = 1;
        public long traceId;
        public transient String temp_id;
    }

    /** BillingType (fare template) of one driver. */
    public static class Template {
        public String temp_id, tempname, waitfree, chaochuwait, chaochuwaitprice;
        public int isdefault;
        public List<Slot> config;
        transient String driver;
    }

    /** BillingTypeInfo: one time slot of a template. */
    public static class Slot {
        public String config_id, qishitime, jieshutime, qibukm, qibuprice, chaochukm, chaochuprice, waitfree, chaochuwait, chaochuwaitprice;
    }

    public record Message(String title, int messagetype, String messagetypename, String user_name, String createtime) { }

    public record Withdrawal(String orderNo, int status, String money, String createtime, String examinetime, String bankname,
                             String cardNo, String serviceCharge, String remark, String truename) { }

    record Advert(String imgUrl, String href) { }

    public record Recharge(String no, BigDecimal amount, Vip vip) { }

    public record Vip(int id, int timecount, String timeunit, int currentPrice, int originalPrice) { }

    record Area(String id, String name, List<Area> cities) { }

    record Position(JsonObject sk, long seen) { }

    static class Seed {
        List<Area> provinces;
        Map<String, JsonArray> reasons;
        List<Vip> vips;
        int[] balanceAmounts;
        JsonObject version;
        BigDecimal servicemoney;
        String siguan_phone, wxAppId, wxPartnerId;
        List<Template> templates;
    }
}
