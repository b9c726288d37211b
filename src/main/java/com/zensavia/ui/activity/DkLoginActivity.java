/*
 * Runs the SDK login and register page. Four parts share one layout: quick login, user login, user
 * register and phone register. showPart keeps the chosen part visible, sets the title and reports
 * an event. On create the saved accounts fill both login parts; with one saved, the page either
 * logs in at once with its views hidden, when the SDK enables direct login, or shows quick login
 * for mode 0, and otherwise shows user login. Clicks are dispatched by resource entry name to
 * input checks and then a request. A success saves the account and finishes; leaving earlier
 * reports a cancel once.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.helper.EventReporter;
import com.zensavia.sdk.helper.EventReporter.EventNames;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.ui.account.AccountHelper;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.SmsSendCallback;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.http.ApiUrls;
import com.zensavia.ui.http.HttpRequest;
import com.zensavia.ui.http.HttpRequestApi;
import com.zensavia.ui.http.HttpRequestManager;

import java.util.Map;

/**
 * 登录注册页面：快速登录、用户登录、用户注册、手机注册四部分，同一时间显示一部分
 */
public class DkLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by JsForWebHelper.dkUpdatePassword after the forget-password page saved a new password;
     * read back when this page resumes.
     */
    public static boolean isUpdatePassword = false;

    // 账号、密码：6至16位英文或数字
    private static final String ACCOUNT_REGEX = "^[A-Za-z0-9]{6,16}$";
    // 手机号
    private static final String MOBILE_REGEX = "^1\\d{10}$";
    // 手机注册密码：6位以上英文或数字
    private static final String MOBILE_PWD_REGEX = "^[A-Za-z0-9]{6,}$";

    /**
     * ll_login_root holds the whole page; the four ll_ parts inside it are switched by showPart,
     * and the root itself is only made invisible for a direct login.
     */
    private View ll_login_root;
    private View ll_quick_login;
    private View ll_user_login;
    private View ll_user_register;
    private View ll_phone_register;
    private TextView tv_quick_account;
    private EditText et_login_account;
    private EditText et_login_password;
    private EditText et_register_account;
    private EditText et_register_password;
    private EditText et_phone_mobile;
    private EditText et_phone_code;
    private EditText et_phone_password;

    /**
     * Set on a login or register that succeeds; leaving the page before that is a cancel.
     */
    private boolean isLoginEnd;

    /**
     * 打开登录页面
     *
     * @param mode 0 快速登录（无保存的账号时为用户登录），1 用户登录
     */
    public static void openActivity(Activity activity, int mode) {
        // With no activity to start from, nothing opens and nothing is reported to the game.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DkLoginActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("layout", "dk_sdk_activity_login"));
        // Assigned before any showPart call, so each title set through setTitle reaches
        // BaseActivity.onTitleChanged with this view already in place.
        mTitleView = findViewByName("tv_login_title");
        ll_login_root = findViewByName("ll_login_root");
        ll_quick_login = findViewByName("ll_quick_login");
        ll_user_login = findViewByName("ll_user_login");
        ll_user_register = findViewByName("ll_user_register");
        ll_phone_register = findViewByName("ll_phone_register");
        tv_quick_account = findViewByName("tv_quick_account");
        et_login_account = findViewByName("et_login_account");
        et_login_password = findViewByName("et_login_password");
        et_register_account = findViewByName("et_register_account");
        et_register_password = findViewByName("et_register_password");
        et_phone_mobile = findViewByName("et_phone_mobile");
        et_phone_code = findViewByName("et_phone_code");
        et_phone_password = findViewByName("et_phone_password");
        // The twelve clickable views all share this activity as listener, and onClick tells them
        // apart by these same entry names, so a name added here needs a matching case there.
        String[] buttons = {"btn_quick_enter", "tv_quick_switch",
                "btn_login_enter", "tv_login_forget", "tv_login_register",
                "btn_register_complete", "tv_register_phone", "tv_register_back",
                "btn_phone_send", "btn_phone_complete", "tv_phone_user", "tv_phone_back"};
        for (String name : buttons) {
            findViewByName(name).setOnClickListener(this);
        }

        EventReporter.reportEvent(this, EventNames.enterLoginRegisterPage);

        // Runs on every start, so both login parts are prefilled whichever part is shown first.
        Map.Entry<String, String> lastAccount = fillLastAccount();
        // Direct login is checked before mode, and both need a saved account. Example: mode 0 with
        // nothing saved falls to user login, and a missing mode extra defaults to 1, which is also
        // user login.
        if (lastAccount != null && Sdk.getInstance().getDirectLogin()) {
            // Direct login: the last account logs in without the page's views being shown.
            ll_login_root.setVisibility(View.INVISIBLE);
            login(lastAccount.getKey(), lastAccount.getValue());
        } else if (lastAccount != null && getIntent().getIntExtra("mode", 1) == 0) {
            showPart(ll_quick_login, "快速登录", EventNames.showQuickLogin);
        } else {
            showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the forget-password page with a new password: fill it in on user login.
        if (isUpdatePassword) {
            // Cleared first so a later resume does not switch parts again.
            isUpdatePassword = false;
            // Rereads the saved accounts into the quick and user login fields.
            fillLastAccount();
            showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
        }
    }

    /**
     * Fills the quick login and user login parts with the last saved account, which it returns
     * (null when none is saved).
     */
    private Map.Entry<String, String> fillLastAccount() {
        // The map is used without a null check; an empty map means no saved account and the fields
        // keep their text.
        Map<String, String> accounts = AccountHelper.getInstance(this).getAccounts();
        if (accounts.isEmpty()) {
            return null;
        }
        // The entry taken is the first in the map's iteration order, which the page treats as the
        // last account used.
        Map.Entry<String, String> lastAccount = accounts.entrySet().iterator().next();
        tv_quick_account.setText(lastAccount.getKey());
        et_login_account.setText(lastAccount.getKey());
        et_login_password.setText(lastAccount.getValue());
        return lastAccount;
    }

    /**
     * Shows one part of the page and reports it.
     */
    private void showPart(View part, String title, String eventName) {
        // Each part is compared by reference with the one passed in, so the matching part is
        // VISIBLE and the others are GONE and take no space.
        ll_quick_login.setVisibility(part == ll_quick_login ? View.VISIBLE : View.GONE);
        ll_user_login.setVisibility(part == ll_user_login ? View.VISIBLE : View.GONE);
        ll_user_register.setVisibility(part == ll_user_register ? View.VISIBLE : View.GONE);
        ll_phone_register.setVisibility(part == ll_phone_register ? View.VISIBLE : View.GONE);
        // setTitle posts to the UI thread, and BaseActivity.onTitleChanged then copies the text
        // into tv_login_title.
        setTitle(title);
        EventReporter.reportEvent(this, eventName);
    }

    @Override
    public void onClick(View v) {
        // Switches on the entry name rather than the numeric id, since the ids are only resolved
        // by name at run time through getResId and are not constants a switch can use.
        switch (getResources().getResourceEntryName(v.getId())) {
            // 快速登录
            case "btn_quick_enter":
                // Rereads the saved accounts rather than the label text, so the password comes
                // from AccountHelper; with nothing saved the click does nothing.
                Map.Entry<String, String> lastAccount = fillLastAccount();
                if (lastAccount != null) {
                    login(lastAccount.getKey(), lastAccount.getValue());
                }
                break;
            case "tv_quick_switch":
                EventReporter.reportEvent(this, EventNames.quickLoginSwitchAccount);
                showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
                break;
            // 用户登录
            case "btn_login_enter":
                EventReporter.reportEvent(this, EventNames.userLoginEnterGame);
                String account = getText(et_login_account);
                String password = getText(et_login_password);
                // The account format is checked first, with its own toast, then an empty password;
                // only when both pass does the request start.
                if (checkAccount(account)) {
                    if (TextUtils.isEmpty(password)) {
                        ToastHelper.s(ToastHelper.TOAST_INPUT_PWD_EMPTY);
                    } else {
                        login(account, password);
                    }
                }
                break;
            case "tv_login_forget":
                EventReporter.reportEvent(this, EventNames.userLoginForgetPassword);
                String url = ApiUrls.getForgetPasswordUrl();
                // A WebRequestBean carrying the common request fields is turned into JSON, wrapped
                // in an HttpRequest to build its params, and handed to the forget-password page,
                // which appends them to its address.
                HttpRequest httpRequest = new HttpRequest(url, GsonUtils.getGson().toJson(new WebRequestBean()));
                DkWebCenterActivity.openActivity(this, url, "忘记密码", CommonHelper.getUrlObjectParams(httpRequest.getHttpParams().getParams()));
                break;
            case "tv_login_register":
                EventReporter.reportEvent(this, EventNames.userLoginQuickRegister);
                showPart(ll_user_register, "账号注册", EventNames.showUserRegister);
                // The part shows at once; the account field is filled later, when the server name
                // arrives.
                getRegisterName();
                break;
            // 用户注册
            case "btn_register_complete":
                // The event is reported before validation, so it also counts clicks that then fail
                // the checks.
                EventReporter.reportEvent(this, EventNames.userRegisterComplete);
                register(getText(et_register_account), getText(et_register_password));
                break;
            case "tv_register_phone":
                EventReporter.reportEvent(this, EventNames.userRegisterPhoneRegister);
                showPart(ll_phone_register, "手机注册", EventNames.showPhoneRegister);
                break;
            case "tv_register_back":
                EventReporter.reportEvent(this, EventNames.userRegisterBackToLogin);
                showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
                break;
            // 手机注册
            case "btn_phone_send":
                // Sending a code reports no event, unlike the other phone register buttons.
                sendSmsCode(getText(et_phone_mobile));
                break;
            case "btn_phone_complete":
                EventReporter.reportEvent(this, EventNames.phoneRegisterComplete);
                registerMobile(getText(et_phone_mobile), getText(et_phone_code), getText(et_phone_password));
                break;
            case "tv_phone_user":
                EventReporter.reportEvent(this, EventNames.phoneRegisterUserRegister);
                showPart(ll_user_register, "账号注册", EventNames.showUserRegister);
                break;
            case "tv_phone_back":
                EventReporter.reportEvent(this, EventNames.phoneRegisterBackToLogin);
                showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
                break;
            default:
                break;
        }
    }

    /**
     * Input is trimmed, so leading or trailing spaces neither fail the regex checks nor reach the
     * server.
     */
    private static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 账号只能由6至16位英文或数字组成
     */
    private static boolean checkAccount(String account) {
        // String.matches needs the whole string to match. Example: abc123 passes; abc12 (five
        // characters) and abc_123 (underscore) fail with a toast.
        if (!account.matches(ACCOUNT_REGEX)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_ACCOUNT_ERROR);
            return false;
        }
        return true;
    }

    private static boolean checkMobile(String mobile) {
        // A mobile is 1 followed by exactly ten more digits, eleven in all; twelve digits or a
        // leading 2 fail.
        if (!mobile.matches(MOBILE_REGEX)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_MOBILE_ERROR);
            return false;
        }
        return true;
    }

    /**
     * A password of one repeated character or of a rising run (123456, abcdef) is too easy.
     */
    private static boolean isEasyPassword(String password) {
        // Both flags start true, and each character after the first can only clear them. Example:
        // aaaaaa keeps isSame; abcdef and 123456 keep isRising, since each character is the
        // previous one plus one; 654321 and abcdeg clear both and pass.
        boolean isSame = true;
        boolean isRising = true;
        for (int i = 1; i < password.length(); i++) {
            isSame &= password.charAt(i) == password.charAt(0);
            isRising &= password.charAt(i) == password.charAt(i - 1) + 1;
        }
        return isSame || isRising;
    }

    /**
     * 账号密码登录
     */
    private void login(final String account, final String password) {
        EventReporter.reportEvent(this, EventNames.callLoginRegisterApi);
        LoadingDialogHelper.showLoadingDialog(this, false);
        // Direct login, quick login and user login all end up here.
        HttpRequestManager.getInstance().login(this, account, password, new LoginCallback() {
            @Override
            public void onSuccess(String username, String pwd, LoginResultBean resultBean) {
                // Saves the account and password this page sent, not the username and pwd given to
                // the callback.
                AccountHelper.getInstance(DkLoginActivity.this).saveAccount(account, password);
                // Set before finish, so finish sees the login as ended and reports no cancel.
                isLoginEnd = true;
                HttpRequestApi.dealLoginSuccess("", resultBean);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onLoginFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 用户注册
     */
    private void register(String account, String password) {
        if (!checkAccount(account)) {
            return;
        }
        // The user register password follows the account rule of 6 to 16 letters or digits, and is
        // checked after the account, so at most one toast shows.
        if (!password.matches(ACCOUNT_REGEX)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_PWD_ERROR);
            return;
        }
        EventReporter.reportEvent(this, EventNames.callLoginRegisterApi);
        LoadingDialogHelper.showLoadingDialog(this, false);
        // registerCallback is shared with phone register, so both kinds of registration end the
        // same way.
        HttpRequestManager.getInstance().register(this, account, password, registerCallback);
    }

    /**
     * 手机注册
     */
    private void registerMobile(String mobile, String smsCode, String password) {
        // Checks run in order: mobile, code, password format, then easy password. The first
        // failure toasts and stops, so at most one toast shows.
        if (!checkMobile(mobile)) {
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_SMS_CODE_EMPTY);
            return;
        }
        if (!password.matches(MOBILE_PWD_REGEX)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_MOBILE_PWD_ERROR);
            return;
        }
        if (isEasyPassword(password)) {
            ToastHelper.s(ToastHelper.TOAST_INPUT_MOBILE_PWD_EASY);
            return;
        }
        EventReporter.reportEvent(this, EventNames.callLoginRegisterApi);
        HttpRequestManager manager = HttpRequestManager.getInstance();
        // The manager is a shared instance, and the pay page sets showLoading to false; it is set
        // back to true before this request.
        manager.showLoading = true;
        LoadingDialogHelper.showLoadingDialog(this, false);
        // Unlike user register, this request goes through HttpRequestApi with the manager passed
        // in.
        HttpRequestApi.submitRegisterMobile(this, mobile, password, smsCode, registerCallback, manager);
    }

    /**
     * 发送手机注册验证码
     */
    private void sendSmsCode(String mobile) {
        // The same mobile check as registration, so a malformed number never reaches sendSms.
        if (!checkMobile(mobile)) {
            return;
        }
        LoadingDialogHelper.showLoadingDialog(this, false);
        // smsType "1" is the phone register code, as submitRegisterMobile sends it.
        HttpRequestManager.getInstance().sendSms(this, mobile, "1", new SmsSendCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.s("验证码已发送");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastHelper.s(errorMsg);
            }
        });
    }

    /**
     * Fills the user register account with a free name from the server.
     */
    private void getRegisterName() {
        HttpRequestApi.getRegisterOne(this, new RegisterOneCallback() {
            @Override
            public void onSuccess(RegisterOneResultBean resultBean) {
                // Replaces whatever is in the account field with the server's name; the event is
                // only reported when a name arrives.
                et_register_account.setText(resultBean.getUsername());
                EventReporter.reportEvent(DkLoginActivity.this, EventNames.showUserRegisterShowAccount);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastHelper.s(errorMsg);
            }
        }, HttpRequestManager.getInstance());
    }

    /**
     * The user register and phone register result.
     */
    private final RegisterCallback registerCallback = new RegisterCallback() {
        // A field initializer, so it is created with the activity, before onCreate, and reaches
        // the activity through DkLoginActivity.this.
        @Override
        public void onSuccess(String account, String password, RegisterResultBean resultBean) {
            AccountHelper.getInstance(DkLoginActivity.this).saveAccount(account, password);
            // Same order as login: save the account, mark the login ended, pass the result on,
            // then finish without a cancel.
            isLoginEnd = true;
            HttpRequestApi.dealRegisterSuccess(resultBean);
            finish();
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            onLoginFailed(errorCode, errorMsg);
        }
    };

    /**
     * A failed login or register is told to the game; the page stays for another try, and shows
     * its views if a direct login had hidden them.
     */
    private void onLoginFailed(int errorCode, String errorMsg) {
        // Every failure toasts and calls loginFail, so each retry that fails is reported again.
        ToastHelper.s(errorMsg);
        ResultListenerHelper.loginFail(errorCode, errorMsg);
        // Only a direct login leaves the root INVISIBLE. In that case the root is shown and user
        // login opens with the saved account still filled in.
        if (ll_login_root.getVisibility() != View.VISIBLE) {
            ll_login_root.setVisibility(View.VISIBLE);
            showPart(ll_user_login, "账号登录", EventNames.showUserLogin);
        }
    }

    /**
     * Back finishes the page, and so reports the cancel; the platform's default back may only move
     * a task's root activity to the back.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Leaving the page before a login succeeds is a cancel.
     */
    @Override
    public void finish() {
        // The flag makes the cancel report happen at most once, even if finish runs twice, and a
        // success sets it first so that no cancel is sent.
        if (!isLoginEnd) {
            isLoginEnd = true;
            ResultListenerHelper.loginCancel();
        }
        super.finish();
    }
}
