/*
 * Declares no methods, so implementing it adds no callbacks to a class.
 */
package listener;

public interface SplashListener {
}
