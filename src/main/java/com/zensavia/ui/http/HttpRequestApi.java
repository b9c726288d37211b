/*
 * Sends the SDK's HTTP calls for startup, SMS codes, account and third-party register and login,
 * logout, role info, binding status, and payment order creation and status polling, plus error,
 * event and online-time reports whose responses are ignored. Each call turns a request bean into
 * JSON and wraps it in HttpRequest to get form params and an authkey. It posts through
 * OkHttpRequest and handles the reply in a BaseHttpCallback subclass, which either calls the
 * caller's callback or routes to onError with a negative code. dealLoginSuccess and
 * dealRegisterSuccess both end in finishLogin, which stores the session, notifies listeners and
 * may open the tips screen. Static SdkConstants fields written here (online, eid,
 * isShowIdcardClose) are read again by reportUserOnline.
 */
package com.zensavia.ui.http;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.EventReporter;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.bean.http.OnlineTypeBean;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutRequestBean;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.SmsSendCallback;
import com.zensavia.ui.callback.BindingMobileCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.ChannelLoginVerifyCallback;
import com.zensavia.ui.callback.ChannelPayCallback;
import com.zensavia.ui.callback.ChannelQueryCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.LogoutCallback;
import com.zensavia.ui.callback.OrderCallback;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.callback.RoleInfoCallback;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.callback.BaseHttpCallback;
import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpParams;

/**
 * 网络请求类
 * 
 */
public final class HttpRequestApi {

    /**
     * Log tag shared by every SdkLogUtils line in this class, including the ones inside the
     * anonymous callbacks.
     */
    private static final String TAG = "HttpRequestApi";

    // 支付查询重试间隔(毫秒)
    final static int[] RETRY_DELAYS = new int[]{1 * 1000, 2 * 1000, 3 * 1000};
    
    /**
     * 登录成功
     * 
     * @param resultBean
     */
    public static void dealLoginSuccess(String userfrom, LoginResultBean resultBean) {
        // Builds the login-mode UserInfo from the server's login reply. Unlike the register path,
        // it also copies the profile fields (nickname, portrait, sex, location, birth year).
        final UserInfo userInfo = new UserInfo();
        userInfo.userToken = resultBean.getCp_user_token();
        userInfo.userId = resultBean.getMem_id();
        userInfo.isLoginMode = true;
        // "1".equals is null-safe, so a missing mobile flag counts as not bound. Any value other
        // than "1" also means not bound.
        userInfo.isBindingMobile = "1".equals(resultBean.getMobile());
        // Only an idcard value of exactly "0" marks real-name verification as needed. A null or
        // any other value leaves isNeedRealName false, so the tips screen is not opened for that
        // reason.
        userInfo.isNeedRealName = "0".equals(resultBean.getIdcard());
        userInfo.nickname = resultBean.getNickname();
        userInfo.portrait = resultBean.getPortrait();
        userInfo.sex = resultBean.getSex();
        userInfo.city = resultBean.getCity();
        userInfo.province = resultBean.getProvince();
        userInfo.country = resultBean.getCountry();
        userInfo.birthdate = resultBean.getYear();
        // A non-empty userfrom argument wins over the global default. Both null and "" fall back
        // to SdkConstants.userfrom.
        if (!TextUtils.isEmpty(userfrom)) {
            userInfo.userfrom = userfrom;
        } else {
            userInfo.userfrom = SdkConstants.userfrom;
        }
        // These globals are read later: reportUserOnline sends nothing unless online equals 1.
        // Each login or register overwrites the previous values.
        SdkConstants.online = resultBean.getOnline();
        SdkConstants.isShowIdcardClose = resultBean.getIsShowIdcardClose();
        // The server's id goes to LoginHelper as the user id and mem_id is stored separately,
        // while UserInfo.userId above holds mem_id. Keep these two ids apart when changing the
        // storage calls.
        finishLogin(userInfo, resultBean.getId(), resultBean.getMem_id(), resultBean.getEid());
        SdkLogUtils.i(TAG, "dealLoginSuccess");
    }
    
    /**
     * 注册成功
     * 
     * @param resultBean
     */
    public static void dealRegisterSuccess(RegisterResultBean resultBean) {
        // Register replies carry no profile data, so nickname, portrait and the location fields of
        // this UserInfo keep their defaults.
        final UserInfo userInfo = new UserInfo();
        userInfo.userToken = resultBean.getCp_user_token();
        userInfo.userId = resultBean.getMem_id();
        // isLoginMode false is what lets loginSuccess listeners tell a fresh registration from a
        // login, since both reach them through the same finishLogin path.
        userInfo.isLoginMode = false;
        userInfo.isBindingMobile = "1".equals(resultBean.getMobile());
        userInfo.isNeedRealName = "0".equals(resultBean.getIdcard());
        // Registration takes no userfrom argument, so the global default is always used.
        userInfo.userfrom = SdkConstants.userfrom;
        SdkConstants.online = resultBean.getOnline();
        SdkConstants.isShowIdcardClose = resultBean.getIsShowIdcardClose();
        finishLogin(userInfo, resultBean.getId(), resultBean.getMem_id(), resultBean.getEid());
        SdkLogUtils.i(TAG, "dealRegisterSuccess");
    }
    
    /**
     * 处理登录相关
     * 
     * @param userInfo
     */
    private static void finishLogin(final UserInfo userInfo, String id, String memId, String eid) {
        // Token and ids are persisted before ResultListenerHelper.loginSuccess runs, so anything
        // that reads LoginHelper during that notification already sees the new session.
        LoginHelper.saveUserToken(userInfo.userToken);
        LoginHelper.saveUserId(id);
        LoginHelper.saveUserMemId(memId);
        
        ResultListenerHelper.loginSuccess(userInfo);
        // The tips activity opens if any one of three things holds: upgrade info is set, real-name
        // verification is needed, or a notice string is non-empty. It is posted 100 ms later on
        // the SDK handler, and run() reads upgradeInfo and noticeInfo from SdkConstants when it
        // fires, not when it is posted.
        if (SdkConstants.upgradeInfo != null || userInfo.isNeedRealName || !TextUtils.isEmpty(SdkConstants.noticeInfo)) {
            SdkHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 升级及实名认证
                    DkTipsActivity.openActivity(
                            Sdk.getInstance().getActivity(), 
                            SdkConstants.upgradeInfo, 
                            userInfo.isNeedRealName, SdkConstants.noticeInfo);
                }
            }, 100);
        }
        
        //保存eid并生成eid文件
        if (!TextUtils.isEmpty(eid)) {
            SdkConstants.eid = eid;
            CommonHelper.createEidFile(Sdk.getInstance().getApplication(), eid);
        }
        //上报登录事件
        EventReporter.reportEvent(Sdk.getInstance().getActivity(), EventReporter.EventNames.loginRegisterSuccess);
    }

    /**
     * 记录错误日志
     * 
     * @param errorMsg
     * @param errorCode
     * @param remarks
     * @param requestUrl
     */
    public static void reportErrorLog(Activity activity, String errorMsg, String errorCode, String remarks, String requestUrl) {
        // app_id travels as a query parameter while the error details go in the form body. This
        // call does not go through HttpRequest, so no authkey is produced.
        String url = ApiUrls.getErrorLogUrl() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams httpParams = new HttpParams();
        httpParams.put("errorMsg", errorMsg);
        httpParams.put("errorCode", errorCode);
        httpParams.put("remarks", remarks); 
        httpParams.put("requestUrl", requestUrl);
        // "other" carries the JSON of a newly built BaseRequestBean, so the report includes the
        // same base fields a regular request bean would serialize.
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        // async(null) sends the report with no response handler, so a failed report is neither
        // retried by this code nor surfaced to the caller.
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i(TAG, "reportErrorLog");
    }

    /**
     * 记录事件日志
     * 
     * @param eventName
     */
    public static void reportEventLog(Activity activity, String eventName) {
        // Same request shape as reportErrorLog, with only the event name plus the base "other"
        // JSON in the body.
        String url = ApiUrls.getEventLogUrl() + "?app_id=" + SdkConstants.DK_APPID;
        HttpParams httpParams = new HttpParams();
        httpParams.put("eventName", eventName);
        httpParams.put("other", GsonUtils.getGson().toJson(new BaseRequestBean()));
        OkHttpRequest.post(activity).url(url).params(httpParams).async(null);
        SdkLogUtils.i(TAG, "reportEventLog");
    }

    /**
     * 上报在线时长
     * 
     * @param online
     */
    public static void reportUserOnline(Activity activity, String online) {
        // Both guards must pass before anything is sent. With no stored login, or when the last
        // login reply's online value was anything but 1 (for example 0), the method just logs and
        // returns.
        if (!LoginHelper.isLogin()) {
            SdkLogUtils.i(TAG, "reportUserOnline is not login");
            return;
        }
        if (SdkConstants.online != 1) {
            SdkLogUtils.i(TAG, "reportUserOnline no report");
            return;
        }
        OnlineTypeBean bean = new OnlineTypeBean();
        bean.setOnline(online);
        String url = ApiUrls.getUserOnlineUrl();
        // HttpRequest turns the bean JSON into the posted params. Its authkey is not used here
        // because no callback checks the response.
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(null);
        SdkLogUtils.i(TAG, "reportUserOnline：" + online);
    }

    /**
     * 提交启动接口
     * 
     * @param listener
     */
    public static void submitStartup(Activity activity, final StartupCallback callback, OnHttpListener listener) {
        StartUpBean bean = new StartUpBean();
        // The open count from CommonHelper is sent as a string field of the startup bean.
        bean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));
        // STARTUP_STATUS comes from shared preferences and defaults to 0. Any value other than 1
        // gives 2 transport retries: a missing key (0) gets retry(2), and a stored 1 gets
        // retry(0), a single attempt.
        int startupStatus = SpHelper.getInteger("STARTUP_STATUS", 0);
        int retryCount = startupStatus != 1 ? 2 : 0;
        String url = ApiUrls.getStartupUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitStartup：" + startupStatus);
        // The base callback receives the url, the authkey and the caller's listener. Each override
        // below calls the matching super method first, before any caller callback runs.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).retry(retryCount).async(new BaseHttpCallback<StartupResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            
            @Override
            public void onSucceedResult(Object o) {
                StartupResultBean resultBean = (StartupResultBean) o;
                super.onSucceedResult(resultBean);
                // A reply that parses to null counts as failure: onError(-104) goes through the
                // override below, so callback.onFailed still runs exactly once.
                if (resultBean != null) {
                    callback.onSuccess(resultBean);
                    SdkLogUtils.i(TAG, "submitStartup onSucceedResult");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                // The message passed on is e.getMessage(), which can be null for exceptions
                // created without one.
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitStartup onFailed");
            }
        });
    }

    /**
     * 发送短信接口
     * 
     * @param mobile
     *            手机号码
     * @param smsType
     *            验证码类型
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void sendSms(Activity activity, String mobile, String smsType, final SmsSendCallback callback, OnHttpListener listener) {
        // 请求参数
        SmsSendRequestBean bean = new SmsSendRequestBean();
        // Mobile number and SMS type go to the server unchanged; no format checks happen here.
        bean.setMobile(mobile);
        bean.setSmstype(smsType);
        String url = ApiUrls.getSmsSendUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "sendSms");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<SmsSendResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                SmsSendResultBean resultBean = (SmsSendResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    // Success carries no data to the caller, but a null parsed reply still becomes
                    // -104.
                    callback.onSuccess();
                    SdkLogUtils.i(TAG, "sendSms onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "sendSms onFailed");
            }
        });
    }
    
    /**
     * 登出接口
     * 
     * @param type
     *            登出原因
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void logout(Activity activity, int type, final LogoutCallback callback, OnHttpListener listener) {
        // 请求参数
        LogoutRequestBean bean = new LogoutRequestBean();
        // type is the logout reason sent to the server.
        bean.setType(type);
        String url = ApiUrls.getLogoutUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "logout");
        // The server reply only produces a log line, and callers never see whether the server
        // accepted the logout.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<LogoutResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                LogoutResultBean resultBean = (LogoutResultBean) o;
                super.onSucceedResult(resultBean);
                SdkLogUtils.i(TAG, "logout onSuccess");
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                SdkLogUtils.i(TAG, "logout onSuccess");
            }
        });
        // Local logout happens right after the request is dispatched, without waiting for the
        // reply. The stored session is cleared, the float view hidden and callback.onSuccess
        // called synchronously, so logout succeeds locally even when the network call fails.
        LoginHelper.clearLogin();
        Sdk.getInstance().hiddenFloatView();
        callback.onSuccess();
    }

    /**
     * 提交角色信息接口
     * 
     * @param bean
     *            角色信息
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitRoleInfo(Activity activity, CustomRoleInfoBean bean, final RoleInfoCallback callback, OnHttpListener listener) {
        // 数据处理
        UproleinfoRequestBean requestBean = new UproleinfoRequestBean();
        // The caller's role bean is nested under roleinfo in the request JSON.
        requestBean.setRoleinfo(bean);
        String url = ApiUrls.getRoleInfoUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i(TAG, "submitRoleInfo");
        // The reply is typed as String and never null-checked, so any successful HTTP reply counts
        // as success.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<String, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                super.onSucceedResult((String) o);
                callback.onSuccess();
                SdkLogUtils.i(TAG, "submitRoleInfo onSuccess");
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRoleInfo onFailed");
            }
        });
    }

    /**
     * 查询帐号是否已绑定手机接口
     * 
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void getBindingMobileStatus(Activity activity, final BindingMobileCallback callback, OnHttpListener listener) {
        // 请求参数
        BaseRequestBean bean = new BaseRequestBean();
        String url = ApiUrls.getBindingMobileStatusUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "getBindingMobileStatus");
        // The caller only learns that the request succeeded or failed, since onSuccess takes no
        // arguments and the String reply is not parsed here.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<String, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                super.onSucceedResult((String) o);
                callback.onSuccess();
                SdkLogUtils.i(TAG, "getBindingMobileStatus onSuccess");
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "getBindingMobileStatus onFailed");
            }
        });
    }

    /**
     * 获取注册信息接口
     * 
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void getRegisterOne(Activity activity, final RegisterOneCallback callback, OnHttpListener listener) {
        // 请求参数
        BaseRequestBean bean = new BaseRequestBean();
        String url = ApiUrls.getRegisterOneUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "getRegisterOne");
        // Unlike the two String-typed calls above, this one does null-check the parsed reply and
        // maps null to -104.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<RegisterOneResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                RegisterOneResultBean resultBean = (RegisterOneResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    callback.onSuccess(resultBean);
                    SdkLogUtils.i(TAG, "getRegisterOne onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "getRegisterOne onFailed");
            }
        });
    }

    /**
     * 手机号码注册接口
     * 
     * @param mobile
     *            手机号码
     * @param password
     *            密码
     * @param smscode
     *            短信验证码
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitRegisterMobile(Activity activity, final String mobile, final String password, String smscode, final RegisterCallback callback, OnHttpListener listener) {
        // 数据处理
        RegisterMobileRequestBean bean = new RegisterMobileRequestBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setSmscode(smscode);
        // The register request always sends smstype "1", whatever type the caller used when
        // requesting the code through sendSms.
        bean.setSmstype("1");
        String url = ApiUrls.getRegisterMobileUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitRegisterMobile");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<RegisterResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                RegisterResultBean resultBean = (RegisterResultBean) o;
                super.onSucceedResult(resultBean);
                // Success needs a non-null reply with a non-empty cp_user_token. A reply without a
                // token is reported as -104, the same as empty data.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                    // The callback gets back the mobile and plain password the caller supplied,
                    // alongside the reply.
                    callback.onSuccess(mobile, password, resultBean);
                    SdkLogUtils.i(TAG, "submitRegisterMobile onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRegisterMobile onFailed");
            }
        });
    }

    /**
     * 帐号注册接口
     * 
     * @param username
     *            帐号
     * @param password
     *            密码
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitRegister(Activity activity, final String username, final String password, final RegisterCallback callback, OnHttpListener listener) {
        // 数据处理
        RegisterUserNameRequestBean bean = new RegisterUserNameRequestBean();
        bean.setUsername(username);
        // With no password given, an 8-digit random one is sent, and the callback receives it.
        final String sentPassword = !TextUtils.isEmpty(password) ? password : SdkUtils.createNumberRandom(8);
        bean.setPassword(sentPassword);
        String url = ApiUrls.getRegisterUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitRegister");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<RegisterResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                RegisterResultBean resultBean = (RegisterResultBean) o;
                super.onSucceedResult(resultBean);
                // Same token rule as mobile registration. The callback gets sentPassword, so a
                // caller that passed no password learns the generated one here.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                    callback.onSuccess(username, sentPassword, resultBean);
                    SdkLogUtils.i(TAG, "submitRegister onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitRegister onFailed");
            }
        });
    }

    /**
     * 登录接口
     * 
     * @param username
     *            帐号
     * @param password
     *            密码
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitLogin(Activity activity, final String username, final String password, final LoginCallback callback, OnHttpListener listener) {
        LoginRequestBean bean = new LoginRequestBean();
        // Credentials are sent as given; empty values are not checked before posting.
        bean.setUsername(username);
        bean.setPassword(password);
        String url = ApiUrls.getLoginUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitLogin");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<LoginResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                LoginResultBean resultBean = (LoginResultBean) o;
                super.onSucceedResult(resultBean);
                // A reply that parses but has an empty cp_user_token fails with -104, so callers
                // only reach onSuccess with a usable token.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                    callback.onSuccess(username, password, resultBean);
                    SdkLogUtils.i(TAG, "submitLogin onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitLogin onFailed");
            }
        });
    }

    /**
     * 第三方登录验证
     * 
     * @param customData
     *            自定义数据
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitChannelLoginVerify(Activity activity, CustomData customData, final ChannelLoginVerifyCallback callback, OnHttpListener listener) {
        // 处理自定义参数
        ChannelBaseRequestBean bean = new ChannelBaseRequestBean();
        // Only the channel_json_data entry of the custom data is forwarded; any other keys are
        // ignored by this request.
        bean.setChannel_json_data(customData.getString("channel_json_data"));
        String url = ApiUrls.getChannelLoginVerifyUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitChannelLoginVerify");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<ChannelBaseResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                ChannelBaseResultBean resultBean = (ChannelBaseResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    // A parsed reply is not enough: status must be exactly "1". Any other status,
                    // including null, fails with -108, and a null reply fails with -104.
                    if ("1".equals(resultBean.getStatus())) {
                        callback.onSuccess(resultBean);
                        SdkLogUtils.i(TAG, "submitChannelLoginVerify onSuccess");
                    } else {
                        onError(-108, new Exception("第三方登录验证失败"));
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitChannelLoginVerify onFailed");
            }
        });
    }

    /**
     * 第三方登录接口
     * 
     * @param customData
     *            自定义数据
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void submitChannelLogin(Activity activity, CustomData customData,
            final LoginCallback callback, OnHttpListener listener) {
        // 处理自定义参数
        ThirdLoginRequestBean bean = new ThirdLoginRequestBean();
        // Each bean field is copied from the CustomData entry of the same name, so the caller must
        // fill these keys before calling.
        bean.setOpenid(customData.getString("openid"));
        bean.setAccess_token(customData.getString("access_token"));
        bean.setUserfrom(customData.getString("userfrom"));
        bean.setExpires_date(customData.getString("expires_date"));
        bean.setChannel_json_data(customData.getString("channel_json_data"));
        bean.setNickname(customData.getString("nickname"));
        bean.setHead_img(customData.getString("head_img"));
        bean.setSex(customData.getString("sex"));
        bean.setCity(customData.getString("city"));
        bean.setProvince(customData.getString("province"));
        bean.setCountry(customData.getString("country"));
        bean.setYear(customData.getString("year"));
        String url = ApiUrls.getChannelLoginUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "submitChannelLogin");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<LoginResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                LoginResultBean resultBean = (LoginResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getCp_user_token())) {
                    // A third-party login has no local account credentials, so LoginCallback
                    // receives empty strings for username and password.
                    callback.onSuccess("", "", resultBean);
                    SdkLogUtils.i(TAG, "submitChannelLogin onSuccess");
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "submitChannelLogin onFailed");
            }
        });
    }

    /**
     * 支付查询
     * 
     * @param orderId
     *            订单ID
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void payQuery(final Activity activity, final String orderId, final OrderCallback callback, final int retryCount, final OnHttpListener listener) {
        QueryOrderRequestBean bean = new QueryOrderRequestBean();
        bean.setOrder_id(orderId);
        final String url = ApiUrls.getPayQueryUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "payQuery");
        // retry(2) is transport-level retrying of this single request. It is separate from the
        // status polling below, which issues whole new requests.
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).retry(2)
        .async(new BaseHttpCallback<QueryOrderResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                QueryOrderResultBean resultBean = (QueryOrderResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    // Only status "2" ends polling successfully; any other status value schedules
                    // another round or gives up.
                    if ("2".equals(resultBean.getStatus())) {
                        // report_money from the reply is handed to the SDK's tracking config
                        // before any callback runs.
                        Sdk.getInstance().setTrackConfigInfo("report_money", resultBean.getReport_money());
                        //设置自定义属性数据
                        CustomData extendData = new CustomData();
                        // Each registered DkResultCallback receives the cpstatus through
                        // extendMethod before the caller's onSuccess, so they see it first.
                        extendData.put("cpstatus", resultBean.getCpstatus());
                        SdkLogUtils.i(TAG, "订单发货状态：" + resultBean.getCpstatus());
                        if (Sdk.getInstance().getDkResultCallback() != null) {
                            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                                dkResultCallback.extendMethod(extendData);
                            }
                        }
                        callback.onSuccess(resultBean);
                        SdkLogUtils.i(TAG, "payQuery onSuccess");
                    } else {
                        // Polling schedule: while the order is not in status "2", each round
                        // waits RETRY_DELAYS[retryCount] and then queries again with
                        // retryCount + 1, until retryCount reaches RETRY_DELAYS.length (-106).
                        // PayQueryRunnable starts at 1, after its poster's 1 s delay, so there are at
                        // most three queries. A start value above RETRY_DELAYS.length makes the
                        // array index throw.
                        if (retryCount == RETRY_DELAYS.length) {
                            // Giving up goes through onError, so the caller gets a single
                            // onFailed(-106). Intermediate unpaid rounds never reach the callback.
                            onError(-106, new Exception("支付失败"));
                        } else {
                            // Trace from a start value of 1: the first unpaid reply waits
                            // RETRY_DELAYS[1] = 2000 ms and queries with 2. That one waits
                            // RETRY_DELAYS[2] = 3000 ms and queries with 3, and an unpaid reply
                            // then hits the -106 branch. A start value of 0 would first wait 1000
                            // ms.
                            final int delay = RETRY_DELAYS[retryCount];
                            SdkHandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i(TAG, "payQuery retry：" + retryCount + " " + delay);
                                    // Each round is a fresh request with its own callback and
                                    // authkey. The order id, callback and listener are passed on
                                    // unchanged.
                                    payQuery(activity, orderId, callback, retryCount + 1, listener);
                                }
                            }, delay);
                        }
                    }
                } else {
                    // A null reply, like a transport error reported to onError, ends polling at
                    // once: onError never schedules another round.
                    onError(-104, new Exception("数据为空"));
                }
            }
            
            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "payQuery onFailed");
            }
        });
    }

    /**
     * 提交第三方订单获取后台订单号
     * 
     * @param customData
     *            支付参数
     * @param requestBean
     *            第三方自定义数据
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void channelPayOrder(Activity activity, final CustomData customData, ChannelOrderPayRequestBean requestBean, final ChannelPayCallback callback, OnHttpListener listener) {
        // The caller builds the request bean. This method only serializes it, and customData is
        // used only when the reply comes back.
        String url = ApiUrls.getChannelPayOrderUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(requestBean));
        SdkLogUtils.i(TAG, "channelPayOrder");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).async(new BaseHttpCallback<ChannelOrderPayResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                ChannelOrderPayResultBean resultBean = (ChannelOrderPayResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    // Status "1" tells the caller to switch payment method. customData is left
                    // untouched on that branch and onSuccess is not called.
                    if ("1".equals(resultBean.getStatus())) {
                        callback.onSwitchPay();
                        SdkLogUtils.i(TAG, "channelPayOrder onSwitchPay");
                    } else {
                        // Any other status needs a non-empty order_id; without one the call fails
                        // with -107.
                        if (TextUtils.isEmpty(resultBean.getOrder_id())) {
                            onError(-107, new Exception("参数错误"));
                        } else {
                            // The caller's own CustomData object is modified and then handed back
                            // through onSuccess. An empty order_json_data in the reply leaves any
                            // existing value under that key in place.
                            customData.put("order_id", resultBean.getOrder_id());
                            if (!TextUtils.isEmpty(resultBean.getOrder_json_data())) {
                                customData.put("order_json_data", resultBean.getOrder_json_data());
                            }
                            callback.onSuccess(customData);
                            SdkLogUtils.i(TAG, "channelPayOrder onSuccess");
                        }
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "channelPayOrder onFailed");
            }
        });
    }

    /**
     * 第三方支付查询
     * 
     * @param bean
     *            订单ID数据
     * @param callback
     *            返回结果监听
     * @param listener
     *            网络请求监听(如加载框)
     */
    public static void channelPayQuery(final Activity activity, final QueryOrderRequestBean bean, final ChannelQueryCallback callback, final int retryCount, final OnHttpListener listener) {
        // The caller's query bean is reused unchanged for every polling round.
        final String url = ApiUrls.getChannelPayQueryUrl();
        HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(bean));
        SdkLogUtils.i(TAG, "channelPayQuery");
        OkHttpRequest.post(activity).url(url).params(httpRequest.getHttpParams()).retry(2)
        .async(new BaseHttpCallback<QueryOrderResultBean, Object>(url, httpRequest.getAuthkey(), listener) {
            @Override
            public void onSucceedResult(Object o) {
                QueryOrderResultBean resultBean = (QueryOrderResultBean) o;
                super.onSucceedResult(resultBean);
                if (resultBean != null) {
                    if ("2".equals(resultBean.getStatus())) {
                        // The paid branch matches payQuery: report_money is tracked and cpstatus
                        // goes to every DkResultCallback. The only difference is that this
                        // callback's onSuccess takes no reply.
                        Sdk.getInstance().setTrackConfigInfo("report_money", resultBean.getReport_money());
                        //设置自定义属性数据
                        CustomData extendData = new CustomData();
                        extendData.put("cpstatus", resultBean.getCpstatus());
                        SdkLogUtils.i(TAG, "订单发货状态：" + resultBean.getCpstatus());
                        if (Sdk.getInstance().getDkResultCallback() != null) {
                            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                                dkResultCallback.extendMethod(extendData);
                            }
                        }
                        callback.onSuccess();
                        SdkLogUtils.i(TAG, "channelPayQuery onSuccess");
                    } else {
                        // Same polling rule as payQuery: ChannelPayQueryRunnable starts at 1, so
                        // there are at most three queries, and a start value above
                        // RETRY_DELAYS.length makes the index below throw instead of reporting -106.
                        if (retryCount == RETRY_DELAYS.length) {
                            onError(-106, new Exception("支付失败"));
                        } else {
                            // With a start value of 1 the waits are 2000 ms and then 3000 ms
                            // before the third query. An unpaid reply at 3 ends with -106.
                            final int delay = RETRY_DELAYS[retryCount];
                            SdkHandlerUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLogUtils.i(TAG, "channelPayQuery retry：" + retryCount + " " + delay);
                                    // The recursive call passes the same activity, bean, callback
                                    // and listener, advancing only retryCount.
                                    channelPayQuery(
                                            activity, bean, callback, retryCount + 1, listener);
                                }
                            }, delay);
                        }
                    }
                } else {
                    onError(-104, new Exception("数据为空"));
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                super.onError(errorCode, e);
                callback.onFailed(errorCode, e.getMessage());
                SdkLogUtils.i(TAG, "channelPayQuery onFailed");
            }
        });
    }

}
