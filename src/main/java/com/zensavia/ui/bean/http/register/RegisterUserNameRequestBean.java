package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.http.login.LoginRequestBean;

/**
 * 帐号注册参数：与登录参数相同（username、password）
 */
public class RegisterUserNameRequestBean extends LoginRequestBean {
}
