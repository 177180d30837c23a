// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (type only).
package com.applovin.mediation;

public interface MaxError {
}
