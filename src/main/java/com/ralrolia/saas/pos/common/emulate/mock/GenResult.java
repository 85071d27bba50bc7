package com.ralrolia.saas.pos.common.emulate.mock;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A generated value as a recording keeps it.
 */
@Getter
@Setter
@ToString
public class GenResult<T> {
    private T data;
}
