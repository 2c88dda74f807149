package unnamed;

/**
 * JSON model holding a reference to a file's parent.
 */
public final class ParentReference extends com.google.api.client.json.GenericJson {

  /**
   * The only field here with a setter. It is a plain String, possibly null.
   */
  @com.google.api.client.util.Key
  private String id;

  @com.google.api.client.util.Key
  private java.lang.Boolean isRoot;

  @com.google.api.client.util.Key
  private java.lang.String kind;

  @com.google.api.client.util.Key
  private java.lang.String parentLink;

  @com.google.api.client.util.Key
  private java.lang.String selfLink;

  /**
   * The ID of the parent. (value may be {@code null}).
   */
  public ParentReference setId(String id) {
    // Returns this so the setter can be chained with set or other calls.
    this.id = id;
    return this;
  }

  @Override
  public ParentReference clone() {
    return (ParentReference) super.clone();
  }

  @Override
  public ParentReference set(String fieldName, Object value) {
    return (ParentReference) super.set(fieldName, value);
  }

}
