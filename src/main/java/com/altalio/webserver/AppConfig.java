/*
 * Registers a website with AndServer's web config so the pages under the assets "/web/" folder are
 * served over HTTP.
 */
package com.altalio.webserver;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

public class AppConfig implements WebConfig {
    @Override
    public void onConfig(Context context, Delegate delegate) {
        //加载Assets下的网页
        delegate.addWebsite(new AssetsWebsite(context, "/web/"));
    }
}
