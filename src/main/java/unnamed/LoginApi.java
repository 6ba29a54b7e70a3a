package unnamed;

import java.util.Map;

public class LoginApi {
    public static LoginApi instance = null;
    public String baseUrl;
    public String clientType;
    public String token;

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
     * This is plain concatenation. A base ending in "/" doubles the slash, and an unset base
     * yields a URL starting with "null".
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

    /**
     * Both login and joinVideo send the clientType and token current at call time, so set them
     * before calling.
     */
    public void joinVideo(Map<String, String> params, TokenCallback callback) {
        b0.a0.a builder = new b0.a0.a();
        builder.a("Client-Type", this.clientType);
        builder.a("Authorization", this.token);
        builder.k(UrlUtils.appendParams(buildUrl(ApiPaths.joinVideoPath), params));
        builder.d();
        b0.a0 mRequest = builder.b();
        HttpManager.getInstance().enqueue(mRequest, callback);
    }

    public void setToken(String mToken) {
        this.token = mToken;
    }

    public void login(Map<String, String> params, TokenCallback callback) {
        b0.a0.a builder = new b0.a0.a();
        builder.a("Client-Type", this.clientType);
        builder.a("Authorization", this.token);
        builder.k(UrlUtils.appendParams(buildUrl(ApiPaths.loginPath), params));
        b0.a0 mRequest = builder.b();
        HttpManager.getInstance().enqueue(mRequest, callback);
    }
}
