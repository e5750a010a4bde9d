/*
 * Decodes a value of T from a kotlinx.serialization Decoder, described by its SerialDescriptor.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface Deserializer<T> {
    T deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();
}
