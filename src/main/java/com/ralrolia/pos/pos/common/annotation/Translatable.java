/*
 * Marks fields for dynamic translation. The annotation is retained at runtime so it can be read by
 * reflection, and it names the language module the field belongs to.
 */
package com.ralrolia.pos.pos.common.annotation;

import com.ralrolia.pos.pos.common.enums.LanguageModuleEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动态多语言注解
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Translatable {

    /**
     * Fields annotated without a module argument fall under LOCAL_SERVER.
     */
    LanguageModuleEnum module() default LanguageModuleEnum.LOCAL_SERVER;
}
