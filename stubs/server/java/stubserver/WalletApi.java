package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wallet: balance = partner income ({@link AgencyApi#income}) less the withdrawals. Account types
 * of a withdrawal: 1 Alipay, 2 WeChat, 3 bank card (as the pay types). With no back office here, a
 * withdrawal stays under review (check_status "1", final_status "0").
 */
final class WalletApi {
  private WalletApi() {}

  static final class Withdrawal {
    int id;
    int userId;
    String orderNo;
    String amount;
    String fee;
    String accountType;
    String account;
    String createTime;
  }

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/wallet/index", true,
        r -> m("balance", AgencyApi.fmt(balance(st, r.user)), "income", AgencyApi.fmt(AgencyApi.income(st, r.user))));
    s.route("POST", "v1/wallet/withdraw", true, r -> withdraw(st, r));
    s.route("GET", "v1/wallet/records", true, r -> records(st, r));
    s.route("GET", "v1/wallet/record", true, r -> detail(own(st, r)));
  }

  static BigDecimal balance(Store st, Store.User u) {
    BigDecimal b = AgencyApi.income(st, u);
    for (Withdrawal w : st.withdrawals) if (w.userId == u.id) b = b.subtract(new BigDecimal(w.amount));
    return b;
  }

  private static Object withdraw(Store st, Http.Req r) {
    Store.User u = r.user;
    String amountText = r.req("amount", "提现金额");
    String type = r.req("account_type", "提现方式");
    if (!amountText.matches("\\d+(\\.\\d{1,2})?")) throw fail("提现金额格式不正确");
    BigDecimal amount = new BigDecimal(amountText);
    if (!"1".equals(u.authStatus)) throw fail("请先完成实名认证");
    String account = "1".equals(type) ? u.aliNo : "2".equals(type) ? u.wechatNo : "3".equals(type) ? u.bankNo : null;
    if (account == null) throw fail("account_type 只能是 1(支付宝) 2(微信) 3(银行卡)");
    if (account.isEmpty()) throw fail("请先绑定提现账户");
    if (amount.compareTo(new BigDecimal(st.config.get("withdraw_min"))) < 0) throw fail("提现金额小于最低提现金额");
    if (amount.compareTo(new BigDecimal(st.config.get("withdraw_max"))) > 0) throw fail("提现金额超过单笔上限");
    if (amount.compareTo(balance(st, u)) > 0) throw fail("提现金额不得高于可用余额");
    Withdrawal w = new Withdrawal();
    w.id = st.newId();
    w.userId = u.id;
    w.orderNo = "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + w.id;
    w.amount = AgencyApi.fmt(amount);
    w.fee = AgencyApi.fmt(amount.multiply(new BigDecimal(st.config.get("withdraw_rate"))).movePointLeft(3));
    w.accountType = type;
    w.account = account;
    w.createTime = Store.now();
    st.withdrawals.add(w);
    return null;
  }

  /** CashRecordBean: {"data":[{id, amount, account_type, check_status, final_status, create_time}]}, newest first. */
  private static Object records(Store st, Http.Req r) {
    List<Object> out = new ArrayList<>();
    for (int i = st.withdrawals.size() - 1; i >= 0; i--) {
      Withdrawal w = st.withdrawals.get(i);
      if (w.userId != r.user.id) continue;
      out.add(m("id", Http.str(w.id), "amount", w.amount, "account_type", w.accountType, "check_status", "1",
          "final_status", "0", "create_time", w.createTime));
    }
    return Http.page(out, r.intP("page", 1), HomeApi.PER_PAGE);
  }

  private static Withdrawal own(Store st, Http.Req r) {
    String id = r.req("id", "提现记录id");
    for (Withdrawal w : st.withdrawals) if (w.userId == r.user.id && Http.str(w.id).equals(id)) return w;
    throw fail("提现记录不存在");
  }

  /** CashDetailBean. */
  private static Object detail(Withdrawal w) {
    return m("order_no", w.orderNo, "amount", w.amount, "fee", w.fee, "account_type", w.accountType,
        "check_status", "1", "final_status", "0", "final_describe", "",
        "create_time", w.createTime, "check_json", m("describe", ""));
  }
}
