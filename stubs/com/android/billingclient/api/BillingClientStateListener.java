// Stand-in for the in-app billing library (no real billing service here).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    /** Never called by this stand-in. */
    void onBillingServiceDisconnected();
}
