/*
 * Combines MetadataElement and MraidBridge into one type with no members of its own.
 */
package app.config;

import metadata.MetadataElement;

public interface ConfigSource extends MetadataElement, MraidBridge {}
