package app.alraro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The path, under the api base URL, that an endpoint method posts to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PostRequest {
    /**
     * Kept at runtime so the endpoint path can be read by reflection.
     */
    String value();
}
