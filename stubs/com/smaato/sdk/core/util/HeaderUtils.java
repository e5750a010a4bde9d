/**
 * Stand-in for com.smaato.sdk.core.util.HeaderUtils (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.util;

public class HeaderUtils {
}
