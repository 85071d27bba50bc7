/*
 * Stand-in for the SQLite ORM's table annotation (not served): the table that an entity's rows
 * live in. PosBaseDaoFactory reads it.
 */
package com.ralrolia.saas.sqlite.common.base.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
