/*
 * Builds and caches the Retrofit instances the app uses to reach its backends. Each instance is
 * created on first request and kept in a static field. Every builder installs an interceptor that
 * reads the whole response body into a string and hands on a rebuilt response. All clients except
 * svc also log that body through Timber. Every client's Gson skips RealmObject's own fields and
 * reads string arrays into RealmList<RealmString>. Base URLs pass through serverUrl, so one system
 * property can move every client to another host while keeping each path. Many getters are aliases
 * that return one shared instance, and the static helpers at the end build request bodies and
 * multipart file parts for calls made through these clients.
 */
package com.cyvevia.medihub.api;

import android.content.Context;
import android.net.Uri;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import com.cyvevia.medihub.Model.APIError;
import com.cyvevia.medihub.Model.RealmString;
import com.cyvevia.medihub.Utils.FileUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every client lives in a static field, and getInstance only gives callers
 * something to call createService on.
 */
public class ApiClients {
    /**
     * Each client field starts null, is filled by its getter on first call and is reused after
     * that. Nothing resets these fields, so the medihub.server property only affects clients not
     * yet built.
     */
    private static Retrofit svcClient;
    private static Retrofit mastercardClient;
    private static Retrofit portalClient;
    private static Retrofit apiV2Client;
    private static Retrofit mfaClient;
    private static Retrofit eclaimClient;
    private static Retrofit ihpdaClient;
    /**
     * Holder for getInstance; it carries no data of its own.
     */
    private static ApiClients instance;
    /**
     * Shared by every HttpLoggingInterceptor below, so OkHttp's log lines go to Timber at debug
     * level.
     */
    private static final okhttp3.logging.HttpLoggingInterceptor.Logger TIMBER_LOGGER = new okhttp3.logging.HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            timber.log.Timber.d(message);
        }
    };

    /**
     * Logs value, then wraps it unchanged with the multipart/form-data media type
     * (MultipartBody.FORM), not a JSON one. The server sees that content type whatever the text
     * holds.
     */
    public static RequestBody createJsonBody(String value) {
        timber.log.Timber.d(value);
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Built once with 120-second connect, read and write timeouts; later calls return the cached
     * instance.
     */
    public static Retrofit getPortalClient() {
        if (portalClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(120, TimeUnit.SECONDS);
            builder.readTimeout(120, TimeUnit.SECONDS);
            builder.writeTimeout(120, TimeUnit.SECONDS);

            // At BODY level the logger writes headers and full bodies of requests and responses.
            // Because it is added first, it wraps the interceptor below and logs the response that
            // interceptor returns.
            okhttp3.logging.HttpLoggingInterceptor aLog = new okhttp3.logging.HttpLoggingInterceptor(TIMBER_LOGGER);
            aLog.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(aLog);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // string() consumes the body's stream, so the response is rebuilt around the
                    // saved text with the same content type. Without the rebuild, Retrofit's
                    // converters would get a spent body.
                    Response response = chain.proceed(chain.request());
                    final String bodyStr = response.body().string();

                    timber.log.Timber.d(bodyStr);

                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                    return newResponseBuilder.build();
                }
            });
            OkHttpClient okHttpClient = builder.build();

            // The exclusion strategy drops only fields declared on RealmObject itself. Fields
            // inherited from that base class are neither read nor written, while the model's own
            // fields are.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            // On reading, a JSON array becomes a RealmList with one RealmString per element, in
            // order: ["a","b"] gives two entries. An element that is neither a string nor a number
            // makes nextString throw.
            gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {
                @Override
                public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.beginArray();
                    while(in.hasNext()){
                        String name = in.nextString();
                        intArray.add(new RealmString(name));
                    }
                    in.endArray();
                    return intArray;
                }
            });
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or single-quoted strings.
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serverUrl("https://portal.example/"));
            retrofitBuilder.client(okHttpClient);
            // Retrofit asks converter factories in the order added. Scalars comes first, so String
            // and primitive types go through as plain text and everything else goes to Gson.
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
            portalClient = retrofitBuilder.build();
        }
        return portalClient;
    }

    /**
     * Same assembly as getPortalClient but with 60-second timeouts and its own base URL;
     * getTelemedClient and getFullerRetrofit return this instance.
     */
    public static Retrofit getApiV2Client() {
        if (apiV2Client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            okhttp3.logging.HttpLoggingInterceptor aLog = new okhttp3.logging.HttpLoggingInterceptor(TIMBER_LOGGER);
            aLog.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(aLog);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    final Response response = chain.proceed(chain.request());
                    final String bodyStr = response.body().string();

                    timber.log.Timber.d(bodyStr);

                    new retrofit2.Converter<Response, JSONObject>() {
                        @Override
                        public JSONObject convert(Response value) {
                            try {
                                new JSONObject(bodyStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.convert(response);

                    // The body is rebuilt from the saved string for the same reason as in
                    // getPortalClient: string() already consumed the original.
                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                    return newResponseBuilder.build();
                }
            });
            OkHttpClient okHttpClient = builder.build();

            // Gson gets the same exclusion strategy, RealmString list adapter and lenient mode as
            // the portal client, so models parse alike whichever client fetched them.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {

                @Override
                public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.beginArray();
                    while(in.hasNext()){
                        String name = in.nextString();
                        intArray.add(new RealmString(name));
                    }
                    in.endArray();
                    return intArray;
                }
            });
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serverUrl("https://gateway.example/client-open-web/open/v1/api/"));
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
            apiV2Client = retrofitBuilder.build();
        }
        return apiV2Client;
    }

    /**
     * Built like getApiV2Client with 60-second timeouts, differing only in its base URL.
     */
    public static Retrofit getMfaClient() {
        if (mfaClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            okhttp3.logging.HttpLoggingInterceptor aLog = new okhttp3.logging.HttpLoggingInterceptor(TIMBER_LOGGER);
            aLog.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(aLog);
            // Like the apiV2 interceptor, this logs the saved body and returns a response rebuilt
            // around it.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    final Response response = chain.proceed(chain.request());
                    final String bodyStr = response.body().string();

                    timber.log.Timber.d(bodyStr);

                    new retrofit2.Converter<Response, JSONObject>() {
                        @Override
                        public JSONObject convert(Response value) {
                            try {
                                new JSONObject(bodyStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.convert(response);

                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                    return newResponseBuilder.build();
                }
            });
            OkHttpClient okHttpClient = builder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {

                @Override
                public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.beginArray();
                    while(in.hasNext()){
                        String name = in.nextString();
                        intArray.add(new RealmString(name));
                    }
                    in.endArray();
                    return intArray;
                }
            });
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serverUrl("https://auth.example/MFA/"));
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
            mfaClient = retrofitBuilder.build();
        }
        return mfaClient;
    }

    /**
     * Built on first call through buildTextClient and cached; getClient and createService both
     * resolve to this instance.
     */
    public static Retrofit getEclaimClient() {
        if (eclaimClient == null) {
            eclaimClient = buildTextClient("https://eclaim.example/MobApp/");
        }
        return eclaimClient;
    }

    /**
     * Every DA call posts to api2.php there and reads the reply as text, as the eclaim calls do.
     */
    public static Retrofit getIhpdaClient() {
        // Cached like the eclaim client; getMainClient, getDaClient, getConsultClient and
        // getPatientClient all return it.
        if (ihpdaClient == null) {
            ihpdaClient = buildTextClient("https://ihpda.example/");
        }
        return ihpdaClient;
    }

    /**
     * Same construction as getPortalClient apart from the base URL, with replies read as text
     * first and as JSON otherwise.
     */
    private static Retrofit buildTextClient(String url) {
        // This method caches nothing itself: each call builds a new Retrofit, so callers keep the
        // result in a field, as getEclaimClient and getIhpdaClient do.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(120, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);

        okhttp3.logging.HttpLoggingInterceptor aLog = new okhttp3.logging.HttpLoggingInterceptor(TIMBER_LOGGER);
        aLog.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(aLog);
        // Logs the body through Timber without parsing it, then rebuilds the consumed response
        // around the saved text.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                final Response response = chain.proceed(chain.request());
                final String bodyStr = response.body().string();

                timber.log.Timber.d(bodyStr);

                Response.Builder newResponseBuilder = response.newBuilder();
                newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                return newResponseBuilder.build();
            }
        });
        OkHttpClient okHttpClient = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {

            @Override
            public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

            }

            @Override
            public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                RealmList<RealmString> intArray = new RealmList<>();
                in.beginArray();
                while(in.hasNext()){
                    String name = in.nextString();
                    intArray.add(new RealmString(name));
                }
                in.endArray();
                return intArray;
            }
        });
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // url goes through serverUrl here, so both text clients follow the medihub.server property
        // too.
        retrofitBuilder.baseUrl(serverUrl(url));
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        return retrofitBuilder.build();
    }

    /**
     * Built like getApiV2Client with 60-second timeouts; its base URL also passes through
     * serverUrl.
     */
    public static Retrofit getMastercardClient() {
        if (mastercardClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);

            okhttp3.logging.HttpLoggingInterceptor aLog = new okhttp3.logging.HttpLoggingInterceptor(TIMBER_LOGGER);
            aLog.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(aLog);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    final Response response = chain.proceed(chain.request());
                    final String bodyStr = response.body().string();

                    timber.log.Timber.d(bodyStr);

                    new retrofit2.Converter<Response, JSONObject>() {
                        @Override
                        public JSONObject convert(Response value) {
                            try {
                                new JSONObject(bodyStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.convert(response);

                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                    return newResponseBuilder.build();
                }
            });
            OkHttpClient okHttpClient = builder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {

                @Override
                public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.beginArray();
                    while(in.hasNext()){
                        String name = in.nextString();
                        intArray.add(new RealmString(name));
                    }
                    in.endArray();
                    return intArray;
                }
            });
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serverUrl("https://ap-gateway.mastercard.com/"));
            retrofitBuilder.client(okHttpClient);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
            mastercardClient = retrofitBuilder.build();
        }
        return mastercardClient;
    }

    /**
     * Unlike the other getters, this one applies only two builder settings, adds no HttpLoggingInterceptor
     * instance and registers only the gson-based factory, without ScalarsConverterFactory.create().
     */
    public static Retrofit getSvcClient() {
        // No write timeout is set here, so OkHttp's default applies to writes, while connects and
        // reads wait up to 120 seconds.
        if (svcClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(120, TimeUnit.SECONDS);
            builder.readTimeout(120, TimeUnit.SECONDS);

            // The only interceptor on this client, and the one place where the session check runs;
            // no request or response logging happens here.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    final Response response = chain.proceed(chain.request());
                    final String bodyStr = response.body().string();

                    // Post an APIError when the server reports an inactive session
                    new retrofit2.Converter<Response, JSONObject>() {
                        @Override
                        public JSONObject convert(Response value) {
                            try {
                                JSONObject tempJson = new JSONObject(bodyStr);
                                // Only a body whose status is exactly "error" is scanned, and each
                                // actionErrors entry equal to member.error.session.unactive posts
                                // one APIError, so two such entries post twice. A body that isn't
                                // JSON, or an error without an actionErrors array, throws
                                // JSONException, which is printed, and the response still passes
                                // on.
                                if(tempJson.has("status") && tempJson.getString("status").equals("error")){
                                    JSONArray errorArray = tempJson.getJSONArray("actionErrors");
                                    for(int i = 0; i < errorArray.length(); i++){
                                        String err = errorArray.optString(i);
                                        if(err.equals("member.error.session.unactive")){
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new APIError());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.convert(response);

                    // Whatever the check found, the response is rebuilt from the saved text so
                    // Retrofit can still read it.
                    Response.Builder newResponseBuilder = response.newBuilder();
                    newResponseBuilder.body(ResponseBody.create(response.body().contentType(), bodyStr));
                    return newResponseBuilder.build();
                }
            });
            OkHttpClient okHttpClient = builder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.registerTypeAdapter(new com.google.gson.reflect.TypeToken<RealmList<RealmString>>() {}.getType(), new TypeAdapter<RealmList<RealmString>>() {

                @Override
                public void write(com.google.gson.stream.JsonWriter out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> read(com.google.gson.stream.JsonReader in) throws IOException {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.beginArray();
                    while(in.hasNext()){
                        String name = in.nextString();
                        intArray.add(new RealmString(name));
                    }
                    in.endArray();
                    return intArray;
                }
            });
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(serverUrl("https://svc.example/api/MobAppAPI/"));
            retrofitBuilder.client(okHttpClient);
            // Only Gson is registered here, so an endpoint declared to return String is handled by
            // Gson rather than passed through as raw text.
            retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
            svcClient = retrofitBuilder.build();
        }
        return svcClient;
    }

    /**
     * The .asp calls (MobApp_*.asp) go to the eclaim client.
     */
    public static Retrofit getClient() {
        return getEclaimClient();
    }

    /**
     * Lazily creates the one ApiClients object; since it has no state, it exists only so callers
     * can reach createService.
     */
    public static ApiClients getInstance() {
        if (instance == null) {
            instance = new ApiClients();
        }
        return instance;
    }

    /**
     * Creates an implementation of any interface passed against the eclaim client, so every
     * service built this way uses the eclaim base URL and interceptor.
     */
    public <T> T createService(Class<T> service) {
        return getEclaimClient().create(service);
    }

    /**
     * The DA api2.php calls (patient, consult and appointment requests) go to the DA client.
     */
    public static Retrofit getMainClient() {
        return getIhpdaClient();
    }

    /**
     * Returns the same cached instance as getMainClient, so services made through either alias
     * share one OkHttpClient, interceptor chain and Gson.
     */
    public static Retrofit getDaClient() {
        return getIhpdaClient();
    }

    public static Retrofit getConsultClient() {
        return getIhpdaClient();
    }

    public static Retrofit getPatientClient() {
        return getIhpdaClient();
    }

    /**
     * The svc calls (eCard, DAClaimPayment, DAStripeRefund, updatememberidtype) go to the svc client.
     */
    public static Retrofit getApiClient() {
        return getSvcClient();
    }

    /**
     * Alias of getApiClient; the session check in the svc interceptor applies to calls made
     * through it as well.
     */
    public static Retrofit getClaimsClient() {
        return getSvcClient();
    }

    public static Retrofit getMediHubClient() {
        return getSvcClient();
    }

    /**
     * The telemed REST calls (query/appointment, ondemand/waiting, query/user/info, save/user/info)
     * go to the LiveFuller gateway client.
     */
    public static Retrofit getTelemedClient() {
        return getApiV2Client();
    }

    /**
     * Alias of getTelemedClient; both resolve to the one apiV2Client instance.
     */
    public static Retrofit getFullerRetrofit() {
        return getApiV2Client();
    }

    /**
     * Base URL for a client: with the system property medihub.server set (such as
     * http://127.0.0.1:8080), that server plus the path of url; unset, url itself.
     */
    public static String serverUrl(String url) {
        // The property is read on each call, but the getters call this only while building a
        // client. It must therefore be set before the first request for any client it should
        // redirect.
        String server = System.getProperty("medihub.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Only the raw path is kept, still percent-encoded; the scheme, host, port, query and
        // fragment of url are dropped. A URL with no path maps to the server root "/".
        String path = URI.create(url).getRawPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return server + path;
    }

    /**
     * Builds a form part named key whose filename is the file's last path segment and whose
     * content comes from FileUtils.getUriContent on a file Uri.
     */
    public static MultipartBody.Part createFilePart(String key, String filePath, Context context) {
        timber.log.Timber.d("FilePath: %s", filePath);

        File file = new File(filePath);
        Uri imageUri = Uri.fromFile(file);

        // The type is guessed first from the file name's extension. Only when that gives nothing
        // is the content resolver asked, and if both fail the body gets a null media type.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName().trim());
        if (mimeType == null || mimeType.isEmpty()) {
            mimeType = context.getContentResolver().getType(imageUri);
        }

        RequestBody fileBody = RequestBody.create(mimeType != null ? okhttp3.MediaType.parse(mimeType) : null, FileUtils.getUriContent(context, imageUri));
        // The logged part is a separate instance built the same way; the returned part is built
        // again from the same fileBody.
        timber.log.Timber.d(MultipartBody.Part.createFormData(key, file.getName(), fileBody).toString());
        return MultipartBody.Part.createFormData(key, file.getName(), fileBody);
    }

    /**
     * Wraps value as a text/plain body, unlike createJsonBody, which labels its text
     * multipart/form-data.
     */
    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }
}
