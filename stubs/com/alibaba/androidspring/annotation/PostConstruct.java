/*
 * Stand-in for androidspring's lifecycle annotation (not served): it marks the method that a
 * container runs once a bean is wired. The same methods also carry javax.annotation.PostConstruct,
 * which Spring runs.
 */
package com.alibaba.androidspring.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PostConstruct {
}
