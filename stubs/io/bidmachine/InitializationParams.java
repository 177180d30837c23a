// Stand-in for BidMachine's io.bidmachine.InitializationParams (type only).
package io.bidmachine;

public class InitializationParams {
}
