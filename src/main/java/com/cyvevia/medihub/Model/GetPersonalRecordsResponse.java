package com.cyvevia.medihub.Model;

/**
 * Reply of getPersonalRecords. Nothing in the app reads it.
 */
public class GetPersonalRecordsResponse {
}
