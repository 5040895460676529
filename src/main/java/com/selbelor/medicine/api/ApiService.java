/*
 * Declares the app's HTTP API as a Retrofit service. Each string constant is a relative path under
 * the shared version prefix, and each annotated method binds one of those paths to an HTTP verb,
 * its parameters and a result type. Every call returns an rx Observable of BaseResponse, either
 * wrapping the bean for that endpoint or left raw where no type argument is given. GET calls send
 * their arguments as @Query values, while form-encoded calls put @Field values in the body; DELETE
 * and some PUT calls use @HTTP with hasBody so that a form body can be attached. Several paths are
 * shared by two calls that differ only in verb.
 */
package com.selbelor.medicine.api;

import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.AccountBean;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.AppointBean;
import com.selbelor.medicine.bean.AssistantTeamBean;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.BankBean;
import com.selbelor.medicine.bean.BenefitBean;
import com.selbelor.medicine.bean.BillInfoBean;
import com.selbelor.medicine.bean.BillListsBean;
import com.selbelor.medicine.bean.CashDetailBean;
import com.selbelor.medicine.bean.CashRecordBean;
import com.selbelor.medicine.bean.CertificationBean;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.FeedbackBean;
import com.selbelor.medicine.bean.HealthyBean;
import com.selbelor.medicine.bean.HealthyDetailBean;
import com.selbelor.medicine.bean.HomeBean;
import com.selbelor.medicine.bean.InviteBean;
import com.selbelor.medicine.bean.InviteDetailBean;
import com.selbelor.medicine.bean.MyAppointBean;
import com.selbelor.medicine.bean.MyContractBean;
import com.selbelor.medicine.bean.MyExamineBean;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.bean.OrderlistsBean;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResultBean;
import com.selbelor.medicine.bean.PictureBean;
import com.selbelor.medicine.bean.ProfessionalBean;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.bean.RoomBean;
import com.selbelor.medicine.bean.SalelistsBean;
import com.selbelor.medicine.bean.SalesBean;
import com.selbelor.medicine.bean.SalesListBean;
import com.selbelor.medicine.bean.SalesproportionBean;
import com.selbelor.medicine.bean.SignAddressBean;
import com.selbelor.medicine.bean.SpecialBean;
import com.selbelor.medicine.bean.SystemNotifyBean;
import com.selbelor.medicine.bean.TeamInfoBean;
import com.selbelor.medicine.bean.TotalBenefitBean;
import com.selbelor.medicine.bean.UnreadBean;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.bean.VerifyBean;
import com.selbelor.medicine.bean.WalletBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
  /**
   * Prefix joined to every path below. Each joined result is a compile-time constant, so the
   * annotations can reference it, and changing this one value moves every endpoint. With no
   * leading slash, Retrofit resolves the paths relative to the base URL's path.
   */
  String BASE_HEAD = "v1/";
  //----------------以下是公共接口---------------------
  String getOssConfig = BASE_HEAD + "upload/policy";//获取oss配置参数
  /**
   * getCode posts the phone and a type, while getCodeByAuth is a GET with no parameters; both
   * return an AuthBean.
   */
  String getCode = BASE_HEAD + "sms/code";//获取短信验证码
  String getCodeByAuth = BASE_HEAD + "sms/auth";//获取短信验证码--本人
  /**
   * Both check paths post the same two fields, code and auth; only the path differs.
   */
  String verifyCode = BASE_HEAD + "sms/codeCheck";//校验手机验证码
  String verifyCodeByAuth = BASE_HEAD + "sms/authCheck";//校验手机验证码--本人
  String getTestToken = BASE_HEAD + "test/token";//模拟获取token
  /**
   * Posts refresh_token and yields only the nested TokenBean, the same type register returns.
   */
  String refreshAccessToken = BASE_HEAD + "auth/refresh";//更新token
  String feedList = BASE_HEAD + "feedback/lists";//获取反馈列表
  String feedBack = BASE_HEAD + "feedback/info";//意见反馈
  String update = BASE_HEAD + "version/check";//版本更新
  String getSignatur = BASE_HEAD + "test/signature";//测试签章回调
  String navigationList = BASE_HEAD + "indexLabel";//我要找医生/通知页签列表
  String messageMain = BASE_HEAD + "msg/index";//消息首页
  String bankList = BASE_HEAD + "pub/banks";//提现银行列表
  String commonParam = BASE_HEAD + "pub/configs";//公共参数
  String pictures = BASE_HEAD + "pub/ads";//图片
  String getHome = BASE_HEAD + "home/index";//首页数据
  String roomList = BASE_HEAD + "pub/departments";//科室列表
  String systemNotify = BASE_HEAD + "msg/notices";//系统消息
  String appointNotify = BASE_HEAD + "msg/orders";//预约消息
  String clearDot = BASE_HEAD + "msg/clearDot";//清除红点

  //------------------以下是用户登录注册接口----------------
  String login = BASE_HEAD + "auth/login";//登录
  /**
   * register and forgetPass send the phone argument under the form key auth, not under mobile as
   * login does.
   */
  String register = BASE_HEAD + "auth/register";//注册
  String forgetPass = BASE_HEAD + "auth/forgetPwd";//忘记密码

  //----------------以下是用户私有接口--------------
  String editPhone = BASE_HEAD + "user/mobile";//修改手机号
  String certification = BASE_HEAD + "user/identify";//身份认证第一步
  String certificationStep2 = BASE_HEAD + "user/identifyRes";//身份认证第二步
  String doctorList = BASE_HEAD + "doctors/lists";//获取医生列表
  String patientList = BASE_HEAD + "user/patients";//获取就诊人列表
  /**
   * addPatient and deletePatient share this path; their requests differ in verb, POST versus a
   * DELETE with a form body.
   */
  String addPatient = BASE_HEAD + "user/patient";//新增就诊人
  String deletePatient = BASE_HEAD + "user/patient";//删除就诊人
  /**
   * editUserInfo and getUserInfo share user/info: a PUT with a body to change it, a GET to read
   * it.
   */
  String editUserInfo = BASE_HEAD + "user/info";//编辑用户信息
  String getUserInfo = BASE_HEAD + "user/info";//获取用户信息
  String resetPass = BASE_HEAD + "user/pwd";//重置密码

  //--------------------以下是医生相关接口---------------
  String doctorDetail = BASE_HEAD + "doctors/info";//医生详情
  String healthyList = BASE_HEAD + "doctors/lectures";//健康讲堂列表
  String specialList = BASE_HEAD + "doctors/articles";//科普专栏列表
  String healthyDetail = BASE_HEAD + "doctors/lecture";//健康讲堂详情


  //-------------------以下是钱包相关接口-----------------
  String myWallet = BASE_HEAD + "wallet/index";//我的钱包
  String accountList = BASE_HEAD + "wallet/accounts";//绑定账号列表
  /**
   * unbindAccount and bindAccount share wallet/account as DELETE and POST, and both are keyed by
   * an int type.
   */
  String unbindAccount = BASE_HEAD + "wallet/account";//取消绑定
  String bindAccount = BASE_HEAD + "wallet/account";//添加绑定
  String applyCash = BASE_HEAD + "wallet/withdraw";//申请提现
  String cashRecord = BASE_HEAD + "wallet/records";//提现记录
  String cashDetail = BASE_HEAD + "wallet/record";//提现详情

  //-------------------以下是预约相关接口在线咨询-----------------
  String submitAppoint = BASE_HEAD + "orders/info";//提交预约
  String myAppoint = BASE_HEAD + "orders/lists";//我的预约列表
  String orderDetail = BASE_HEAD + "orders/info";//预定单详情
  String ensureAppointTime = BASE_HEAD + "orders/confirm";//确定就诊时间
  String cancelAppointOrder = BASE_HEAD + "orders/cancel";//取消预定单
  String officePay = BASE_HEAD + "orders/payOffline";//办公室转账
  String contractList = BASE_HEAD + "user/contracts";//合同列表
  String getAppointSignAddress = BASE_HEAD + "orders/contractSignUrl";//获取预约单签署地址
  String uploadRecord = BASE_HEAD + "orders/patientCase";//上传问诊记录
  /**
   * bill/info likewise takes a POST to request an invoice and a GET with billid to read one.
   */
  String sendBill = BASE_HEAD + "bill/info";//发票开具申请
  String billInfo = BASE_HEAD + "bill/info";//发票详情
  String billLists = BASE_HEAD + "bill/lists";//发票列表
  String getOrderInfo = BASE_HEAD + "orders/payAuth";//获取支付信息
  String orderPay = BASE_HEAD + "orders/payTest";//测试支付


  //------------------代理商相关接口-----------------------
  String applyPartner = BASE_HEAD + "agency/info";//申请代理商
  String agentInfo = BASE_HEAD + "agency/info";//代理商信息
  String totalBenefit = BASE_HEAD + "agency/income";//总收益
  String myBenefit = BASE_HEAD + "agency/incomeList";//收益列表
  String myInvite = BASE_HEAD + "agency/inviteUsers";//获取推荐用户列表
  String myInviteDetail = BASE_HEAD + "agency/inviteUser";//获取推荐用户详情

  //-----------------经销商管理中心------------------------
  String getTeamInfo = BASE_HEAD + "agencybusi/info";//获取团队信息
  String getUserOrderList = BASE_HEAD + "agencybusi/userOrderList";//获取团队预定单列表
  /**
   * orderlists and salelists carry the same description but are separate paths; orderlists also
   * filters by userId.
   */
  String orderlists = BASE_HEAD + "agencybusi/orderlists";//账户流水
  String orderinfo = BASE_HEAD + "agencybusi/orderinfo";//收益情况
  String sales = BASE_HEAD + "agencybusi/sales";//销售人员
  String salesList = BASE_HEAD + "agencybusi/salesList";//预定单信息
  String salelists = BASE_HEAD + "agencybusi/salelists";//账户流水
  String salesproportion = BASE_HEAD + "agencybusi/salesproportion";//销售占比
  String slaesTree = BASE_HEAD + "agencybusi/slaesTree";//销售关系树


  //------------------以下是会诊相关接口---------------------
  String submitExamine = BASE_HEAD + "orders2/info";//提交会诊
  String examineDetail = BASE_HEAD + "orders2/info";//预定单详情
  /**
   * uploadExamineInfo and uploadExamineRecord post to this same path with the same three form
   * keys, differing only in argument order.
   */
  String uploadExamineInfo = BASE_HEAD + "orders2/patientCase";//上传病历
  String ensureExamineTime = BASE_HEAD + "orders2/confirm";//确定就诊时间
  String uploadExamineRecord = BASE_HEAD + "orders2/patientCase";//上传问诊记录
  String myExamine = BASE_HEAD + "orders2/lists";//我的会诊列表
  String cancelExamineOrder = BASE_HEAD + "orders2/cancel";//取消预定单
  String examineOfficePay = BASE_HEAD + "orders2/payOffline";//办公室转账
  String getExamineSignAddress = BASE_HEAD + "orders2/contractSignUrl";//获取合同签章地址
  String getExamineOrderInfo = BASE_HEAD + "orders2/payAuth";//获取会诊支付信息


  @GET(getOssConfig)
  Observable<BaseResponse<OssBean>> getOssConfig();

  /**
   * Form-encoded: both values go in the request body, and Retrofit drops a field whose value is
   * null instead of sending it.
   */
  @FormUrlEncoded
  @POST(getCode)
  Observable<BaseResponse<AuthBean>> getCode(@Field("mobile") String phone, @Field("type") String type);

  @GET(getCodeByAuth)
  Observable<BaseResponse<AuthBean>> getCodeByAuth();

  @FormUrlEncoded
  @POST(verifyCode)
  Observable<BaseResponse<VerifyBean>> verifyCode(@Field("code") String code, @Field("auth") String phoneCode);

  @FormUrlEncoded
  @POST(verifyCodeByAuth)
  Observable<BaseResponse<VerifyBean>> verifyCodeByAuth(@Field("code") String code, @Field("auth") String phoneCode);

  /**
   * Raw BaseResponse with no type argument, so the data is not bound to any bean.
   */
  @GET(getTestToken)
  Observable<BaseResponse> getTestToken(@Query("uid") String uid);

  @FormUrlEncoded
  @POST(refreshAccessToken)
  Observable<BaseResponse<RegisterBean.TokenBean>> refreshAccessToken(@Field("refresh_token") String rToken);

  /**
   * The page number is an int here and Retrofit converts it to text; some agency calls below pass
   * the page as a String instead.
   */
  @GET(feedList)
  Observable<BaseResponse<FeedbackBean>> feedList(@Query("page") int page);

  /**
   * This overload omits the images field entirely; the one below sends content plus a single
   * images string.
   */
  @FormUrlEncoded
  @POST(feedBack)
  Observable<BaseResponse> feedBack(@Field("content") String content);

  @FormUrlEncoded
  @POST(feedBack)
  Observable<BaseResponse> feedBack(@Field("content") String content, @Field("images") String images);

  @GET(update)
  Observable<BaseResponse<UpdateBean>> update(@Query("platform") String plantForm);

  @GET(getSignatur)
  Observable<BaseResponse> getSignature();

  /**
   * Raw result like getTestToken, so callers must read the untyped data themselves.
   */
  @GET(navigationList)
  Observable<BaseResponse> navigationList();

  @GET(messageMain)
  Observable<BaseResponse<UnreadBean>> messageMain();

  @GET(bankList)
  Observable<BaseResponse<BankBean>> getBankList();

  @GET(commonParam)
  Observable<BaseResponse<CommonConfig>> getCommonConfig();

  @GET(pictures)
  Observable<BaseResponse<PictureBean>> getPictures(@Query("tag") int tag);

  @GET(getHome)
  Observable<BaseResponse<HomeBean>> getHome();

  @GET(roomList)
  Observable<BaseResponse<RoomBean>> getRoomList();

  /**
   * systemNotify and appointNotify page independently; each takes only a page number.
   */
  @GET(systemNotify)
  Observable<BaseResponse<SystemNotifyBean>> systemNotify(@Query("page") int page);

  @GET(appointNotify)
  Observable<BaseResponse<AppointBean>> appointNotify(@Query("page") int page);

  /**
   * Returns a raw BaseResponse, so callers see only its code and message.
   */
  @FormUrlEncoded
  @POST(clearDot)
  Observable<BaseResponse> clearDot(@Field("dot_type") String dotType);


  /**
   * login returns the full RegisterBean, whereas register and refreshAccessToken return only its
   * nested TokenBean.
   */
  @FormUrlEncoded
  @POST(login)
  Observable<BaseResponse<RegisterBean>> login(@Field("mobile") String phone, @Field("pwd") String pwd);

  /**
   * share_code is a form field, so passing null omits it from the body rather than sending an
   * empty value.
   */
  @FormUrlEncoded
  @POST(register)
  Observable<BaseResponse<RegisterBean.TokenBean>> register(@Field("auth") String phone, @Field("pwd") String pwd, @Field("share_code") String shareCode);

  /**
   * Both pwd and pwd_confirm are sent; nothing here checks that they match.
   */
  @FormUrlEncoded
  @POST(forgetPass)
  Observable<BaseResponse> forgetPass(@Field("auth") String phone, @Field("pwd") String pwd, @Field("pwd_confirm") String pwdConfirm);

  /**
   * Retrofit omits a query parameter whose value is null, so a null keyWord or departId leaves
   * that filter out of the URL. The int page is always sent.
   */
  @GET(doctorList)
  Observable<BaseResponse<ProfessionalBean>> getDoctorList(@Query("page") int page, @Query("key_word") String keyWord, @Query("department_id") String departId);

  @GET(patientList)
  Observable<BaseResponse<PatientBean>> patientList();

  /**
   * Nine string fields, age included, and any null argument is left out of the form body. The same
   * path serves deletePatient.
   */
  @FormUrlEncoded
  @POST(addPatient)
  Observable<BaseResponse> addPatient(@Field("name") String name, @Field("id_number") String idNumber,
                                      @Field("age") String age, @Field("address") String address,
                                      @Field("mobile") String mobile, @Field("id") String id,
                                      @Field("gender") String gender, @Field("spare_name") String spareName, @Field("spare_mobile") String spareMobile);

  @FormUrlEncoded
  @HTTP(hasBody = true, method = "DELETE", path = deletePatient)
  Observable<BaseResponse> deletePatient(@Field("id") String id);

  @GET(getUserInfo)
  Observable<BaseResponse<UserInfoBean>> getUserInfo();

  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = editPhone)
  Observable<BaseResponse> editPhone(@Field("auth") String auth, @Field("mobile") String mobile, @Field("code") String code);

  /**
   * Sends all four profile fields at once; a null one is dropped from the body.
   */
  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = editUserInfo)
  Observable<BaseResponse> editUserInfo(@Field("nickname") String nickname, @Field("avatar") String avatar, @Field("gender") String gender, @Field("birthday") String birthday);

  /**
   * certification posts identity data and returns CertificationBean. certificationStep2 takes
   * account_id, flow_id and sms_code from its caller, and this interface does not link the two
   * calls.
   */
  @FormUrlEncoded
  @POST(certification)
  Observable<BaseResponse<CertificationBean>> certification(@Field("id_number") String idNumber, @Field("name") String name);

  @FormUrlEncoded
  @POST(certificationStep2)
  Observable<BaseResponse> certificationStep2(@Field("account_id") String account_id, @Field("flow_id") String flow_id, @Field("sms_code") String sms_code);

  @PUT(resetPass)
  Observable<BaseResponse> resetPass(@Query("pwd") String pwd, @Query("pwd_confirm") String pwdConfirm);

  //------------------以下是用户钱包接口----------------------

  @GET(myWallet)
  Observable<BaseResponse<WalletBean>> myWallet();

  /**
   * Lists bound accounts; unbindAccount and bindAccount also return AccountBean.
   */
  @GET(accountList)
  Observable<BaseResponse<AccountBean>> accountList();

  /**
   * The account to remove is chosen only by the int type field.
   */
  @FormUrlEncoded
  @HTTP(hasBody = true, method = "DELETE", path = unbindAccount)
  Observable<BaseResponse<AccountBean>> unbindAccount(@Field("type") int type);

  @FormUrlEncoded
  @POST(bindAccount)
  Observable<BaseResponse<AccountBean>> bindAccount(@Field("type") int type, @Field("account") String account, @Field("mobile") String mobile);

  /**
   * amount goes as a string, so its format is passed through unchanged.
   */
  @FormUrlEncoded
  @POST(applyCash)
  Observable<BaseResponse> applyCash(@Field("amount") String amount, @Field("account_type") String type);

  /**
   * cashRecord pages the list, and cashDetail reads one record by id.
   */
  @GET(cashRecord)
  Observable<BaseResponse<CashRecordBean>> cashRecord(@Query("page") int page);

  @GET(cashDetail)
  Observable<BaseResponse<CashDetailBean>> cashDetail(@Query("id") String id);

//--------------------以下是医生接口------------------------------

  @GET(doctorDetail)
  Observable<BaseResponse<DoctorDetailBean>> getDoctorDetail(@Query("id") String id);

  /**
   * getHealthyList and getSpecialList take the same doctor_id and page query pair on different
   * paths.
   */
  @GET(healthyList)
  Observable<BaseResponse<HealthyBean>> getHealthyList(@Query("doctor_id") String id, @Query("page") int page);

  @GET(specialList)
  Observable<BaseResponse<SpecialBean>> getSpecialList(@Query("doctor_id") String id, @Query("page") int page);

  @GET(healthyDetail)
  Observable<BaseResponse<HealthyDetailBean>> getHealthyDetail(@Query("id") String id);


//---------------------以下是代理商相关接口-------------------------

  @FormUrlEncoded
  @POST(applyPartner)
  Observable<BaseResponse> applyPartner(@FieldMap Map<String, String> params);

  @GET(agentInfo)
  Observable<BaseResponse<AgentBean>> getAgentInfo();

  @GET(totalBenefit)
  Observable<BaseResponse<TotalBenefitBean>> getTotalBenefit();

  /**
   * type, year and month are all strings; a null one is left out of the query.
   */
  @GET(myBenefit)
  Observable<BaseResponse<BenefitBean>> getMyBenefit(@Query("type") String type, @Query("year") String year, @Query("month") String month);

  /**
   * getInviteList pages by number, and getInviteDetail reads one invited user by id.
   */
  @GET(myInvite)
  Observable<BaseResponse<InviteBean>> getInviteList(@Query("page") int page);

  @GET(myInviteDetail)
  Observable<BaseResponse<InviteDetailBean>> getInviteDetail(@Query("id") String id);


  //----------------------以下是预约会诊接口-----------------------------

  @FormUrlEncoded
  @POST(submitAppoint)
  Observable<BaseResponse<OrderInfoBean>> submitAppoint(@Field("doctor_id") String docId, @Field("patient_id") String userId,
                                                        @Field("estimated_time") String estimatedTime);


  /**
   * Unlike submitAppoint, no doctor_id is sent; both return OrderInfoBean.
   */
  @FormUrlEncoded
  @POST(submitExamine)
  Observable<BaseResponse<OrderInfoBean>> submitExamine(@Field("patient_id") String pationId,
                                                        @Field("estimated_time") String estimatedTime);


  /**
   * myAppoint and myExamine take the same type, page and per_page query parameters on their own
   * list paths.
   */
  @GET(myAppoint)
  Observable<BaseResponse<MyAppointBean>> myAppoint(@Query("type") String type, @Query("page") int page, @Query("per_page") int perPage);

  @GET(myExamine)
  Observable<BaseResponse<MyExamineBean>> myExamine(@Query("type") String type, @Query("page") int page, @Query("per_page") int perPage);


  /**
   * The two order kinds get their details from separate info paths, each looked up by id.
   */
  @GET(orderDetail)
  Observable<BaseResponse<OrderDetailBean>> orderDetail(@Query("id") String id);

  @GET(examineDetail)
  Observable<BaseResponse<ExamineDetailBean>> examineDetail(@Query("id") String id);

  /**
   * Cancelling is a PUT with a form body carrying only the order id.
   */
  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = cancelAppointOrder)
  Observable<BaseResponse> cancelAppointOrder(@Field("id") String id);

  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = cancelExamineOrder)
  Observable<BaseResponse> cancelExamineOrder(@Field("id") String id);

  /**
   * officePay and examineOfficePay send the same four fields, proof included as one string, to
   * their own paths.
   */
  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = officePay)
  Observable<BaseResponse> officePay(@Field("id") String id, @Field("account_name") String accountName, @Field("amount") String amount, @Field("proof") String proof);

  @FormUrlEncoded
  @HTTP(hasBody = true, method = "PUT", path = examineOfficePay)
  Observable<BaseResponse> examineOfficePay(@Field("id") String id, @Field("account_name") String accountName, @Field("amount") String amount, @Field("proof") String proof);

  @GET(contractList)
  Observable<BaseResponse<MyContractBean>> contractList(@Query("page") int page);

  /**
   * Both sign-address calls return SignAddressBean and differ only in path.
   */
  @GET(getAppointSignAddress)
  Observable<BaseResponse<SignAddressBean>> getAppointSignAddress(@Query("id") String id);

  @GET(getExamineSignAddress)
  Observable<BaseResponse<SignAddressBean>> getExamineSignAddress(@Query("id") String id);

  /**
   * Eleven form fields, sent under the keys as written, bankacount included; null ones are
   * omitted.
   */
  @FormUrlEncoded
  @POST(sendBill)
  Observable<BaseResponse> sendBill(@Field("id") String userId, @Field("orderid") String orderId, @Field("orderno") String orderNo
          , @Field("ordertype") String ordertype, @Field("title") String title, @Field("taxno") String taxno
          , @Field("bankname") String bankname, @Field("busiaddress") String busiaddress, @Field("price") String price
          , @Field("bankacount") String bankacount, @Field("attr") String attr);

  @GET(billInfo)
  Observable<BaseResponse<BillInfoBean>> billInfo(@Query("billid") String billId);

  /**
   * The data is a list of BillListsBean rather than a single bean; sales uses the same shape.
   */
  @GET(billLists)
  Observable<BaseResponse<List<BillListsBean>>> billLists();

  /**
   * getPayInfo and getExaminePayInfo post id and type to their own payAuth paths, and both yield
   * PayInfoBean.
   */
  @FormUrlEncoded
  @POST(getOrderInfo)
  Observable<BaseResponse<PayInfoBean>> getPayInfo(@Field("id") String orderId, @Field("type") String type);

  @FormUrlEncoded
  @POST(getExamineOrderInfo)
  Observable<BaseResponse<PayInfoBean>> getExaminePayInfo(@Field("id") String orderId, @Field("type") String type);

  /**
   * Posts order_id, whereas the payAuth calls send the order under id.
   */
  @FormUrlEncoded
  @POST(orderPay)
  Observable<BaseResponse<PayResultBean>> orderPay(@Field("order_id") String orderId);

  @FormUrlEncoded
  @PUT(ensureAppointTime)
  Observable<BaseResponse> ensureAppointTime(@Field("id") String orderId);

  @FormUrlEncoded
  @POST(uploadRecord)
  Observable<BaseResponse> uploadRecord(@Field("order_id") String orderId, @Field("content") String content, @Field("images") String images);

  @FormUrlEncoded
  @PUT(ensureExamineTime)
  Observable<BaseResponse> ensureExamineTime(@Field("id") String orderId);

  /**
   * Same fields as uploadExamineRecord but with images before content in the argument list, so
   * callers must pass them in this order.
   */
  @FormUrlEncoded
  @POST(uploadExamineInfo)
  Observable<BaseResponse> uploadExamineInfo(@Field("order_id") String orderId, @Field("images") String images, @Field("content") String content);

  @FormUrlEncoded
  @POST(uploadExamineRecord)
  Observable<BaseResponse> uploadExamineRecord(@Field("order_id") String orderId, @Field("content") String content, @Field("images") String images);


  @GET(getTeamInfo)
  Observable<BaseResponse<TeamInfoBean>> getTeamInfo();

  /**
   * The paging values are strings in the agencybusi calls, unlike the int pages used elsewhere.
   */
  @GET(getUserOrderList)
  Observable<BaseResponse<OrderlistsBean>> getUserOrderList(@Query("page") String page, @Query("per_page") String perPage);

  /**
   * Uses camelCase userId as the query key, while most other calls use snake_case.
   */
  @GET(orderlists)
  Observable<BaseResponse<OrderlistsBean>> orderlists(@Query("userId") String userId, @Query("page") String page, @Query("per_page") String perPage);

  /**
   * Returns Orderinfo2Bean, not OrderInfoBean, so its data is parsed into a separate bean type.
   */
  @GET(orderinfo)
  Observable<BaseResponse<Orderinfo2Bean>> orderinfo(@Query("type") String type, @Query("orderId") String orderId);

  @GET(sales)
  Observable<BaseResponse<List<SalesBean>>> sales();

  /**
   * type and dateType go as query strings; null ones are dropped.
   */
  @GET(salesList)
  Observable<BaseResponse<SalesListBean>> salesList(@Query("type") String type, @Query("dateType") String dateType);

  @GET(salelists)
  Observable<BaseResponse<SalelistsBean>> salelists(@Query("page") String page, @Query("per_page") String perPage);

  @GET(salesproportion)
  Observable<BaseResponse<SalesproportionBean>> salesproportion();

  /**
   * The path keeps the spelling slaesTree, and the result parses into AssistantTeamBean.
   */
  @GET(slaesTree)
  Observable<BaseResponse<AssistantTeamBean>> slaesTree();
}
