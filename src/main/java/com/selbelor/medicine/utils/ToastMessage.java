/*
 * Holds user-facing Chinese message texts as public static final String constants, so other code
 * can refer to a prompt by field name instead of repeating the literal. The class declares no
 * methods and no mutable state. Each field is a compile-time constant set from a string literal,
 * which the Java compiler copies into every class that reads it, so after editing a text the
 * classes using it must be recompiled. Fields are grouped loosely by topic: network, payment,
 * sharing, form validation, permissions, location, media, navigation, cache and update.
 */
package com.selbelor.medicine.utils;

public class ToastMessage {

    /**
     * Reads as "network connection abnormal"; it is a separate constant from netNotConnected
     * ("network connection failed"), so the two texts can diverge independently.
     */
    public static final String errorToast = "网络连接异常";

    /**
     * These two differ only in wording, "network request error" against "an error was received
     * from the network request", so each failure path can show its own text.
     */
    public static final String netErrorOnError = "网络请求出错";
    public static final String netErrorOnFail = "网络请求接收到出错";
    public static final String netNotConnected = "网络连接失败";
    public static final String netNotOpen = "请开启移动网络";

    /**
     * Success, failure and cancellation texts for one payment channel, followed by the generic
     * paySuccess and payFail pair that names no channel.
     */
    public static final String wechatPaySuccess = "微信支付成功";
    public static final String wechatPayFail = "微信支付失败";
    public static final String wechatPayCancel = "取消微信支付";

    public static final String paySuccess = "支付成功";
    public static final String payFail = "支付失败";

    public static final String shareSuccess = "分享成功";
    public static final String cancelShare = "取消分享";

    /**
     * loginError and reLogin hold the same text, "please log in", but are separate fields, so
     * editing one leaves the other unchanged; notLogin further down is a longer variant.
     */
    public static final String loginError = "请登录";
    public static final String reLogin = "请登录";

    public static final String bankNameNull = "请输入银行开户行";
    public static final String bankNumberNull = "请输入银行卡号";
    public static final String bankPhoneNull = "请输入银行预留手机号";
    /**
     * contractNull matches inputContactPerson, and contractMobileNull matches inputContactPhone,
     * text for text; keep them in step by hand if one is reworded.
     */
    public static final String contractNull = "请输入联系人";
    public static final String contractMobileNull = "请输入联系电话";
    public static final String inputContactPerson = "请输入联系人";
    public static final String inputContactPhone = "请输入联系电话";
    public static final String addressNull = "请填写家庭住址";
    public static final String genderNull = "请输入性别";
    public static final String ageNull = "请输入年龄";
    public static final String illPersonNull = "请选择就诊人";
    /**
     * Only the rationale text for needing permissions before signing a contract; no permission is
     * requested or checked in this class.
     */
    public static final String requestConstractToast = "需要或者这些权限才可以签署合同";

    public static final String companyCodeNull = "请输入企业注册号";
    public static final String companyCreditNull = "请输入社会统一信用代码";
    public static final String companyNameNull = "请输入公司";

    public static final String notInstallQQ = "您尚未安装QQ客户端";
    /**
     * The only plain English value in the class; a caller comparing against it with equals gets an
     * exact, case-sensitive match.
     */
    public static final String success = "success";

    public static final String onlinePermissionDenied = "您拒绝了相关权限,无法开启在线客服";
    public static final String recordNull = "没有记录清空";
    public static final String selectedRecordNull = "没有选中的记录";
    public static final String cashMoneyNotCorrect = "提现金额不得高于可用余额";

    /**
     * Read as dialog button labels, "OK" for confirm and "cancel" for refuse.
     */
    public static final String dialogSure = "好的";
    public static final String dialogRefuse = "取消";


    /**
     * Both texts state an 8 to 20 character password length; the bounds live only in these
     * literals, so if a length check elsewhere changes, these strings must be edited to match.
     */
    public static final String passLengthNotCorrecr = "密码长度为8-20个字符";
    public static final String passLengthError = "请输入8-20位的密码";
    public static final String passNull = "请输入密码";

    public static final String chooseBankNull = "请选择银行";

    public static final String inputPrice = "请输入价格";
    public static final String inputCorrectPrice = "请输入正确的价格";


    /**
     * Shown when two password entries differ; recordSizeNull below means there is no record that
     * can be edited.
     */
    public static final String passNotSame = "两次密码输入不一致";
    public static final String recordSizeNull = "没有可编辑的记录";
    public static final String areaNull = "请输入面积";

    public static final String alreadyShop = "您已入驻店铺";
    public static final String perfectShopInfo = "请先完善店铺信息";
    public static final String tokenError = "获取token错误";
    public static final String inputCorrectCashMoney = "请输入正确的提现金额";
    public static final String inputCashMoney = "请输入提现金额";
    public static final String selectChargeMoney = "请选择充值金额";
    /**
     * Together with cashMoneyNotCorrect, these texts name both bounds of a withdrawal amount:
     * below the minimum here, above the available balance there. Neither number is stored in this
     * class.
     */
    public static final String cashMoneyBelowMin = "提现金额小于最低提现金额";
    public static final String pictureNull = "请至少选择一张图片";
    public static final String titleNull = "请输入标题";
    /**
     * States a title length of 3 to 30; as with the password texts, the range exists here only as
     * wording.
     */
    public static final String checkTitle = "标题长度应在3-30之间";
    public static final String inputRewardMoney = "请输入打赏金额";
    public static final String inputRewardNum = "请输入打赏人数";
    public static final String inputCorrectMoney = "请输入正确的金额";
    public static final String chooseCategory = "请选择分类";
    public static final String categoryNull = "暂无该分类";
    public static final String selectOneComplaint = "请选择一种投诉类型";
    public static final String descNull = "请输入描述信息";
    public static final String selectOnePay = "请选择一种支付方式";
    public static final String mealNull = "请选择一个套餐";
    public static final String accountNull = "请输入您的账号";
    public static final String accountNameNull = "请输入汇款方名称";
    public static final String accountAmountNull = "请输入汇款金额";
    public static final String accountProofNull = "请选择汇款凭证";
    public static final String shopNameNull = "请输入店铺名称";
    public static final String shopLOGONull = "请选择店铺LOGO";
    public static final String selectShopOrganization = "请选择店铺机构";
    public static final String selectOneInvoiceOrder = "请选择开票订单";
    public static final String invoiceNameNull = "请输入公司名称";
    public static final String invoiceCodeNull = "请输入公司税号";
    public static final String invoiceEmailNull = "请输入收票人邮箱";
    public static final String invoiceInfoNull = "请输入收票人信息";
    public static final String selectShopServiceArea = "请选择服务区域";
    public static final String selectShopAddress = "请选择店铺经营地址";
    public static final String selectShopServicetype = "请选择店铺服务类型";
    /**
     * Legal representative's name and ID number prompts, part of the shop and company registration
     * texts around them.
     */
    public static final String legalNameNull = "请输入法人姓名";
    public static final String legalCodeNull = "请输入法人身份证号";
    public static final String phoneNull = "请输入手机号";
    public static final String personNull = "请输入手机号";
    public static final String nickNameNull = "请输入昵称";
    public static final String readMedicalInfoAgreement = "请阅读并同意《医疗信息咨询协议书》";

    /**
     * idCardError is for an ID number that is present but not accepted, idCardNull for an empty
     * one, and IDInfoError asks the user to rescan after failed recognition of the card.
     */
    public static final String idCardError = "请输入正确的身份证号";
    public static final String idCardNull = "请输入身份证号";
    public static final String IDInfoError = "身份证信息识别有误，请重新扫描！";

    public static final String descYourProblem = "请描述您的问题";
    public static final String editPassSuccess = "修改密码成功";
    public static final String setPassSuccess = "设置密码成功";
    public static final String editPhoneSuccess = "修改手机号成功";
    public static final String updateInfoSuccess = "病历更新成功";
    public static final String loginSuccess = "登录成功";
    public static final String submitSuccess = "提交成功";

    public static final String inputUseExperience = "请输入使用经历";
    public static final String getCodeSuccess = "获取验证码成功";

    public static final String codeNull = "请输入验证码";
    public static final String getCodeFirst = "请先获取验证码";
    /**
     * Tells the user the verification code has expired and a new one is needed, unlike
     * getCodeFirst, which covers the case where no code was requested yet.
     */
    public static final String codeInvalid = "验证码失效，请重新获取验证码";

    public static final String requestLocationToast = "需要获取当前您的位置才能更好的为您推荐服务";
    public static final String selectRequestLocationToast = "需要获取当前您的位置才能选择地点";
    public static final String settingLocationToast = "您需要去设置中开启定位权限才可正常提供服务";
    public static final String settingReadToast = "您需要去设置中开启读写权限才可正常提供服务";
    /**
     * Holds the single word "unknown", not a full sentence like its neighbours.
     */
    public static final String locationFail = "未知";
    public static final String openGps = "请打开GPS或位置信息开关";
    public static final String retry = "请稍后重试";
    public static final String locationNull = "暂无您的定位信息";

    /**
     * Rationale for reading the device identifier, worded as keeping one account from logging in
     * on several devices.
     */
    public static final String requestPhoneToast = "需要获取您的设备号以确保账号不能多设备登录";
    public static final String uploadDevicePicture = "请上传设备的照片";
    public static final String requestWriteToast = "需要获取读写权限才可以保存海报";
    public static final String imageSaved = "图片已保存";
    public static final String imageSaveFail = "保存图片失败";
    public static final String authFail = "授权失败";
    public static final String authSuccess = "授权成功";
    public static final String cancelLogin = "取消登录";
    public static final String unreadNull = "没有未读消息";
    /**
     * "At most 5 can be selected"; the limit of 5 appears only in this text and in the field name.
     */
    public static final String most5 = "最多只能选5个";
    public static final String installNavNull = "请安装导航地图软件";
    public static final String destionNull = "目的地位置错误";
    public static final String navigationError = "跳转导航页面失败";
    public static final String unbindWechat = "解除绑定微信";
    public static final String notBind = "未绑定";
    public static final String simNot = "请检查SIM卡后重试或切换至其他登录方式";

    public static final String getRecruitListFail = "获取热门招工列表失败";

    public static final String productDetailNull = "请输入商品详情";
    public static final String detailNull = "请输入详情";
    public static final String serviceDescNull = "请输入服务说明";

    public static final String backPersonNull = "请输入备用联系人";
    public static final String backPhoneNull = "请输入备用联系人手机号";
    public static final String backPhoneSame = "备用联系电话不能与联系电话相同";

    public static final String inputName = "请输入姓名";

    public static final String inputUseTime = "请输入使用时长";
    public static final String chooseTradeType = "请选择交易类型";

    /**
     * Same text as inputName, "please enter name", kept as a separate field.
     */
    public static final String nameNull = "请输入姓名";
    public static final String analyseError = "解析错误";
    public static final String selfIntroNull = "请输入自我介绍";
    public static final String skillNameNull = "请输入职业技能名称";

    public static final String refreshPage = "请刷新页面";
    public static final String qualificationNull = "请输入项目名称";
    public static final String chooseServiceIndustry = "请选择服务行业";
    public static final String chooseServicePrice = "请选择服务价格";
    public static final String inputServiceContent = "请输入服务内容";
    public static final String chooseProjectAddress = "请选择项目所在地";
    public static final String inputShopTime = "请输入店铺营业时间";
    /**
     * Asks for a physician qualification certificate, chest badge or work permit photo.
     */
    public static final String chooseCertification = "请选择医师资格证书，胸卡或工作证照片";

    public static final String settingPhotoCameraToast = "您需要去设置中开启相机和相册读写权限才可正常上传图片";
    public static final String requestPhotoCameraToast = "需要获取拍照和相册读写权限才能选择图片";
    public static final String photoCameraFail = "您拒绝了权限，无法读取您的图片";

    public static final String recruitDetailNull = "请输入用工详情";

    public static final String chooseMachineAddress = "请选择停放地点";
    public static final String chooseModel = "请选择机型";
    public static final String chooseOccupation = "请选择工种";
    public static final String chooseBrand = "请选择品牌";
    public static final String chooseFactoryYear = "请选择出厂年份";
    public static final String chooseModelType = "请选择型号";
    public static final String chooseServiceArea = "请选择服务领域";
    public static final String chooseArea = "请选择地区";
    public static final String chooseAppointTime = "请选择预期预约时间";

    public static final String priceError = "金额错误";
    /**
     * Front and back ID card photo prompts, followed by the business licence photo prompt.
     */
    public static final String chooseIdCardFont = "请选择身份证照片(正面)";
    public static final String chooseIdCardBack = "请选择身份证照片(反面)";
    public static final String chooseLicense = "请选择营业执照照片";
    public static final String loadUrlFail = "加载失败";
    public static final String loadFinish = "加载完成";


    public static final String onlineError = "开启在线客服失败";

    public static final String notifyAlready = "您已开启消息通知";

    /**
     * deleteHistory and sureCancelOrder end in question marks, so they read as confirmation
     * questions rather than notices.
     */
    public static final String deleteHistory = "删除历史搜索记录?";
    public static final String deleteSuccess = "删除成功";
    public static final String searchHistoryNull = "搜索历史为空";
    public static final String alreadyNew = "已是最新版本";
    public static final String notMachine = "您不是机械商，不能发布机械租售";
    public static final String sureCancelOrder = "确认取消订单?";
    public static final String clipSuccess = "已复制到粘贴板";
    /**
     * Tells the user the program hit an unexpected condition and is about to close, with an
     * apology.
     */
    public static final String crushToast = "程序发生意外情况，即将关闭，我们深感抱歉！我们将尽快修复！";
    /**
     * "Press again to exit the program".
     */
    public static final String exitApp = "再按一次退出程序";

    /**
     * Rationale for the floating-window permission, tied to the online customer service text
     * group.
     */
    public static final String requestCustomDialog = "需要获取浮窗权限才可以为您提供更便携的在线客服";
    public static final String noCacheClear = "暂无缓存可清理";
    public static final String clearedCache = "已清理缓存";
    public static final String notLogin = "您还未登录,请先登录";
    public static final String setAliasSuccess = "设置别名成功";
    public static final String setAliasFail = "设置别名失败";
    public static final String agreePartnerAgreementFirst = "请先阅读并同意《共享经济合作伙伴协议》";
    public static final String aliAccountNull = "请输入支付宝账号";

    /**
     * Download and update texts: in progress, task creation failed, storage read-write permission
     * needed, and download started in the background.
     */
    public static final String downloading = "下载中....";
    public static final String downloadFail = "创建下载任务失败";
    public static final String updateNeedWritePermission = "更新软件需要申请存储读写权限";
    public static final String updateStartToast = "已在后台开启下载任务,请耐心等待下载完成";
}
