/*
 * Holds one gallery photo's path, creation date text, resolution text and country. Callers set the
 * last-modified time and the selection flag after construction.
 */
package unnamed;

/**
 * A saved photo in the gallery. resolution is the dpi part of its file name.
 */
public class FaceImage {
    private int id;
    private String imagePath;
    private String dateCreated;
    private String resolution;
    private String country;
    private long lastModified;
    private boolean selected;

    public FaceImage(int id, String imagePath, String dateCreated, String resolution, String country) {
        this.id = id;
        this.imagePath = imagePath;
        this.dateCreated = dateCreated;
        this.resolution = resolution;
        this.country = country;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Parses the resolution text on each call; a non-numeric or null resolution throws
     * NumberFormatException.
     */
    public int getDpi() {
        return Integer.parseInt(resolution);
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
