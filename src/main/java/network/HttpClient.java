/*
 * Holds one lazily created Retrofit instance for the backend. getInstance returns the shared
 * client, init builds an OkHttp client whose interceptor sets App-Key and App-Id headers on every
 * outgoing request, and getRetrofit hands out the result. init must run before getRetrofit, which
 * otherwise returns null, and calling init again replaces the Retrofit object.
 */
package network;

import android.content.Context;

import com.draromex.utillib.R;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端，后台地址取自字符串资源 backend_url
 */
public class HttpClient {
    /**
     * volatile so the double-checked lock in getInstance publishes the fully constructed object to
     * other threads.
     */
    private static volatile HttpClient instance;
    private Retrofit retrofit;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化，appKey 和 appId 作为请求头随每个请求发送
     */
    public void init(Context context, String appKey, String appId) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("App-Key", appKey)
                        .header("App-Id", appId)
                        .build()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.backend_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
