/**
 * Stand-in for com.ironsource.mediationsdk.testSuite.TestSuiteActivity (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.ironsource.mediationsdk.testSuite;

public class TestSuiteActivity {
}
