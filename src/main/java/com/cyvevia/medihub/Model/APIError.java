package com.cyvevia.medihub.Model;

/**
 * Posted on the event bus when the server reports that the session is no longer active.
 */
public class APIError {
}
