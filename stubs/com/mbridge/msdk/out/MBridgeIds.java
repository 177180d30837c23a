// Stand-in for the Mintegral SDK's MBridgeIds: passed to every banner callback (type only).
package com.mbridge.msdk.out;

public class MBridgeIds {
}
