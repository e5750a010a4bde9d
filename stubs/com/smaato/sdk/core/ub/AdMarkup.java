/** Stand-in for com.smaato.sdk.core.ub.AdMarkup (Smaato SDK cached bid markup); holds nothing. */
package com.smaato.sdk.core.ub;

public class AdMarkup { }
