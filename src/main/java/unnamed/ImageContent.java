/*
 * Maps a JSON object holding an image string and its MIME type onto fields through @Key; clone and
 * set return this type for chaining.
 */
package unnamed;

/**
 * JSON model holding image data and its MIME type.
 */
public final class ImageContent extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String image;

  @com.google.api.client.util.Key
  private java.lang.String mimeType;

  @Override
  public ImageContent clone() {
    return (ImageContent) super.clone();
  }

  @Override
  public ImageContent set(String fieldName, Object value) {
    return (ImageContent) super.set(fieldName, value);
  }

}
