/*
 * Supplies an immutable one-element list holding null.
 */
package com.util;

import java.util.Collection;
import java.util.Collections;

/**
 * 集合工具
 */
public class YHDCollectionUtils {

    /** 只含一个null的集合，用于list.removeAll去掉空元素 */
    public static Collection<Object> nullCollection() {
        // Example: removeAll with it turns [a, null, b, null] into [a, b].
        return Collections.singletonList(null);
    }
}
