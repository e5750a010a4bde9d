/*
 * Declares the empty final class R$layout, which has no members.
 */
package it.ixnenex.browser;

public final class R$layout {}
