/*
 * Holds all stub server state in memory and seeds it through Seed.fill in the constructor. The
 * single counter nextId numbers users, patients, orders and notices alike, so these ids never
 * collide across kinds and start at 1001.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All server state, in memory. Handlers run one at a time under this object's lock (the router
 * synchronizes on it), so the collections need no further locking.
 */
final class Store {
  final String baseUrl; // "http://127.0.0.1:<port>" without trailing slash
  final SecureRandom random = new SecureRandom();

  // ---- accounts ----
  final Map<Integer, User> users = new LinkedHashMap<>();
  final Map<String, Token> accessTokens = new HashMap<>();
  final Map<String, Token> refreshTokens = new HashMap<>();
  final Map<String, SmsTicket> tickets = new HashMap<>();
  final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code sent
  long accessTtlMs = 2 * 3600_000L;
  long refreshTtlMs = 30 * 24 * 3600_000L;
  long smsTtlMs = 10 * 60_000L;
  int codeLength = 6;

  // ---- catalogue ----
  final Map<Integer, Department> departments = new LinkedHashMap<>();
  final Map<Integer, Doctor> doctors = new LinkedHashMap<>();
  final Map<Integer, Lecture> lectures = new LinkedHashMap<>();
  final Map<Integer, Article> articles = new LinkedHashMap<>();
  final List<Ad> ads = new ArrayList<>();
  final Map<String, String> config = new LinkedHashMap<>();
  final Version version = new Version();

  // ---- user data ----
  final Map<Integer, Patient> patients = new LinkedHashMap<>();
  final Map<Integer, Order> orders = new LinkedHashMap<>();
  final List<Notice> notices = new ArrayList<>();
  final List<Feedback> feedbacks = new ArrayList<>();
  final List<WalletApi.Withdrawal> withdrawals = new ArrayList<>();
  final Map<Integer, BillApi.Bill> bills = new LinkedHashMap<>(); // by order id
  /** Uploaded objects by request path (e.g. "/sample-bucket/img/20240101/x.png"). Not under the lock. */
  final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

  private int nextId = 1000;

  Store(String baseUrl) {
    this.baseUrl = baseUrl;
    Seed.fill(this);
  }

  int newId() {
    return ++nextId;
  }

  String url(String path) {
    return baseUrl + (path.startsWith("/") ? path : "/" + path);
  }

  // ================= entities =================

  static final class User {
    int id;
    String phone;
    String salt;
    String pwdHash;
    String nickname;
    String avatar;
    String gender = "0";
    String birthday = "";
    String authStatus = "0";
    String realName = "";
    String idNumber = "";
    String shareCode;
    String type = "1";
    String pInfo = "";
    Integer inviterId;
    int sysSeen; // highest system notice id the user has cleared
    int orderSeen; // highest order notice id the user has cleared
    String createTime;
    Agent agent = new Agent();
    CertFlow cert; // pending real-name check
    String wechatNo = ""; // withdrawal accounts: type 1 WeChat, 2 Alipay, 3 bank card
    String aliNo = "";
    String bankNo = "";
  }

  static final class Agent {
    String check = "0"; // "0" none, "1" under review, "2" refused, "3" partner
    String type = "1"; // "1" person, "2" organisation
    Map<String, String> personInfo = new LinkedHashMap<>();
    Map<String, String> orgInfo = new LinkedHashMap<>();
    Map<String, String> application = new LinkedHashMap<>();
  }

  static final class CertFlow {
    String accountId;
    String flowId;
    String name;
    String idNumber;
    String code;
  }

  static final class Token {
    String value;
    int userId;
    long expiresAt;
    String pair; // refresh token of an access token, or access token of a refresh token
  }

  static final class SmsTicket {
    String auth;
    String phone;
    String purpose;
    String code;
    long createdAt;
    Integer userId; // set for codes requested by a logged-in user (sms/auth)
    boolean verified;
    boolean used;
    int attempts;
  }

  static final class Department {
    int id;
    String name;
    int parentId;
    boolean hot;
  }

  static final class Doctor {
    int id;
    String name;
    String gender;
    String title;
    int departmentId;
    String hospital;
    String adept;
    String intro;
    String price;
    boolean recommend;
    List<String> honourImgs = new ArrayList<>();
  }

  static final class Lecture {
    int id;
    String title;
    String cover;
    String content;
    String video = "";
    String videoCover = "";
    int doctorId;
    int visitCount;
    String createTime;
  }

  static final class Article {
    int id;
    String title;
    String content;
    int doctorId;
    String createTime;
  }

  static final class Ad {
    int id;
    int tag; // 1 = splash picture, 2 = home banner
    String title;
    String img;
    String targetType; // "lecture", "h5", "doctor"
    String targetUrl;
  }

  static final class Patient {
    int id;
    int userId;
    String name;
    String idNumber;
    int age;
    String address;
    String mobile;
    String gender;
    String spareName;
    String spareMobile;
  }

  static final class Order {
    int id;
    String kind; // "appoint" or "examine"
    int userId;
    String orderNo;
    Integer doctorId;
    Map<String, Object> doctorJson;
    Map<String, Object> patientJson;
    String estimatedTime;
    String status = "0"; // -1 cancelled, 0 unpaid, 1 paid/pending, 2 booked, 3 done
    String price;
    String payFinish = "0";
    String payType = "";
    String payTime = "";
    String appointTime = "";
    String appointTimeEnd = "";
    String officeName = "";
    String uniCode = "";
    String contractStatus = "0"; // 0 none, 1 waiting for signature, 2 signed
    String signUrl = "";
    String caseContent; // null until a case is uploaded
    List<String> caseImages = new ArrayList<>();
    String createTime;
    Map<String, String> offlinePay; // last office transfer proof (not a payment)
  }

  static final class Notice {
    int id;
    int userId; // 0 = every user
    String kind; // "sys" or "order"
    String title;
    String summary;
    String content;
    Integer orderId;
    String time;
  }

  static final class Feedback {
    int id;
    int userId;
    String content;
    List<String> images = new ArrayList<>();
    String createTime;
    String replyContent = "";
    String replyTime = "";
  }

  static final class Version {
    String version = "1.0";
    String url = "";
    String content = "当前已是最新版本";
    boolean force;
  }

  static final class StoredObject {
    final byte[] bytes;
    final String contentType;
    final String etag;

    StoredObject(byte[] bytes, String contentType, String etag) {
      this.bytes = bytes;
      this.contentType = contentType;
      this.etag = etag;
    }
  }

  // ================= helpers =================

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  String randomDigits(int n) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
    return sb.toString();
  }

  String randomToken(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  String randomShareCode() {
    String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    while (true) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 6; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
      String code = sb.toString();
      if (userByShareCode(code) == null) return code;
    }
  }

  static String sha256(String s) {
    try {
      byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte x : d) sb.append(String.format("%02x", x));
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static boolean validPhone(String phone) {
    return phone != null && phone.matches("1\\d{10}");
  }

  static boolean validPassword(String pwd) {
    return pwd != null && pwd.length() >= 8 && pwd.length() <= 20;
  }

  User userByPhone(String phone) {
    for (User u : users.values()) if (u.phone.equals(phone)) return u;
    return null;
  }

  User userByShareCode(String code) {
    for (User u : users.values()) if (code.equalsIgnoreCase(u.shareCode)) return u;
    return null;
  }

  User createUser(String phone, String password, String shareCode) {
    User u = new User();
    u.id = newId();
    u.phone = phone;
    setPassword(u, password);
    u.nickname = "用户" + phone.substring(phone.length() - 4);
    u.avatar = url("/static/avatar/default.png");
    u.shareCode = randomShareCode();
    u.createTime = now();
    if (shareCode != null) {
      User inviter = userByShareCode(shareCode);
      if (inviter != null) {
        u.inviterId = inviter.id;
        u.pInfo = inviter.nickname;
      }
    }
    users.put(u.id, u);
    return u;
  }

  void setPassword(User u, String password) {
    u.salt = randomToken(8);
    u.pwdHash = sha256(u.salt + ":" + password);
  }

  boolean checkPassword(User u, String password) {
    return u.pwdHash.equals(sha256(u.salt + ":" + password));
  }

  /** Issues a new access + refresh token pair for the user. Returns {access, refresh}. */
  String[] issueTokens(User u) {
    long now = System.currentTimeMillis();
    Token a = new Token();
    a.value = randomToken(16);
    a.userId = u.id;
    a.expiresAt = now + accessTtlMs;
    Token r = new Token();
    r.value = randomToken(16);
    r.userId = u.id;
    r.expiresAt = now + refreshTtlMs;
    a.pair = r.value;
    r.pair = a.value;
    accessTokens.put(a.value, a);
    refreshTokens.put(r.value, r);
    return new String[] {a.value, r.value};
  }

  void revokeTokens(int userId) {
    accessTokens.values().removeIf(t -> t.userId == userId);
    refreshTokens.values().removeIf(t -> t.userId == userId);
  }

  SmsTicket newTicket(String phone, String purpose, Integer userId) {
    SmsTicket t = new SmsTicket();
    t.auth = randomToken(12);
    t.phone = phone;
    t.purpose = purpose;
    t.code = randomDigits(codeLength);
    t.createdAt = System.currentTimeMillis();
    t.userId = userId;
    tickets.put(t.auth, t);
    lastCodes.put(phone, t.code);
    System.out.println("SMS code for " + phone + ": " + t.code);
    return t;
  }

  boolean ticketExpired(SmsTicket t) {
    return System.currentTimeMillis() - t.createdAt > smsTtlMs;
  }

  Department department(int id) {
    return departments.get(id);
  }

  String departmentName(int id) {
    Department d = departments.get(id);
    return d == null ? "" : d.name;
  }

  void addNotice(int userId, String kind, String title, String summary, String content, Integer orderId) {
    Notice n = new Notice();
    n.id = newId();
    n.userId = userId;
    n.kind = kind;
    n.title = title;
    n.summary = summary;
    n.content = content;
    n.orderId = orderId;
    n.time = now();
    notices.add(n);
  }

  List<Notice> noticesFor(User u, String kind) {
    List<Notice> out = new ArrayList<>();
    for (int i = notices.size() - 1; i >= 0; i--) {
      Notice n = notices.get(i);
      if (n.kind.equals(kind) && (n.userId == 0 || n.userId == u.id)) out.add(n);
    }
    return out;
  }

  int newestNoticeId(User u, String kind) {
    int max = 0;
    for (Notice n : notices) {
      if (n.kind.equals(kind) && (n.userId == 0 || n.userId == u.id)) max = Math.max(max, n.id);
    }
    return max;
  }
}
