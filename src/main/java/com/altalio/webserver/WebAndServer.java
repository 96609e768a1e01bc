/*
 * Builds and starts an AndServer HTTP server on port 8080 with a 10-second timeout whose listener
 * logs start, stop and errors. StopServer shuts it down.
 */
package com.altalio.webserver;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.util.concurrent.TimeUnit;

public class WebAndServer {
    Server mServer=null;
    /**
     * Each call builds a new Server and overwrites mServer, so StopServer can only stop the most
     * recent one.
     */
    public void Startserver(Context context){
        // 1、使用AndServer.serverBuilder()获得ServerBulider。
        // 2、端口
        // 3、服务器超时时间
        // 4、服务器状态监听
        // 5、调用Bulider.build()法创建Server。
        // 6、启动服务器。
        mServer = AndServer.serverBuilder(context)
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        Log.i("TAG","启动web服务器成功");
                    }

                    @Override
                    public void onStopped() {
                        Log.i("TAG","停止web服务器");
                    }

                    @Override
                    public void onException(Exception e) {
                        Log.i("TAG","启动web服务器异常"+e.getMessage());
                    }
                })
                .build();
        mServer.startup();
    }
    /**
     * Does nothing before Startserver has run, because mServer starts as null.
     */
    public  void StopServer(){
        if(mServer!=null) {
            mServer.shutdown();
        }

    }
}
