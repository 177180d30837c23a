/*
 * One platform entry of a zone; adIdVals is the string the SDK managers receive as param.
 */
package config;

/**
 * 平台配置：平台id和逗号分隔的广告id。它也带着所在广告位的字段，
 * 所以单平台的广告位（如视频）可以直接用它。
 */
public class AdPlatConfig extends AdZoneConfig {
    public int platId;
    public String adIdVals;
}
