package unnamed;

/**
 * JSON model holding a page of items.
 */
public final class ItemList extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String etag;

  @com.google.api.client.util.Key
  private java.util.List<FileItem> items;

  @com.google.api.client.util.Key
  private java.lang.String kind;

  @com.google.api.client.util.Key
  private java.lang.String nextLink;

  @com.google.api.client.util.Key
  private java.lang.String nextPageToken;

  @com.google.api.client.util.Key
  private java.lang.String selfLink;

  /**
   * The listed items.
   * @return value or {@code null} for none
   */
  public java.util.List<FileItem> getItems() {
    // Returns the field itself, so changes to the list change this model; null when the JSON had
    // no items key.
    return items;
  }

  @Override
  public ItemList set(String fieldName, Object value) {
    return (ItemList) super.set(fieldName, value);
  }

  @Override
  public ItemList clone() {
    return (ItemList) super.clone();
  }

}
