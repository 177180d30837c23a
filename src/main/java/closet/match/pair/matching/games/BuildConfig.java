package closet.match.pair.matching.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "closet.match.pair.matching.games";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.200";
    // Field from default config.
    public static final int VERSION_CODE = 4200;


}
