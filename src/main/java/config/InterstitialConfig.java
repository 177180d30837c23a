/*
 * Interstitial ad zone configuration that adds nothing beyond the inherited zone fields.
 */
package config;

public class InterstitialConfig extends AdZoneConfig {
}
