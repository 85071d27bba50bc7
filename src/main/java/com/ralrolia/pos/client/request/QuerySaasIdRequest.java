/*
 * Asks for a shop number by an outside shop id, carrying only outShopId beyond BaseRequest. equals
 * and hashCode cover that one field plus the inherited state, and outShopId has no validation, so
 * it may be null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

/**
 * @Description
 * 根据外部店铺编号查询saas店号
 */
public class QuerySaasIdRequest extends BaseRequest {

    /**
     * 外部店号id
     */
    private String outShopId;

    public boolean canEqual(final Object other) {
        return other instanceof QuerySaasIdRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QuerySaasIdRequest)) {
            return false;
        }
        final QuerySaasIdRequest other = (QuerySaasIdRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final Object this$outShopId = this.getOutShopId();
        final Object other$outShopId = other.getOutShopId();
        // With one field of its own, this null-safe comparison gives the final answer: true when
        // both are null or equal, false otherwise.
        if (this$outShopId == null) {
            if (other$outShopId == null) {
                return true;
            }
        } else if (this$outShopId.equals(other$outShopId)) {
            return true;
        }
        return false;
    }

    public String getOutShopId() {
        return this.outShopId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $outShopId = this.getOutShopId();
        // For a null outShopId the result is the inherited hash times 59 plus 43. Every such
        // request with the same inherited hash therefore shares one code.
        result = result * 59 + (($outShopId == null) ? 43 : $outShopId.hashCode());
        return result;
    }

    public void setOutShopId(final String outShopId) {
        this.outShopId = outShopId;
    }

    @Override
    public String toString() {
        return "QuerySaasIdRequest(outShopId=" + this.getOutShopId() + ")";
    }
}
