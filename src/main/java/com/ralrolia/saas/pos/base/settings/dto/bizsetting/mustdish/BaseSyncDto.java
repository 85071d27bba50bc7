package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 公共base数据类
 */
@Data
public class BaseSyncDto implements Serializable {

    /** 业务自定义数据编号 */
    private String dataId;

    /** 乐观锁版本号 */
    private Long version;

    /** 数据状态 */
    private Integer statusFlag;

    /** 品牌id */
    private String brandId;

    /** 门店id */
    private String shopId;

    /** 创建时间 */
    private Date gmtCreate;

    /** 修改时间 */
    private Date gmtModified;
}
