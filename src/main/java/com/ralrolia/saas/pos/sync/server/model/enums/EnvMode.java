package com.ralrolia.saas.pos.sync.server.model.enums;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The cloud environment: 0 release, 1 pre-release, 2 grey (push) or test (ACCS, RSocket).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2})
public @interface EnvMode {
}
