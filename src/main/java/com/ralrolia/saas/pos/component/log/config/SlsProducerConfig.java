package com.ralrolia.saas.pos.component.log.config;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** Producer配置 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SlsProducerConfig {
  /** 用于缓存日志的内存大小, 单位为字节 */
  private int totalSizeInBytes;
}
