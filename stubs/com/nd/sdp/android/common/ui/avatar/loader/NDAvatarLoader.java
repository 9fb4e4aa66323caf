package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the avatar loader SDK (no avatar store here): shows a plain square in a colour
 * of the user's own, so that different users' avatars tell apart.
 */
public class NDAvatarLoader {
    private long mUid;

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[]{mUid * 47 % 360, 0.5f, 0.8f})));
    }
}
