// Stand-in for the Audience Network ad service (no ad network here): why no ad was loaded.
package com.facebook.ads;

/**
 * Message only; the library's AdError also has an error code.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
