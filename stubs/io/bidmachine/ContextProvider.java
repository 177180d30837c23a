// Stand-in for BidMachine's io.bidmachine.ContextProvider (gives adapters the app context).
package io.bidmachine;

import android.content.Context;

public interface ContextProvider {
    Context getApplicationContext();
}
