package com.cyvevia.medihub.Model;

/**
 * Reply of GetAppVersion. Nothing in the app reads it.
 */
public class GetAppVersionResponse {
}
