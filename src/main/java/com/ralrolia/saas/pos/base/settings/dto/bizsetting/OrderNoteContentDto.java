/*
 * Represents one order-note entry: its text and alias, group and type, display order, default
 * flag, brand, shop and business ids, template id and a template data version. It also holds
 * record bookkeeping such as id, yn, creator and updater, timestamps and a concurrent version.
 * Every field is nullable and is set only through setters, with no defaults or checks. equals and
 * hashCode cover all twenty-one local fields and also require super.equals, so the result depends
 * on how BaseBizSettingDTO defines equality; toString lists only the local fields.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.Date;

public class OrderNoteContentDto extends BaseBizSettingDTO {

    /**
     * Compared and hashed like every other field, so two copies of the same note carrying
     * different ids, versions or timestamps are not equal.
     */
    private Long id;

    /**
     * yn is an Integer compared by value in equals; a null here is equal only to another null.
     */
    private Integer yn;

    /**
     * Being part of equals, two otherwise identical notes with different values here compare
     * unequal.
     */
    private Long concurrentVersion;

    /**
     * Creator and updater ids and names are four separate strings, and equality requires all four
     * to match.
     */
    private String creatorId;

    private String creatorName;

    private String updateId;

    private String updateName;

    /**
     * java.util.Date compares and hashes by its millisecond value, so two Date objects for the
     * same instant count as equal here.
     */
    private Date gmtCreate;

    /**
     * gmtModified sits beside gmtCreate in equals, so a note with a new modification time differs
     * from its earlier copy.
     */
    private Date gmtModified;

    /**
     * 经营类型
     */
    private String chainType;

    /**
     * Group and type are free strings; equals compares them with String.equals, so case and
     * surrounding spaces matter.
     */
    private String noteGroup;

    private String noteType;

    /**
     * 品牌ID
     */
    private String brandId;

    /**
     * 门店ID
     */
    private String shopId;

    /**
     * 备注内容
     */
    private String content;

    /**
     * 备注内容别名
     */
    private String aliasContent;

    /**
     * 展示顺序
     */
    private Integer sort;

    /**
     * 业务id（品牌id/门店id）
     */
    private String kryBizId;

    /**
     * 是否默认备注 0:否 1:是
     */
    private String defaultFlag;

    /**
     * 模板id
     */
    private String noteTemplateId;

    /**
     *餐饮模板业务版本
     */
    private Long bohDataVersion;


    /**
     * Returns true at once for the same reference and false for anything that is not an
     * OrderNoteContentDto; otherwise it runs canEqual, then super.equals, then compares the local
     * fields one by one in declaration order, returning false at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof OrderNoteContentDto)) {
            return false;
        } else {
            OrderNoteContentDto other = (OrderNoteContentDto) o;
            // The reverse canEqual call lets a subclass that overrides canEqual refuse equality
            // with a plain instance, keeping a.equals(b) and b.equals(a) in agreement.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                // Each block treats two nulls as equal and a null against a value as unequal,
                // using the value's own equals otherwise; for example id 5L against 5L passes,
                // while 5L against null fails.
                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$yn = this.getYn();
                Object other$yn = other.getYn();
                if (this$yn == null) {
                    if (other$yn != null) {
                        return false;
                    }
                } else if (!this$yn.equals(other$yn)) {
                    return false;
                }

                Object this$concurrentVersion = this.getConcurrentVersion();
                Object other$concurrentVersion = other.getConcurrentVersion();
                if (this$concurrentVersion == null) {
                    if (other$concurrentVersion != null) {
                        return false;
                    }
                } else if (!this$concurrentVersion.equals(other$concurrentVersion)) {
                    return false;
                }

                Object this$creatorId = this.getCreatorId();
                Object other$creatorId = other.getCreatorId();
                if (this$creatorId == null) {
                    if (other$creatorId != null) {
                        return false;
                    }
                } else if (!this$creatorId.equals(other$creatorId)) {
                    return false;
                }

                Object this$creatorName = this.getCreatorName();
                Object other$creatorName = other.getCreatorName();
                if (this$creatorName == null) {
                    if (other$creatorName != null) {
                        return false;
                    }
                } else if (!this$creatorName.equals(other$creatorName)) {
                    return false;
                }

                Object this$updateId = this.getUpdateId();
                Object other$updateId = other.getUpdateId();
                if (this$updateId == null) {
                    if (other$updateId != null) {
                        return false;
                    }
                } else if (!this$updateId.equals(other$updateId)) {
                    return false;
                }

                Object this$updateName = this.getUpdateName();
                Object other$updateName = other.getUpdateName();
                if (this$updateName == null) {
                    if (other$updateName != null) {
                        return false;
                    }
                } else if (!this$updateName.equals(other$updateName)) {
                    return false;
                }

                Object this$gmtCreate = this.getGmtCreate();
                Object other$gmtCreate = other.getGmtCreate();
                if (this$gmtCreate == null) {
                    if (other$gmtCreate != null) {
                        return false;
                    }
                } else if (!this$gmtCreate.equals(other$gmtCreate)) {
                    return false;
                }

                Object this$gmtModified = this.getGmtModified();
                Object other$gmtModified = other.getGmtModified();
                if (this$gmtModified == null) {
                    if (other$gmtModified != null) {
                        return false;
                    }
                } else if (!this$gmtModified.equals(other$gmtModified)) {
                    return false;
                }

                Object this$chainType = this.getChainType();
                Object other$chainType = other.getChainType();
                if (this$chainType == null) {
                    if (other$chainType != null) {
                        return false;
                    }
                } else if (!this$chainType.equals(other$chainType)) {
                    return false;
                }

                Object this$noteGroup = this.getNoteGroup();
                Object other$noteGroup = other.getNoteGroup();
                if (this$noteGroup == null) {
                    if (other$noteGroup != null) {
                        return false;
                    }
                } else if (!this$noteGroup.equals(other$noteGroup)) {
                    return false;
                }

                Object this$noteType = this.getNoteType();
                Object other$noteType = other.getNoteType();
                if (this$noteType == null) {
                    if (other$noteType != null) {
                        return false;
                    }
                } else if (!this$noteType.equals(other$noteType)) {
                    return false;
                }

                // brandId, shopId and kryBizId are compared independently; nothing here checks
                // that kryBizId matches either of the other two.
                Object this$brandId = this.getBrandId();
                Object other$brandId = other.getBrandId();
                if (this$brandId == null) {
                    if (other$brandId != null) {
                        return false;
                    }
                } else if (!this$brandId.equals(other$brandId)) {
                    return false;
                }

                Object this$shopId = this.getShopId();
                Object other$shopId = other.getShopId();
                if (this$shopId == null) {
                    if (other$shopId != null) {
                        return false;
                    }
                } else if (!this$shopId.equals(other$shopId)) {
                    return false;
                }

                // content and aliasContent are compared as whole strings, so texts that differ
                // only in case still make the notes unequal.
                Object this$content = this.getContent();
                Object other$content = other.getContent();
                if (this$content == null) {
                    if (other$content != null) {
                        return false;
                    }
                } else if (!this$content.equals(other$content)) {
                    return false;
                }

                Object this$aliasContent = this.getAliasContent();
                Object other$aliasContent = other.getAliasContent();
                if (this$aliasContent == null) {
                    if (other$aliasContent != null) {
                        return false;
                    }
                } else if (!this$aliasContent.equals(other$aliasContent)) {
                    return false;
                }

                // Integer sort positions compare by value, so 3 and 3 match even when they are
                // distinct Integer objects.
                Object this$sort = this.getSort();
                Object other$sort = other.getSort();
                if (this$sort == null) {
                    if (other$sort != null) {
                        return false;
                    }
                } else if (!this$sort.equals(other$sort)) {
                    return false;
                }

                Object this$kryBizId = this.getKryBizId();
                Object other$kryBizId = other.getKryBizId();
                if (this$kryBizId == null) {
                    if (other$kryBizId != null) {
                        return false;
                    }
                } else if (!this$kryBizId.equals(other$kryBizId)) {
                    return false;
                }

                // defaultFlag is a String, so "1", "1 " and "01" are all different values here.
                Object this$defaultFlag = this.getDefaultFlag();
                Object other$defaultFlag = other.getDefaultFlag();
                if (this$defaultFlag == null) {
                    if (other$defaultFlag != null) {
                        return false;
                    }
                } else if (!this$defaultFlag.equals(other$defaultFlag)) {
                    return false;
                }

                Object this$noteTemplateId = this.getNoteTemplateId();
                Object other$noteTemplateId = other.getNoteTemplateId();
                if (this$noteTemplateId == null) {
                    if (other$noteTemplateId != null) {
                        return false;
                    }
                } else if (!this$noteTemplateId.equals(other$noteTemplateId)) {
                    return false;
                }

                // bohDataVersion is the last field checked; reaching it means the twenty earlier
                // fields already matched.
                Object this$bohDataVersion = this.getBohDataVersion();
                Object other$bohDataVersion = other.getBohDataVersion();
                if (this$bohDataVersion == null) {
                    if (other$bohDataVersion != null) {
                        return false;
                    }
                } else if (!this$bohDataVersion.equals(other$bohDataVersion)) {
                    return false;
                }

                // Reached only when the base class and all twenty-one local fields agree.
                return true;
            }
        }
    }

    public String getAliasContent() {
        return this.aliasContent;
    }

    public Long getBohDataVersion() {
        return this.bohDataVersion;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public String getChainType() {
        return this.chainType;
    }

    public Long getConcurrentVersion() {
        return this.concurrentVersion;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatorId() {
        return this.creatorId;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getDefaultFlag() {
        return this.defaultFlag;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this note.
     */
    public Date getGmtCreate() {
        return this.gmtCreate;
    }

    public Date getGmtModified() {
        return this.gmtModified;
    }

    public Long getId() {
        return this.id;
    }

    public String getKryBizId() {
        return this.kryBizId;
    }

    public String getNoteGroup() {
        return this.noteGroup;
    }

    public String getNoteTemplateId() {
        return this.noteTemplateId;
    }

    public String getNoteType() {
        return this.noteType;
    }

    public String getShopId() {
        return this.shopId;
    }

    public Integer getSort() {
        return this.sort;
    }

    public String getUpdateId() {
        return this.updateId;
    }

    public String getUpdateName() {
        return this.updateName;
    }

    public Integer getYn() {
        return this.yn;
    }

    /**
     * Mirrors equals: it starts from super.hashCode() instead of 1, so inherited state feeds the
     * hash just as super.equals feeds equality, then folds in the same fields in the same order,
     * each as result*59 plus the field's hash, or 43 for null.
     */
    public int hashCode() {
        int result = super.hashCode();
        Object $id = this.getId();
        // Worked start: with base hash h and a null id, result becomes h*59+43; with id 7L it
        // becomes h*59+7, since Long.hashCode of a small non-negative value is the value itself.
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $yn = this.getYn();
        result = result * 59 + ($yn == null ? 43 : $yn.hashCode());
        Object $concurrentVersion = this.getConcurrentVersion();
        result = result * 59 + ($concurrentVersion == null ? 43 : $concurrentVersion.hashCode());
        Object $creatorId = this.getCreatorId();
        result = result * 59 + ($creatorId == null ? 43 : $creatorId.hashCode());
        Object $creatorName = this.getCreatorName();
        result = result * 59 + ($creatorName == null ? 43 : $creatorName.hashCode());
        Object $updateId = this.getUpdateId();
        result = result * 59 + ($updateId == null ? 43 : $updateId.hashCode());
        Object $updateName = this.getUpdateName();
        result = result * 59 + ($updateName == null ? 43 : $updateName.hashCode());
        Object $gmtCreate = this.getGmtCreate();
        // Date.hashCode derives from the millisecond value, so equal instants give equal
        // contributions.
        result = result * 59 + ($gmtCreate == null ? 43 : $gmtCreate.hashCode());
        Object $gmtModified = this.getGmtModified();
        result = result * 59 + ($gmtModified == null ? 43 : $gmtModified.hashCode());
        Object $chainType = this.getChainType();
        result = result * 59 + ($chainType == null ? 43 : $chainType.hashCode());
        Object $noteGroup = this.getNoteGroup();
        result = result * 59 + ($noteGroup == null ? 43 : $noteGroup.hashCode());
        Object $noteType = this.getNoteType();
        result = result * 59 + ($noteType == null ? 43 : $noteType.hashCode());
        Object $brandId = this.getBrandId();
        result = result * 59 + ($brandId == null ? 43 : $brandId.hashCode());
        Object $shopId = this.getShopId();
        result = result * 59 + ($shopId == null ? 43 : $shopId.hashCode());
        Object $content = this.getContent();
        result = result * 59 + ($content == null ? 43 : $content.hashCode());
        Object $aliasContent = this.getAliasContent();
        result = result * 59 + ($aliasContent == null ? 43 : $aliasContent.hashCode());
        Object $sort = this.getSort();
        result = result * 59 + ($sort == null ? 43 : $sort.hashCode());
        Object $kryBizId = this.getKryBizId();
        result = result * 59 + ($kryBizId == null ? 43 : $kryBizId.hashCode());
        Object $defaultFlag = this.getDefaultFlag();
        result = result * 59 + ($defaultFlag == null ? 43 : $defaultFlag.hashCode());
        Object $noteTemplateId = this.getNoteTemplateId();
        result = result * 59 + ($noteTemplateId == null ? 43 : $noteTemplateId.hashCode());
        Object $bohDataVersion = this.getBohDataVersion();
        result = result * 59 + ($bohDataVersion == null ? 43 : $bohDataVersion.hashCode());
        // The repeated multiplications overflow int and wrap around, which is ordinary Java
        // arithmetic and still gives equal objects the same hash.
        return result;
    }

    public void setAliasContent(String aliasContent) {
        this.aliasContent = aliasContent;
    }

    public void setBohDataVersion(Long bohDataVersion) {
        this.bohDataVersion = bohDataVersion;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public void setConcurrentVersion(Long concurrentVersion) {
        this.concurrentVersion = concurrentVersion;
    }

    /**
     * Accepts null or empty text without complaint.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Its comment documents 0 and 1, but any string, null included, is stored as is.
     */
    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Stores the caller's Date object itself; mutating that Date later changes this note's equals,
     * hashCode and toString results and can strand it inside a hash-based collection.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * As with gmtCreate, the given Date is stored by reference, not copied.
     */
    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKryBizId(String kryBizId) {
        this.kryBizId = kryBizId;
    }

    public void setNoteGroup(String noteGroup) {
        this.noteGroup = noteGroup;
    }

    /**
     * Template id is a String while bohDataVersion is a Long; both are stored exactly as given.
     */
    public void setNoteTemplateId(String noteTemplateId) {
        this.noteTemplateId = noteTemplateId;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Accepts null and any int; nothing here checks that sort positions are unique or
     * non-negative.
     */
    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    /**
     * Stored as given; nothing restricts the range of values.
     */
    public void setYn(Integer yn) {
        this.yn = yn;
    }

    /**
     * Lists the twenty-one local fields but, unlike the other setting DTOs, not super.toString(),
     * so inherited state never appears in this output.
     */
    public String toString() {
        return "OrderNoteContentDto(id=" + this.getId() + ", yn=" + this.getYn() + ", concurrentVersion=" + this.getConcurrentVersion() + ", creatorId=" + this.getCreatorId() + ", creatorName=" + this.getCreatorName() + ", updateId=" + this.getUpdateId() + ", updateName=" + this.getUpdateName() + ", gmtCreate=" + this.getGmtCreate() + ", gmtModified=" + this.getGmtModified() + ", chainType=" + this.getChainType() + ", noteGroup=" + this.getNoteGroup() + ", noteType=" + this.getNoteType() + ", brandId=" + this.getBrandId() + ", shopId=" + this.getShopId() + ", content=" + this.getContent() + ", aliasContent=" + this.getAliasContent() + ", sort=" + this.getSort() + ", kryBizId=" + this.getKryBizId() + ", defaultFlag=" + this.getDefaultFlag() + ", noteTemplateId=" + this.getNoteTemplateId() + ", bohDataVersion=" + this.getBohDataVersion() + ")";
    }

    /**
     * Accepts any OrderNoteContentDto, subclasses included; a subclass that overrides this to be
     * stricter makes equals reject mixed comparisons from both sides.
     */
    public boolean canEqual(Object other) {
        return other instanceof OrderNoteContentDto;
    }
}
