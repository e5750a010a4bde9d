/*
 * Declares the empty final class R$drawable, which has no members.
 */
package it.ixnenex.browser;

public final class R$drawable {}
