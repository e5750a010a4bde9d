/** Stand-in for the minified holder a Vungle SDK lambda (com.vungle.ads.internal.g) reads its value from; holds nothing. */
package app.lazy;

public class ResultHolder { }
