/*
 * Splash ad zone configuration that adds nothing beyond the inherited zone fields.
 */
package config;

public class SplashConfig extends AdZoneConfig {
}
