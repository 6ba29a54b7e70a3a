package com.cyvevia.medihub.Model;

/**
 * The otp section of the language file. The app reads none of its keys.
 */
public class Otp {
}
