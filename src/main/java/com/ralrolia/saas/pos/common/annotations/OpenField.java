package com.ralrolia.saas.pos.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 开放接口的扫描字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD })
public @interface OpenField {
    /**
     * 是否为必填字段
     */
    boolean required() default false;
}
