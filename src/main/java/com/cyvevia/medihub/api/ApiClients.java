package com.cyvevia.medihub.api;

import android.content.Context;
import android.net.Uri;

import b0.b0_2;
import b0.c0_2;
import b0.d0_2;
import b0.u_2;
import b0.w;
import b0.x;

import com.cyvevia.medihub.Model.APIError;
import com.cyvevia.medihub.Model.RealmString;
import com.cyvevia.medihub.Utils.FileUtils;

import h.c.e.b_2;
import h.c.e.f;
import h.c.e.g;
import h.c.e.v_2;

import h0.s_2;
import h0.x.b.k;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.File;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter builds its client on the first call and stores it in the matching static field.
 * Later calls return that same instance, so these settings are read only once per process.
 */
public class ApiClients {
    private static s_2 svcClient;
    private static s_2 mastercardClient;
    private static s_2 portalClient;
    private static s_2 apiV2Client;
    private static s_2 mfaClient;
    private static s_2 eclaimClient;

    public static b0_2 createJsonBody(String value) {
        i0.a.a.a(value);
        return b0_2.d(w.f_3, value);
    }

    /**
     * Uses 120 in all three builder settings; only the eclaim client shares this value, and the
     * other full clients use 60.
     */
    public static s_2 getPortalClient() {
        if (portalClient == null) {
            x.b_2 builder = new x.b_2();
            builder.e(120, TimeUnit.SECONDS);
            builder.f(120, TimeUnit.SECONDS);
            builder.g(120, TimeUnit.SECONDS);

            b0.h0.a aLog = new b0.h0.a();
            aLog.e(b0.h0.a.a_2.BODY);
            builder.a(aLog);
            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    i0.a.a.a(bodyStr);

                    c0_2.a newResponseBuilder = response.l0();
                    // The response handed on is rebuilt around bodyStr, so everything after this
                    // step receives that string as its body.
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {
                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    // Returns a new RealmList holding one RealmString per string read, in read
                    // order. An empty sequence gives an empty list, never null.
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://portal.example/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(k.f());
            retrofitBuilder.a(h0.x.a.a.g(gson));
            portalClient = retrofitBuilder.d();
        }
        return portalClient;
    }

    /**
     * Same construction as getPortalClient apart from the 60 values and the base URL.
     */
    public static s_2 getApiV2Client() {
        if (apiV2Client == null) {
            x.b_2 builder = new x.b_2();
            builder.e(60, TimeUnit.SECONDS);
            builder.f(60, TimeUnit.SECONDS);
            builder.g(60, TimeUnit.SECONDS);

            b0.h0.a aLog = new b0.h0.a();
            aLog.e(b0.h0.a.a_2.BODY);
            builder.a(aLog);
            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    final c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    i0.a.a.a(bodyStr);

                    new h0.f<c0_2, JSONObject>() {
                        @Override
                        public JSONObject a(c0_2 value) {
                            try {
                                new JSONObject(bodyStr);
                                new f();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.a(response);

                    c0_2.a newResponseBuilder = response.l0();
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {

                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    // Same list reader as in getPortalClient.
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://gateway.example/client-open-web/open/v1/api/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(k.f());
            retrofitBuilder.a(h0.x.a.a.g(gson));
            apiV2Client = retrofitBuilder.d();
        }
        return apiV2Client;
    }

    /**
     * Same construction as getApiV2Client apart from the base URL.
     */
    public static s_2 getMfaClient() {
        if (mfaClient == null) {
            x.b_2 builder = new x.b_2();
            builder.e(60, TimeUnit.SECONDS);
            builder.f(60, TimeUnit.SECONDS);
            builder.g(60, TimeUnit.SECONDS);

            b0.h0.a aLog = new b0.h0.a();
            aLog.e(b0.h0.a.a_2.BODY);
            builder.a(aLog);
            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    final c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    i0.a.a.a(bodyStr);

                    new h0.f<c0_2, JSONObject>() {
                        @Override
                        public JSONObject a(c0_2 value) {
                            try {
                                new JSONObject(bodyStr);
                                new f();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.a(response);

                    c0_2.a newResponseBuilder = response.l0();
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {

                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://auth.example/MFA/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(k.f());
            retrofitBuilder.a(h0.x.a.a.g(gson));
            mfaClient = retrofitBuilder.d();
        }
        return mfaClient;
    }

    /**
     * Same construction as getPortalClient apart from the base URL.
     */
    public static s_2 getEclaimClient() {
        if (eclaimClient == null) {
            x.b_2 builder = new x.b_2();
            builder.e(120, TimeUnit.SECONDS);
            builder.f(120, TimeUnit.SECONDS);
            builder.g(120, TimeUnit.SECONDS);

            b0.h0.a aLog = new b0.h0.a();
            aLog.e(b0.h0.a.a_2.BODY);
            builder.a(aLog);
            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    final c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    i0.a.a.a(bodyStr);

                    c0_2.a newResponseBuilder = response.l0();
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {

                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://eclaim.example/MobApp/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(k.f());
            retrofitBuilder.a(h0.x.a.a.g(gson));
            eclaimClient = retrofitBuilder.d();
        }
        return eclaimClient;
    }

    /**
     * Same construction as getApiV2Client apart from the base URL.
     */
    public static s_2 getMastercardClient() {
        if (mastercardClient == null) {
            x.b_2 builder = new x.b_2();
            builder.e(60, TimeUnit.SECONDS);
            builder.f(60, TimeUnit.SECONDS);
            builder.g(60, TimeUnit.SECONDS);

            b0.h0.a aLog = new b0.h0.a();
            aLog.e(b0.h0.a.a_2.BODY);
            builder.a(aLog);
            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    final c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    i0.a.a.a(bodyStr);

                    new h0.f<c0_2, JSONObject>() {
                        @Override
                        public JSONObject a(c0_2 value) {
                            try {
                                new JSONObject(bodyStr);
                                new f();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.a(response);

                    c0_2.a newResponseBuilder = response.l0();
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {

                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://ap-gateway.mastercard.com/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(k.f());
            retrofitBuilder.a(h0.x.a.a.g(gson));
            mastercardClient = retrofitBuilder.d();
        }
        return mastercardClient;
    }

    /**
     * Unlike the other getters, this one applies only two builder settings, adds no b0.h0.a
     * instance and registers only the gson-based factory, without k.f().
     */
    public static s_2 getSvcClient() {
        if (svcClient == null) {
            x.b_2 builder = new x.b_2();
            builder.e(120, TimeUnit.SECONDS);
            builder.f(120, TimeUnit.SECONDS);

            builder.a(new u_2() {
                @Override
                public c0_2 a(u_2.a chain) {
                    final c0_2 response = chain.d(chain.a());
                    final String bodyStr = response.a().M();

                    // Post an APIError when the server reports an inactive session
                    new h0.f<c0_2, JSONObject>() {
                        @Override
                        public JSONObject a(c0_2 value) {
                            try {
                                // A body that is not a JSON object, or an error without an
                                // actionErrors array, throws JSONException. It is caught, so the
                                // response still passes through.
                                JSONObject tempJson = new JSONObject(bodyStr);
                                f gson = new f();
                                // Only a status of exactly "error" is examined; any other status,
                                // or a missing key, skips the scan.
                                if(tempJson.has("status") && tempJson.getString("status").equals("error")){
                                    JSONArray errorArray = tempJson.getJSONArray("actionErrors");
                                    for(int i = 0; i < errorArray.length(); i++){
                                        String err = gson.i(errorArray.get(i).toString(), String.class);
                                        // One APIError is posted for each matching entry, so a
                                        // body that lists this code twice posts twice.
                                        if(err.equals("member.error.session.unactive")){
                                            org.greenrobot.eventbus.c.b().j(new APIError());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.a(response);

                    c0_2.a newResponseBuilder = response.l0();
                    // Rebuilt from bodyStr as in the other clients, whether or not an APIError was
                    // posted.
                    newResponseBuilder.b(d0_2.z(response.a().q(), bodyStr));
                    return newResponseBuilder.c();
                }
            });
            x okHttpClient = builder.b();

            g gsonBuilder = new g();
            gsonBuilder.d(new b_2() {
                @Override
                public boolean a(h.c.e.c f) {
                    return f.a().equals(RealmObject.class);
                }

                @Override
                public boolean b(Class<?> clazz) {
                    return false;
                }
            });
            gsonBuilder.c(new h.c.e.y.a<RealmList<RealmString>>() {}.e(), new v_2<RealmList<RealmString>>() {

                @Override
                public void d(h.c.e.z.c out, RealmList<RealmString> src) {

                }

                @Override
                public RealmList<RealmString> b(h.c.e.z.a in) {
                    RealmList<RealmString> intArray = new RealmList<>();
                    in.a();
                    while(in.M()){
                        String name = in.B0();
                        intArray.add(new RealmString(name));
                    }
                    in.z();
                    return intArray;
                }
            });
            gsonBuilder.f();
            f gson = gsonBuilder.b();

            s_2.b_2 retrofitBuilder = new s_2.b_2();
            retrofitBuilder.b("https://svc.example/api/MobAppAPI/");
            retrofitBuilder.f(okHttpClient);
            retrofitBuilder.a(h0.x.a.a.g(gson));
            svcClient = retrofitBuilder.d();
        }
        return svcClient;
    }

    public static w.b_2 createFilePart(String key, String filePath, Context context) {
        i0.a.a.a("FilePath: %s", filePath);

        File file = new File(filePath);
        Uri imageUri = Uri.fromFile(file);

        // The type is guessed from the file name's extension first. Trimming applies only to this
        // lookup; the part keeps the untrimmed name.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName().trim());
        if (mimeType == null || mimeType.isEmpty()) {
            // The content resolver is asked only when the name gives no type, and mimeType can
            // still be null after this.
            mimeType = context.getContentResolver().getType(imageUri);
        }

        b0_2 fileBody = b0_2.c(b0.v_2.d(mimeType), FileUtils.getUriContent(context, imageUri));
        i0.a.a.a(w.b_2.c(key, file.getName(), fileBody).toString());
        return w.b_2.c(key, file.getName(), fileBody);
    }
}
