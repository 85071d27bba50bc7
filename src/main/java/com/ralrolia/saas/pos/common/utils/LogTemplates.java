/*
 * Builds a log line lazily: the template is filled with the arguments on the first toString, and
 * the result is cached in forematerMsg. Non-primitive arguments are first rendered as JSON through
 * PRE_FILTER. Because of the cache, later setter calls do not change the text. Any failure while
 * formatting falls back to the bare template. The stored throwable is not used in the formatted
 * text.
 */
package com.ralrolia.saas.pos.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.common.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public final class LogTemplates {

    /**
     * Shared by all instances. Because the filter is given no class, these property names are
     * dropped from every object it serializes.
     */
    public static final SimplePropertyPreFilter PRE_FILTER;

    static {
        PRE_FILTER = new SimplePropertyPreFilter();
        PRE_FILTER.getExcludes().add("enterpriseId");
        PRE_FILTER.getExcludes().add("brandId");
        PRE_FILTER.getExcludes().add("shopId");
        PRE_FILTER.getExcludes().add("kryShopId");
        PRE_FILTER.getExcludes().add("kryBrandId");
        PRE_FILTER.getExcludes().add("deviceName");
        PRE_FILTER.getExcludes().add("requestSource");
        PRE_FILTER.getExcludes().add("requestOrigin");
        PRE_FILTER.getExcludes().add("businessFormat");
        PRE_FILTER.getExcludes().add("businessCategory");
        PRE_FILTER.getExcludes().add("mock");
        PRE_FILTER.getExcludes().add("baseBizType");
        PRE_FILTER.getExcludes().add("netChannel");
        PRE_FILTER.getExcludes().add("osType");
        PRE_FILTER.getExcludes().add("monitorType");
        PRE_FILTER.getExcludes().add("canRetry");
        PRE_FILTER.getExcludes().add("requestCloud");
        PRE_FILTER.getExcludes().add("serialVersionUID");
        PRE_FILTER.getExcludes().add("lsAppVersion");
        PRE_FILTER.getExcludes().add("clientSource");
        PRE_FILTER.getExcludes().add("env");
        PRE_FILTER.getExcludes().add("orgId");
        PRE_FILTER.getExcludes().add("storeId");
        PRE_FILTER.getExcludes().add("groupId");
        PRE_FILTER.getExcludes().add("deviceMac");
        PRE_FILTER.getExcludes().add("timeZone");
        PRE_FILTER.getExcludes().add("deviceCategory");
        PRE_FILTER.getExcludes().add("orgIdentity");
    }

    /**
     * Cached result; null means it has not been built yet.
     */
    private String forematerMsg = null;

    /**
     * Appended after " | " only when arguments exist and it is not blank.
     */
    private String extra = null;

    private Throwable e;

    private Object[] objects;

    private String template;

    public LogTemplates() {
    }

    private String toLogTemplateString() {
        try {
            if (forematerMsg != null) {
                return forematerMsg;
            }
            // With no arguments the template is returned verbatim and extra is ignored: template
            // "start" with extra "x" gives "start".
            if (getObjects() == null || getObjects().length == 0) {
                return forematerMsg = getTemplate();
            } else {
                int length = getObjects().length;
                List list = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    Object object = getObjects()[i];
                    // Values that TypeUtil.isPrimitive accepts go in as-is. Anything else becomes
                    // a JSON string, so an object with shopId 1 and name "a" is logged as
                    // {"name":"a"}.
                    if (TypeUtil.isPrimitive(object)) {
                        list.add(object);
                    } else {
                        String _object = JSON.toJSONString(object, PRE_FILTER);
                        list.add(_object);
                    }
                }
                // Placeholder substitution is left to LoggerUtil.getMessage, which receives the
                // converted list.
                forematerMsg = LoggerUtil.getMessage(getTemplate(), list.toArray());
                if (StringUtil.isNotBlank(extra)) {
                    forematerMsg = forematerMsg + " | " + extra;
                }
            }
        } catch (Throwable t) {
            // A failure in serialization or formatting caches the raw template, dropping both the
            // arguments and extra.
            forematerMsg = getTemplate();
        }
        return forematerMsg;
    }

    public Throwable getE() {
        return e;
    }

    public Object[] getObjects() {
        return objects;
    }

    public String getTemplate() {
        return template;
    }

    public void setE(Throwable e) {
        this.e = e;
    }

    /**
     * Setting objects or template after the first toString has no effect, because the cached text
     * is returned.
     */
    public void setObjects(Object[] objects) {
        this.objects = objects;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public String toString() {
        // The formatting cost is paid on the first call, not at construction.
        return this.toLogTemplateString();
    }

    public LogTemplates(String template, Object[] objects) {
        this.template = template;
        this.objects = objects;
    }

    public LogTemplates(String template) {
        this.template = template;
    }

    public LogTemplates(String template, Object[] objects, String extra) {
        this.template = template;
        this.objects = objects;
        this.extra = extra;
    }

}
