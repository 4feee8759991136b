/*
 * Opens a page from a configured code. A string that looks like a web address goes to the webview
 * route with the title and address, and a handful of known codes go to fixed routes. navigate
 * makes the same call without a title.
 */
package app.media;

import android.content.Context;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.util.regex.Pattern;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由页面跳转
 */
public class RouteNavigator {

    public static String URL_PATTERN = "^(http:\\/\\/www\\.|https:\\/\\/www\\.|http:\\/\\/|https:\\/\\/)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$";

    /**
     * 跳转后台配置页面
     *
     * @param mContext  上下文
     * @param mListener 跳转回调
     * @param title     标题
     * @param code      网址或页面代码
     */
    public static void navigateWithTitle(Context mContext, NavigationCallback mListener, String title, String code) {
        // code must be non-null, since Pattern.matches reads it. "bex_trade" fails the pattern
        // because of the underscore and reaches the switch.
        if (Pattern.matches(URL_PATTERN, code)) {
            ARouter.getInstance().build("/system/webview").withString("WebViewUrl", code).withString("WebViewTitle", title).navigation(mContext, mListener);
        } else {
            switch (code) {
                case "bex_index":
                    ARouter.getInstance().build("/home/main").withInt("type", 0).navigation(mContext, mListener);
                    break;
                case "bex_trade":
                    ARouter.getInstance().build("/home/main").withInt("type", 2).navigation(mContext, mListener);
                    break;
                case "bex_order":
                    ARouter.getInstance().build("/home/main").withInt("type", 3).navigation(mContext, mListener);
                    break;
                case "bex_wallet":
                    ARouter.getInstance().build("/user/wallet").navigation(mContext, mListener);
                    break;
                case "bex_charge":
                    ARouter.getInstance().build("/user/recharge").navigation(mContext, mListener);
                    break;
                case "bex_exchange":
                    ARouter.getInstance().build("/user/balance").navigation(mContext, mListener);
                    break;
                default:
                    // An unmatched code starts no navigation, so the callback is never called.
                    break;
            }
        }
    }

    /**
     * 跳转后台配置页面
     *
     * @param mContext  上下文
     * @param mListener 跳转回调
     * @param code      包括webview的路径跳转， 下面的各个页面跳转
     */
    public static void navigate(Context mContext, NavigationCallback mListener, String code) {
        navigateWithTitle(mContext, mListener, null, code);
    }

}
