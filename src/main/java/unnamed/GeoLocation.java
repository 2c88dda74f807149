/*
 * Maps a JSON object's altitude, latitude and longitude numbers onto boxed Double fields by @Key,
 * so a missing key stays null rather than 0.0; clone and set return this type.
 */
package unnamed;

/**
 * JSON model holding altitude, latitude and longitude.
 */
public final class GeoLocation extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.Double altitude;

  @com.google.api.client.util.Key
  private java.lang.Double latitude;

  @com.google.api.client.util.Key
  private java.lang.Double longitude;

  @Override
  public GeoLocation clone() {
    return (GeoLocation) super.clone();
  }

  @Override
  public GeoLocation set(String fieldName, Object value) {
    return (GeoLocation) super.set(fieldName, value);
  }

}
