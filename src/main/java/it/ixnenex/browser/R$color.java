/*
 * Declares the empty final class R$color, which has no members.
 */
package it.ixnenex.browser;

public final class R$color {}
