/*
 * A marker interface tagging RMI remote types; it declares no methods of its own.
 */
package remote;

import java.rmi.Remote;

public interface RemoteService extends Remote {
}
