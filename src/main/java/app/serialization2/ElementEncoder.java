/*
 * Declares element-level writes into a structured output, the mirror of ElementDecoder, each keyed
 * by a descriptor and an element index. Double, byte, char, short and inline writes take a
 * PrimitiveDescriptor, and the rest a SerialDescriptor. Object writes come in a raw nullable
 * KSerializer form and a generic form that takes a Serializer of any supertype of the value.
 */
package app.serialization2;

import app.descriptor.PrimitiveDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import app.serialization.Serializer;

public interface ElementEncoder {
    void encodeDoubleElement(PrimitiveDescriptor descriptor, int index, double value);

    void encodeByteElement(PrimitiveDescriptor descriptor, int index, byte value);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    void encodeCharElement(PrimitiveDescriptor descriptor, int index, char value);

    /**
     * Returns a boolean for the element at that index and writes nothing itself.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor, int index);

    <T> void encodeSerializableElement(SerialDescriptor descriptor, int index, Serializer<? super T> serializer, T value);

    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    /**
     * Hands back a kotlinx Encoder for the element rather than taking a value.
     */
    Encoder encodeInlineElement(PrimitiveDescriptor descriptor, int index);

    void encodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer serializer, Object value);

    void endStructure(SerialDescriptor descriptor);

    void encodeFloatElement(SerialDescriptor descriptor, int index, float value);

    /**
     * Its parameter order differs from every other method here: index, then value, with the
     * descriptor last.
     */
    void encodeLengthElement(int index, int value, SerialDescriptor descriptor);

    void encodeShortElement(PrimitiveDescriptor descriptor, int index, short value);

    void encodeStringElement(SerialDescriptor descriptor, int index, String value);
}
