/*
 * Registers the patient, order and contract routes on the stub server and keeps their state in the
 * shared Store. An order starts unpaid in submit, and only markPaid moves it to paid. signUrl then
 * sets its contract to waiting, and confirm books the order once the contract is signed and a time
 * is arranged. Every order route first resolves its id through own, so a missing id, another
 * user's order or an order of the other kind all fail the same way.
 */
package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Patients, consultation orders ("orders/...", kind appoint) and health-check orders
 * ("orders2/...", kind examine), contracts. Nothing here marks an order paid: only
 * {@link StubServer#markPaid} does.
 *
 * <p>Order status: "-1" cancelled, "0" waiting for payment, "1" paid / being arranged, "2" booked
 * (time confirmed), "3" done. Contract status: "0" none, "1" waiting for signature, "2" signed.
 */
final class OrderApi {
  private OrderApi() {}

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/user/patients", true, r -> patientList(st, r.user));
    s.route("POST", "v1/user/patient", true, r -> savePatient(st, r));
    s.route("DELETE", "v1/user/patient", true, r -> deletePatient(st, r));
    s.route("GET", "v1/user/contracts", true, r -> contracts(st, r));
    for (String kind : new String[] {"appoint", "examine"}) {
      String p = "appoint".equals(kind) ? "v1/orders/" : "v1/orders2/";
      s.route("POST", p + "info", true, r -> submit(st, r, kind));
      s.route("GET", p + "info", true, r -> detail(own(st, r, "id", kind)));
      s.route("GET", p + "lists", true, r -> list(st, r, kind));
      s.route("PUT", p + "cancel", true, r -> cancel(st, own(st, r, "id", kind)));
      s.route("PUT", p + "confirm", true, r -> confirm(st, own(st, r, "id", kind)));
      s.route("GET", p + "contractSignUrl", true, r -> signUrl(st, own(st, r, "id", kind)));
      s.route("POST", p + "patientCase", true, r -> patientCase(r, own(st, r, "order_id", kind)));
      s.route("POST", p + "payAuth", true, r -> payAuth(st, r, own(st, r, "id", kind)));
      s.route("PUT", p + "payOffline", true, r -> payOffline(st, r, own(st, r, "id", kind)));
    }
    s.route("POST", "v1/orders/payTest", true, r -> {
      throw fail("测试支付未开放，请使用支付宝或微信支付");
    });
  }

  // ---------- patients ----------

  /** PatientBean.ListsBean. */
  static Map<String, Object> patient(Store.Patient p) {
    return m("id", Http.str(p.id), "name", p.name, "gender", p.gender, "age", Http.str(p.age),
        "id_number", p.idNumber, "mobile", p.mobile, "address", p.address, "spare_name", p.spareName,
        "spare_mobile", p.spareMobile);
  }

  /** PatientBean: {"lists":[...]}. */
  private static Object patientList(Store st, Store.User u) {
    List<Object> lists = new ArrayList<>();
    for (Store.Patient p : st.patients.values()) if (p.userId == u.id) lists.add(patient(p));
    return m("lists", lists);
  }

  /** Adds a patient, or edits one when "id" is sent. */
  private static Object savePatient(Store st, Http.Req r) {
    String id = r.opt("id");
    Store.Patient p;
    if (id == null) {
      p = new Store.Patient();
    } else {
      p = ownPatient(st, r.user, id);
    }
    String name = r.req("name", "姓名");
    String idNumber = r.req("id_number", "身份证号").toUpperCase();
    if (!idNumber.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
    String mobile = r.req("mobile", "手机号");
    if (!Store.validPhone(mobile)) throw fail("手机号格式不正确");
    String gender = r.opt("gender");
    if (gender == null) gender = (idNumber.charAt(16) - '0') % 2 == 1 ? "1" : "2";
    if (!gender.matches("[12]")) throw fail("性别取值为1(男)或2(女)");
    int age;
    String ageStr = r.opt("age");
    if (ageStr == null) {
      age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(idNumber.substring(6, 10));
    } else {
      try {
        age = Integer.parseInt(ageStr);
      } catch (NumberFormatException e) {
        throw fail("年龄必须是数字");
      }
    }
    if (age < 0 || age > 150) throw fail("年龄不正确");
    String spareMobile = r.opt("spare_mobile");
    if (spareMobile != null && !Store.validPhone(spareMobile)) throw fail("备用手机号格式不正确");
    for (Store.Patient o : st.patients.values()) {
      if (o.userId == r.user.id && o != p && o.idNumber.equals(idNumber)) throw fail("该就诊人已存在");
    }
    p.name = name;
    p.idNumber = idNumber;
    p.mobile = mobile;
    p.gender = gender;
    p.age = age;
    p.address = r.opt("address") == null ? "" : r.opt("address");
    p.spareName = r.opt("spare_name") == null ? "" : r.opt("spare_name");
    p.spareMobile = spareMobile == null ? "" : spareMobile;
    if (id == null) {
      p.id = st.newId();
      p.userId = r.user.id;
      st.patients.put(p.id, p);
    }
    return m("id", Http.str(p.id));
  }

  private static Object deletePatient(Store st, Http.Req r) {
    Store.Patient p = ownPatient(st, r.user, r.req("id", "就诊人id"));
    st.patients.remove(p.id);
    return null;
  }

  private static Store.Patient ownPatient(Store st, Store.User u, String id) {
    try {
      Store.Patient p = st.patients.get(Integer.parseInt(id));
      if (p != null && p.userId == u.id) return p;
    } catch (NumberFormatException ignored) {
      // falls through
    }
    throw fail("就诊人不存在");
  }

  // ---------- orders ----------

  private static Store.Order own(Store st, Http.Req r, String param, String kind) {
    String id = r.req(param, "订单id");
    try {
      Store.Order o = st.orders.get(Integer.parseInt(id));
      if (o != null && o.userId == r.user.id && o.kind.equals(kind)) return o;
    } catch (NumberFormatException ignored) {
      // falls through
    }
    throw fail("订单不存在");
  }

  /** OrderDetailBean (appoint) / ExamineDetailBean (examine: no office_name, no doctor_json). */
  static Map<String, Object> detail(Store.Order o) {
    boolean appoint = "appoint".equals(o.kind);
    Map<String, Object> m = m("id", Http.str(o.id), "status", o.status, "order_no", o.orderNo,
        "uni_code", o.uniCode, "price", o.price, "pay_type", o.payType, "pay_time", o.payTime,
        "pay_finish", o.payFinish, "estimated_time", o.estimatedTime, "appoint_time", o.appointTime,
        "appoint_time_end", o.appointTimeEnd);
    if (appoint) {
      m.put("office_name", o.officeName);
      m.put("doctor_json", new LinkedHashMap<>(o.doctorJson));
    }
    Map<String, Object> p = o.patientJson;
    m.put("patient_json", m("name", p.get("name"), "mobile", p.get("mobile"), "age", p.get("age"),
        "gender", p.get("gender"), "id_number", p.get("id_number")));
    m.put("patient_case", m("content", o.caseContent, "images", new ArrayList<>(o.caseImages)));
    m.put("contract", m("status", o.contractStatus, "sign_url", o.signUrl));
    return m;
  }

  /** MyAppointBean.DataBean / MyExamineBean.DataBean (no doctor_json). */
  static Map<String, Object> item(Store.Order o) {
    Map<String, Object> m = m("id", Http.str(o.id), "status", o.status, "order_no", o.orderNo,
        "estimated_time", o.estimatedTime, "appoint_time", o.appointTime, "appoint_time_end", o.appointTimeEnd);
    if ("appoint".equals(o.kind)) m.put("doctor_json", m("name", o.doctorJson.get("name")));
    m.put("patient_json", m("name", o.patientJson.get("name")));
    return m;
  }

  private static Object submit(Store st, Http.Req r, String kind) {
    Store.Doctor doctor = null;
    if ("appoint".equals(kind)) doctor = HomeApi.mustDoctor(st, r.req("doctor_id", "医生"));
    Store.Patient p = ownPatient(st, r.user, r.req("patient_id", "就诊人"));
    String time = r.req("estimated_time", "意向就诊时间");
    if (time.length() > 40) throw fail("意向就诊时间格式不正确");
    Store.Order o = new Store.Order();
    o.id = st.newId();
    o.kind = kind;
    o.userId = r.user.id;
    o.orderNo = ("appoint".equals(kind) ? "YY" : "TJ") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
    o.patientJson = patient(p);
    if (doctor != null) {
      o.doctorId = doctor.id;
      o.doctorJson = HomeApi.doctorJson(st, doctor);
      o.price = doctor.price;
    } else {
      o.price = st.config.get("examine_price");
    }
    o.estimatedTime = time;
    o.createTime = Store.now();
    st.orders.put(o.id, o);
    st.addNotice(r.user.id, "order", "appoint".equals(kind) ? "预约已提交" : "体检预约已提交",
        "订单 " + o.orderNo + " 已提交，请尽快完成支付", "意向就诊时间：" + time, o.id);
    return m("id", Http.str(o.id), "order_no", o.orderNo, "price", o.price); // OrderInfoBean
  }

  /** type: all / unpay (0) / wait (1) / doing (2) / done (3); paginator, newest first. */
  private static Object list(Store st, Http.Req r, String kind) {
    String type = r.opt("type") == null ? "all" : r.p("type");
    String status;
    switch (type) {
      case "all": status = null; break;
      case "unpay": status = "0"; break;
      case "wait": status = "1"; break;
      case "doing": status = "2"; break;
      case "done": status = "3"; break;
      case "cancel": status = "-1"; break;
      default: throw fail("type 只能是 all/unpay/wait/doing/done");
    }
    List<Object> out = new ArrayList<>();
    List<Store.Order> all = new ArrayList<>(st.orders.values());
    for (int i = all.size() - 1; i >= 0; i--) {
      Store.Order o = all.get(i);
      if (o.userId == r.user.id && o.kind.equals(kind) && (status == null || status.equals(o.status))) out.add(item(o));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", HomeApi.PER_PAGE));
  }

  private static Object cancel(Store st, Store.Order o) {
    if ("-1".equals(o.status)) throw fail("订单已取消");
    if (!"0".equals(o.status)) throw fail("已支付的订单不能取消，请联系客服");
    o.status = "-1";
    st.addNotice(o.userId, "order", "订单已取消", "订单 " + o.orderNo + " 已取消", "", o.id);
    return null;
  }

  /** Accepts the arranged time: needs a paid order with a signed contract and an arranged time. */
  private static Object confirm(Store st, Store.Order o) {
    if (!"1".equals(o.status)) throw fail("当前订单状态不能确认时间");
    if (!"2".equals(o.contractStatus)) throw fail("请先签署合同");
    if (o.appointTime.isEmpty()) throw fail("就诊时间尚未安排");
    o.status = "2";
    o.uniCode = st.randomDigits(8);
    st.addNotice(o.userId, "order", "预约成功", "订单 " + o.orderNo + " 预约成功，就诊时间 " + o.appointTime,
        "就诊码：" + o.uniCode, o.id);
    return null;
  }

  /** SignAddressBean: {"sign_url"}; the contract then waits for signature (status "1"). */
  private static Object signUrl(Store st, Store.Order o) {
    if (!"1".equals(o.status)) throw fail("订单支付后才能签署合同");
    if (!"2".equals(o.contractStatus)) {
      o.contractStatus = "1";
      o.signUrl = st.url("/pages/sign/" + o.id);
    }
    return m("sign_url", o.signUrl);
  }

  private static Object patientCase(Http.Req r, Store.Order o) {
    if ("-1".equals(o.status)) throw fail("订单已取消");
    String content = r.req("content", "病例描述");
    String images = r.opt("images");
    List<String> list = new ArrayList<>();
    if (images != null) for (String i : images.split(",")) if (!i.isBlank()) list.add(i.trim());
    if (list.size() > 9) throw fail("最多上传9张图片");
    o.caseContent = content;
    o.caseImages = list;
    return null;
  }

  /** PayInfoBean: what the Alipay / WeChat SDK needs; the order stays unpaid. */
  private static Object payAuth(Store st, Http.Req r, Store.Order o) {
    if (!"0".equals(o.status)) throw fail("订单不是待支付状态");
    String type = r.req("type", "支付方式");
    String nonce = st.randomToken(8);
    if ("1".equals(type)) {
      // The sign here is random hex from randomToken, not the RSA2 signature Alipay computes over
      // the other parameters, and app_id is fixed, so the string only has the shape of an Alipay
      // app-pay order string.
      String ali = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22" + o.orderNo
          + "%22%2C%22total_amount%22%3A%22" + o.price + "%22%7D&charset=utf-8&method=alipay.trade.app.pay"
          + "&sign_type=RSA2&timestamp=" + Store.now().replace(" ", "+") + "&version=1.0&sign=" + nonce;
      return m("ali", ali, "wechat", null);
    }
    if ("2".equals(type)) {
      // Here prepayid is random and not issued by WeChat Pay's order call, and sign is random
      // uppercase hex rather than a signature over the other fields, so WeChat Pay would not
      // accept these values.
      Map<String, Object> wx = m("appid", "wx0000000000000000", "partnerid", "1900000000",
          "prepayid", "wx" + st.randomToken(12), "noncestr", nonce,
          "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
          "sign", st.randomToken(16).toUpperCase());
      return m("ali", null, "wechat", wx);
    }
    throw fail("支付方式只能是 1(支付宝) 或 2(微信)");
  }

  /** Office transfer: records the proof for finance to check; does not mark the order paid. */
  private static Object payOffline(Store st, Http.Req r, Store.Order o) {
    if (!"0".equals(o.status)) throw fail("订单不是待支付状态");
    Map<String, String> proof = new LinkedHashMap<>();
    proof.put("account_name", r.req("account_name", "付款账户名"));
    proof.put("amount", r.req("amount", "转账金额"));
    proof.put("proof", r.req("proof", "转账凭证"));
    o.offlinePay = proof;
    st.addNotice(o.userId, "order", "转账凭证已提交", "订单 " + o.orderNo + " 的转账凭证已提交，等待财务确认", "", o.id);
    return null;
  }

  /** MyContractBean: {current_page, last_page, data:[{id, title, status, create_time, sign_url}]}. */
  private static Object contracts(Store st, Http.Req r) {
    List<Object> out = new ArrayList<>();
    List<Store.Order> all = new ArrayList<>(st.orders.values());
    for (int i = all.size() - 1; i >= 0; i--) {
      Store.Order o = all.get(i);
      if (o.userId != r.user.id || "0".equals(o.contractStatus)) continue;
      out.add(m("id", Http.str(o.id),
          "title", ("appoint".equals(o.kind) ? "专家咨询服务合同 " : "精准体检服务合同 ") + o.orderNo,
          "status", o.contractStatus, "create_time", o.createTime, "sign_url", o.signUrl));
    }
    return Http.page(out, r.intP("page", 1), HomeApi.PER_PAGE, true);
  }

  /** Test-only: the order becomes paid ("1"). */
  static void markPaid(Store st, Store.Order o, String payType) {
    if (!"0".equals(o.status)) throw new IllegalStateException("order " + o.id + " is not waiting for payment (status " + o.status + ")");
    o.status = "1";
    o.payFinish = "1";
    o.payType = payType;
    o.payTime = Store.now();
    st.addNotice(o.userId, "order", "支付成功", "订单 " + o.orderNo + " 已支付 ¥" + o.price, "我们将尽快为您安排就诊时间。", o.id);
  }
}
