/*
 * Checks the product catalog lookups in PayConstant.PayItem, and that SwitchConfig resolves a pay
 * key to PayConstant's value. An unknown pay id gives null from getItemByPayId but an empty string
 * from getProductIdBySku, so each lookup's miss is tested separately.
 */
package com.common.ad.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.SwitchConfig;

@RunWith(RobolectricTestRunner.class)
public class PayConstantTest {

    @Test
    public void catalogLookups() {
        PayConstant.PayItem noAds = PayConstant.PayItem.getItemByPayId("closet.match.pair.matching.games.ads");
        assertEquals(PayConstant.PayItem.a_ads, noAds);
        assertEquals(2, noAds.type);
        assertNull(PayConstant.PayItem.getItemByPayId("closet.match.pair.matching.games.unknown"));

        assertEquals("closet.match.pair.matching.games.gold5000",
                PayConstant.PayItem.getProductIdBySku("closet.match.pair.matching.games.gold5000"));
        assertEquals("", PayConstant.PayItem.getProductIdBySku("closet.match.pair.matching.games.unknown"));
    }

    @Test
    public void switchConfigReadsThePayConstants() {
        // Looking up the name Base64EncodedPublicKey must give the same value as the PayConstant
        // field of that name.
        assertEquals(PayConstant.Base64EncodedPublicKey,
                SwitchConfig.getPayString("Base64EncodedPublicKey", "", "default"));
    }
}
