/*
 * Checked exception thrown by DOMHelper.getDocument when parsing fails, carrying the underlying
 * exception's text.
 */
package samo.utils;

class DOMHelperException extends Exception {
  public DOMHelperException(String message) {
     super(message);
  }
}
