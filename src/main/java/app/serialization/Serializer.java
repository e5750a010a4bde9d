/*
 * Encodes a value of T to a kotlinx.serialization Encoder, described by its SerialDescriptor.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface Serializer<T> {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, T value);
}
