/*
 * Carries a receipt print template: its name, bill type, content, flags, template version, owning
 * shop, a yn marker, a list of resource entries, timestamps and a version number. Besides plain
 * accessors it defines value equality over all thirteen fields, with a matching hashCode and a
 * canEqual hook so that subclasses can keep equals symmetric. Because every field takes part, two
 * copies of one template that differ only in gmtModified or version are unequal. Equality also
 * depends on the resources list, whose elements are compared through
 * TicketTemplateResourceDTO.equals.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.Date;
import java.util.List;

/**
 * 小票打印模板
 */
public class TicketTemplateDTO {

    private String id;
    private String name;
    private Integer billType;
    private String content;
    /**
     * The flags are Integer rather than boolean, so null is a state distinct from any set value,
     * and equals matches null only with null.
     */
    private Integer enableFlag;
    private Integer defaultFlag;
    private Integer billTemplateVersion;
    private String shopId;
    private Integer yn;
    /**
     * The setter keeps the caller's list itself without copying it, so editing that list later
     * changes this template's equals and hashCode results.
     */
    private List<TicketTemplateResourceDTO> resources;
    private Date gmtCreate;
    private Date gmtModified;
    private Long version;

    /**
     * Accepts any TicketTemplateDTO, subclasses included. Equals calls this on the other object,
     * so a subclass that overrides it to require its own type makes comparisons with a plain
     * TicketTemplateDTO fail in both directions, and equals stays symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof TicketTemplateDTO;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true before any field is read.
        if (o == this) return true;
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof TicketTemplateDTO)) return false;
        final TicketTemplateDTO other = (TicketTemplateDTO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object thisId = this.getId();
        final Object otherId = other.getId();
        // Every field follows the same rule: two nulls match, null against non-null does not, and
        // otherwise the field's own equals decides; the first mismatch returns false without
        // reading later fields.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) return false;
        final Object thisName = this.getName();
        final Object otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) return false;
        final Object thisBillType = this.getBillType();
        final Object otherBillType = other.getBillType();
        if (thisBillType == null ? otherBillType != null : !thisBillType.equals(otherBillType)) return false;
        final Object thisContent = this.getContent();
        final Object otherContent = other.getContent();
        if (thisContent == null ? otherContent != null : !thisContent.equals(otherContent)) return false;
        final Object thisEnableFlag = this.getEnableFlag();
        final Object otherEnableFlag = other.getEnableFlag();
        if (thisEnableFlag == null ? otherEnableFlag != null : !thisEnableFlag.equals(otherEnableFlag)) return false;
        final Object thisDefaultFlag = this.getDefaultFlag();
        final Object otherDefaultFlag = other.getDefaultFlag();
        if (thisDefaultFlag == null ? otherDefaultFlag != null : !thisDefaultFlag.equals(otherDefaultFlag)) return false;
        final Object thisBillTemplateVersion = this.getBillTemplateVersion();
        final Object otherBillTemplateVersion = other.getBillTemplateVersion();
        if (thisBillTemplateVersion == null ? otherBillTemplateVersion != null : !thisBillTemplateVersion.equals(otherBillTemplateVersion))
            return false;
        final Object thisShopId = this.getShopId();
        final Object otherShopId = other.getShopId();
        if (thisShopId == null ? otherShopId != null : !thisShopId.equals(otherShopId)) return false;
        final Object thisYn = this.getYn();
        final Object otherYn = other.getYn();
        if (thisYn == null ? otherYn != null : !thisYn.equals(otherYn)) return false;
        final Object thisResources = this.getResources();
        final Object otherResources = other.getResources();
        // List.equals compares size and then elements pairwise in order, so the same resources in
        // a different order make two templates unequal.
        if (thisResources == null ? otherResources != null : !thisResources.equals(otherResources)) return false;
        final Object thisGmtCreate = this.getGmtCreate();
        final Object otherGmtCreate = other.getGmtCreate();
        // Date equality compares millisecond instants, so timestamps one millisecond apart break
        // equality.
        if (thisGmtCreate == null ? otherGmtCreate != null : !thisGmtCreate.equals(otherGmtCreate)) return false;
        final Object thisGmtModified = this.getGmtModified();
        final Object otherGmtModified = other.getGmtModified();
        if (thisGmtModified == null ? otherGmtModified != null : !thisGmtModified.equals(otherGmtModified)) return false;
        final Object thisVersion = this.getVersion();
        final Object otherVersion = other.getVersion();
        if (thisVersion == null ? otherVersion != null : !thisVersion.equals(otherVersion)) return false;
        return true;
    }

    public Integer getBillTemplateVersion() {
        return billTemplateVersion;
    }

    public Integer getBillType() {
        return billType;
    }

    public String getContent() {
        return content;
    }

    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TicketTemplateResourceDTO> getResources() {
        return resources;
    }

    public String getShopId() {
        return shopId;
    }

    public Long getVersion() {
        return version;
    }

    public Integer getYn() {
        return yn;
    }

    @Override
    public int hashCode() {
        // The fields must be exactly those that equals compares so that equal templates hash
        // alike; adding a field to one method but not the other breaks HashMap and HashSet
        // lookups.
        final int PRIME = 59;
        int result = 1;
        final Object id = this.getId();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With id and name both null this gives 1*59+43=102, then 102*59+43=6061. Over thirteen
        // fields the int overflows and wraps, which Java defines as two's-complement arithmetic,
        // so the result stays deterministic.
        result = result * PRIME + (id == null ? 43 : id.hashCode());
        final Object name = this.getName();
        result = result * PRIME + (name == null ? 43 : name.hashCode());
        final Object billType = this.getBillType();
        result = result * PRIME + (billType == null ? 43 : billType.hashCode());
        final Object content = this.getContent();
        result = result * PRIME + (content == null ? 43 : content.hashCode());
        final Object enableFlag = this.getEnableFlag();
        result = result * PRIME + (enableFlag == null ? 43 : enableFlag.hashCode());
        final Object defaultFlag = this.getDefaultFlag();
        result = result * PRIME + (defaultFlag == null ? 43 : defaultFlag.hashCode());
        final Object billTemplateVersion = this.getBillTemplateVersion();
        result = result * PRIME + (billTemplateVersion == null ? 43 : billTemplateVersion.hashCode());
        final Object shopId = this.getShopId();
        result = result * PRIME + (shopId == null ? 43 : shopId.hashCode());
        final Object yn = this.getYn();
        result = result * PRIME + (yn == null ? 43 : yn.hashCode());
        final Object resources = this.getResources();
        // A list's hash is built from its elements' hashCode values in order, so it changes
        // whenever the stored list is edited; a template used as a HashMap key or held in a
        // HashSet should not have its resources changed.
        result = result * PRIME + (resources == null ? 43 : resources.hashCode());
        final Object gmtCreate = this.getGmtCreate();
        result = result * PRIME + (gmtCreate == null ? 43 : gmtCreate.hashCode());
        final Object gmtModified = this.getGmtModified();
        result = result * PRIME + (gmtModified == null ? 43 : gmtModified.hashCode());
        final Object version = this.getVersion();
        result = result * PRIME + (version == null ? 43 : version.hashCode());
        return result;
    }

    public void setBillTemplateVersion(final Integer billTemplateVersion) {
        this.billTemplateVersion = billTemplateVersion;
    }

    public void setBillType(final Integer billType) {
        this.billType = billType;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDefaultFlag(final Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setEnableFlag(final Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setGmtCreate(final Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(final Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * The reference is stored as given, and a null list is accepted; equals and hashCode both
     * handle null.
     */
    public void setResources(final List<TicketTemplateResourceDTO> resources) {
        this.resources = resources;
    }

    public void setShopId(final String shopId) {
        this.shopId = shopId;
    }

    public void setVersion(final Long version) {
        this.version = version;
    }

    public void setYn(final Integer yn) {
        this.yn = yn;
    }

    @Override
    public String toString() {
        // Every field is printed, with content in full and resources through each element's own
        // toString.
        return "TicketTemplateDTO(id=" + this.getId() + ", name=" + this.getName() + ", billType=" + this.getBillType() + ", content=" + this.getContent() + ", enableFlag=" + this.getEnableFlag() + ", defaultFlag=" + this.getDefaultFlag() + ", billTemplateVersion=" + this.getBillTemplateVersion() + ", shopId=" + this.getShopId() + ", yn=" + this.getYn() + ", resources=" + this.getResources() + ", gmtCreate=" + this.getGmtCreate() + ", gmtModified=" + this.getGmtModified() + ", version=" + this.getVersion() + ")";
    }
}
