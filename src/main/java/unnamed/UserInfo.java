/*
 * Maps a user JSON object, including a nested picture object, onto fields through @Key; clone and
 * set return UserInfo for chaining.
 */
package unnamed;

/**
 * JSON model holding information about a user.
 */
public final class UserInfo extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.String displayName;

  @com.google.api.client.util.Key
  private java.lang.Boolean isAuthenticatedUser;

  @com.google.api.client.util.Key
  private java.lang.String kind;

  @com.google.api.client.util.Key
  private java.lang.String permissionId;

  /**
   * Parsed as a nested Picture object that holds its url.
   */
  @com.google.api.client.util.Key
  private Picture picture;

  @Override
  public UserInfo clone() {
    return (UserInfo) super.clone();
  }

  @Override
  public UserInfo set(String fieldName, Object value) {
    return (UserInfo) super.set(fieldName, value);
  }

}
