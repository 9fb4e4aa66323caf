package com.nd.smartcan.appfactory.vm;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app-factory host: a parsed page address,
 * {@code cmp://<namespace>.<name>/<page>?<params>}.
 */
public class PageUri {
    private final String mPageUrl;
    private final Uri mUri;

    public PageUri(String pageUrl) {
        mPageUrl = pageUrl;
        mUri = Uri.parse(pageUrl);
    }

    /** The owning component's id, {@code namespace.name}. */
    public String getPlugin() {
        return mUri.getHost();
    }

    public String getPageName() {
        String path = mUri.getPath();
        return path == null ? "" : path.replaceFirst("^/", "");
    }

    public Map<String, String> getParam() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String key : mUri.getQueryParameterNames()) {
            params.put(key, mUri.getQueryParameter(key));
        }
        return params;
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
