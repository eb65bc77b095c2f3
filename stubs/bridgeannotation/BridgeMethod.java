// Stand-in for the JS bridge library's @BridgeMethod: a method page scripts call under value.
package bridgeannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    /** "public", "protected" or "private"; app.jsbridge.GaltaNorAvailability dispatches no private event. */
    String privilege() default "protected";
}
