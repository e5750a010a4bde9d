/*
 * Declares element-level reads from a structured input, keyed by a descriptor and an element
 * index. Several primitive reads (double, char, byte, short, inline) take a PrimitiveDescriptor,
 * while the others take a kotlinx SerialDescriptor. Object reads come in two forms: a raw
 * KSerializer with an Object previous value for nullable elements, and a generic Deserializer for
 * typed ones. Only declarations are shown; the order of calls is left to the implementations.
 */
package app.serialization2;

import app.descriptor.PrimitiveDescriptor;
import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import app.serialization.Deserializer;

public interface ElementDecoder {
    SerializersModule getSerializersModule();

    int decodeElementIndex(SerialDescriptor descriptor);

    /**
     * Takes a PrimitiveDescriptor rather than a SerialDescriptor, unlike the int, long and float
     * reads.
     */
    double decodeDoubleElement(PrimitiveDescriptor descriptor, int index);

    /**
     * The previous value and result are untyped Object here, so callers cast the result
     * themselves.
     */
    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object previousValue);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    char decodeCharElement(PrimitiveDescriptor descriptor, int index);

    /**
     * Returns a kotlinx Decoder for the element instead of a decoded value.
     */
    Decoder decodeInlineElement(PrimitiveDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    byte decodeByteElement(PrimitiveDescriptor descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    short decodeShortElement(PrimitiveDescriptor descriptor, int index);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, Deserializer<T> deserializer, T previousValue);

    /**
     * Takes the same kind of descriptor used for the element reads.
     */
    void endStructure(SerialDescriptor descriptor);
}
