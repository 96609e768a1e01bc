/*
 * Registers web server settings with AndServer. The config chosen by the override name, or the
 * "default" AppConfig otherwise, fills a Delegate. Each of the Delegate's websites becomes an
 * adapter, and its multipart setting is passed on.
 */
package com.altalio.demo.andserver.processor.generator;

import android.content.Context;

import com.altalio.webserver.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        // Nothing else is ever put in the map, so every override name resolves to this AppConfig.
        mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String override, Register register) {
        WebConfig config = mMap.get(override);
        if (config == null) {
            config = mMap.get("default");
        }
        if (config != null) {
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);

            List<Website> websiteList = delegate.getWebsites();
            // A null or empty website list adds no adapters, but multipart is still set below.
            if (websiteList != null && !websiteList.isEmpty()) {
                for (Website website : websiteList) {
                    register.addAdapter(website);
                }
            }

            register.setMultipart(delegate.getMultipart());

        }
    }

}
