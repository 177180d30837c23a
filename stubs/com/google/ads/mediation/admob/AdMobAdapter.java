// Stand-in for the AdMob SDK's own mediation adapter class: names the network extras of AdMob itself.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
