/*
 * Immutable pair of an int id and a name, set once in the constructor and read through getters.
 */
package unnamed;

public class IdName {

    private int id;
    private String name;

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
