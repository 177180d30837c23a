/*
 * Immutable result of one bid response, built by BidClient's parser within the package. price and
 * payLoad come from required JSON fields, while nurl and lurl are empty strings when the server
 * omits them.
 */
package bidding;

/**
 * 竞价服务器的应答：出价、广告素材和竞胜/竞败通知地址。
 */
public class BidResult {
    private final double price;
    private final String payLoad;
    private final String nurl;
    private final String lurl;

    BidResult(double price, String payLoad, String nurl, String lurl) {
        this.price = price;
        this.payLoad = payLoad;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
