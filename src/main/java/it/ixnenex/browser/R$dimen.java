/*
 * Declares the empty final class R$dimen, which has no members.
 */
package it.ixnenex.browser;

public final class R$dimen {}
