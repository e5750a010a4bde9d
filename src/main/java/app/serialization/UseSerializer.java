/*
 * Runtime annotation on a type or type use that names a KSerializer class through its with
 * element.
 */
package app.serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlinx.serialization.KSerializer;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.TYPE_USE})
public @interface UseSerializer {
    // Defaults to the KSerializer interface itself, so leaving it out names no concrete serializer
    // class.
    Class<? extends KSerializer> with() default KSerializer.class;
}
