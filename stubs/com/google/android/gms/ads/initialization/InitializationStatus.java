// Stand-in for the AdMob SDK's InitializationStatus (passed to the init listener only).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
