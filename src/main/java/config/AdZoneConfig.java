/*
 * Plain data for one ad zone; adapters read its platform list in order and look up its price caps
 * by adapter name.
 */
package config;

import java.util.List;
import java.util.Map;

/**
 * 广告位配置：广告位id、编码、类型，以及按顺序请求的平台列表。
 */
public class AdZoneConfig {
    public String adzId;
    public String adzCode;
    public int adzType;
    // 价格上限过滤，key为广告源适配器名
    public Map<String, Double> priceFilterMap;
    // 本广告位的平台，按请求顺序排列
    public List<AdPlatConfig> adPlatDistribConfigs;
}
