/*
 * Holds the app's fixed Chinese display text as public static String constants: screen titles,
 * button labels, dialog prompts and agreement names, so screens share one copy of each. Nothing is
 * computed and there are no methods. Every field except manageCashAccount is final with a literal
 * value, which makes it a constant variable in the Java sense: classes that read it embed the text
 * when they are built and must be rebuilt after a change.
 */
package com.selbelor.medicine.utils;

public class PageTitle {

    public static final String personManager = "就诊人管理";

    public static final String addPerson = "添加就诊人";

    /**
     * Agreement names come in two forms: plain titles such as chargeAgreement, and *Str variants
     * wrapped in 《》 book-title marks such as chargeAgreementStr, which holds the same words inside
     * the marks.
     */
    public static final String userAgreement = "用户服务协议";

    public static final String userPrivacy = "隐私政策协议";

    public static final String userUseAgreement = "用户使用协议";

    /**
     * appUserUseAgreementStr, getUserUseAgreementStr and userUseAgreementStr hold identical text,
     * so an equals check on a displayed string cannot tell which of the three supplied it.
     */
    public static final String appUserUseAgreementStr = "《用户使用协议》";

    public static final String getUserUseAgreementStr = "《用户使用协议》";

    public static final String appPrivacyPolicyStr = "《隐私政策》";

    public static final String appCertificationServicePolicy = "《认证服务协议》";

    public static final String userUseAgreementStr = "《用户使用协议》";

    public static final String serviceAgreementStr = "《服务协议》";

    public static final String chargeAgreementStr = "《充值服务协议》";

    public static final String medicineExamineAgreementStr = "《医疗精准体检协议书》";

    public static final String medicineAgreementStr = "《医疗信息咨询协议书》";

    public static final String wfsgW = "";

    public static final String register = "注册帐号";

    public static final String forgetPass = "找回密码";

    public static final String inputCode = "输入验证码";

    public static final String setNewPwd = "设置新密码";

    public static final String setting = "设置";

    public static final String aboutUs = "关于我们";

    public static final String allRoom = "所有科室";

    public static final String myFeedBack = "我的反馈";

    public static final String feedBackList = "反馈列表";

    public static final String feedBackDetail = "反馈详情";

    public static String manageCashAccount = "提现账号管理";

    public static final String selectBank = "选择银行";

    public static final String sureDelete = "确认删除？";

    public static final String cash = "提现";

    public static final String cashRecord = "提现记录";

    public static final String detail = "详情";

    public static final String mine = "我的";

    /**
     * myAgent and applyAgent hold the same text, so screens titled with either show the same
     * heading.
     */
    public static final String myAgent = "商务合作";

    public static final String myWallet = "我的钱包";
    public static final String myInvite = "我邀请的客户";

    public static final String bindAli = "绑定支付宝";

    public static final String feedBack = "意见反馈";

    public static final String handSign = "手写签字";

    public static final String myAppoint = "我的预约";

    public static final String myExamine = "我的体检";

    public static final String myBenefit = "我的总收益";

    public static final String orderDetail = "订单详情";

    public static final String serviceCenter = "客服中心";

    public static final String onlineService = "在线客服";

    /**
     * Shares its name with Params.exitToLogin, but the values differ: this one is the message
     * shown to the user and that one is a short key, so a static import from the wrong class
     * silently swaps them.
     */
    public static final String exitToLogin = "您的账号在其他设备登录";

    public static final String certification = "身份认证";

    /**
     * Full-sentence prompts such as this one and ensureTime are dialog bodies rather than titles,
     * and each ends in its own punctuation.
     */
    public static final String certificationNow = "您还未进行过身份认证，是否现在去认证？";

    public static final String bindBank = "绑定银行卡";

    public static final String editInfo = "编辑个人资料";

    public static final String editPhone = "修改手机号";

    public static final String updatePhone = "更新手机号";

    public static final String editLoginPwd = "修改登录密码";

    public static final String setLoginPwd = "设置登录密码";

    public static final String info = "病例信息";

    public static final String uploadInfo = "上传病历资料";

    public static final String addInfo = "添加病历";

    public static final String chooseAppointTime = "选择预期时间";

    /**
     * Consent text telling the user that a confirmed appointment time cannot be changed
     * afterwards; agree and refuse below are the matching button labels.
     */
    public static final String ensureTime = "同意并确认预约时间，预约时间已经确认不可修改，假如在预约时间没有按时体检，平台不负任何责任。";

    public static final String agree = "同意";

    public static final String choosePerson = "选择就诊人";

    public static final String refuse = "不同意";

    public static final String appointNow = "立即预约";

    public static final String save = "保存";

    public static final String signContract = "签署合同";

    public static final String myContract = "我的合同";

    public static final String payNow = "立即支付";

    public static final String cancelOrder = "取消订单";

    public static final String chargeAgreement = "充值服务协议";

    public static final String professional = "专家风采";

    public static final String introDetail = "履历";

    public static final String appointNotify = "预约提醒";

    public static final String systemNotify = "系统通知";

    public static final String healthy = "健康讲座";

    /**
     * Unlike the charge pair, the plain title and medicineAgreementStr use different wording, not
     * just added brackets, so one cannot be built from the other.
     */
    public static final String medicineAgreement = "医疗信息咨询须知协议";

    public static final String serviceAgreement = "服务协议";

    public static final String bindNewPhone = "绑定新手机号";

    public static final String applyAgent = "商务合作";

}
