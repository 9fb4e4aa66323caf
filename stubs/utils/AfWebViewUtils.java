package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement for the app-factory web view helper: opens the address in the device's browser.
 */
public class AfWebViewUtils {
    public static void startAfWebView(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
