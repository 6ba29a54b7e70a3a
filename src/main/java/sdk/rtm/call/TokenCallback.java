/*
 * Interprets a text reply as the server envelope. Code "SUC_200" yields a TokenInfo parsed from
 * the data field, and any other code is routed to onError with the server message. Every error,
 * whether network, parse, status or server, reaches onFailure as the fixed code 1001, so the
 * message text is dropped.
 */
package sdk.rtm.call;

import android.text.TextUtils;

public abstract class TokenCallback extends StringCallback {
    @Override
    public void onError(String msg) {
        onFailure(1001);
    }

    @Override
    public void onSuccess(String response) {
        BaseResponse baseResponse = JsonUtils.parseBaseResponse(response);
        if (TextUtils.equals("SUC_200", baseResponse.getCode())) {
            onTokenReceived(JsonUtils.parseTokenInfo(baseResponse.getData()));
        } else {
            onError(baseResponse.getMessage());
        }
    }

    public abstract void onFailure(int code);

    public abstract void onTokenReceived(TokenInfo tokenInfo);
}
