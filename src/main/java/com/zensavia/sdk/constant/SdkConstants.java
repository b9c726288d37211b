package com.zensavia.sdk.constant;

import com.zensavia.ui.bean.DeviceBean;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * SDK的配置开关与运行中的全局数据。
 * The switches hold the defaults a game gets when it changes nothing: a silent init that skips a
 * failed startup, the float view on, event reports on, web pay, no test pay, the built-in plugin
 * config (SDK_REPACK off).
 */
public final class SdkConstants {

    /**
     * Not meant to be instantiated; every field is static and read or set across the SDK.
     */
    private SdkConstants() {

    }

    // ======================== 配置 ========================

    /**
     * 游戏的appId，由ZensaVia.init(appId)设置
     */
    public static String DK_APPID = "";

    /**
     * 渠道号：ChannelAgentTask从打包渠道串解密得到；没有渠道串时为空
     */
    public static String DK_AGENT = "";

    /**
     * 解密渠道串的RSA公钥（X.509，base64）；私钥由打包方持有
     */
    public static String RSA_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtVlc5HLbPzEI+6NbAtT+hu/SAC06jcO6O8mVOUYl/g0SzVJo1S3WxoN24p28Tj876yqHCJ+0xb5gTLw93Wbeb4LM4oZ5wlyT+hgXBFnyf2Tmi4v14NcGZQIfnbzr3do6zHJYVE+gUrvhMPUbiAt0j6ks+tgo0sgPfNWCJ7Pcpua5ue6DlCmi86mvB6phxS5MLbZMaE6+GgTHqVKXpEjh5D2nncFADrld6X5n1LizQpsdHAkacFB+ARdkWD7mSgQ2a3aRR5vRcSphT/Z9G+XrhDUEeWG155WoGlj+LBIXVQijoyX6VJhaGQPTA/neItyLXwngc/y/WV6/iDC2BrCPPQIDAQAB";

    /**
     * true: DkDefaultPlugin starts the startup request from its constructor; off, init() starts it.
     */
    public static boolean SDK_DIRECT_STARTUP = false;

    /**
     * 初始化请求时是否显示加载框（默认不显示）
     */
    public static boolean SDK_INIT_IS_LOADING_DIALOG = false;

    /**
     * true: a failed startup request (other than 600 and 2) fails init; off, init goes on to success.
     */
    public static boolean SDK_INIT_STARTUP_FAIL_NO_SKIP = false;

    /**
     * 页面事件上报开关
     */
    public static boolean SDK_OPEN_EVENT_REPORT = true;

    /**
     * true: a channel pay order goes to the SDK's web pay instead
     */
    public static boolean SDK_PAY_SWITCH = false;

    /**
     * true: the plugins come from the packed asset dk_plugin_config.xml; off, the built-in config
     * (DkDefaultPlugin alone). The repack that adds the asset turns it on.
     */
    public static boolean SDK_REPACK = false;

    /**
     * 是否显示悬浮窗
     */
    public static boolean SDK_SHOW_FLOAT = true;

    /**
     * true: a tap on the float view opens its item menu (user centre, real-name); off, the user
     * centre directly.
     */
    public static boolean SDK_SHOW_INDENTIFY = false;

    /**
     * 测试支付：开启时支付金额与兑换比例替换为下面两个值
     */
    public static boolean SDK_TEST_PAY = false;
    /**
     * Used only while SDK_TEST_PAY is true, replacing the price the game passed, in yuan like
     * PayParams.price.
     */
    public static float SDK_TEST_PAY_PRICE = 0.01f;
    /**
     * With a rate of 1, one yuan buys one unit of game currency in a test order.
     */
    public static int SDK_TEST_PAY_EXCHANGE_RATE = 1;

    /**
     * 悬浮窗初始位置（像素）：左侧，顶部往下200
     */
    public static int floatInitX = 0;
    /**
     * Pixels, not dp. With floatInitX 0 the view starts at the left edge, 200 px from the top.
     */
    public static int floatInitY = 200;

    // ======================== 运行数据 ========================

    /**
     * 服务器时间与本机时间的差（毫秒）
     */
    public static long SERVER_TIME_INTERVAL = 0;

    /**
     * 设备信息，DkDefaultPlugin创建时获取
     */
    public static DeviceBean deviceBean;

    public static String eid = "";

    /**
     * OAID信息（JSON），OaidHelper获取后设置
     */
    public static String oaidInfo = "";

    /**
     * 启动接口返回的用户token
     */
    public static String userToken = "";

    /**
     * 启动接口返回的公告
     */
    public static String noticeInfo = "";

    /**
     * 启动接口返回的升级信息
     */
    public static UpgradeInfoBean upgradeInfo;

    /**
     * The source a login reports when its own data names none (the SDK's own accounts).
     */
    public static String userfrom = "zensavia";

    /**
     * 上次登录返回：1时上报在线时长
     */
    public static int online = 0;

    /**
     * 上次登录返回："1"时实名认证可关闭
     */
    public static String isShowIdcardClose = "";

    /**
     * 上次提交的角色信息
     */
    public static CustomRoleInfoBean roleInfoBean;

    /**
     * 设备是否被摇动过
     */
    public static boolean isDeviceShake = false;

    /**
     * false once the player has dragged the float view away; it then stays hidden.
     */
    public static boolean isShowFloat = true;
}
