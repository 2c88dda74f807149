/*
 * JSON model of a Drive file for the Google API client, with id, title, mimeType and parents
 * mapped by @Key. The setters return this for chaining, while id is read back through its getter.
 * clone and set narrow their GenericJson results to FileItem.
 */
package unnamed;

/**
 * JSON model of a Drive file or folder.
 */
public final class FileItem extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String id;

  @com.google.api.client.util.Key
  private java.lang.String title;

  @com.google.api.client.util.Key
  private java.lang.String mimeType;

  /**
   * Serialized as a JSON array of ParentReference objects.
   */
  @com.google.api.client.util.Key
  private java.util.List<ParentReference> parents;

  public java.lang.String getId() {
    return id;
  }

  public FileItem setTitle(java.lang.String title) {
    this.title = title;
    return this;
  }

  public FileItem setMimeType(java.lang.String mimeType) {
    this.mimeType = mimeType;
    return this;
  }

  public FileItem setParents(java.util.List<ParentReference> parents) {
    this.parents = parents;
    return this;
  }

  @Override
  public FileItem clone() {
    return (FileItem) super.clone();
  }

  @Override
  public FileItem set(String fieldName, Object value) {
    return (FileItem) super.set(fieldName, value);
  }

}
