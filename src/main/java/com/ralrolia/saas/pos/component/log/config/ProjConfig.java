/*
 * Holds the SLS project name, log store, endpoint and access key pair that a producer client is
 * built from; Lombok generates the accessors, the builder and both constructors.
 */
package com.ralrolia.saas.pos.component.log.config;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** 阿里云Sls项目配置 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ProjConfig {
  /** 日志库名称 */
  private String logStore;
  /** 项目名称 */
  private String project;
  /** 接入地址 */
  private String endPoint;
  /** 阿里云Access Key ID (AK) */
  private String ak;
  /** 阿里云Access Key Secret (SK) */
  private String aks;

  /**
   * Builds a new instance and copies every field through its setter, so later changes to the
   * copy's fields leave this object unchanged.
   */
  public ProjConfig copy() {
    ProjConfig config = new ProjConfig();
    config.setLogStore(logStore);
    config.setProject(project);
    config.setEndPoint(endPoint);
    config.setAk(ak);
    config.setAks(aks);
    return config;
  }
}
