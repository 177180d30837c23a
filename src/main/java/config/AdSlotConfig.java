/*
 * Banner configuration that adds bannerType to the platform and zone fields it inherits.
 */
package config;

/**
 * 横幅广告位配置，横幅适配器也把它当平台配置用。
 */
public class AdSlotConfig extends AdPlatConfig {
    public int bannerType;
}
