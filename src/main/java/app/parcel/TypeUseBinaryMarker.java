package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For type uses. It is kept in class files but not readable by runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@meta.MetaTarget(allowedTargets = meta.AnnotationTarget.TYPE)
@Target({ElementType.TYPE_USE})
@meta.MetaRetention(meta.AnnotationRetention.BINARY)
public @interface TypeUseBinaryMarker {
}
