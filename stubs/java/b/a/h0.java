package b.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for a renamed support annotation (a non-null marker); it carries no behaviour.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface h0 {
}
