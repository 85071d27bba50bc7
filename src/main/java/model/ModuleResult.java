/*
 * Holds a success flag, error code and detail for a module and module point with an argument;
 * toString prints every field but detail, e.g. [module:m modulePoint:p arg:null isSuccess:true
 * errorCode:null].
 */
package model;

public class ModuleResult {
  public String module;
  public String modulePoint;
  public String arg;
  public boolean isSuccess;
  public String errorCode;
  public String detail;

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(64);
    sb.append("[");
    sb.append("module:").append(module).append(" ");
    sb.append("modulePoint:").append(modulePoint).append(" ");
    sb.append("arg:").append(arg).append(" ");
    sb.append("isSuccess:").append(isSuccess).append(" ");
    sb.append("errorCode:").append(errorCode).append("]");
    return sb.toString();
  }

}
