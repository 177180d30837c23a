// Stand-in for the Mintegral SDK's Frame (a group of campaigns; only passed through a callback).
package com.mbridge.msdk.out;

public class Frame {
}
