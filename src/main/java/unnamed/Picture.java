package unnamed;

/**
 * JSON model holding the URL of a picture.
 */
public final class Picture extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String url;

  /**
   * Narrows the return type so callers avoid a cast.
   */
  @Override
  public Picture clone() {
    return (Picture) super.clone();
  }

  @Override
  public Picture set(String fieldName, Object value) {
    return (Picture) super.set(fieldName, value);
  }

}
