// Stand-in for the IM SDK's io.rong.imlib.DestructionTag: marks a message type that may self-destruct.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DestructionTag {
    int FLAG_COUNT_DOWN_WHEN_CLICK = 0;
    int FLAG_COUNT_DOWN_WHEN_VISIBLE = 1;

    int destructionFlag() default FLAG_COUNT_DOWN_WHEN_CLICK;
}
