/*
 * Callback receiving two size values, oldWidth and newHeight, on change.
 */
package callback;

public interface SizeChangeListener {
  void onSizeChanged(int oldWidth, int newHeight);
}
