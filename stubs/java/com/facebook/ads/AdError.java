// Stand-in for the Facebook Audience Network SDK's AdError (ad service, not rebuilt here): never created.
package com.facebook.ads;

public class AdError {
}
