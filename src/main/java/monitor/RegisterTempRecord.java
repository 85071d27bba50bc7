/*
 * Registers a monitor point for storage in the stat_register_temp table: module, point, a
 * commit-detail flag, and the dimension and measure sets kept as JSON text, which are parsed back
 * lazily to validate submitted values. Instances also serve as pooled lookup keys, filled with
 * module, point and arg and reset by clean. Equality and hashing use only module, point and arg,
 * so a filled key matches a record holding the same three values.
 */
package monitor;

import android.text.TextUtils;

import com.alibaba.analytics.core.db.AbstractRecord;
import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.Ingore;
import com.alibaba.analytics.core.db.annotation.TableName;
import com.alibaba.appmonitor.pool.Recyclable;
import com.alibaba.appmonitor.sampling.SamplingManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.UUID;

@TableName("stat_register_temp")
public class RegisterTempRecord extends AbstractRecord implements Recyclable {
  @Column("module")
  public String module;
  @Column("monitor_point")
  public String monitorPoint;
  /**
   * Ignored for the table, yet part of equals and hashCode.
   */
  @Ingore
  public String arg;
  @Column("is_commit_detail")
  public boolean isCommitDetail;

  @Column("dimensions")
  public String dimensions;
  @Column("measures")
  public String measures;

  /**
   * Built on demand by getUniqueKey and dropped by clearUniqueKey or clean.
   */
  @Ingore
  public String uniqueKey;

  @Ingore
  public DimensionSet dimensionSet;
  @Ingore
  public MeasureSet measureSet;

  public DimensionSet getDimensionSet() {
    // Parsed once and cached; null or empty JSON leaves the set null.
    if(dimensionSet == null && !TextUtils.isEmpty(dimensions)) {
      dimensionSet = JSON.parseObject(dimensions, DimensionSet.class);
    }

    return dimensionSet;
  }

  public MeasureSet getMeasureSet() {
    if(measureSet == null && !TextUtils.isEmpty(measures)) {
      measureSet = JSON.parseObject(measures, MeasureSet.class);
    }
    return measureSet;
  }

  @Override
  public boolean equals(Object obj) {
    if(this == obj) {
      return true;
    }
    if(obj == null) {
      return false;
    }
    if(getClass() != obj.getClass()) {
      return false;
    }
    RegisterTempRecord other = (RegisterTempRecord)obj;
    if(arg == null) {
      if(other.arg != null)
        return false;
    } else if(!arg.equals(other.arg))
      return false;
    if(module == null) {
      if(other.module != null)
        return false;
    } else if(!module.equals(other.module))
      return false;
    if(monitorPoint == null) {
      if(other.monitorPoint != null)
        return false;
    } else if(!monitorPoint.equals(other.monitorPoint))
      return false;
    return true;
  }

  public String getModule() {
    return module;
  }

  @Override
  public void clean() {
    module = null;
    monitorPoint = null;
    arg = null;
    isCommitDetail = false;
    dimensionSet = null;
    measureSet = null;
    dimensions = null;
    measures = null;
    uniqueKey = null;
  }

  /**
   * 注册，创建模型，用来进行检查校
   */
  public RegisterTempRecord(String module, String monitorPoint, MeasureSet measureSet,
      DimensionSet dimensionSet, boolean isCommitDetail) {
    this.module = module;
    this.monitorPoint = monitorPoint;
    this.dimensionSet = dimensionSet;
    this.measureSet = measureSet;
    arg = null;
    this.isCommitDetail = isCommitDetail;
    // The dimension set is optional; without it, dimensions stays null.
    if(this.dimensionSet != null) {
      this.dimensions = JSON.toJSONString(this.dimensionSet);
    }
    this.measures = JSON.toJSONString(this.measureSet);
  }

  @Deprecated
  public RegisterTempRecord() {

  }

  @Override
  public void fill(Object... attachments) {
    // Expects module then point, with an optional third element as arg; given only two, arg keeps
    // its value, which is null after clean.
    this.module = (String)attachments[0];
    this.monitorPoint = (String)attachments[1];
    if(attachments.length > 2) {
      arg = (String)attachments[2];
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses the same fields as equals so equal records hash alike; with all three null the result
    // is 31*31*31 = 29791.
    result = prime * result + ((arg == null) ? 0 : arg.hashCode());
    result = prime * result + ((module == null) ? 0 : module.hashCode());
    result = prime * result + ((monitorPoint == null) ? 0 : monitorPoint.hashCode());
    return result;
  }

  public String getMonitorPoint() {
    return monitorPoint;
  }

  public synchronized String getUniqueKey() {
    if(uniqueKey == null) {
      // Joins a random UUID, the module and the point with $; synchronized so concurrent callers
      // get the same key until it is cleared.
      uniqueKey = UUID.randomUUID().toString() + "$" + module + "$" + monitorPoint;
    }
    return uniqueKey;
  }

  public synchronized boolean shouldCommit() {
    // A forced detail commit wins; otherwise the sampling decision for this module and point
    // decides.
    return isCommitDetail || SamplingManager.getInstance().isSampled(module, monitorPoint);
  }

  public void clearUniqueKey() {
    this.uniqueKey = null;
  }

  /**
   * 验证参数是否合法
   */
  public boolean isValid(DimensionValueSet dimensions, MeasureValueSet measures) {
    // A missing set passes; the measure check runs only if the dimension check passed, so true
    // means every present set accepted its values.
    boolean ret = true;
    DimensionSet dimensionSet = getDimensionSet();
    if(dimensionSet != null) {
      ret = dimensionSet.valid(dimensions);
    }
    MeasureSet measureSet = getMeasureSet();
    if(measureSet != null) {
      if(ret) {
        ret = measureSet.valid(measures);
      }
    }

    return ret;
  }
}
