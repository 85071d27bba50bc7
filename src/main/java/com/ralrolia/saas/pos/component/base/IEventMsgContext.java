package com.ralrolia.saas.pos.component.base;

import java.util.Map;

/**
 * An event message that carries context extensions.
 */
public interface IEventMsgContext {

    Map<String, Object> getContextExts();

    void setContextExts(Map<String, Object> contextExts);
}
