/*
 * A Bean Validation constraint for strings: the value must equal the name() of some constant of
 * the given enum. The nested Validator reads target once in initialize, then scans all constants
 * on each isValid call.
 */
package com.ralrolia.pos.common.validator.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

/**
 * The value must be the name of a constant of target; null is valid.
 */
@Documented
@Constraint(validatedBy = WithInEnum.Validator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface WithInEnum {

    Class<? extends Enum<?>> target();

    String message() default "not within enum";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<WithInEnum, String> {

        private Class<? extends Enum<?>> target;

        @Override
        public void initialize(WithInEnum constraint) {
            target = constraint.target();
        }

        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            // Null passes, so a value that must be present needs @NotNull as well.
            if (value == null) {
                return true;
            }
            // Matching is by name(), exact and case-sensitive: "unknown" fails against a constant
            // UNKNOWN. An enum with no constants rejects every non-null value.
            for (Enum<?> constant : target.getEnumConstants()) {
                if (constant.name().equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
