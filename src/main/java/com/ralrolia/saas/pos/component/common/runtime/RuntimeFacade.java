package com.ralrolia.saas.pos.component.common.runtime;

/** Facts about the running process. */
public interface RuntimeFacade {
    Integer getPid();
}
