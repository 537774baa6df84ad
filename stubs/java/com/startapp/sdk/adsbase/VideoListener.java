// Stand-in for the Start.io (StartApp) SDK's video listener (ad service, not rebuilt here): never called.
package com.startapp.sdk.adsbase;

public interface VideoListener {

    void onVideoCompleted();
}
