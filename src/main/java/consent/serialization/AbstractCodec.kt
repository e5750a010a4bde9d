/*
 * Base codec that is at once a kotlinx.serialization Encoder, CompositeEncoder, Decoder and
 * CompositeDecoder, plus a ComponentContainer that resolves dependencies through providers.
 * Boolean, float, double, char, string and enum values are rejected with SerializationException,
 * while byte, short, int and long are left abstract for subclasses. Each encodeXxxElement calls
 * the beginElement hook and then the plain encodeXxx. Each decodeXxxElement ignores descriptor and
 * index and reads the next value, so a subclass decoder must track its own position.
 */
package consent.serialization

import android.content.Intent
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import components.ComponentContainer
import descriptors.MemberDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import v2.Handler

abstract class AbstractCodec (val kind: Int) : ComponentContainer, Handler, Decoder, CompositeDecoder, Encoder, CompositeEncoder {

	/**
	 * Throws through unsupportedValue, which the other rejected encodes and encodeEnum share, so
	 * overriding that one method changes all of them.
	 */
	override fun encodeBoolean (value: Boolean)     { unsupportedValue(value) }

	override fun encodeFloat (value: Float)         { unsupportedValue(value) }

	override fun encodeDouble (value: Double)       { unsupportedValue(value) }

	override fun encodeChar (value: Char)           { unsupportedValue(value) }

	override fun encodeString (value: String)       { unsupportedValue(value) }

	/**
	 * Fails through throwUntypedError; the matching decodeXxxElement forwards here, so supporting
	 * a type means overriding this method.
	 */
	override fun decodeBoolean ():Boolean           = throwUntypedError()

	override fun decodeFloat ():Float               = throwUntypedError()

	override fun decodeDouble ():Double             = throwUntypedError()

	override fun decodeChar ():Char                 = throwUntypedError()

	override fun decodeString ():String             = throwUntypedError()
	
	/**
	 * A null nullable value reaches here and fails, while a non-null one passes because
	 * encodeNotNullMark writes nothing.
	 */
	override fun encodeNull () {
		throw SerializationException("'null' is not supported by default")
	}

	override fun encodeNotNullMark () {}

	/**
	 * The enum ordinal is rejected as an Int value.
	 */
	override fun encodeEnum (enumDescriptor: SerialDescriptor, index: Int) { unsupportedValue(index) }

	override fun decodeEnum (enumDescriptor: SerialDescriptor): Int   = throwUntypedError()
	
	/**
	 * Inline values are written and read by this same codec, so they follow the plain encodeXxx
	 * and decodeXxx rules.
	 */
	override fun encodeInline (descriptor: SerialDescriptor): Encoder = this

	override fun decodeInline (descriptor: SerialDescriptor): Decoder = this
	
	/**
	 * beginElement always runs before the value, so an override sees the descriptor and index
	 * ahead of the payload.
	 */
	override fun encodeBooleanElement (descriptor: SerialDescriptor, index: Int, value: Boolean) {
		beginElement(descriptor, index)
		encodeBoolean(value)
	}

	override fun encodeByteElement (descriptor: SerialDescriptor, index: Int, value: Byte) {
		beginElement(descriptor, index)
		encodeByte(value)
	}

	override fun encodeShortElement (descriptor: SerialDescriptor, index: Int, value: Short) {
		beginElement(descriptor, index)
		encodeShort(value)
	}

	override fun encodeIntElement (descriptor: SerialDescriptor, index: Int, value: Int) {
		beginElement(descriptor, index)
		encodeInt(value)
	}

	override fun encodeLongElement (descriptor: SerialDescriptor, index: Int, value: Long) {
		beginElement(descriptor, index)
		encodeLong(value)
	}

	override fun encodeFloatElement (descriptor: SerialDescriptor, index: Int, value: Float) {
		beginElement(descriptor, index)
		encodeFloat(value)
	}

	override fun encodeDoubleElement (descriptor: SerialDescriptor, index: Int, value: Double) {
		beginElement(descriptor, index)
		encodeDouble(value)
	}

	override fun encodeCharElement (descriptor: SerialDescriptor, index: Int, value: Char) {
		beginElement(descriptor, index)
		encodeChar(value)
	}

	override fun encodeStringElement (descriptor: SerialDescriptor, index: Int, value: String) {
		beginElement(descriptor, index)
		encodeString(value)
	}

	override fun <T> encodeSerializableElement (descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) {
		beginElement(descriptor, index)
		encodeSerializableValue(serializer, value)
	}

	override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
		beginElement(descriptor, index)
		return encodeInline(descriptor.getElementDescriptor(index))
	}

	/**
	 * Elements are written even when they equal their default.
	 */
	override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true

	override fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: KSerializer<T>, value: T?) {
		beginElement(descriptor, index)
		encodeNullableSerializableValue(serializer, value)
	}

	/**
	 * collectionSize is not used; collections start through the beginEncodingElements hook, which
	 * returns this codec unless overridden.
	 */
	override fun beginCollection (descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder = beginEncodingElements(descriptor)

	open fun beginEncodingElements (descriptor: SerialDescriptor): CompositeEncoder = this

	override fun endStructure(descriptor: SerialDescriptor) {
		when (kind) {
			10 -> {}
			else -> {}
		}
	}

	/**
	 * Returns Nothing, so it can stand in for any decode result type.
	 */
	open fun throwUntypedError (): Nothing {
		throw SerializationException("${this::class} can't retrieve untyped values")
	}

	override fun decodeBooleanElement (descriptor: SerialDescriptor, index: Int):Boolean       = decodeBoolean()

	override fun decodeByteElement (descriptor: SerialDescriptor, index: Int):Byte    = decodeByte()

	override fun decodeShortElement (descriptor: SerialDescriptor, index: Int):Short  = decodeShort()

	override fun decodeIntElement (descriptor: SerialDescriptor, index: Int):Int         = decodeInt()

	override fun decodeLongElement (descriptor: SerialDescriptor, index: Int):Long       = decodeLong()

	override fun decodeFloatElement (descriptor: SerialDescriptor, index: Int):Float     = decodeFloat()

	override fun decodeDoubleElement (descriptor: SerialDescriptor, index: Int):Double   = decodeDouble()

	override fun decodeCharElement (descriptor: SerialDescriptor, index: Int):Char    = decodeChar()

	override fun decodeStringElement (descriptor: SerialDescriptor, index: Int):String     = decodeString()

	override fun decodeInlineElement (descriptor: SerialDescriptor, index: Int): Decoder =
		decodeInline(descriptor.getElementDescriptor(index))

	/**
	 * previousValue is dropped, so decoding never merges into an existing value.
	 */
	override fun <T : Any> decodeSerializableElement (descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?):T =
		decodeSerializableValue(deserializer)

	/**
	 * Null is returned only when the element type is not nullable and decodeNotNullMark returns
	 * false; a nullable type skips the mark check and is always decoded. With the default mark of
	 * true, a non-nullable element is decoded too.
	 */
	override fun <T : Any> decodeNullableSerializableElement (descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<T>, previousValue: T?): T? =
		if (!deserializer.descriptor.isNullable && !decodeNotNullMark())
			null
		else
			decodeSerializableValue(deserializer)

	/**
	 * Unless this is overridden, decodeNullableSerializableElement never returns null.
	 */
	override fun decodeNotNullMark (): Boolean = true

	/**
	 * first becomes linkMembers' member and second becomes its parent.
	 */
	fun linkPair (first: MemberDescriptor, second: MemberDescriptor) = linkMembers(first, second)

	fun <T: Any> addMembers (member: MemberDescriptor, array: Collection<T>?) {
		member.addAll(array)
	}

	open fun unsupportedValue (value: Any): Nothing =
		throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")

	open fun beginElementDecoding (descriptor: SerialDescriptor): CompositeDecoder = this

	/**
	 * This hook is empty here, so the base writes element values with no marker between them.
	 */
	open fun beginElement (descriptor: SerialDescriptor, index: Int) {
		// does nothing by default
	}

	/** Helper function for resolving injected dependency. */
	override fun <T: Any> resolve (clazz: Class<T>): T? {
		// Returns null when no provider is found for clazz; otherwise the provider's get supplies
		// the instance.
		val provider = findProvider(clazz) ?: return null
		return provider.get()
	}

	/**
	 * Unlike resolve, this has no null path, and the cast is unchecked, so wrong element types
	 * surface only when the elements are used.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T: Any> resolveSet (clazz: Class<T>): Set<T> =
		findSetProvider(clazz).get() as Set<T>

	abstract fun describe (): String

	abstract override fun encodeByte(value: Byte)

	abstract override fun encodeShort (value: Short)

	abstract override fun encodeInt (value: Int)

	abstract override fun encodeLong (value: Long)

	abstract override fun decodeByte (): Byte
	abstract override fun decodeShort (): Short
	abstract override fun decodeInt (): Int
	abstract override fun decodeLong (): Long

	abstract fun linkMembers (member: MemberDescriptor, parent: MemberDescriptor)

	abstract fun addMember (member: MemberDescriptor)

	abstract fun buildIntent (): Intent?
}
