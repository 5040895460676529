package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Invoices ("bill/..."): one per paid order. Bill status: "0" none (no row in the store), "1"
 * applied, "2" issued (file served under /bills/), "3" refused with a reason.
 */
final class BillApi {
  private BillApi() {}

  static final class Bill {
    int id;
    int orderId;
    String status = "1";
    String title;
    String taxno;
    String bankname;
    String bankacount;
    String busiaddress;
    String attr;
    String reason = "";
    String file = "";
  }

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/bill/lists", true, r -> lists(st, r.user));
    s.route("GET", "v1/bill/info", true, r -> info(st, r));
    s.route("POST", "v1/bill/info", true, r -> send(st, r));
  }

  private static boolean paid(Store.Order o) {
    return !"0".equals(o.status) && !"-1".equals(o.status);
  }

  /** BillListsBean rows: the user's paid orders, newest first. */
  private static Object lists(Store st, Store.User u) {
    List<Object> out = new ArrayList<>();
    List<Store.Order> all = new ArrayList<>(st.orders.values());
    for (int i = all.size() - 1; i >= 0; i--) {
      Store.Order o = all.get(i);
      if (o.userId != u.id || !paid(o)) continue;
      Bill b = st.bills.get(o.id);
      out.add(m("id", b == null ? "0" : Http.str(b.id), "orderid", Http.str(o.id), "orderno", o.orderNo,
          "ordertype", "appoint".equals(o.kind) ? "1" : "2", "price", o.price, "create_time", o.createTime,
          "billstatus", b == null ? "0" : b.status, "billfile", b == null ? "" : b.file));
    }
    return out;
  }

  private static Bill ownBill(Store st, Http.Req r, String id) {
    for (Bill b : st.bills.values()) {
      Store.Order o = st.orders.get(b.orderId);
      if (Http.str(b.id).equals(id) && o.userId == r.user.id) return b;
    }
    throw fail("发票不存在");
  }

  /** BillInfoBean. */
  private static Object info(Store st, Http.Req r) {
    Bill b = ownBill(st, r, r.req("billid", "发票id"));
    return m("title", b.title, "taxno", b.taxno, "bankname", b.bankname, "bankacount", b.bankacount,
        "busiaddress", b.busiaddress, "attr", b.attr, "reason", b.reason);
  }

  /** Applies for the order's invoice, or corrects a refused one. */
  private static Object send(Store st, Http.Req r) {
    Store.Order o;
    try {
      o = st.orders.get(Integer.parseInt(r.req("orderid", "订单id")));
    } catch (NumberFormatException e) {
      o = null;
    }
    if (o == null || o.userId != r.user.id) throw fail("订单不存在");
    if (!paid(o)) throw fail("订单支付后才能申请发票");
    Bill b = st.bills.get(o.id);
    if (b != null && !"3".equals(b.status)) throw fail("2".equals(b.status) ? "发票已开具" : "发票正在开具中");
    String attr = r.req("attr", "发票类型");
    if (!attr.matches("[12]")) throw fail("发票类型取值为1(企业)或2(个人)");
    String title = r.req("title", "发票抬头");
    String taxno = "1".equals(attr) ? r.req("taxno", "纳税人识别号") : r.opt("taxno");
    if (b == null) {
      b = new Bill();
      b.id = st.newId();
      b.orderId = o.id;
      st.bills.put(o.id, b);
    }
    b.status = "1";
    b.reason = "";
    b.attr = attr;
    b.title = title;
    b.taxno = taxno == null ? "" : taxno;
    b.bankname = r.opt("bankname") == null ? "" : r.p("bankname");
    b.bankacount = r.opt("bankacount") == null ? "" : r.p("bankacount");
    b.busiaddress = r.opt("busiaddress") == null ? "" : r.p("busiaddress");
    return null;
  }

  /** Back office: issues the applied invoice (with its file) or refuses it with a reason. */
  static void review(Store st, Store.Order o, boolean issue, String reason) {
    Bill b = st.bills.get(o.id);
    if (b == null || !"1".equals(b.status)) throw new IllegalStateException("no invoice applied for order " + o.id);
    if (issue) {
      String path = "/bills/" + o.orderNo + ".pdf";
      byte[] pdf = ("%PDF-1.4\n% invoice " + o.orderNo + " " + b.title + " " + o.price + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
      st.objects.put(path, new Store.StoredObject(pdf, "application/pdf", Store.sha256(path).substring(0, 32)));
      b.file = st.url(path);
      b.status = "2";
    } else {
      b.reason = reason;
      b.status = "3";
    }
  }

  /** Test view of an order's invoice: {status, title, taxno, attr}, or null. */
  static String[] of(Store st, int orderId) {
    Bill b = st.bills.get(orderId);
    return b == null ? null : new String[] {b.status, b.title, b.taxno, b.attr};
  }
}
