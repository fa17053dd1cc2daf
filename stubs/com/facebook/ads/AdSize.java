// Stand-in for the Audience Network ad service (no ad network here): the banner size the app asks for.
package com.facebook.ads;

/**
 * Only the one size the app uses; the library offers more.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
