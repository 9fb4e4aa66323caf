package com.nd.sdp.android.ucx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ReplacementSpan;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Collections;
import java.util.List;

/**
 * Replacement for the ucx business-nickname helper. Remarks on users (by uid) come from the KV
 * provider registered with the host under {@link #PROVIDER}; a remark is shown as "(remark)"
 * after the nickname, smaller and set apart.
 */
public class BusinessNickNameHelper {
    public static final String PROVIDER = "com.nd.sdp.android.ucx:business_nick_name";

    /** The remark providers; null when none is registered. */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PROVIDER);
        return provider == null ? null : Collections.singletonList(provider);
    }

    /** "(remark)" for the uid, or "" when it has none. */
    public static String getBusinessNickName(String uid) {
        List<IKvDataProvider> providers = getBusinessNickNameProvider();
        String remark = providers == null ? null : providers.get(0).getString(uid);
        return remark == null || remark.isEmpty() ? "" : "(" + remark + ")";
    }

    /** The text with its trailing "(remark)" at the given size, after a gap of the given width. */
    public static CharSequence getBusinessNickNameSpannableString(Context context, String text, final int spacingPx, int textSizePx) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.lastIndexOf('(');
        if (start > 0 && text.endsWith(")")) {
            builder.setSpan(new AbsoluteSizeSpan(textSizePx), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.insert(start, " ");
            builder.setSpan(new ReplacementSpan() {
                @Override
                public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                    return spacingPx;
                }

                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                }
            }, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
