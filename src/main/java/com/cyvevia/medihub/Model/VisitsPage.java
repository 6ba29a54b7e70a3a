package com.cyvevia.medihub.Model;

/**
 * The visitsPage section of the language file. The app reads none of its keys.
 */
public class VisitsPage {
}
