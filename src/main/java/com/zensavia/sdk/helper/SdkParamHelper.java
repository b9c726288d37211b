/*
 * Guards and converters for SDK calls. The state checks and field validators show a toast naming
 * the first problem found and return false. The build methods copy game-supplied PayParams and
 * RoleInfoParams into request beans. validatePayBean checks a bean from buildPayParamBean, and
 * through validateRoleInfo it also checks the nested role info that buildRoleInfoBean produced.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;

/**
 * 输入参数处理工具类，如检查入参校验等
 */

public final class SdkParamHelper {
    /**
     * Registers this SDK under the name zensavia with the value 1. It then returns the Sdk's
     * verdict on whether every registered SDK is initialized, so the result also depends on other
     * SDKs that were added.
     */
    public static boolean initAllSdks(Activity activity) {
        Sdk.getInstance().addInitSdk(activity, "zensavia", 1);
        return Sdk.getInstance().isInitAllSdk();
    }

    /**
     * Acts only when the test-pay flag is on, overwriting price and exchange rate with the test
     * values; null params or the flag off change nothing. It must run before buildPayParamBean,
     * which copies the price at build time.
     */
    public static void applyTestPayConfig(PayParams params) {
        if (params == null || !SdkConstants.SDK_TEST_PAY) {
            return;
        }
        params.setPrice(SdkConstants.SDK_TEST_PAY_PRICE);
        params.setExchangeRate(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE);
    }

    /**
     * Same activity check as the first step of checkSdkState, without the init, login or network
     * checks.
     */
    public static boolean checkActivityInit(Activity activity) {
        if (activity == null) {
            String msg = "未调用SDK的initActivity()方法";
            SdkLogUtils.openE("ZensaVia", msg);
            ToastHelper.s(msg);
            return false;
        }
        return true;
    }

    /**
     * 调用SDK功能接口时检查SDK当前状态
     *
     * @param activity     activity对象
     * @param isCheckInit  是否需要检查初始化
     * @param isCheckLogin 是否需要检查登录
     * @param isCheckNet   是否需要检查网络
     * @return 检查通过返回true，否则为false
     */
    public static boolean checkSdkState(Activity activity, boolean isCheckInit,
                                        boolean isCheckLogin, boolean isCheckNet) {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears.
        // For example, with init and login both missing, only the init message is shown.
        if (activity == null) {
            String msg = "未调用SDK的initActivity()方法";
            SdkLogUtils.openE("ZensaVia", msg);
            ToastHelper.s(msg);
            return false;
        }

        if (isCheckInit && !Sdk.getInstance().isInitSuccess()) {
            String msg = "未调用SDK的init()方法或初始化失败";
            SdkLogUtils.openE("ZensaVia", msg);
            ToastHelper.s(msg);
            return false;
        }

        if (isCheckLogin && !LoginHelper.isLogin()) {
            String msg = "未登录，请先登录";
            SdkLogUtils.openE("ZensaVia", msg);
            ToastHelper.s(msg);
            return false;
        }

        // The network check uses the Application held by the Sdk, not the passed activity.
        if (isCheckNet) {
            if (!CommonHelper.isNetworkConnected(Sdk.getInstance().getApplication())) {
                String msg = "网络连接错误，请检查网络";
                SdkLogUtils.openE("ZensaVia", msg);
                ToastHelper.s(msg);
                return false;
            }
        }
        return true;
    }

    /**
     * 检查角色信息参数合法性
     *
     * @param bean 角色信息
     * @return 若角色信息参数合法则返回true，否则为false
     */
    public static boolean validateRoleInfo(CustomRoleInfoBean bean) {
        // Only null is rejected, so empty strings pass. Fields are checked in this order, and the
        // toast names the first null one.
        if (bean == null) {
            ToastHelper.s("角色信息不能为空");
            return false;
        } else if (bean.getRole_type() == null) {
            ToastHelper.s("数据类型不能为空");
            return false;
        } else if (bean.getServer_id() == null) {
            ToastHelper.s("服务器id不能为空");
            return false;
        } else if (bean.getServer_name() == null) {
            ToastHelper.s("服务器名称不能为空");
            return false;
        } else if (bean.getRole_id() == null) {
            ToastHelper.s("角色id不能为空");
            return false;
        } else if (bean.getRole_name() == null) {
            ToastHelper.s("角色名称不能为空");
            return false;
        } else if (bean.getParty_name() == null) {
            ToastHelper.s("工会、帮派名称不能为空");
            return false;
        } else if (bean.getRole_level() == null) {
            ToastHelper.s("角色等级不能为空");
            return false;
        } else if (bean.getRole_vip() == null) {
            ToastHelper.s("vip等级不能为空");
            return false;
        } else if (bean.getRole_balence() == null) {
            ToastHelper.s("游戏币余额不能为空");
            return false;
        } else if (bean.getRolelevel_ctime() == null) {
            ToastHelper.s("创建角色的时间不能为空");
            return false;
        } else if (bean.getRolelevel_mtime() == null) {
            ToastHelper.s("角色等级变化时间不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null params give a bean with no fields set here. isDefaultType forces role type 1 instead of
     * getDataType(). Both times are the current time in whole seconds; for example, 12345678 ms
     * gives "12345".
     */
    public static CustomRoleInfoBean buildRoleInfoBean(RoleInfoParams roleInfoParams, boolean isDefaultType) {
        CustomRoleInfoBean customRoleInfoBean = new CustomRoleInfoBean();
        if (roleInfoParams != null) {
            try {
                customRoleInfoBean.setRole_type(isDefaultType ? 1 : roleInfoParams.getDataType());
                customRoleInfoBean.setRolelevel_ctime(String.valueOf(System.currentTimeMillis() / 1000));//创建角色的时间
                customRoleInfoBean.setRolelevel_mtime(String.valueOf(System.currentTimeMillis() / 1000));//角色等级变化时间

                customRoleInfoBean.setParty_name(roleInfoParams.getRolePartyName());
                customRoleInfoBean.setRole_balence(roleInfoParams.getRoleBalance());
                customRoleInfoBean.setRole_id(roleInfoParams.getRoleId());
                customRoleInfoBean.setRole_level(roleInfoParams.getRoleLevel());
                customRoleInfoBean.setRole_name(roleInfoParams.getRoleName());
                customRoleInfoBean.setRole_vip(roleInfoParams.getRoleVip());
                customRoleInfoBean.setServer_id(roleInfoParams.getServerId());
                customRoleInfoBean.setServer_name(roleInfoParams.getServerName());

            } catch (Exception e) {
                // If a getter or setter throws, the fields set so far stay and the partly filled
                // bean is returned.
                SdkLogUtils.printStackTrace(e);
            }
        }
        return customRoleInfoBean;
    }

    /**
     * bean must not be null, because it is dereferenced without a check. Count, description,
     * exchange rate and currency name are not validated.
     */
    public static boolean validatePayBean(CustomPayParamBean bean) {
        if (bean.getCp_order_id() == null) {
            ToastHelper.s("订单id不能为空");
            return false;
        } else if (bean.getProduct_price() == null) {
            ToastHelper.s("订单金额不能为空");
            return false;
        } else if (bean.getProduct_id() == null) {
            ToastHelper.s("商品id不能为空");
            return false;
        } else if (bean.getProduct_name() == null) {
            ToastHelper.s("商品名称不能为空");
            return false;
        } else if (bean.getExt() == null) {
            ToastHelper.s("透传参数不能为空");
            return false;
        } else {
            // Cuts fractions of a cent. For example, 12.345 gives 1234.5; the fraction 0.5 is
            // positive, so the price becomes 1234 / 100 = 12.34. Whole-cent prices, and negative
            // ones, whose fraction is not positive, are left as they are.
            float price = bean.getProduct_price() * 100;
            if (price - (int) price > 0) {//小于1分钱的商品值,去掉，向下取整
                bean.setProduct_price((int) price / 100f);
            }
            // With every pay field present, the result is decided by the nested role info.
            return validateRoleInfo(bean.getRoleinfo());
        }
    }


    /**
     * Null params give a bean with no fields set here.
     */
    public static CustomPayParamBean buildPayParamBean(PayParams payParams) {
        CustomPayParamBean payBean = new CustomPayParamBean();
        if (payParams != null) {
            try {
                payBean.setCp_order_id(payParams.getOrderId());
                payBean.setProduct_price(payParams.getPrice());
                payBean.setProduct_count(payParams.getCount());
                payBean.setProduct_id(payParams.getProductId());
                payBean.setProduct_name(payParams.getProductName());
                payBean.setProduct_desc(payParams.getProductDesc());
                payBean.setExchange_rate(payParams.getExchangeRate());
                payBean.setCurrency_name(payParams.getCurrencyName());
                payBean.setExt(payParams.getExtension());
                // Role info is built with role type 1 and is never null unless an earlier setter
                // threw, so validateRoleInfo does not reject it as a null bean on this path.
                payBean.setRoleinfo(buildRoleInfoBean(payParams.getRoleInfo(), true));
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return payBean;
    }

}
