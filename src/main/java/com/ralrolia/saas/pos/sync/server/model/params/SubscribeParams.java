/*
 * Carries the package name, held by BaseParams, plus the type and busi of a subscription request,
 * with an optional source.
 */
package com.ralrolia.saas.pos.sync.server.model.params;

import com.ralrolia.saas.pos.sync.common.struct.params.BaseParams;

public class SubscribeParams extends BaseParams {

  private String type;
  private String busi;
  /**
   * Not set by the constructor, so it stays null until setSource is called.
   */
  private String source;

  public SubscribeParams(String packageName, String type, String busi) {
    super(packageName);
    this.type = type;
    this.busi = busi;
  }

  public String getBusi() {
    return busi;
  }

  public String getSource() {
    return source;
  }

  public String getType() {
    return type;
  }

  public void setBusi(String busi) {
    this.busi = busi;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setType(String type) {
    this.type = type;
  }
}
