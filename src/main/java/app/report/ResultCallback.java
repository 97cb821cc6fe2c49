/*
 * Callback that receives a single result as an untyped Object.
 */
package app.report;

public interface ResultCallback {
	void onResult(Object object);
}
