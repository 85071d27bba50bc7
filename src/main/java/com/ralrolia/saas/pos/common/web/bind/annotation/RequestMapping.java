/*
 * Marks a class or method with a local service path that can be read at runtime, plus a flag for
 * protostuff requests.
 */
package com.ralrolia.saas.pos.common.web.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本地服务接口路径：类上的路径加方法上的路径即为请求的 action
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMapping {

    // Several paths may be given; the default is none.
    String[] value() default {};

    /**
     * 是否以 protostuff 格式请求
     */
    boolean protostuff() default false;
}
