/*
 * Stand-in for the SQLite ORM's column annotation (not served): the column a field maps to, with
 * its SQL type, length and default. PosBaseDaoFactory reads it to create tables and map rows.
 */
package com.ralrolia.saas.sqlite.common.base.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String columnName();

    int columnLength();

    String columnType();

    String defaultValue() default "";

    boolean bizPrimaryKey() default false;
}
