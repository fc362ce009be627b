/*
 * Stand-in for the ad SDK's Ad type (the ad service is not rebuilt here): the lists' ad
 * listener is told about an Ad. No network, nothing is shown.
 */
package com.google.ads;

public interface Ad {
}
