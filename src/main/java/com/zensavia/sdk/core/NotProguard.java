package com.zensavia.sdk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class that the shrinker keeps under its own name (the rules name this annotation).
 */
@Target(ElementType.TYPE)
public @interface NotProguard {
}
