/*
 * Describes one resource entry of a receipt print template as an id, a key, a value and an integer
 * type. Equality is by value over all four fields, with a matching hashCode and a canEqual hook.
 * TicketTemplateDTO depends on this equals and hashCode when it compares and hashes its resources
 * list, so changing the fields used here changes template equality as well.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

/**
 * 小票打印模板资源
 */
public class TicketTemplateResourceDTO {
    private String resourceId;
    private String resourceKey;
    private String resourceValue;
    /**
     * This is Integer rather than int, so it can be null; equals and hashCode treat null as a
     * value of its own.
     */
    private Integer resourceType;

    /**
     * Accepts any TicketTemplateResourceDTO. Equals asks the other object through this hook, so a
     * subclass that narrows it keeps comparisons symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof TicketTemplateResourceDTO;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof check also turns away null, so equals(null) is false.
        if (!(o instanceof TicketTemplateResourceDTO)) return false;
        final TicketTemplateResourceDTO other = (TicketTemplateResourceDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object thisResourceId = this.getResourceId();
        final Object otherResourceId = other.getResourceId();
        // Fields are compared in declaration order and the first mismatch returns false; null
        // matches only null.
        if (thisResourceId == null ? otherResourceId != null : !thisResourceId.equals(otherResourceId)) return false;
        final Object thisResourceKey = this.getResourceKey();
        final Object otherResourceKey = other.getResourceKey();
        if (thisResourceKey == null ? otherResourceKey != null : !thisResourceKey.equals(otherResourceKey))
            return false;
        final Object thisResourceValue = this.getResourceValue();
        final Object otherResourceValue = other.getResourceValue();
        if (thisResourceValue == null ? otherResourceValue != null : !thisResourceValue.equals(otherResourceValue))
            return false;
        final Object thisResourceType = this.getResourceType();
        final Object otherResourceType = other.getResourceType();
        if (thisResourceType == null ? otherResourceType != null : !thisResourceType.equals(otherResourceType))
            return false;
        return true;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    @Override
    public int hashCode() {
        // Same scheme as TicketTemplateDTO: multiply by 59, then add the field hash or 43 for
        // null. With all four fields null this gives 1*59+43=102, 102*59+43=6061,
        // 6061*59+43=357642 and 357642*59+43=21100921, so every all-null resource hashes to
        // 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object resourceId = this.getResourceId();
        result = result * PRIME + (resourceId == null ? 43 : resourceId.hashCode());
        final Object resourceKey = this.getResourceKey();
        result = result * PRIME + (resourceKey == null ? 43 : resourceKey.hashCode());
        final Object resourceValue = this.getResourceValue();
        result = result * PRIME + (resourceValue == null ? 43 : resourceValue.hashCode());
        final Object resourceType = this.getResourceType();
        result = result * PRIME + (resourceType == null ? 43 : resourceType.hashCode());
        return result;
    }

    public void setResourceId(final String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceKey(final String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setResourceType(final Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceValue(final String resourceValue) {
        this.resourceValue = resourceValue;
    }

    @Override
    public String toString() {
        // All four fields are printed, with resourceValue in full.
        return "TicketTemplateResourceDTO(resourceId=" + this.getResourceId() + ", resourceKey=" + this.getResourceKey() + ", resourceValue=" + this.getResourceValue() + ", resourceType=" + this.getResourceType() + ")";
    }
}
