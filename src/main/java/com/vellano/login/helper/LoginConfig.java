package com.vellano.login.helper;

/**
 * 登录组件的配置
 */
public final class LoginConfig {

    /** 第三方帐号首次登录后是否显示绑定手机号页面 */
    public static boolean showRegisterOrBind = true;
}
