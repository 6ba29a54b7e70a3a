package com.cyvevia.medihub.Model;

/**
 * The pdpa section of the language file. The app reads none of its keys.
 */
public class Pdpa {
}
