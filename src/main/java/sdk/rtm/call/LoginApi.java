/*
 * Builds requests to the login and join-video endpoints and queues them on the shared HttpManager
 * with a caller's TokenCallback. The base URL, client type and token are set on the singleton
 * beforehand. Every request then sends them as the URL prefix and as the Client-Type and
 * Authorization headers. UrlUtils adds the caller's map of query parameters to the URL.
 */
package sdk.rtm.call;

import java.util.Map;

import okhttp3.Request;

public class LoginApi {
    public static LoginApi instance = null;
    public String baseUrl;
    public String clientType;
    public String token;

    /**
     * Re-checks inside the class lock so that two threads racing past the first check do not both
     * construct an instance.
     */
    public static LoginApi getInstance() {
        if (instance == null) {
            synchronized (LoginApi.class) {
                if (instance == null) {
                    instance = new LoginApi();
                }
            }
        }
        return instance;
    }

    /**
     * Plain string concatenation: a base URL ending in a slash yields a doubled slash before the
     * path, because every path starts with one.
     */
    public final String buildUrl(String path) {
        return this.baseUrl + path;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.baseUrl = mBaseUrl;
    }

    public void setClientType(String mClientType) {
        this.clientType = mClientType;
    }

    public void joinVideo(Map<String, String> params, TokenCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Client-Type", this.clientType);
        builder.addHeader("Authorization", this.token);
        builder.url(UrlUtils.appendParams(buildUrl(ApiPaths.joinVideoPath), params));
        // Explicit GET; login leaves the method unset and so also sends a GET, OkHttp's default.
        builder.get();
        Request mRequest = builder.build();
        HttpManager.getInstance().enqueue(mRequest, callback);
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public void login(Map<String, String> params, TokenCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Client-Type", this.clientType);
        builder.addHeader("Authorization", this.token);
        // The login request sends parameters in the query string, the same way as joinVideo, with
        // no body.
        builder.url(UrlUtils.appendParams(buildUrl(ApiPaths.loginPath), params));
        Request mRequest = builder.build();
        HttpManager.getInstance().enqueue(mRequest, callback);
    }
}
