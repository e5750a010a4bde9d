/**
 * Stand-in for com.unity3d.services.ads.operation.load.LoadOperationState (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {

}
