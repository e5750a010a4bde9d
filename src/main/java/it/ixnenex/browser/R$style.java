/*
 * Declares the empty final class R$style, which has no members.
 */
package it.ixnenex.browser;

public final class R$style {}
