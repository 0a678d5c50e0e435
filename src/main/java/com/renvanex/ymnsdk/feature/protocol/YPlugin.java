/*
 * Runtime-retained class annotation whose entrance and strategy must both be given, each from a
 * one-value enum (ACTIVITY, FORCE), since neither has a default.
 */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记渠道插件类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {
    enum Entrance { ACTIVITY }

    enum Policy { FORCE }

    Entrance entrance();

    Policy strategy();
}
