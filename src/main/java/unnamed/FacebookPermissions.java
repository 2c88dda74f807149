/*
 * Shares one constant array of two permission-name strings; AppPrefs implements this interface and
 * so inherits it.
 */
package unnamed;

public interface FacebookPermissions {

    String[] PERMISSIONS = new String[] {"basic_info", "publish_actions"};

}
