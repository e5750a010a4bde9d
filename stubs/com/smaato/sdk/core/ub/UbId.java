/** Stand-in for com.smaato.sdk.core.ub.UbId (Smaato SDK unified-bidding id); holds nothing. */
package com.smaato.sdk.core.ub;

public class UbId { }
