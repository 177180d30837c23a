/*
 * Lists in-app products as enum constants, each carrying a numeric type, product id, display
 * title, description, price text and SKU, and finds entries by id or by SKU. Both lookups scan
 * values() in declaration order and stop at the first match. In every entry the product id and the
 * SKU are the same string, so getProductIdBySku returns its own argument for any SKU that is
 * listed. The class also holds a single Base64 text constant.
 */
package com.common.ad.googlepay;

/**
 * Has no instance state; it only groups the PayItem enum and the Base64 constant.
 */
public class PayConstant {


    /**
     * Constructor arguments run type, payId, title, des, price, sku. Keep payId and sku in step
     * when adding an entry, because getProductIdBySku maps one to the other.
     */
    public enum PayItem {

        /**
         * Christmas tiers at 39.99, 19.99 and 9.99, then five gift tiers from 9.99 down to 1.99.
         * Price is stored as text such as "39.99", so callers must parse it before doing
         * arithmetic.
         */
        a_christmas3(1, "closet.match.pair.matching.games.christmas3", "Christmas3", "Get Christmas3", "39.99", "closet.match.pair.matching.games.christmas3"),
        a_christmas2(1, "closet.match.pair.matching.games.christmas2", "Christmas2", "Christmas2", "19.99", "closet.match.pair.matching.games.christmas2"),
        a_christmas1(1, "closet.match.pair.matching.games.christmas1", "Christmas1", "Get Christmas1", "9.99", "closet.match.pair.matching.games.christmas1"),
        a_christmasgifts5(1, "closet.match.pair.matching.games.christmasgifts5", "Christmasgifts5", "Get Christmasgifts5", "9.99", "closet.match.pair.matching.games.christmasgifts5"),
        a_christmasgifts4(1, "closet.match.pair.matching.games.christmasgifts4", "Christmasgifts4", "Get Christmasgifts4", "6.99", "closet.match.pair.matching.games.christmasgifts4"),
        a_christmasgifts3(1, "closet.match.pair.matching.games.christmasgifts3", "Christmasgifts3", "Get Christmasgifts3", "4.99", "closet.match.pair.matching.games.christmasgifts3"),
        a_christmasgifts2(1, "closet.match.pair.matching.games.christmasgifts2", "Christmasgifts2", "Get Christmasgifts2", "2.99", "closet.match.pair.matching.games.christmasgifts2"),
        a_christmasgifts1(1, "closet.match.pair.matching.games.christmasgifts1", "Christmasgifts1", "Get Christmasgifts1", "1.99", "closet.match.pair.matching.games.christmasgifts1"),

        /**
         * The GoldEven and GoldTask prices rise with the suffix: GoldTask1 is 0.99 and GoldTask4
         * is 4.99.
         */
        a_goldeven3(1, "closet.match.pair.matching.games.goldeven3", "GoldEven3", "Get GoldEven3", "3.99", "closet.match.pair.matching.games.goldeven3"),
        a_goldeven2(1, "closet.match.pair.matching.games.goldeven2", "GoldEven2", "Get GoldEven2", "2.99", "closet.match.pair.matching.games.goldeven2"),
        a_goldeven1(1, "closet.match.pair.matching.games.goldeven1", "GoldEven1", "Get GoldEven1", "1.99", "closet.match.pair.matching.games.goldeven1"),
        a_goldtask4(1, "closet.match.pair.matching.games.goldtask4", "GoldTask4", "Get GoldTask4", "4.99", "closet.match.pair.matching.games.goldtask4"),
        a_goldtask3(1, "closet.match.pair.matching.games.goldtask3", "GoldTask3", "Get GoldTask3", "2.99", "closet.match.pair.matching.games.goldtask3"),
        a_goldtask2(1, "closet.match.pair.matching.games.goldtask2", "GoldTask2", "Get GoldTask2", "1.99", "closet.match.pair.matching.games.goldtask2"),
        a_goldtask1(1, "closet.match.pair.matching.games.goldtask1", "GoldTask1", "Get GoldTask1", "0.99", "closet.match.pair.matching.games.goldtask1"),
        /**
         * One of exactly three entries with type 2, with a_ads and a_ads2; every other entry uses
         * type 1.
         */
        a_ads3(2, "closet.match.pair.matching.games.ads3", "Ads3", "Get ads", "9.99", "closet.match.pair.matching.games.ads3"),

        /**
         * Declaration order matters only to the lookups, which return the first match; each payId
         * and SKU occurs in just one entry, so reordering entries does not change any result.
         */
        a_gather(1, "closet.match.pair.matching.games.gather", "gather", "Get Gather", "5.99", "closet.match.pair.matching.games.gather"),
        a_passvip(1, "closet.match.pair.matching.games.passvip", "Passvip", "Get Passvip", "12.99", "closet.match.pair.matching.games.passvip"),
        a_masterpack4(1, "closet.match.pair.matching.games.masterpack4", "Masterpack4", "Get Masterpack4", "9.99", "closet.match.pair.matching.games.masterpack4"),

        /**
         * Several descriptions differ in case or spacing, such as "GET gears2" or "Get  Team1"
         * with two spaces. They are display text; nothing here compares them.
         */
        a_gears1(1, "closet.match.pair.matching.games.gears1", "gears1", "Get gears1", "1.99", "closet.match.pair.matching.games.gears1"),
        a_gears2(1, "closet.match.pair.matching.games.gears2", "gears2", "GET gears2", "4.99", "closet.match.pair.matching.games.gears2"),
        a_gears3(1, "closet.match.pair.matching.games.gears3", "gears3", "Get gears3", "9.99", "closet.match.pair.matching.games.gears3"),
        a_minipass1(1, "closet.match.pair.matching.games.minipass1", "MiniPass1", "Get MiniPass1", "7.99", "closet.match.pair.matching.games.minipass1"),
        a_minipass2(1, "closet.match.pair.matching.games.minipass2", "MiniPass2", "Get MiniPass2", "9.99", "closet.match.pair.matching.games.minipass2"),
        a_superiorbundle(1, "closet.match.pair.matching.games.superiorbundle", "SUPERIOR BUNDLE", "Get  LEGENDARY BUNDLE", "99.99", "closet.match.pair.matching.games.superiorbundle"),
        a_team1(1, "closet.match.pair.matching.games.team1", "Team1", "Get  Team1", "9.99", "closet.match.pair.matching.games.team1"),
        a_team2(1, "closet.match.pair.matching.games.team2", "Team2", "Get Team2", "19.99", "closet.match.pair.matching.games.team2"),
        a_team3(1, "closet.match.pair.matching.games.team3", "Team3", "Get Team3", "39.99", "closet.match.pair.matching.games.team3"),
        /**
         * Type 2, like a_ads2 and a_ads3.
         */
        a_ads(2, "closet.match.pair.matching.games.ads", "No Ads", "Get No Ads", "5.99", "closet.match.pair.matching.games.ads"),
        a_ads2(2, "closet.match.pair.matching.games.ads2", "Ads2", "Ads2", "3.99", "closet.match.pair.matching.games.ads2"),
        a_bag1(1, "closet.match.pair.matching.games.bag1", "Bag1", "Get 1 Bag", "1.99", "closet.match.pair.matching.games.bag1"),
        /**
         * The description is joined at compile time and contains a tab: "Get ", then a tab, then "
         * Bag3".
         */
        a_bag3(1, "closet.match.pair.matching.games.bag3", "Bag3", "Get \t" + " Bag3", "2.99", "closet.match.pair.matching.games.bag3"),
        a_basicbundle(1, "closet.match.pair.matching.games.basicbundle", "Cost effective gift pack", "This is a very cost-effective gift package", "12.99", "closet.match.pair.matching.games.basicbundle"),
        a_choose1(1, "closet.match.pair.matching.games.choose1", "choose1", "get choose1", "1.99", "closet.match.pair.matching.games.choose1"),
        a_choose2(1, "closet.match.pair.matching.games.choose2", "choose2", "Get choose2", "3.99", "closet.match.pair.matching.games.choose2"),
        a_choose3(1, "closet.match.pair.matching.games.choose3", "choose3", "get choose3", "5.99", "closet.match.pair.matching.games.choose3"),
        a_choose4(1, "closet.match.pair.matching.games.choose4", "choose4", "get  choose4", "6.99", "closet.match.pair.matching.games.choose4"),
        a_festival(1, "closet.match.pair.matching.games.festival", "Festival", "Get Festival", "9.99", "closet.match.pair.matching.games.festival"),
        /**
         * The numbers in the constant names and in the titles differ for the larger gold entries:
         * a_gold20000 shows 12000, a_gold40000 shows 25000 and a_gold70000 shows 65000. Code that
         * works from constant names should not assume they match the titles.
         */
        a_gold10000(1, "closet.match.pair.matching.games.gold10000", "Best selling gold coin bag", "This is the most popular gold coin bag recently", "9.99", "closet.match.pair.matching.games.gold10000"),
        a_gold1500(1, "closet.match.pair.matching.games.gold1500", "Great value gold coin bag", "This is a great value for money gold coin bag", "1.99", "closet.match.pair.matching.games.gold1500"),
        a_gold20000(1, "closet.match.pair.matching.games.gold20000", "Gold 12000", "Get 12000 gold", "19.99", "closet.match.pair.matching.games.gold20000"),
        a_gold40000(1, "closet.match.pair.matching.games.gold40000", "Gold 25000", "Get 25000 gold", "39.99", "closet.match.pair.matching.games.gold40000"),
        a_gold5000(1, "closet.match.pair.matching.games.gold5000", "Affordable gold coin bag", "This is a very cost-effective gold coin package", "4.99", "closet.match.pair.matching.games.gold5000"),
        a_gold70000(1, "closet.match.pair.matching.games.gold70000", "Gold 65000", "Get 65000 gold", "69.99", "closet.match.pair.matching.games.gold70000"),
        a_greatbundle(1, "closet.match.pair.matching.games.greatbundle", "Best selling gift packs", "This is the most popular gift package recently", "24.99", "closet.match.pair.matching.games.greatbundle"),
        /**
         * At 0.39 this is the lowest price in the list.
         */
        a_largepack2(1, "closet.match.pair.matching.games.largepack2", "Large Pack2", "Large Pack2", "0.39", "closet.match.pair.matching.games.largepack2"),
        a_luckywheel1(1, "closet.match.pair.matching.games.luckywheel1", "Luckywheel1", "Get Luckywheel1", "1.99", "closet.match.pair.matching.games.luckywheel1"),
        a_masterpack(1, "closet.match.pair.matching.games.masterpack", "Master Pack", "GET Master Pack", "2.99", "closet.match.pair.matching.games.masterpack"),
        a_masterpack2(1, "closet.match.pair.matching.games.masterpack2", "Master Pack2", "GET Master Pack2", "4.99", "closet.match.pair.matching.games.masterpack2"),
        a_masterpack3(1, "closet.match.pair.matching.games.masterpack3", "Master Pack3", "GET Master Pack3", "6.99", "closet.match.pair.matching.games.masterpack3"),
        a_mightybundle(1, "closet.match.pair.matching.games.mightybundle", "MIGHTY BUNDLE", "Get  MIGHTY BUNDLE", "49.99", "closet.match.pair.matching.games.mightybundle"),
        a_pass(1, "closet.match.pair.matching.games.pass", "Pass", "Get Pass", "9.99", "closet.match.pair.matching.games.pass"),
        a_piggybank(1, "closet.match.pair.matching.games.piggybank", "Piggy Bank", "Get  Piggy Bank", "2.99", "closet.match.pair.matching.games.piggybank"),
        a_piggybank2(1, "closet.match.pair.matching.games.piggybank2", "Piggy Bank2", "Get Piggy Bank2", "5.99", "closet.match.pair.matching.games.piggybank2"),
        a_piggybank3(1, "closet.match.pair.matching.games.piggybank3", "Piggy Bank3", "Get Piggy Bank3", "8.99", "closet.match.pair.matching.games.piggybank3"),
        a_smallpack(1, "closet.match.pair.matching.games.smallpack", "Great value gift pack", "This is a great value for money gift pack", "6.99", "closet.match.pair.matching.games.smallpack"),
        a_starterpack(1, "closet.match.pair.matching.games.starterpack", "Large Pack", "Large Pack", "0.99", "closet.match.pair.matching.games.starterpack"),
        /**
         * The lone semicolon ends the constant list so that fields and methods can follow; the
         * trailing comma before it is legal Java.
         */
        ;


        /**
         * Either 1 or 2 across the entries; callers decide what each value means.
         */
        public final int type;
        /**
         * Key for getItemByPayId; each entry's value is distinct.
         */
        public final String payId;
        public final String title;
        public final String des;
        /**
         * Display text, not a number.
         */
        public final String price;
        /**
         * Key for getProductIdBySku; in every entry it equals payId.
         */
        public final String sku;

        /**
         * Stores the arguments as given; all fields are final, so an entry never changes after
         * class loading.
         */
        PayItem(int type, String payId, String title, String des, String price, String sku) {
            this.type = type;
            this.payId = payId;
            this.title = title;
            this.des = des;
            this.price = price;
            this.sku = sku;
        }

        /**
         * Returns null when nothing matches, including for a null argument, because equals(null)
         * is false; callers must null-check the result. For example,
         * "closet.match.pair.matching.games.bag1" gives a_bag1.
         */
        public static PayItem getItemByPayId(String payId) {
            for (PayItem item : PayItem.values()) {
                if (item.payId.equals(payId)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Unlike getItemByPayId, a miss here returns "" rather than null. For example,
         * "closet.match.pair.matching.games.pass" gives back the same string, while an unknown or
         * null SKU gives "".
         */
        public static String getProductIdBySku(String sku) {
            for (PayItem item : PayItem.values()) {
                if (item.sku.equals(sku)) {
                    return item.payId;
                }
            }
            return "";
        }


    }

    /**
     * Public and static, so other classes read it without a PayConstant instance; the Base64 text
     * must stay one unbroken literal.
     */
    public static final String Base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiNsIdhYe8EpVofO9zx4cEsD/Sko9EzUh5cD7tw8qLvqBkzMuPCLUcVpUW50gYjVl2LExbYlywHdapFAb+kP9vYt+luW1L/jKY4m1+j7ZiD8zqp6uSEADuI+8h1hODJCVBpd6121EkDBlN5JhaPnMB/81IriYHmjQC3nKJO7KjFAx1c+IcGNWZj4C02n63g8u53uwsCUQyVUwHDWCrRXJwgPtBMTj156LC0WmUsQj+AWu6RkfmZ6pvIjxqdO76YPfb4qA0pzH1KzK5oKwZVSeUSNpxgtiVo/WvFpp/6tOIdd6bjILiHYuZ3wfd9q5Pppyzuma8+5lWbUGEPtyoMQwIQIDAQAB";


}
