package videocache;

import android.content.Context;

/**
 * Stand-in for the video cache holder around HttpProxyCacheServer of AndroidVideoCache
 * (com.danikula), not served here. There is no local proxy: getProxy().getProxyUrl(url) hands the
 * URL on unchanged, so the player reads it directly.
 */
public class VideoCacheManager {

    private static VideoCacheManager instance;
    private final HttpProxyCacheServer proxy = new HttpProxyCacheServer();

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    public static class HttpProxyCacheServer {

        public String getProxyUrl(String url) {
            return url;
        }
    }
}
