/*
 * Holds the three fields of the server's reply envelope as strings. JsonUtils fills it, and
 * TokenCallback checks the code and parses the data text a second time.
 */
package sdk.rtm.call;

public class BaseResponse {
    public String code;
    public String data;
    public String message;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
