/*
 * Holds one numeric value for a module and module point with an argument, and prints all four
 * fields as a bracketed string, e.g. [module:m modulePoint:p arg:null value:1.0].
 */
package model;

public class ModuleMeasure {
  public String module;
  public String modulePoint;
  public String arg;
  public double value;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(64);
    sb.append("[");
    sb.append("module:").append(module).append(" ");
    sb.append("modulePoint:").append(modulePoint).append(" ");
    sb.append("arg:").append(arg).append(" ");
    sb.append("value:").append(value).append("]");
    return sb.toString();
  }
}
