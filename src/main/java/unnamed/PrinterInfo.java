/*
 * Holds a printer's id, name and connection status as given to the constructor, and exposes the id
 * and name through getters.
 */
package unnamed;

/**
 * A printer as Cloud Print lists it.
 */
public class PrinterInfo {
    private String id;
    private String name;
    private String connectionStatus;

    public PrinterInfo(String id, String name, String connectionStatus) {
        this.id = id;
        this.name = name;
        this.connectionStatus = connectionStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
