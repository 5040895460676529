package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory replacement for the app's REST server. One process, loopback only.
 *
 * <p>API calls live under ".../v1/..." (any prefix before "v1/" is accepted, so a base URL of
 * http://127.0.0.1:PORT/ or http://127.0.0.1:PORT/api/ both work). Every reply is
 * {"code":..,"msg":..,"data":..}; the access token is read from the "token" header. Everything else
 * is served by {@link Files}: PUT of any other path stores an object (OSS uploads), GET returns it;
 * /static/* gives placeholder images and /pages/* small HTML pages.
 */
public final class StubServer {
  static {
    System.setProperty("java.awt.headless", "true");
  }

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  private final HttpServer http;
  private final ExecutorService pool;
  final Store store;
  private final Map<String, Route> routes = new HashMap<>();

  static final class Route {
    final Http.Handler handler;
    final boolean auth;

    Route(Http.Handler handler, boolean auth) {
      this.handler = handler;
      this.auth = auth;
    }
  }

  private StubServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
    AccountApi.register(this);
    HomeApi.register(this);
    MessageApi.register(this);
    OrderApi.register(this);
    MiscApi.register(this);
    WalletApi.register(this);
    AgencyApi.register(this);
    BillApi.register(this);
    // Declared by the app but not rebuilt here: answered with code 0 so the app shows a message.
    for (String r : new String[] {
        "GET v1/agencybusi/slaesTree", "GET v1/test/signature"}) {
      String[] mp = r.split(" ");
      if (!routes.containsKey(r)) route(mp[0], mp[1], true, q -> {
        throw Http.fail("该功能暂未开放");
      });
    }
    http.createContext("/", this::dispatch);
    pool = Executors.newFixedThreadPool(8);
    http.setExecutor(pool);
    http.start();
  }

  /** Starts a server on 127.0.0.1:port (0 = any free port). */
  public static StubServer start(int port) {
    try {
      return new StubServer(port);
    } catch (IOException e) {
      throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
    }
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** "http://127.0.0.1:PORT/" — the Retrofit base URL. */
  public String baseUrl() {
    return store.baseUrl + "/";
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
    StubServer s = start(port);
    System.out.println("Stub server listening at " + s.baseUrl());
  }

  // ================= routing =================

  void route(String method, String path, boolean auth, Http.Handler h) {
    routes.put(method + " " + path, new Route(h, auth));
  }

  /** Raw (non-JSON) reply a handler may return, e.g. an HTML page. */
  static final class Raw {
    final int status;
    final String contentType;
    final byte[] bytes;
    final Map<String, String> headers = new HashMap<>();

    Raw(int status, String contentType, byte[] bytes) {
      this.status = status;
      this.contentType = contentType;
      this.bytes = bytes;
    }
  }

  private void dispatch(HttpExchange ex) throws IOException {
    try {
      String method = ex.getRequestMethod().toUpperCase();
      String rawPath = ex.getRequestURI().getRawPath();
      String query = ex.getRequestURI().getRawQuery();
      System.out.println(method + " " + rawPath + (query == null ? "" : "?" + query));
      byte[] body = readAll(ex.getRequestBody());
      String path = rawPath.replaceAll("/{2,}", "/");
      int v1 = path.indexOf("/v1/");
      if (v1 < 0) {
        send(ex, Files.serve(this, method, path, ex.getRequestHeaders(), body));
        return;
      }
      String apiPath = Http.dec(path.substring(v1 + 1));
      if (apiPath.endsWith("/")) apiPath = apiPath.substring(0, apiPath.length() - 1);
      Map<String, String> params = Http.newParams();
      Http.parseForm(query, params);
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      if (body.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))) {
        Http.parseForm(new String(body, StandardCharsets.UTF_8), params);
      }
      Http.Req req = new Http.Req(method, apiPath, params, ex.getRequestHeaders(), body);
      send(ex, call(req));
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, json(500, reply(500, "server error: " + e, null)));
    } finally {
      ex.close();
    }
  }

  private Raw call(Http.Req req) {
    if (req.path.startsWith("v1/doc/")) return Files.doc(this, req.path);
    Route route = routes.get(req.method + " " + req.path);
    if (route == null) {
      boolean other = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + req.path));
      return other
          ? json(405, reply(405, req.method + " not allowed on " + req.path, null))
          : json(404, reply(404, "no such endpoint: " + req.path, null));
    }
    try {
      Object data;
      synchronized (store) {
        if (route.auth) authenticate(req);
        data = route.handler.handle(req);
      }
      if (data instanceof Raw) return (Raw) data;
      return json(200, reply(Http.OK, "success", data));
    } catch (Http.ApiError e) {
      System.out.println("  -> code " + e.code + ": " + e.getMessage());
      return json(200, reply(e.code, e.getMessage(), null));
    }
  }

  /** Token from header "token" (also accepted: "Authorization: Bearer x", param "token"). */
  static String tokenOf(Http.Req req) {
    String t = req.headers.getFirst("token");
    if (t == null || t.isEmpty()) {
      String a = req.headers.getFirst("Authorization");
      if (a != null && a.regionMatches(true, 0, "Bearer ", 0, 7)) t = a.substring(7).trim();
    }
    if (t == null || t.isEmpty()) t = req.p("token");
    return t == null || t.isEmpty() || "null".equals(t) ? null : t;
  }

  private void authenticate(Http.Req req) {
    String t = tokenOf(req);
    if (t == null) throw new Http.ApiError(Http.TOKEN_MISSING, "请先登录");
    Store.Token tok = store.accessTokens.get(t);
    if (tok == null) throw new Http.ApiError(Http.TOKEN_INVALID, "登录信息无效，请重新登录");
    if (tok.expiresAt < System.currentTimeMillis()) throw new Http.ApiError(Http.TOKEN_EXPIRED, "登录已过期，请重新登录");
    Store.User u = store.users.get(tok.userId);
    if (u == null) throw new Http.ApiError(Http.TOKEN_INVALID, "用户不存在，请重新登录");
    req.token = t;
    req.user = u;
  }

  static Map<String, Object> reply(int code, String msg, Object data) {
    return Http.m("code", code, "msg", msg, "data", data);
  }

  static Raw json(int status, Object body) {
    return new Raw(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, Raw r) throws IOException {
    ex.getResponseHeaders().set("Content-Type", r.contentType);
    for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
    boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
    if (head || r.bytes.length == 0) {
      ex.sendResponseHeaders(r.status, -1);
    } else {
      ex.sendResponseHeaders(r.status, r.bytes.length);
      try (OutputStream os = ex.getResponseBody()) {
        os.write(r.bytes);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toByteArray();
  }

  // ================= Java API for tests =================

  /** The last SMS code sent to this phone (any purpose), or null. */
  public String lastCode(String phone) {
    synchronized (store) {
      return store.lastCodes.get(phone);
    }
  }

  /** Length of the SMS codes made from now on (4..6; default 6). */
  public void setCodeLength(int n) {
    if (n < 4 || n > 6) throw new IllegalArgumentException("code length must be 4..6");
    synchronized (store) {
      store.codeLength = n;
    }
  }

  /** Registers a user directly; returns the user id. */
  public String addUser(String phone, String password) {
    synchronized (store) {
      if (store.userByPhone(phone) != null) throw new IllegalArgumentException("phone already registered: " + phone);
      return String.valueOf(store.createUser(phone, password, null).id);
    }
  }

  /** User id for a phone, or null. */
  public String userId(String phone) {
    synchronized (store) {
      Store.User u = store.userByPhone(phone);
      return u == null ? null : String.valueOf(u.id);
    }
  }

  /** Logs the user in without a password; returns {accessToken, refreshToken}. */
  public String[] issueTokens(String phone) {
    synchronized (store) {
      return store.issueTokens(mustUser(phone));
    }
  }

  /** Makes every access token of this user expired (next call answers 10004). */
  public void expireAccessTokens(String phone) {
    synchronized (store) {
      int id = mustUser(phone).id;
      store.accessTokens.values().stream().filter(t -> t.userId == id).forEach(t -> t.expiresAt = 0);
    }
  }

  /** Makes every refresh token of this user expired (refresh answers 10004). */
  public void expireRefreshTokens(String phone) {
    synchronized (store) {
      int id = mustUser(phone).id;
      store.refreshTokens.values().stream().filter(t -> t.userId == id).forEach(t -> t.expiresAt = 0);
    }
  }

  /** Lifetime of access tokens issued from now on. */
  public void setAccessTokenTtlSeconds(long seconds) {
    synchronized (store) {
      store.accessTtlMs = seconds * 1000;
    }
  }

  /** The only way an order gets paid: marks it paid by Alipay ("1"). */
  public void markPaid(String orderId) {
    markPaid(orderId, "1");
  }

  /** Marks an order paid; payType "1" Alipay, "2" WeChat, "3" office transfer. */
  public void markPaid(String orderId, String payType) {
    synchronized (store) {
      OrderApi.markPaid(store, mustOrder(orderId), payType);
    }
  }

  /** Back-office step: books a time slot for a paid order (appoint_time .. appoint_time_end, room). */
  public void scheduleOrder(String orderId, String start, String end, String office) {
    synchronized (store) {
      Store.Order o = mustOrder(orderId);
      o.appointTime = start;
      o.appointTimeEnd = end;
      o.officeName = office;
      store.addNotice(o.userId, "order", "就诊时间已安排", "您的订单 " + o.orderNo + " 已安排就诊时间 " + start,
          "就诊时间：" + start + " - " + end + "，地点：" + office, o.id);
    }
  }

  /** Marks the order's contract signed (what the e-sign page would do). */
  public void signContract(String orderId) {
    synchronized (store) {
      Store.Order o = mustOrder(orderId);
      o.contractStatus = "2";
      if (o.signUrl.isEmpty()) o.signUrl = store.url("/pages/sign/" + o.id);
    }
  }

  /** Back-office step: marks a booked order done (status "3"). */
  public void completeOrder(String orderId) {
    synchronized (store) {
      mustOrder(orderId).status = "3";
    }
  }

  /** Current status string of an order ("-1","0".."3"). */
  public String orderStatus(String orderId) {
    synchronized (store) {
      return mustOrder(orderId).status;
    }
  }

  /** The office-transfer proof an order received (account_name, amount, proof), or null. */
  public Map<String, String> offlinePay(String orderId) {
    synchronized (store) {
      return mustOrder(orderId).offlinePay;
    }
  }

  /** Ids of a user's orders, oldest first; kind "appoint" or "examine" (null = both). */
  public List<String> orderIds(String phone, String kind) {
    synchronized (store) {
      int uid = mustUser(phone).id;
      List<String> out = new ArrayList<>();
      for (Store.Order o : store.orders.values()) {
        if (o.userId == uid && (kind == null || kind.equals(o.kind))) out.add(String.valueOf(o.id));
      }
      return out;
    }
  }

  /** Sets what version/check reports (default "1.0", not newer than the app); null url/content keep theirs. */
  public void setLatestVersion(String version, String url, boolean force, String content) {
    synchronized (store) {
      store.version.version = version;
      if (url != null) store.version.url = url;
      store.version.force = force;
      if (content != null) store.version.content = content;
    }
  }

  /** Adds a system notice for every user. */
  public void addSystemNotice(String title, String summary, String content) {
    synchronized (store) {
      store.addNotice(0, "sys", title, summary, content, null);
    }
  }

  /** Marks the user real-name certified. */
  public void certify(String phone, String realName, String idNumber) {
    synchronized (store) {
      Store.User u = mustUser(phone);
      u.authStatus = "1";
      u.realName = realName;
      u.idNumber = idNumber;
    }
  }

  /** Sets the partner (agency) review state: "0" none, "1" under review, "2" refused, "3" partner. */
  public void setAgentCheck(String phone, String check) {
    synchronized (store) {
      mustUser(phone).agent.check = check;
    }
  }

  /** The fields of the user's last partner application, as sent. */
  public Map<String, String> application(String phone) {
    synchronized (store) {
      return new LinkedHashMap<>(mustUser(phone).agent.application);
    }
  }

  /** Sets the user type shown in "我的" ("1" plain, "2" team leader, "3" member). */
  public void setUserType(String phone, String type) {
    synchronized (store) {
      mustUser(phone).type = type;
    }
  }

  /** Bytes stored by a PUT to this path (e.g. "/sample-bucket/img/20240101/x.png"), or null. */
  public byte[] object(String path) {
    Store.StoredObject o = store.objects.get(path.startsWith("/") ? path : "/" + path);
    return o == null ? null : o.bytes;
  }

  /** Back office: issues the order's applied invoice (file under /bills/) or refuses it with a reason. */
  public void reviewBill(String orderId, boolean issue, String reason) {
    synchronized (store) {
      BillApi.review(store, mustOrder(orderId), issue, reason);
    }
  }

  /** The order's invoice as {status, title, taxno, attr}, or null when none was applied for. */
  public String[] bill(String orderId) {
    synchronized (store) {
      return BillApi.of(store, Integer.parseInt(orderId));
    }
  }

  /** Paths of all stored objects. */
  public List<String> objectPaths() {
    return new ArrayList<>(store.objects.keySet());
  }

  private Store.User mustUser(String phone) {
    Store.User u = store.userByPhone(phone);
    if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
    return u;
  }

  private Store.Order mustOrder(String orderId) {
    Store.Order o = store.orders.get(Integer.parseInt(orderId));
    if (o == null) throw new IllegalArgumentException("no order " + orderId);
    return o;
  }
}
