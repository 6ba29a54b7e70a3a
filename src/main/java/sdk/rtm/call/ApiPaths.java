/*
 * Holds static request paths that LoginApi joins onto its own base URL.
 */
package sdk.rtm.call;

public class ApiPaths {
    public static String baseUrl = "";
    public static String loginPath = "/client-open-web/open/v1/api/login";
    public static String joinVideoPath = "/client-open-web/open/v1/api/join/video";
}
