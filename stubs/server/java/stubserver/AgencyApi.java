package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Partner income and team ("agencybusi"). A partner earns {@link #RATE} of every paid order of the
 * users who registered with its share code; a team leader's team is those users and theirs.
 */
final class AgencyApi {
  private AgencyApi() {}

  static final BigDecimal RATE = new BigDecimal("0.10");

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/agency/inviteUser", true, r -> inviteUser(st, r));
    s.route("GET", "v1/agencybusi/info", true, r -> teamInfo(r.user));
    s.route("GET", "v1/agencybusi/userOrderList", true, r -> page(r, orders(st, invited(st, r.user))));
    s.route("GET", "v1/agencybusi/orderlists", true, r -> page(r, orders(st, team(st, r.user, r.opt("userId")))));
    s.route("GET", "v1/agencybusi/orderinfo", true, r -> orderInfo(st, r));
    s.route("GET", "v1/agencybusi/sales", true, r -> members(st, r.user));
    s.route("GET", "v1/agencybusi/salesList", true, r -> monthSales(st, r));
    s.route("GET", "v1/agencybusi/salesproportion", true, r -> proportion(st, r.user));
    s.route("GET", "v1/agencybusi/salelists", true, r -> ranking(st, r));
  }

  static String fmt(BigDecimal b) {
    return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
  }

  static BigDecimal share(Store.Order o) {
    return new BigDecimal(o.price).multiply(RATE);
  }

  static String name(Store.User u) {
    return u.realName.isEmpty() ? u.nickname : u.realName;
  }

  static List<Store.User> invited(Store st, Store.User u) {
    List<Store.User> out = new ArrayList<>();
    for (Store.User o : st.users.values()) if (o.inviterId != null && o.inviterId == u.id) out.add(o);
    return out;
  }

  /** The leader's members and their customers; with memberId, that member and its customers. */
  static List<Store.User> team(Store st, Store.User leader, String memberId) {
    List<Store.User> out = new ArrayList<>();
    for (Store.User m : invited(st, leader)) {
      if (memberId != null && !memberId.equals(Http.str(m.id))) continue;
      out.add(m);
      out.addAll(invited(st, m));
    }
    return out;
  }

  /** Paid, not cancelled orders of these buyers, newest first. */
  static List<Store.Order> orders(Store st, List<Store.User> buyers) {
    List<Store.Order> out = new ArrayList<>();
    for (Store.Order o : st.orders.values()) {
      if (!"1".equals(o.payFinish) || "-1".equals(o.status)) continue;
      for (Store.User b : buyers) if (b.id == o.userId) out.add(0, o);
    }
    return out;
  }

  static BigDecimal sum(List<Store.Order> orders, boolean share) {
    BigDecimal t = BigDecimal.ZERO;
    for (Store.Order o : orders) t = t.add(share ? share(o) : new BigDecimal(o.price));
    return t;
  }

  /** Total income: the share of every paid order of the invited users. */
  static BigDecimal income(Store st, Store.User u) {
    return sum(orders(st, invited(st, u)), true);
  }

  /** OrderlistsBean: {"data":[{id, type, order_no, real_name, price, create_time}]}. */
  private static Object page(Http.Req r, List<Store.Order> orders) {
    List<Object> out = new ArrayList<>();
    for (Store.Order o : orders) {
      out.add(m("id", Http.str(o.id), "type", o.kind, "order_no", o.orderNo, "real_name", patient(o),
          "price", o.price, "create_time", o.payTime));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", HomeApi.PER_PAGE));
  }

  private static String patient(Store.Order o) {
    Object n = o.patientJson == null ? null : o.patientJson.get("name");
    return n == null ? "" : n.toString();
  }

  /** Orderinfo2Bean of an order (type appoint/examine) of the user's customers or team. */
  private static Object orderInfo(Store st, Http.Req r) {
    String id = r.req("orderId", "订单id");
    String type = r.opt("type");
    List<Store.User> buyers = invited(st, r.user);
    buyers.addAll(team(st, r.user, null));
    for (Store.Order o : orders(st, buyers)) {
      if (Http.str(o.id).equals(id) && (type == null || type.equals(o.kind))) {
        return m("order_no", o.orderNo, "real_name", patient(o), "price", o.price, "share", fmt(share(o)),
            "create_time", o.payTime);
      }
    }
    throw fail("订单不存在");
  }

  /** InviteDetailBean: the invited user, what the partner earned on them, and their own customers' income. */
  private static Object inviteUser(Store st, Http.Req r) {
    String id = r.req("id", "用户id");
    for (Store.User u : invited(st, r.user)) {
      if (!Http.str(u.id).equals(id)) continue;
      List<Store.Order> all = orders(st, List.of(u));
      List<Store.Order> month = new ArrayList<>();
      for (Store.Order o : all) if (o.payTime.startsWith(Store.now().substring(0, 7))) month.add(o);
      return m("name", u.nickname, "mobile", u.phone, "agency", "3".equals(u.agent.check) ? u.agent.type : "0",
          "total_share", fmt(sum(all, true)), "share", fmt(sum(month, true)),
          "children_share", fmt(income(st, u)), "share_orders", all.size());
    }
    throw fail("用户不存在");
  }

  /** TeamInfoBean from the partner application. */
  private static Object teamInfo(Store.User u) {
    if (!"3".equals(u.agent.check)) throw fail("您还不是合作伙伴");
    Map<String, String> app = u.agent.application;
    boolean org = "2".equals(u.agent.type);
    String idcard = app.getOrDefault("id_face", "") + "," + app.getOrDefault("id_back", "");
    return m("name", (org ? u.agent.orgInfo : u.agent.personInfo).getOrDefault("name", u.nickname),
        "phone", u.phone, "title", "团队负责人", "man", name(u), "mode", org ? "机构合作" : "个人合作",
        "time", u.createTime, "cooperation", "合作中", "license", app.getOrDefault("license_img", ""),
        "agreement", "", "idcard", idcard);
  }

  /** List of SalesBean: the team members. */
  private static Object members(Store st, Store.User u) {
    List<Object> out = new ArrayList<>();
    for (Store.User m : invited(st, u)) out.add(m("id", Http.str(m.id), "real_name", name(m)));
    return out;
  }

  /** SalesListBean for month dateType (yyyy-MM): type 1 sales amount, 2 order count, by day. */
  private static Object monthSales(Store st, Http.Req r) {
    String type = r.req("type", "类型");
    String month = r.req("dateType", "月份");
    if (!month.matches("\\d{4}-\\d{2}")) throw fail("月份格式应为yyyy-MM");
    Map<String, List<Store.Order>> days = new LinkedHashMap<>();
    List<Store.Order> all = new ArrayList<>();
    for (Store.Order o : orders(st, team(st, r.user, null))) {
      if (!o.payTime.startsWith(month)) continue;
      all.add(o);
      days.computeIfAbsent(o.payTime.substring(0, 10), k -> new ArrayList<>()).add(o);
    }
    List<Object> lists = new ArrayList<>();
    for (Map.Entry<String, List<Store.Order>> d : days.entrySet()) {
      lists.add(m("date", d.getKey(), "value", "1".equals(type) ? fmt(sum(d.getValue(), false)) : Http.str(d.getValue().size())));
    }
    return m("total", "1".equals(type) ? fmt(sum(all, false)) : Http.str(all.size()), "lists", lists);
  }

  /** SalesproportionBean: each member's sales (with its customers) and percent of the team's. */
  private static Object proportion(Store st, Store.User u) {
    BigDecimal total = sum(orders(st, team(st, u, null)), false);
    List<Object> list = new ArrayList<>();
    for (Store.User m : invited(st, u)) {
      BigDecimal s = sum(orders(st, team(st, u, Http.str(m.id))), false);
      int bai = total.signum() == 0 ? 0 : s.multiply(new BigDecimal(100)).divide(total, 0, RoundingMode.HALF_UP).intValue();
      list.add(m("real_name", name(m), "bai", Http.str(bai), "sumprice", fmt(s)));
    }
    return m("salesList", list);
  }

  /** SalelistsBean: team buyers by sales, with who invited them (d) and who invited that one (t). */
  private static Object ranking(Store st, Http.Req r) {
    List<Map<String, Object>> rows = new ArrayList<>();
    for (Store.User b : team(st, r.user, null)) {
      BigDecimal s = sum(orders(st, List.of(b)), false);
      if (s.signum() == 0) continue;
      Store.User d = st.users.get(b.inviterId);
      Store.User t = d.inviterId == null ? null : st.users.get(d.inviterId);
      rows.add(m("real_name", name(b), "price", fmt(s), "dname", name(d), "tname", t == null ? "" : name(t)));
    }
    rows.sort((a, b) -> new BigDecimal((String) b.get("price")).compareTo(new BigDecimal((String) a.get("price"))));
    return Http.page(rows, r.intP("page", 1), r.intP("per_page", HomeApi.PER_PAGE));
  }
}
