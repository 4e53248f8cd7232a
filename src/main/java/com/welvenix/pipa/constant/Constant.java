package com.welvenix.pipa.constant;

/**
 * Preference keys, shared flags and the backend settings used across the app.
 */
public class Constant {
    // SharedPreferences keys
    public static final String NETTOKEN = "net_token";
    public static final String PERMISSION_REFUSE = "permission_refuse";
    public static final String AUTO = "auto";
    public static final String isTune = "is_tune";
    public static final String rate_type = "rate_type";
    public static final String yq_type = "yq_type";

    // 微信登录回调：WXEntryActivity 写入 code 并置 isZx，SecondActivity.onResume 交给 MineFragment.zxLogin
    public static boolean isZx = false;
    public static String zxCode = "";
    public static boolean isMember = false;
    // 手动选中的琴弦（-1 无）及其音名
    public static int jtType = -1;
    public static String AUTOTXT = "";

    public static final String aboutUrl = "http://www.app-host.example/about.html";

    // 商户支付密钥（占位）；开放平台 AppSecret 只在后台
    public static final String key_wet1 = "YOUR_WECHAT_PAY_KEY";

    // 网络超时（秒）
    public static final int CONNECT_TIME = 10;
    public static final int WRITE_TIME = 10;
    public static final int READ_TIME = 10;

    // 后台地址；RetrofitUtils 读取系统属性 pipa.base_url 时改用它（如指向本机）
    public static final String BASE_URL = "http://www.app-host.example/";
}
