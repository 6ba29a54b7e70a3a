package com.cyvevia.medihub.Model;

/**
 * The visitrating section of the language file. The app reads none of its keys.
 */
public class Visitrating {
}
