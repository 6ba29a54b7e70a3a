package com.cyvevia.medihub.Model;

/**
 * The clinics.details section of the language file. The app reads none of its keys.
 */
public class Details {
}
