/*
 * Declares a single accessor exposing a retry count as an int.
 */
package app.remoteconfig;

public interface ConfigRetryCount {

  int getRetryCount();

}
