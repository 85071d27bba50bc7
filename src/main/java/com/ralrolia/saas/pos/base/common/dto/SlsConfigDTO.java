/*
 * Holds an on/off switch, a level name and excluded logger names; a new instance starts enabled at
 * "INFO" with no exclusion set.
 */
package com.ralrolia.saas.pos.base.common.dto;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.slf4j.event.Level;

@Getter
@Setter
@ToString(callSuper = true)
public class SlsConfigDTO {
    private Boolean open = Boolean.TRUE;

    private String level = Level.INFO.toString();

    private Set<String> loggerNameExclude;

}
