/* Stand-in for the environment names of the zbrd library (not served). */
package zbrd.env;

public enum EnvEnum {
    CI, DEV, GLD, PRE, PROD
}
