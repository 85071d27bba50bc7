/*
 * Pairs one table area with the list of its desks.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import java.util.List;
import lombok.Data;

@Data
public class AreaDesk {
    private Area area;
    private List<Desk> deskList;
}
