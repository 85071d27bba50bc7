package com.ralrolia.saas.pos.sync.server.model.enums;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The channels started: 0 ACCS, 1 push, 2 RSocket, 3 ACCS and push, 4 ACCS and RSocket,
 * 5 push and RSocket, 6 all three.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3, 4, 5, 6})
public @interface ChannelMode {
}
