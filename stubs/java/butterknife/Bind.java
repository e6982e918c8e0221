// Stand-in for the ButterKnife 7.x field annotation @Bind (butterknife-annotations 8.8.1, which is
// on the class path, no longer has it). The checked-in X$$ViewBinder classes do the binding.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
