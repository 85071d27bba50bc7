/*
 * Holds search timing and count figures plus one batch of items.
 */
package com.ralrolia.pos.client.domain;

import java.util.List;

import lombok.Data;

@Data
public class OpenSearchResult {
    private String searchtime;
    private Integer total;
    private Integer num;
    private Integer viewtotal;
    /**
     * A raw list with no element type, so callers must cast each item.
     */
    private List items;
}
