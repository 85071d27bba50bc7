package com.ralrolia.device.devicemng.data;

import lombok.Data;

/**
 * What the device server gathers in one answer: activation, ACCS id, environment, whether this
 * device is the master POS, and its serial number and model.
 */
@Data
public class PolymerizationEntity {

    public ActivationInfo activation;

    public String uttid;

    public String env;

    public boolean isMasterPos;

    public String sn;

    public String deviceModel;
}
