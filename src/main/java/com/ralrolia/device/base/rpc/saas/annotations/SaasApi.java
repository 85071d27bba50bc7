package com.ralrolia.device.base.rpc.saas.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a service interface method to a gateway service and method. An empty value keeps what
 * the converter takes otherwise (the interface and method names, the parameter types, the
 * global settings).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SaasApi {
    String service() default "";

    String method() default "";

    String version() default "";

    String[] argTypes() default {};

    EagleEye eagleEye() default @EagleEye;

    String targetClusterName() default "";

    String timeout() default "";

    @interface EagleEye {
        String scmProject() default "";
    }
}
