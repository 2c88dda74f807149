/*
 * JSON model for the Google API client. The three @Key fields are read and written under their own
 * names, and each setter returns this so calls chain. clone and set narrow their GenericJson
 * results to DrivePermission, so chained calls keep this type.
 */
package unnamed;

/**
 * JSON model of a Drive permission: who (type, value) may do what (role).
 */
public final class DrivePermission extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String value;

  @com.google.api.client.util.Key
  private java.lang.String type;

  @com.google.api.client.util.Key
  private java.lang.String role;

  public DrivePermission setValue(java.lang.String value) {
    this.value = value;
    return this;
  }

  public DrivePermission setType(java.lang.String type) {
    this.type = type;
    return this;
  }

  public DrivePermission setRole(java.lang.String role) {
    this.role = role;
    return this;
  }

  @Override
  public DrivePermission clone() {
    // The cast holds because GenericJson's clone copies the runtime class.
    return (DrivePermission) super.clone();
  }

  @Override
  public DrivePermission set(String fieldName, Object value) {
    return (DrivePermission) super.set(fieldName, value);
  }

}
