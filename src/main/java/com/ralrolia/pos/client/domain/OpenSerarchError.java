/*
 * Carries the code and message of a failed search response.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class OpenSerarchError {
    private String code;
    private String message;
}
