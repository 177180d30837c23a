package io.bidmachine.ads.networks.notsy;

/**
 * One GAM ad unit of a waterfall with the score and price it bids with.
 */
class NotsyUnitData {

    private final String adUnitId;
    private final int score;
    private final double price;

    NotsyUnitData(String adUnitId, int score, double price) {
        this.adUnitId = adUnitId;
        this.score = score;
        this.price = price;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    int getScore() {
        return score;
    }

    /**
     * NotsyManager reserves the loaded ad with the highest price; a missing price counts as 0.
     */
    double getPrice() {
        return price;
    }
}
