// Stand-in for the Audience Network ad service (no ad network here): the app only takes its name for log tags.
package com.facebook.ads;

/**
 * Plain class here; the library's is an Activity.
 */
public class AudienceNetworkActivity {
}
