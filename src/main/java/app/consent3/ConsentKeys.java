/*
 * Builds, once when the class loads, an ordered set of class identifiers for six
 * JvmAnnotationNames entries: the Kotlin metadata annotation, the JetBrains NotNull and Nullable
 * annotations, and Target, Retention and Documented.
 */
package app.consent3;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames;

public final class ConsentKeys {

	public static final LinkedHashSet keys;

	static {
		Iterable<FqName> keyTypes = (Iterable<FqName>) CollectionsKt.listOf(new FqName[]{
				JvmAnnotationNames.METADATA_FQ_NAME,
				JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
				JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
				JvmAnnotationNames.TARGET_ANNOTATION,
				JvmAnnotationNames.RETENTION_ANNOTATION,
				JvmAnnotationNames.DOCUMENTED_ANNOTATION
		});
		// LinkedHashSet keeps the listed order and holds each id once, and callers can still add
		// to it through the public field.
		LinkedHashSet result = new LinkedHashSet<>();
		for (FqName keyType : keyTypes) {
			result.add(ClassId.topLevel(keyType));
		}
		keys = result;
	}

}
