/*
 * Gathers app-wide constants in one static holder: external-storage paths, numeric request codes
 * for permission and activity-result callbacks, string keys and event tags that are matched by
 * value, object-storage settings, article page addresses, fallback coordinates, and Chinese prompt
 * and label text. Only SD_PATH and ID_CARD_PATH are computed. They call Environment when the class
 * is first initialised. The literal constants are embedded into reading classes at build time, so
 * reading them does not trigger that initialisation. There are no methods, and every field is
 * static.
 */
package com.selbelor.medicine.utils;

import android.os.Environment;

public class Params {

    /**
     * Built once, during class initialisation, by appending a subfolder to the external storage
     * root. Reading this non-literal field is what triggers that initialisation, so the path stays
     * fixed for the rest of the process.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/worker";

    /**
     * Built the same way as SD_PATH, but it names one image file directly in the storage root, not
     * inside the SD_PATH folder, so creating that folder does not create this file's parent.
     */
    public static final String ID_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ggwidCard.jpg";

    /**
     * Holds a bare file name with no directory, so callers must join it to a folder themselves.
     */
    public final static String PARTNER_SHARE_IMAGE = "myShareImage.png";

    /**
     * The key text differs from the field name (ISJpush holds UserISJPush), so stored data is
     * found by the value and not by the identifier.
     */
    public static final String ISJpush="UserISJPush";

    public static final String OSSOutTime="OSSOutTime";

    /**
     * Request codes 200 and 201 lie outside the 100–105 permission range and the 300–305 result
     * range, so a single callback can switch on all of them without two meaning the same thing.
     */
    public final static int camera = 200;

    public final static int photo = 201;

    /**
     * These hex literals run from 0x64 to 0x69, that is 100 to 105, one code for each kind of
     * permission request.
     */
    public static final int permissionCall = 0x64;

    public static final int permissionCamera = 0x65;

    public static final int permissionPhoto = 0x66;

    public static final int permissionReadExteral = 0x67;

    public static final int permissionWriteExteral = 0x68;

    public static final int permissionLocation = 0x69;

    /**
     * 0x12c through 0x131 are 300 through 305. Six distinct codes let one screen start up to six
     * child screens and tell their results apart.
     */
    public final static int forResultCode = 0x12c;

    public final static int forResultCode2 = 0x12d;

    public static final int forResultCode3 = 0x12e;

    public static final int forResultCode4 = 0x12f;

    public static final int forResultCode5 = 0x130;

    public static final int forResultCode6 = 0x131;

    /**
     * 0x15e is 350, which differs from every request code above, so it cannot collide with any of
     * them when compared as a plain int.
     */
    public final static int resultCode = 0x15e;

    public static final String spName = "medicine";

    public static final String OSSConfigData = "OSSConfigData";//OSSConfig

    /**
     * From here, many lowercase constants are keys or event tags whose value equals the field
     * name: Params.token is the text token, and matching is done on that text.
     */
    public static final String id = "id";

    public static final String token = "token";

    public static final String sign = "sign";

    public static final String info = "info";

    public static final String data = "data";

    public static final String code = "code";

    public static final String avatar = "avatar";

    public static final String mobile = "mobile";

    public static final String type = "type";

    public static final String price = "price";

    public static final String good = "good";

    public static final String name = "name";

    public static final String service = "service";

    public static final String business = "business";

    public static final String address = "address";

    public static final String url = "url";

    /**
     * These three are Chinese display labels placed among the keys; they are shown to users and
     * are not keys.
     */
    public static final String recruit = "招工";

    public static final String material = "建材";

    public static final String machine = "机械";

    public static final String edit = "edit";

    public static final String collect = "collect";

    public static final String auth = "auth";

    public static final String position = "position";

    public static final String modelId = "modelId";

    /**
     * Here the values differ from the field names: Params.lat yields latitude and Params.lng
     * yields longitude, so data stored or sent under these keys uses the longer spelling.
     */
    public static final String lat = "latitude";

    public static final String lng = "longitude";

    public static final String head = "head";

    public static final String gender = "gender";

    /**
     * Event tags are told apart only by their text, so two tags with the same value would be
     * indistinguishable and a new tag needs a fresh string.
     */
    public static final String refreshService = "refreshService";

    public static final String refreshUser = "refreshUser";

    public static final String getUser = "getUser";

    public static final String refreshMachine = "refreshMachine";

    public static final String refreshSecond = "refreshSecond";

    public static final String refreshMessageCount = "refreshMessageCount";

    /**
     * Chinese picker and section titles, used as display text rather than keys.
     */
    public static final String chooseServiceType = "选择服务类型";

    public static final String chooseServiceArea = "选择服务区域";

    public static final String servicePrice = "服务价格";

    public static final String serviceIndustry = "服务行业";

    public static final String serviceArea = "服务领域";

    public static final String engineerLookingMachine = "工程找机械";

    public static final String engineerCompany = "工程企业";

    public static final String engineerService = "工程服务商";

    public static final String title = "title";

    /**
     * The 100% here is literal text followed by a full-width comma. Passed through String.format,
     * that % would be read as a format specifier and throw, so the string must be shown as is.
     */
    public static final String cardPerfectTitle = "简历信息完善度达100%，更容易找到工作，立即去完善";

    public static final String reStartRecruit = "确认重新招工？";

    public static final String sureStopRecruit = "确认停止招工？";

    public static final String sureFullRecruit = "确认已招满？";

    public static final String sureDeleteRecent = "确认清空最近访问?";

    public static final String sureCompleteTrade = "确认完成交易？";

    public static final String sureDeleteQualification = "确认删除专业资质";

    public static final String reminde = "温馨提示";

    public static final String settingNotify = "您尚未开启系统通知,无法查看示例平台消息通知,请手动开启";

    public static final String checkDownloadProgress = "您可在通知栏查看下载进度";

    public static final String advertise = "advertise";

    public static final String rePublishRecruit = "rePublishRecruit";

    public static final String rePublishSecond = "rePublishSecond";

    public static final String sureUp = "确认上架？";

    public static final String publishCase = "publishCase";

    public static final String suredown = "确认下架？";

    public static final String sureDeleteGood = "确认删除商品";

    public static final String sureDeleteService = "确认删除服务";

    public static final String link = "link";

    public static final String refreshList = "refreshList";

    public static final String sureDeleteCase = "确认删除案例";

    public static final String userInfo = "userInfo";

    public static final String userDialog = "userDialog";

    public static final String recyclerTop = "recyclerTop";

    public static final String recyclerNotTop = "recyclerNotTop";

    public static final String aliStr = "支付宝";

    public static final String tag = "tag";

    public static final String wechatStr = "微信";

    public static final String bankCard = "银行卡";

    public static final String history = "history";

    /**
     * The bucket name appears both as the first host label of strImgHead and as bucketName, so the
     * two literals must be changed together. endPoint is a separate regional endpoint.
     */
    public static final String strImgHead = "https://example-bucket.oss.example";

    public static final String bucketName = "example-bucket";

    public static final String endPoint = "https://oss-cn-shenzhen.aliyuncs.com";

    public static final String save = "save";

    public static final String phone = "phone";

    /**
     * Each payment outcome (success, failure and user cancel) has its own tag, so a listener can
     * react to all three distinctly.
     */
    public static final String wechatPaySuccess = "wechatPaySuccess";

    public static final String wechatPayFail = "wechatPayFail";

    public static final String wechatPayCancel = "wechatPayCancel";

    public static final String requestSuccess = "requestSuccess";

    public static final String editPayPass = "editPayPass";

    /**
     * The two pay-password tags differ only in their trailing digit, so receivers must compare the
     * whole value and not a prefix.
     */
    public static final String setPayPass1 = "setPayPass1";

    public static final String setPayPass2 = "setPayPass2";

    public static final String usableBalance = "usableBalance";

    public static final String statusBarHeight = "statusBarHeight";

    public static final String deleteRecordSuccess = "deleteRecordSuccess";

    public static final String search = "search";

    public static final String searchHistoryRecord = "searchHistoryRecord";

    public static final String notSetPayPwd = "您还未设置支付密码，为了您的账户安全，请先设置支付密码";

    /**
     * City-selection keys; the *Name keys below pair with the *Id keys further down for province,
     * city and district.
     */
    public static final String recentCity = "recentCity";

    public static final String provinceName = "provinceName";

    public static final String cityName = "cityName";

    public static final String districtName = "districtName";

    public static final String lastCityInfo = "lastCityInfo";

    public static final String citysBeanData = "citysBeanData";

    public static final String handledCityData = "handledCityData";

    /**
     * The fallback coordinates are decimal strings, not numbers, so callers must parse them first.
     * For example, Double.parseDouble(defaultLat) gives 22.547793. Latitude is the first of the
     * two.
     */
    public static final String defaultLat = "22.547793";

    public static final String defaultLng = "114.103628";

    public static final String refreshSelectCity = "refreshSelectCity";

    public static final String chooseProjectAddress = "选择项目所在地";

    public static final String chooseMachineAddress = "选择停放地点";

    public static final String chooseBusinessAddress = "选择经营地址";

    /**
     * These id keys mirror provinceName, cityName and districtName above, so a location can be
     * stored both by name and by id.
     */
    public static final String provinceId = "provinceId";

    public static final String cityId = "cityId";

    public static final String districtId = "districtId";

    public static final String businessSettled = "businessSettled";

    public static final String chooseExpectAddress = "选择期望工作地";

    public static final String chooseCompleteTime = "选择完工时间";

    public static final String chooseProficiency = "选择熟练度";

    public static final String chooseStarWorkTime = "选择开始工作时间";

    public static final String chooseIdentify = "选择身份";

    public static final String chooseCategory = "选择分类";

    public static final String chooseArea = "选择地区";

    public static final String chooseBrand = "选择型号";

    public static final String chooseTradeType = "选择交易类型";

    public static final String chooseModel = "选择机型";

    public static final String chooseFactoryYear = "选择出厂年份";

    public static final String translateProfes = "translateProfes";

    public static final String clearBrowse = "clearBrowse";

    public static final String refreshInvoiceHistory = "refreshInvoiceHistory";

    public static final String hideLoading = "hideLoading";

    public static final String refreshBrowse = "refreshBrowse";

    public static final String chooseNation = "选择民族";

    public static final String chooseCountry = "选择家乡";

    public static final String chooseBirth = "选择生日";

    public static final String chooseJobStatus = "选择工作状态";

    public static final String personalCertification = "个人认证";

    public static final String companyCertification = "企业认证";

    /**
     * Status tags for an in-progress and a failed verification, kept distinct from the Chinese
     * certification labels above.
     */
    public static final String verifyIng = "verifyIng";

    public static final String verifyFail = "verifyFail";

    public static final String countryRecruit = "老乡的招工";

    public static final String mainScreen = "mainScreen";

    public static final String hot = "热门招工";

    /**
     * This pair sets the visibility of the main screen element; each value is unique, so one
     * receiver can tell show from hide.
     */
    public static final String mainScreenVisible = "mainScreenVisible";

    public static final String mainScreenGone = "mainScreenGone";

    public static final String lookCountry = "找老乡干活";

    public static final String secondTrade = "二手交易";

    public static final String lookWorker = "找人干活";

    public static final String lookingWork = "找活";

    public static final String refreshIntentionCustomer = "refreshIntentionCustomer";

    public static final String machineRent = "机械出租";

    public static final String machineSell = "机械出售";

    /**
     * A separate tag from refreshIntentionCustomer, so two kinds of listener can be refreshed
     * independently.
     */
    public static final String refreshIntentionCustomer2 = "refreshIntentionCustomer2";

    public static final String count = "count";

    public static final String chooseShopType = "选择店铺机构";

    public static final String refreshCommonConfig = "refreshCommonConfig";

    public static final String commonConfig = "commonConfig";

    public static final String getCommonConfig = "getCommonConfig";

    public static final String inviteFriend = "inviteFriend";

    public static final String callAliLogin = "callAliLogin";

    public static final String aliCash = "提现到支付宝";

    public static final String wechatCash = "提现到微信";

    public static final String clearCollectRecord = "clearCollectRecord";

    public static final String deleteCollectRecord = "deleteCollectRecord";

    public static final String myCollect = "我的收藏";

    public static final String browseRecord = "浏览记录";

    public static final String maskPhone = "maskPhone";

    public static final String exitSuccess = "exitSuccess";

    public static final String wechatPay = "wechatPay";

    public static final String wxId = "YOUR_WECHAT_APP_ID";

    /**
     * The four article pages share one endpoint and differ only in the type query value: 2 here, 3
     * for certification service, 1 for the user agreement and 5 for privacy.
     */
    public static final String autoPayUrl = "https://app.example/api/v1/articleDetail?type=2";
    public static final String certificationServiceUrl = "https://app.example/api/v1/articleDetail?type=3";
    public static final String userAgreementUrl = "https://app.example/api/v1/articleDetail?type=1";
    public static final String privacyUrl = "https://app.example/api/v1/articleDetail?type=5";

    /**
     * Short channel identifiers for matching, kept apart from the Chinese labels aliPayStr and
     * wechatPayStr, which are for display.
     */
    public static final String aliPay = "aliPay";

    public static final String qq = "qq";

    public static final String ali = "ali";

    public static final String wechat = "wechat";

    public static final String aliPayStr = "支付宝支付";

    public static final String wechatPayStr = "微信支付";

    public static final String qualifications = "qualifications";

    public static final String projectCase = "projectCase";

    public static final String chooseLocateArea = "选择所在地区";

    public static final String refreshToken = "refreshToken";

    public static final String cashDetail = "cashDetail";

    public static final String unionId = "unionId";

    public static final String openId = "openId";

    /**
     * A paired show and hide tag with distinct values, so one receiver can switch the custom
     * button both ways.
     */
    public static final String showCustomButton = "showCustomButton";

    public static final String hideCustomButton = "hideCustomButton";

    public static final String pushMessage = "pushMessage";

    public static final String unBind = "unBind";

    public static final String binded = "binded";

    /**
     * Shares its name with PageTitle.exitToLogin, but this value is the short key while that one
     * is the user-facing message.
     */
    public static final String exitToLogin = "exitToLogin";

    public static final String kickOff = "kickOff";

    public static final String friend = "friend";

    public static final String loginSuccess = "loginSuccess";

    public static final String loginSuccessBindPhone = "loginSuccessBindPhone";

    /**
     * Key text for a stored or passed version number; as with the other keys, its value equals the
     * field name.
     */
    public static final String versionCode = "versionCode";
}
