/*
 * Declares the empty final class R$bool, which has no members.
 */
package it.ixnenex.browser;

public final class R$bool {}
