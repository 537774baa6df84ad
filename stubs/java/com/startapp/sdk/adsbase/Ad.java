// Stand-in for the Start.io (StartApp) SDK's Ad type (ad service, not rebuilt here).
package com.startapp.sdk.adsbase;

public class Ad {
}
