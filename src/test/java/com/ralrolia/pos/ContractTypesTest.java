/*
 * Checks contract types of the POS service directly. Gson decodes a page into Pagination's list
 * with TypeToken keeping its element type, Bean Validation checks the activation scene and the
 * group's isv, and ValidEnum maps stored bytes back to values. No Android runtime is used, so the
 * class runs under the plain JUnit runner.
 */
package com.ralrolia.pos;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.client.enums.ValidEnum;
import com.ralrolia.pos.client.request.DeviceGroupRequest;
import com.ralrolia.pos.client.request.IotAbstractActivationRequest;
import com.ralrolia.pos.common.base.Pagination;
import com.ralrolia.pos.common.validator.annotation.WithInEnum;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

/** The POS service contract: a gateway page, and the activation request's scene check. */
public class ContractTypesTest {

    @Test
    public void gatewayPageDecodesIntoItsList() {
        // The anonymous TypeToken subclass keeps the generic argument, so list elements decode as
        // BindDeviceSummaryDTO rather than maps and getStoreId can be called on them.
        Pagination<BindDeviceSummaryDTO> page = new Gson().fromJson(
                "{\"list\":[{\"storeId\":\"s1\"},{\"storeId\":\"s2\"}]}",
                new TypeToken<Pagination<BindDeviceSummaryDTO>>() { }.getType());
        assertEquals(2, page.getList().size());
        assertEquals("s2", page.getList().get(1).getStoreId());
    }

    @Test
    public void activationSceneMustNameAScene() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        IotAbstractActivationRequest request = new IotAbstractActivationRequest();
        // NOPE raises exactly one WithInEnum violation, and the named scene POS_REPORT_ONLINE
        // raises none.
        request.setBizScene("NOPE");
        assertEquals(1, sceneViolations(validator, request));
        request.setBizScene("POS_REPORT_ONLINE");
        assertEquals(0, sceneViolations(validator, request));
    }

    @Test
    public void groupRequestMustNameItsIsv() {
        Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
        DeviceGroupRequest request = new DeviceGroupRequest();
        request.setGroupName("front");
        // With only the group name set there is one violation. Setting isv brings it to zero, so
        // that violation was the missing isv.
        assertEquals(1, validator.validate(request).size());
        request.setIsv(IsvEnum.ISV_KE_RU_YUN);
        assertEquals(0, validator.validate(request).size());
    }

    @Test
    public void storedValidityByteReadsBackAsAValidity() {
        // Byte 1 reads back as VALID and byte 0 as INVALID.
        assertEquals(ValidEnum.VALID, ValidEnum.valueOf((byte) 1));
        assertEquals(ValidEnum.INVALID, ValidEnum.valueOf((byte) 0));
    }

    /**
     * Counts only violations raised by WithInEnum, so other constraints on the otherwise empty
     * request do not affect the scene checks.
     */
    private static long sceneViolations(Validator validator, IotAbstractActivationRequest request) {
        return validator.validate(request).stream()
                .map(ConstraintViolation::getConstraintDescriptor)
                .filter(descriptor -> descriptor.getAnnotation() instanceof WithInEnum)
                .count();
    }
}
