/*
 * Turns server JSON text into BaseResponse and TokenInfo objects with org.json's opt accessors, so
 * missing keys give defaults instead of exceptions. TokenCallback first parses the envelope with
 * parseBaseResponse and then passes its data string to parseTokenInfo.
 */
package sdk.rtm.call;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static BaseResponse parseBaseResponse(String jsonStr) {
        BaseResponse response = new BaseResponse();
        // Null or empty input skips parsing, and malformed JSON is caught after printing the stack
        // trace. Either way every field stays null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                response.setCode(jsonObject.optString("code"));
                // optString gives "" for a missing key and the JSON text for a nested object, so
                // data can be parsed again later.
                response.setData(jsonObject.optString("data"));
                response.setMessage(jsonObject.optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public static TokenInfo parseTokenInfo(String jsonStr) {
        TokenInfo tokenInfo = new TokenInfo();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                tokenInfo.setRtmToken(jsonObject.optString("rtmToken"));
                tokenInfo.setAccountToken(jsonObject.optString("accountToken"));
                tokenInfo.setRtcToken(jsonObject.optString("rtcToken"));
                tokenInfo.setUserId(jsonObject.optString("userId"));
                // A missing or non-numeric tencentAppId becomes 0.
                tokenInfo.setTencentAppId(jsonObject.optInt("tencentAppId"));
                tokenInfo.setUserSig(jsonObject.optString("userSig"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tokenInfo;
    }
}
