// Stand-in for BidMachine's io.bidmachine.utils.BMError (an error with a message).
package io.bidmachine.utils;

public class BMError {
    private final String message;

    private BMError(String message) {
        this.message = message;
    }

    public static BMError adapterGetsParameter(String parameter) {
        return new BMError("Adapter can't get parameter: " + parameter);
    }

    public static BMError adapter(String message) {
        return new BMError(message);
    }

    public String getMessage() {
        return message;
    }
}
