package unnamed;

/**
 * One country's photo rules from datas.dat. Sizes are in the unit ("cm" or "in"): the photo, the
 * face box and the gap from the photo's top to the face box.
 */
public class CountryInfo {
    private int id;
    private float faceWidth;
    private float faceHeight;
    private float photoWidth;
    private float photoHeight;
    private float paddingTop;
    private int dpi;
    private String code;
    private String unit;
    private String description;

    public CountryInfo(int id, float faceWidth, float faceHeight, float photoWidth, float photoHeight,
            float paddingTop, int dpi, String code, String unit) {
        this.id = id;
        this.faceWidth = faceWidth;
        this.faceHeight = faceHeight;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        this.paddingTop = paddingTop;
        this.dpi = dpi;
        this.code = code;
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public float getFaceWidth() {
        return faceWidth;
    }

    public float getFaceHeight() {
        return faceHeight;
    }

    public float getPhotoWidth() {
        return photoWidth;
    }

    public float getPhotoHeight() {
        return photoHeight;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public int getDpi() {
        return dpi;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
