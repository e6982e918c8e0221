// Stand-in for an @Ignore field annotation that greenDAO 3.2.2 does not have (CustomerListBean marks its non-column fields with it).
package org.greenrobot.greendao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Ignore {
}
