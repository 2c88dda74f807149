/*
 * Maps a JSON object with one text key onto a String field; clone and set return this type.
 */
package unnamed;

/**
 * JSON model holding a text value.
 */
public final class TextContent extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String text;

  @Override
  public TextContent clone() {
    return (TextContent) super.clone();
  }

  @Override
  public TextContent set(String fieldName, Object value) {
    return (TextContent) super.set(fieldName, value);
  }

}
