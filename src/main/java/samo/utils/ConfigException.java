/*
 * Checked exception thrown by the Config constructor when any field setter fails, with the cause's
 * text as its message.
 */
package samo.utils;

class ConfigException extends Exception  {
  public ConfigException(String message) {
    super(message);
  }
}
