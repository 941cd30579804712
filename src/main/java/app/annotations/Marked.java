/*
 * Marker annotation for methods, constructors and types, kept in class files but not readable
 * through reflection at run time.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value= {ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
@Retention(value=RetentionPolicy.CLASS)
@Documented
public @interface Marked {}
