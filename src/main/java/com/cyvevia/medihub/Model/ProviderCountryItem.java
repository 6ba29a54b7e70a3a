package com.cyvevia.medihub.Model;

/**
 * One entry of clinics.country.providerCountry in the language file. The app reads none of its keys.
 */
public class ProviderCountryItem {
}
