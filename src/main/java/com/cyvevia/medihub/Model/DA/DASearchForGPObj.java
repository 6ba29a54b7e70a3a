package com.cyvevia.medihub.Model.DA;

/**
 * Body type of the GP search request. Nothing in the app builds one.
 */
public class DASearchForGPObj {
}
