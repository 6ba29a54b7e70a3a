package com.cyvevia.medihub.Model;

/**
 * The clinics.region section of the language file. The app reads none of its keys.
 */
public class Region {
}
