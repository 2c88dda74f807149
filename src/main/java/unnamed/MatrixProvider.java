/*
 * Lets FilterChain and ImageFilter.concat read any filter's color matrix through one getter.
 */
package unnamed;

public interface MatrixProvider {
    public FilterColorMatrix getColorMatrix();
}
