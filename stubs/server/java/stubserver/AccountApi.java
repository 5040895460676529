package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.util.Map;

/** Login, registration, tokens, SMS codes, the user's own profile and real-name check. */
final class AccountApi {
  private AccountApi() {}

  static void register(StubServer s) {
    Store st = s.store;
    s.route("POST", "v1/auth/login", false, r -> login(st, r));
    s.route("POST", "v1/auth/register", false, r -> register(st, r));
    s.route("POST", "v1/auth/forgetPwd", false, r -> forgetPass(st, r));
    s.route("POST", "v1/auth/refresh", false, r -> refresh(st, r));
    s.route("GET", "v1/test/token", false, r -> {
      throw fail("测试接口未开放");
    });
    s.route("POST", "v1/sms/code", false, r -> getCode(st, r));
    s.route("GET", "v1/sms/auth", true, r -> getCodeByAuth(st, r));
    s.route("POST", "v1/sms/codeCheck", false, r -> verify(st, r, false));
    s.route("POST", "v1/sms/authCheck", true, r -> verify(st, r, true));
    s.route("GET", "v1/user/info", true, r -> userInfo(r.user));
    s.route("PUT", "v1/user/info", true, r -> editUserInfo(r));
    s.route("PUT", "v1/user/pwd", true, r -> resetPass(st, r));
    s.route("PUT", "v1/user/mobile", true, r -> editPhone(st, r));
    s.route("POST", "v1/user/identify", true, r -> certification(st, r));
    s.route("POST", "v1/user/identifyRes", true, r -> certificationStep2(st, r));
  }

  /** UserInfoBean. */
  static Map<String, Object> userInfo(Store.User u) {
    return m("id", Http.str(u.id), "mobile", u.phone, "nickname", u.nickname, "avatar", u.avatar,
        "gender", u.gender, "birthday", u.birthday, "auth_status", u.authStatus,
        "real_name", u.realName, "id_number", u.idNumber, "share_code", u.shareCode,
        "type", u.type, "pInfo", u.pInfo);
  }

  /** RegisterBean.TokenBean. */
  static Map<String, Object> tokenBean(Store st, String[] pair) {
    return m("access_token", pair[0], "refresh_token", pair[1]);
  }

  private static Object login(Store st, Http.Req r) {
    String phone = r.req("mobile", "手机号");
    String pwd = r.req("pwd", "密码");
    Store.User u = st.userByPhone(phone);
    if (u == null) throw fail("该手机号未注册");
    if (!st.checkPassword(u, pwd)) throw fail("密码错误");
    // RegisterBean: {"token": TokenBean, "reg": ""}
    return m("token", tokenBean(st, st.issueTokens(u)), "reg", "");
  }

  /**
   * The "auth" field is the ticket returned by sms/code and verified by sms/codeCheck. A bare
   * phone number whose latest ticket for this purpose is verified is accepted too.
   */
  private static Store.SmsTicket verifiedTicket(Store st, String auth, String purpose) {
    Store.SmsTicket t = st.tickets.get(auth);
    if (t == null && Store.validPhone(auth)) {
      for (Store.SmsTicket c : st.tickets.values()) {
        if (c.phone.equals(auth) && c.purpose.equals(purpose) && c.verified && !c.used
            && (t == null || c.createdAt > t.createdAt)) t = c;
      }
    }
    if (t == null || !t.purpose.equals(purpose)) throw fail("验证信息无效，请重新获取验证码");
    if (!t.verified) throw fail("请先校验短信验证码");
    if (t.used) throw fail("验证信息已使用，请重新获取验证码");
    if (st.ticketExpired(t)) throw fail("验证码已过期，请重新获取");
    return t;
  }

  private static Object register(Store st, Http.Req r) {
    String auth = r.req("auth", "验证信息");
    String pwd = r.req("pwd", "密码");
    if (!Store.validPassword(pwd)) throw fail("密码长度为8-20个字符");
    Store.SmsTicket t = verifiedTicket(st, auth, "register");
    if (st.userByPhone(t.phone) != null) throw fail("该手机号已注册");
    t.used = true;
    Store.User u = st.createUser(t.phone, pwd, r.opt("share_code"));
    return tokenBean(st, st.issueTokens(u));
  }

  private static Object forgetPass(Store st, Http.Req r) {
    String auth = r.req("auth", "验证信息");
    String pwd = r.req("pwd", "密码");
    String confirm = r.req("pwd_confirm", "确认密码");
    if (!pwd.equals(confirm)) throw fail("两次输入的密码不一致");
    if (!Store.validPassword(pwd)) throw fail("密码长度为8-20个字符");
    Store.SmsTicket t = verifiedTicket(st, auth, "find_pwd");
    Store.User u = st.userByPhone(t.phone);
    if (u == null) throw fail("该手机号未注册");
    t.used = true;
    st.setPassword(u, pwd);
    st.revokeTokens(u.id);
    return null;
  }

  private static Object refresh(Store st, Http.Req r) {
    String rt = r.opt("refresh_token");
    if (rt == null) throw new Http.ApiError(Http.TOKEN_MISSING, "缺少refresh_token，请重新登录");
    Store.Token t = st.refreshTokens.get(rt);
    if (t == null) throw new Http.ApiError(Http.TOKEN_INVALID, "refresh_token无效，请重新登录");
    if (t.expiresAt < System.currentTimeMillis()) {
      throw new Http.ApiError(Http.TOKEN_EXPIRED, "登录已过期，请重新登录");
    }
    Store.User u = st.users.get(t.userId);
    if (u == null) throw new Http.ApiError(Http.TOKEN_INVALID, "用户不存在，请重新登录");
    st.refreshTokens.remove(rt);
    st.accessTokens.remove(t.pair);
    return tokenBean(st, st.issueTokens(u));
  }

  /** type "" = registration, "find_pwd" = forgotten password; any other value is kept as the purpose. */
  private static Object getCode(Store st, Http.Req r) {
    String phone = r.req("mobile", "手机号");
    if (!Store.validPhone(phone)) throw fail("手机号格式不正确");
    String type = r.opt("type");
    String purpose = type == null ? "register" : type;
    boolean exists = st.userByPhone(phone) != null;
    if ("register".equals(purpose) && exists) throw fail("该手机号已注册");
    if ("find_pwd".equals(purpose) && !exists) throw fail("该手机号未注册");
    Store.SmsTicket t = st.newTicket(phone, purpose, null);
    return m("auth", t.auth); // AuthBean
  }

  /** Code to the logged-in user's own phone. */
  private static Object getCodeByAuth(Store st, Http.Req r) {
    Store.SmsTicket t = st.newTicket(r.user.phone, "auth", r.user.id);
    return m("auth", t.auth); // AuthBean
  }

  private static Object verify(Store st, Http.Req r, boolean own) {
    String code = r.req("code", "验证码");
    String auth = r.req("auth", "验证信息");
    Store.SmsTicket t = st.tickets.get(auth);
    if (t == null) throw fail("验证信息无效，请重新获取验证码");
    if (own && (t.userId == null || t.userId != r.user.id)) throw fail("验证信息与当前用户不符");
    if (!own && t.userId != null) throw fail("验证信息无效，请重新获取验证码");
    if (t.used) throw fail("验证码已使用，请重新获取");
    if (st.ticketExpired(t)) throw fail("验证码已过期，请重新获取");
    if (t.attempts >= 5) throw fail("错误次数过多，请重新获取验证码");
    if (!t.code.equals(code)) {
      t.attempts++;
      throw fail("验证码错误");
    }
    t.verified = true;
    return m("auth", t.auth); // VerifyBean
  }

  /** Empty values leave the field as it is (the app edits one field per call). */
  private static Object editUserInfo(Http.Req r) {
    Store.User u = r.user;
    String nickname = r.opt("nickname");
    String avatar = r.opt("avatar");
    String gender = r.opt("gender");
    String birthday = r.opt("birthday");
    if (nickname == null && avatar == null && gender == null && birthday == null) throw fail("没有要修改的内容");
    if (nickname != null && nickname.length() > 20) throw fail("昵称不能超过20个字符");
    if (gender != null && !gender.matches("[012]")) throw fail("性别取值为1(男)或2(女)");
    if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw fail("生日格式应为yyyy-MM-dd");
    if ((gender != null || birthday != null) && "1".equals(u.authStatus)) throw fail("已实名认证，性别和生日不可修改");
    if (nickname != null) u.nickname = nickname;
    if (avatar != null) u.avatar = avatar;
    if (gender != null) u.gender = gender;
    if (birthday != null) u.birthday = birthday;
    return null;
  }

  private static Object resetPass(Store st, Http.Req r) {
    String pwd = r.req("pwd", "密码");
    String confirm = r.req("pwd_confirm", "确认密码");
    if (!pwd.equals(confirm)) throw fail("两次输入的密码不一致");
    if (!Store.validPassword(pwd)) throw fail("密码长度为8-20个字符");
    st.setPassword(r.user, pwd);
    return null;
  }

  /**
   * auth: a ticket of this user verified through sms/authCheck. code, when sent, must be the code
   * of that ticket or the latest code sent to the new number.
   */
  private static Object editPhone(Store st, Http.Req r) {
    String auth = r.req("auth", "验证信息");
    String mobile = r.req("mobile", "新手机号");
    String code = r.opt("code");
    if (!Store.validPhone(mobile)) throw fail("手机号格式不正确");
    Store.SmsTicket t = st.tickets.get(auth);
    if (t == null || t.userId == null || t.userId != r.user.id) throw fail("验证信息无效，请重新验证原手机号");
    if (!t.verified) throw fail("请先校验短信验证码");
    if (t.used) throw fail("验证信息已使用，请重新验证");
    if (st.ticketExpired(t)) throw fail("验证已过期，请重新验证");
    if (code != null && !code.equals(t.code) && !code.equals(st.lastCodes.get(mobile))) throw fail("验证码错误");
    if (mobile.equals(r.user.phone)) throw fail("新手机号与原手机号相同");
    if (st.userByPhone(mobile) != null) throw fail("该手机号已被其他账号使用");
    t.used = true;
    r.user.phone = mobile;
    return null;
  }

  /** Step 1: name + ID number; an e-sign style SMS code goes to the user's phone. CertificationBean. */
  private static Object certification(Store st, Http.Req r) {
    String idNumber = r.req("id_number", "身份证号").toUpperCase();
    String name = r.req("name", "姓名");
    if ("1".equals(r.user.authStatus)) throw fail("您已完成实名认证");
    if (!idNumber.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
    if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw fail("姓名格式不正确");
    Store.CertFlow f = new Store.CertFlow();
    f.accountId = "acc" + st.randomToken(6);
    f.flowId = "flow" + st.randomToken(6);
    f.name = name;
    f.idNumber = idNumber;
    f.code = st.randomDigits(st.codeLength);
    st.lastCodes.put(r.user.phone, f.code);
    System.out.println("SMS code for " + r.user.phone + ": " + f.code);
    r.user.cert = f;
    return m("account_id", f.accountId, "flow_id", f.flowId);
  }

  private static Object certificationStep2(Store st, Http.Req r) {
    String accountId = r.req("account_id", "account_id");
    String flowId = r.req("flow_id", "flow_id");
    String code = r.req("sms_code", "验证码");
    Store.CertFlow f = r.user.cert;
    if (f == null || !f.accountId.equals(accountId) || !f.flowId.equals(flowId)) throw fail("认证流程无效，请重新提交");
    if (!f.code.equals(code)) throw fail("验证码错误");
    r.user.authStatus = "1";
    r.user.realName = f.name;
    r.user.idNumber = f.idNumber;
    char g = f.idNumber.charAt(16);
    r.user.gender = (g - '0') % 2 == 1 ? "1" : "2";
    r.user.birthday = f.idNumber.substring(6, 10) + "-" + f.idNumber.substring(10, 12) + "-" + f.idNumber.substring(12, 14);
    r.user.cert = null;
    return null;
  }
}
