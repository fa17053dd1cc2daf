// Stand-in for the Audience Network ad service (no ad network here): an ad handed to listeners.
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad.
 */
public interface Ad {
}
