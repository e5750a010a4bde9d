/*
 * Final class with no members, so it holds no strings at all.
 */
package it.ixnenex.downloader;

@SuppressWarnings( "unused" )
public final class StringResources {
}
