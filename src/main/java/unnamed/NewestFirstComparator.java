/*
 * Orders face images by modification time descending, with equal times returning 0; e.g. times 200
 * and 100 compare as -1, putting 200 first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Comparator ordering face images with the most recently modified first.
 */
class NewestFirstComparator implements Comparator<FaceImage> {
    public int compareItems(FaceImage item1, FaceImage item2) {
        if (item1.getLastModified() == item2.getLastModified()) {
            return 0;
        }
        return item1.getLastModified() > item2.getLastModified() ? -1 : 1;
    }

    @Override
    public int compare(FaceImage item1, FaceImage item2) {
        return compareItems(item1, item2);
    }

}
