/*
 * Mutable holder for one S2S bid request, filled through chained setters and read directly by
 * BidClient within the package. String fields left unset stay null and are omitted from the
 * request. Unset ints stay 0 and are still sent.
 */
package bidding;

/**
 * S2S竞价请求，由适配器的preLoadBid填好后发给竞价服务器。
 */
public class BidRequest {
    /**
     * Package-private, so BidClient reads these fields directly; the class has no getters.
     */
    String appId;
    String placementId;
    String platId;
    String adzTag;
    String token;
    String zKey;
    String sdkVer;
    int instl;
    int adzType;

    /**
     * Each setter returns this, so calls chain, as in new BidRequest().setAppId(a).setInstl(1).
     */
    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }
}
