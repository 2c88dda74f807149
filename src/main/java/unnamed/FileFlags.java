/*
 * Maps a JSON object with five boolean keys onto boxed fields through @Key, and narrows clone and
 * set to return FileFlags so calls can be chained.
 */
package unnamed;

/**
 * JSON model holding a group of boolean flags of a file.
 */
public final class FileFlags extends com.google.api.client.json.GenericJson {

  /**
   * Boxed, so a key missing from the JSON stays null rather than false.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean hidden;

  @com.google.api.client.util.Key
  private java.lang.Boolean restricted;

  @com.google.api.client.util.Key
  private java.lang.Boolean starred;

  @com.google.api.client.util.Key
  private java.lang.Boolean trashed;

  @com.google.api.client.util.Key
  private java.lang.Boolean viewed;

  @Override
  public FileFlags clone() {
    return (FileFlags) super.clone();
  }

  @Override
  public FileFlags set(String fieldName, Object value) {
    return (FileFlags) super.set(fieldName, value);
  }

}
