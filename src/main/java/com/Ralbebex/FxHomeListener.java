/*
 * Two callbacks that tell an implementer about a new list type or time type.
 */
package com.Ralbebex;

/**
 * 蜂享排行榜切换榜单类型 (1, 2, 3).
 */
public interface FxHomeListener {
    void changeType(int type);

    void changeTimeType(int timeType);
}
