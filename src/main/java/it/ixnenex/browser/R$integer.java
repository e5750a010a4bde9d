/*
 * Declares the empty final class R$integer, which has no members.
 */
package it.ixnenex.browser;

public final class R$integer {}
