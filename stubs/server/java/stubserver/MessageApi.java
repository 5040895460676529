package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.util.ArrayList;
import java.util.List;

/** Message centre: unread dots, system notices, appointment notices. */
final class MessageApi {
  private MessageApi() {}

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/msg/index", true, r -> unread(st, r.user));
    s.route("GET", "v1/msg/notices", true, r -> list(st, r, "sys"));
    s.route("GET", "v1/msg/orders", true, r -> list(st, r, "order"));
    s.route("POST", "v1/msg/clearDot", true, r -> clearDot(st, r));
  }

  /** UnreadBean: sys_dot / order_dot are 1 when there is something newer than the last clearDot. */
  private static Object unread(Store st, Store.User u) {
    int sys = st.newestNoticeId(u, "sys") > u.sysSeen ? 1 : 0;
    int order = st.newestNoticeId(u, "order") > u.orderSeen ? 1 : 0;
    return m("sys_dot", sys, "order_dot", order);
  }

  /** SystemNotifyBean / AppointBean: paginator of notices, newest first. */
  private static Object list(Store st, Http.Req r, String kind) {
    List<Object> out = new ArrayList<>();
    for (Store.Notice n : st.noticesFor(r.user, kind)) {
      // SystemNotifyBean.DataBean: title, summary, update_time; AppointBean.DataBean adds content.
      out.add("sys".equals(kind)
          ? m("title", n.title, "summary", n.summary, "update_time", n.time)
          : m("title", n.title, "summary", n.summary, "content", n.content, "update_time", n.time));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", HomeApi.PER_PAGE));
  }

  /** dot_type "sys" or "order". */
  private static Object clearDot(Store st, Http.Req r) {
    String type = r.req("dot_type", "dot_type");
    if ("sys".equals(type)) {
      r.user.sysSeen = st.newestNoticeId(r.user, "sys");
    } else if ("order".equals(type)) {
      r.user.orderSeen = st.newestNoticeId(r.user, "order");
    } else {
      throw fail("dot_type 只能是 sys 或 order");
    }
    return null;
  }
}
