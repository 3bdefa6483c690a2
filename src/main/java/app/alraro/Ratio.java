/*
 * Annotation, readable at runtime, for fields or types that carries a single double value.
 */
package app.alraro;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) // 在运行时进行注解的读取。
@Target({ElementType.FIELD, ElementType.TYPE})
@Documented
public @interface Ratio {
	double value();
}
