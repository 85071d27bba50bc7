/*
 * Carries the data for an unbind workflow step on top of BaseRequest. It holds a device id, an
 * outside device id, a device type id, a product model, an unbind status taken from
 * WorkflowStatusEnum and an unbind process id. None of these fields is validated here, so each may
 * be null. equals and hashCode check the inherited state first, then all six fields in declaration
 * order through their getters. toString prints the six fields.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.WorkflowStatusEnum;
import com.ralrolia.pos.common.base.BaseRequest;

public class UnbindWorkflowRequest extends BaseRequest {

    private String deviceId;

    private String outDeviceId;

    private String deviceTypeId;

    private String productModel;

    /**
     * Holds an enum constant or null. Enum equality is by identity, so two requests match here
     * only when they hold the same constant.
     */
    private WorkflowStatusEnum unbindStatus;

    private String unbindProcessId;

    /**
     * Accepts any UnbindWorkflowRequest, subclasses included. equals calls it on the other object
     * so that a subclass narrowing it cannot be equal to a plain instance from one side only.
     */
    public boolean canEqual(final Object other) {
        return other instanceof UnbindWorkflowRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UnbindWorkflowRequest)) {
            return false;
        }
        final UnbindWorkflowRequest other = (UnbindWorkflowRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // BaseRequest's own equality is required first, so requests with identical workflow fields
        // still differ if their inherited state differs.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$deviceId = this.getDeviceId();
        final Object other$deviceId = other.getDeviceId();
        // Each labeled block breaks out on two nulls or equal values and otherwise returns false.
        // All six fields must pass for the method to return true.
        deviceIdCheck:
        {
            if (this$deviceId == null) {
                if (other$deviceId == null) {
                    break deviceIdCheck;
                }
            } else if (this$deviceId.equals(other$deviceId)) {
                break deviceIdCheck;
            }
            return false;
        }
        final Object this$outDeviceId = this.getOutDeviceId();
        final Object other$outDeviceId = other.getOutDeviceId();
        outDeviceIdCheck:
        {
            if (this$outDeviceId == null) {
                if (other$outDeviceId == null) {
                    break outDeviceIdCheck;
                }
            } else if (this$outDeviceId.equals(other$outDeviceId)) {
                break outDeviceIdCheck;
            }
            return false;
        }
        final Object this$deviceTypeId = this.getDeviceTypeId();
        final Object other$deviceTypeId = other.getDeviceTypeId();
        deviceTypeIdCheck:
        {
            if (this$deviceTypeId == null) {
                if (other$deviceTypeId == null) {
                    break deviceTypeIdCheck;
                }
            } else if (this$deviceTypeId.equals(other$deviceTypeId)) {
                break deviceTypeIdCheck;
            }
            return false;
        }
        final Object this$productModel = this.getProductModel();
        final Object other$productModel = other.getProductModel();
        productModelCheck:
        {
            if (this$productModel == null) {
                if (other$productModel == null) {
                    break productModelCheck;
                }
            } else if (this$productModel.equals(other$productModel)) {
                break productModelCheck;
            }
            return false;
        }
        final Object this$unbindStatus = this.getUnbindStatus();
        final Object other$unbindStatus = other.getUnbindStatus();
        // For the status, equals on an enum constant is the same as ==, so the null branch is the
        // only other way to pass this block.
        unbindStatusCheck:
        {
            if (this$unbindStatus == null) {
                if (other$unbindStatus == null) {
                    break unbindStatusCheck;
                }
            } else if (this$unbindStatus.equals(other$unbindStatus)) {
                break unbindStatusCheck;
            }
            return false;
        }
        final Object this$unbindProcessId = this.getUnbindProcessId();
        final Object other$unbindProcessId = other.getUnbindProcessId();
        // The process id is the last field compared, and its null-safe check becomes the result.
        if (this$unbindProcessId == null) {
            if (other$unbindProcessId == null) {
                return true;
            }
        } else if (this$unbindProcessId.equals(other$unbindProcessId)) {
            return true;
        }
        return false;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public String getOutDeviceId() {
        return this.outDeviceId;
    }

    public String getProductModel() {
        return this.productModel;
    }

    public String getUnbindProcessId() {
        return this.unbindProcessId;
    }

    public WorkflowStatusEnum getUnbindStatus() {
        return this.unbindStatus;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $deviceId = this.getDeviceId();
        // Each field multiplies the running total by 59 and adds its hash, or 43 for null. With an
        // inherited hash of 0 and a null deviceId this gives 43. A null outDeviceId then makes it
        // 43*59+43 = 2580.
        result = result * 59 + (($deviceId == null) ? 43 : $deviceId.hashCode());
        final Object $outDeviceId = this.getOutDeviceId();
        result = result * 59 + (($outDeviceId == null) ? 43 : $outDeviceId.hashCode());
        final Object $deviceTypeId = this.getDeviceTypeId();
        result = result * 59 + (($deviceTypeId == null) ? 43 : $deviceTypeId.hashCode());
        final Object $productModel = this.getProductModel();
        result = result * 59 + (($productModel == null) ? 43 : $productModel.hashCode());
        final Object $unbindStatus = this.getUnbindStatus();
        // An enum constant's hashCode is its identity hash, so this value can differ from one JVM
        // run to the next. The hash is only comparable within one process.
        result = result * 59 + (($unbindStatus == null) ? 43 : $unbindStatus.hashCode());
        final Object $unbindProcessId = this.getUnbindProcessId();
        result = result * 59 + (($unbindProcessId == null) ? 43 : $unbindProcessId.hashCode());
        return result;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTypeId(final String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setOutDeviceId(final String outDeviceId) {
        this.outDeviceId = outDeviceId;
    }

    public void setProductModel(final String productModel) {
        this.productModel = productModel;
    }

    public void setUnbindProcessId(final String unbindProcessId) {
        this.unbindProcessId = unbindProcessId;
    }

    public void setUnbindStatus(final WorkflowStatusEnum unbindStatus) {
        this.unbindStatus = unbindStatus;
    }

    @Override
    public String toString() {
        // unbindStatus is printed through WorkflowStatusEnum's toString, and a null field prints
        // as null.
        return "UnbindWorkflowRequest(deviceId=" + this.getDeviceId() + ", outDeviceId=" + this.getOutDeviceId() + ", deviceTypeId=" + this.getDeviceTypeId() + ", productModel=" + this.getProductModel() + ", unbindStatus=" + this.getUnbindStatus() + ", unbindProcessId=" + this.getUnbindProcessId() + ")";
    }
}
