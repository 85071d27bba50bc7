/*
 * Holds a status string alongside either a result body or an error object.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

@Data
public class OpenSearchResponse {
    private String status;
    private OpenSearchResult result;
    private OpenSerarchError errors;
}
