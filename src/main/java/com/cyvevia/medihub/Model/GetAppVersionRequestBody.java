package com.cyvevia.medihub.Model;

/**
 * Body of GetAppVersion. Nothing in the app builds one.
 */
public class GetAppVersionRequestBody {
}
