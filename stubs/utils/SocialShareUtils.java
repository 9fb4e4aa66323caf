package utils;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Replacement for the social share helpers: sharing is offered, and a share asks the host to open
 * the share component's page with the shared content as parameters.
 */
public class SocialShareUtils {
    public static boolean showShareBtnAble(Context context) {
        return true;
    }

    public static void startShare(Context context, String title, String text, String bkgContent, String imageUrl, String webUrl, String appUrl) {
        Uri.Builder b = Uri.parse("cmp://com.nd.social.socialShare/share").buildUpon();
        String[] kv = {"title", title, "text", text, "bkgContent", bkgContent, "imageUrl", imageUrl, "webUrl", webUrl, "appUrl", appUrl};
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                b.appendQueryParameter(kv[i], kv[i + 1]);
            }
        }
        AppFactory.instance().goPage(context, b.build().toString());
    }
}
