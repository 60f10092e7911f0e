// Stand-in for the ads SDK's AdMob adapter: only the class, used as the key of a request's network
// extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
