package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Partner (agency) info and application, OSS upload policy, feedback. */
final class MiscApi {
  private MiscApi() {}

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/agency/info", true, r -> agentInfo(st, r.user));
    s.route("POST", "v1/agency/info", true, r -> applyPartner(st, r));
    s.route("GET", "v1/upload/policy", true, r -> ossConfig(st));
    s.route("POST", "v1/feedback/info", true, r -> feedback(st, r));
    s.route("GET", "v1/feedback/lists", true, r -> feedbackList(st, r));
    s.route("GET", "v1/wallet/accounts", true, r -> accounts(r.user));
    s.route("POST", "v1/wallet/account", true, r -> bindAccount(r));
    s.route("DELETE", "v1/wallet/account", true, r -> unbindAccount(r));
    s.route("GET", "v1/agency/inviteUsers", true, r -> inviteUsers(st, r));
    s.route("GET", "v1/agency/income", true, r -> m("income", AgencyApi.fmt(AgencyApi.income(st, r.user))));
    s.route("GET", "v1/agency/incomeList", true, r -> m("income", AgencyApi.fmt(AgencyApi.income(st, r.user)), "lists", new ArrayList<>()));
  }

  /** AgentBean. check "3" = partner; person_info / org_info as submitted. */
  static Object agentInfo(Store st, Store.User u) {
    Store.Agent a = u.agent;
    int spread = 0;
    for (Store.User o : st.users.values()) if (o.inviterId != null && o.inviterId == u.id) spread++;
    return m("type", a.type, "check", a.check, "avatar", u.avatar, "income", AgencyApi.fmt(AgencyApi.income(st, u)),
        "balance", AgencyApi.fmt(WalletApi.balance(st, u)),
        "spread_users", spread, "org_info", info(a.orgInfo, "name", "credit_code", "bank_card", "bank_name"),
        "person_info", info(a.personInfo, "name", "id_card", "bank_card", "bank_name"));
  }

  private static Map<String, Object> info(Map<String, String> stored, String... keys) {
    Map<String, Object> out = new LinkedHashMap<>();
    for (String k : keys) out.put(k, stored.getOrDefault(k, ""));
    return out;
  }

  /** FieldMap from ApplyCodePresenter: type, name, bank_card, bank_name, credential_img, id_* or credit_code/license_img, auth_key. */
  private static Object applyPartner(Store st, Http.Req r) {
    Store.User u = r.user;
    if ("3".equals(u.agent.check)) throw fail("您已是合作伙伴");
    if ("1".equals(u.agent.check)) throw fail("申请审核中，请耐心等待");
    String type = r.req("type", "类型");
    if (!"1".equals(type) && !"2".equals(type)) throw fail("type 只能是 1(个人) 或 2(企业)");
    String name = r.req("name", "名称");
    String bankCard = r.req("bank_card", "银行卡号");
    String bankName = r.req("bank_name", "开户银行");
    String authKey = r.req("auth_key", "验证信息");
    Store.SmsTicket t = st.tickets.get(authKey);
    if (t == null || t.userId == null || t.userId != u.id || !t.verified || t.used) throw fail("短信验证无效，请重新验证");
    Map<String, String> info = new LinkedHashMap<>();
    info.put("name", name);
    info.put("bank_card", bankCard);
    info.put("bank_name", bankName);
    if ("1".equals(type)) {
      info.put("id_card", r.req("id_card", "身份证号"));
      r.req("id_face", "身份证正面照片");
      r.req("id_back", "身份证反面照片");
      u.agent.personInfo = info;
    } else {
      info.put("credit_code", r.req("credit_code", "统一社会信用代码"));
      r.req("license_img", "营业执照照片");
      u.agent.orgInfo = info;
    }
    t.used = true;
    u.agent.type = type;
    u.agent.application = new LinkedHashMap<>(r.params);
    u.agent.check = "1";
    return null;
  }

  /** AccountBean: bound withdrawal accounts, "" when not bound. */
  private static Object accounts(Store.User u) {
    return m("wechat_no", u.wechatNo, "ali_no", u.aliNo, "bank_no", u.bankNo);
  }

  /** type 1 WeChat, 2 Alipay, 3 bank card; replies with the accounts. */
  private static Object bindAccount(Http.Req r) {
    String type = r.req("type", "账户类型");
    String account = r.req("account", "账号");
    String mobile = r.opt("mobile");
    if (mobile != null && !Store.validPhone(mobile)) throw fail("手机号格式不正确");
    switch (type) {
      case "1": r.user.wechatNo = account; break;
      case "2": r.user.aliNo = account; break;
      case "3":
        if (!account.matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
        r.user.bankNo = account;
        break;
      default: throw fail("type 只能是 1(微信) 2(支付宝) 3(银行卡)");
    }
    return accounts(r.user);
  }

  private static Object unbindAccount(Http.Req r) {
    String type = r.req("type", "账户类型");
    switch (type) {
      case "1": r.user.wechatNo = ""; break;
      case "2": r.user.aliNo = ""; break;
      case "3": r.user.bankNo = ""; break;
      default: throw fail("type 只能是 1(微信) 2(支付宝) 3(银行卡)");
    }
    return accounts(r.user);
  }

  private static String agency(Store.User u) {
    return "3".equals(u.agent.check) ? u.agent.type : "0";
  }

  /** InviteBean: paginator of the users who registered with this user's share code. */
  private static Object inviteUsers(Store st, Http.Req r) {
    List<Object> out = new ArrayList<>();
    for (Store.User u : st.users.values()) {
      if (u.inviterId == null || u.inviterId != r.user.id) continue;
      out.add(m("id", Http.str(u.id), "avatar", u.avatar, "nickname", u.nickname, "mobile", u.phone,
          "create_time", u.createTime, "agency", agency(u)));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", HomeApi.PER_PAGE), true);
  }

  /**
   * OssBean: STS-like keys and expiry (epoch seconds, as a string). The app itself names the OSS
   * endpoint and bucket ("sample-bucket"); uploads are PUT to this server, see {@link Files}.
   */
  private static Object ossConfig(Store st) {
    long exp = System.currentTimeMillis() / 1000 + 3600;
    return m("accessKeyId", "STS." + st.randomToken(8), "accessKeySecret", st.randomToken(16),
        "securityToken", st.randomToken(24), "expirationTime", String.valueOf(exp));
  }

  private static Object feedback(Store st, Http.Req r) {
    String content = r.req("content", "反馈内容");
    if (content.length() > 500) throw fail("反馈内容不能超过500字");
    Store.Feedback f = new Store.Feedback();
    f.id = st.newId();
    f.userId = r.user.id;
    f.content = content;
    String images = r.opt("images");
    if (images != null) for (String i : images.split(",")) if (!i.isBlank()) f.images.add(i.trim());
    f.createTime = Store.now();
    st.feedbacks.add(f);
    return null;
  }

  /** FeedbackBean: {"data":[{content, images[], create_time, is_reply, reply_content, reply_time}]}. */
  private static Object feedbackList(Store st, Http.Req r) {
    List<Object> out = new ArrayList<>();
    for (int i = st.feedbacks.size() - 1; i >= 0; i--) {
      Store.Feedback f = st.feedbacks.get(i);
      if (f.userId != r.user.id) continue;
      out.add(m("content", f.content, "images", new ArrayList<>(f.images), "create_time", f.createTime,
          "is_reply", f.replyContent.isEmpty() ? "0" : "1", "reply_content", f.replyContent, "reply_time", f.replyTime));
    }
    return Http.page(out, r.intP("page", 1), HomeApi.PER_PAGE);
  }
}
