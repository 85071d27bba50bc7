package com.ralrolia.saas.pos.component.log.config;

import com.ralrolia.saas.pos.common.util.MapUtil;
import com.ralrolia.saas.pos.component.log.appender.AppenderTypeEnum;

import java.util.Map;

/** sls配置持有者 */
public class SlsConfigHolder {
  private SlsConfigHolder() {}

  // 配置map
  private static final Map<AppenderTypeEnum, ProjConfig> configMap =
      MapUtil.newConcurrentHashMap();

  /**
   * 获取配置
   *
   * @param appenderType appender类型
   * @return 配置
   */
  public static ProjConfig getConfig(AppenderTypeEnum appenderType) {
    // Returns null until setConfig is called for this type; SlsProducer polls this every two
    // seconds until it gets a config.
    return configMap.get(appenderType);
  }

  /**
   * 设置配置
   *
   * @param appenderType appender类型
   * @param config config
   */
  public static void setConfig(AppenderTypeEnum appenderType, ProjConfig config) {
    // Replaces any earlier entry for the same type.
    configMap.put(appenderType, config);
  }
}
