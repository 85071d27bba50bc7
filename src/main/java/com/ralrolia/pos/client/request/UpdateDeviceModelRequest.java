/*
 * Extends AddDeviceModelRequest with a deviceModelId that must be non-blank under Bean Validation.
 * equals and hashCode first defer to the parent's comparison and hash, then add this id. toString
 * prints only the id.
 */
package com.ralrolia.pos.client.request;

import javax.validation.constraints.NotBlank;

public class UpdateDeviceModelRequest extends AddDeviceModelRequest {

    @NotBlank(message = "设备模型id")
    private String deviceModelId;

    /**
     * Narrowed to this type, so equals here fails for any other object that is not an
     * UpdateDeviceModelRequest.
     */
    @Override
    public boolean canEqual(final Object other) {
        return other instanceof UpdateDeviceModelRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateDeviceModelRequest)) {
            return false;
        }
        final UpdateDeviceModelRequest other = (UpdateDeviceModelRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Runs AddDeviceModelRequest's comparison before checking deviceModelId, so inherited
        // fields must match too.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$deviceModelId = this.getDeviceModelId();
        final Object other$deviceModelId = other.getDeviceModelId();
        // deviceModelId is the only field of this class, so its null-safe comparison gives the
        // result: true on two nulls or equal ids.
        if (this$deviceModelId == null) {
            if (other$deviceModelId == null) {
                return true;
            }
        } else if (this$deviceModelId.equals(other$deviceModelId)) {
            return true;
        }
        return false;
    }

    public String getDeviceModelId() {
        return this.deviceModelId;
    }

    /**
     * Starts from the inherited hash code and folds in deviceModelId, using 43 when it is null.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $deviceModelId = this.getDeviceModelId();
        result = result * 59 + (($deviceModelId == null) ? 43 : $deviceModelId.hashCode());
        return result;
    }

    public void setDeviceModelId(final String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    @Override
    public String toString() {
        // Fields inherited from AddDeviceModelRequest do not appear in this text.
        return "UpdateDeviceModelRequest(deviceModelId=" + this.getDeviceModelId() + ")";
    }
}
