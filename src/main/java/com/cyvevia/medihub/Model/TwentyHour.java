package com.cyvevia.medihub.Model;

/**
 * The clinics.twentyfour section of the language file. The app reads none of its keys.
 */
public class TwentyHour {
}
