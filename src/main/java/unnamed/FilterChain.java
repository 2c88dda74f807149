/*
 * Combines ImageFilters into one color matrix by post-concatenating each listed filter's matrix
 * onto the base filter, which the constructor puts first in the list. Add filters, call apply,
 * then read getColorMatrix; apply calls reset on the base filter before concatenating, so repeated
 * calls start over instead of compounding.
 */
package unnamed;

import java.util.ArrayList;

public class FilterChain {
    public static final String TAG = FilterChain.class.getSimpleName();

    private ArrayList<ImageFilter> filters = new ArrayList<ImageFilter>();
    private FilterColorMatrix resultMatrix = new FilterColorMatrix();
    private ImageFilter baseFilter = new ImageFilter();

    public FilterChain() {
        filters.add(baseFilter);
    }

    public void apply() {
    	baseFilter.reset();
        // With only the base filter listed, nothing is concatenated and its matrix stays as reset.
        if (baseFilter != null && filters.size() > 1) {
            int filterCount = filters.size();
            for (int i = 0; i < filterCount; i++) {
                MatrixProvider filter = filters.get(i);
                baseFilter.concat(filter);
            }
            return;
        }
    }

    public void addFilter(ImageFilter filter) {
        if (filter != null) {
            if (filters.size() == 0)
                baseFilter = filter;
            filters.add(filter);
        }
    }

    public FilterColorMatrix getColorMatrix() {
        return baseFilter.getColorMatrix();
    }

    public FilterColorMatrix getResultMatrix() {
        return resultMatrix;
    }
}
