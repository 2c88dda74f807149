package unnamed;

/**
 * Base filter whose matrix stays as constructed, since applyAmount does nothing here. Subclasses
 * overwrite colorMatrix with every amount; zero gives the identity.
 */
public class ImageFilter implements MatrixProvider {
	public static final String TAG = ImageFilter.class.getSimpleName();

	public FilterColorMatrix colorMatrix = new FilterColorMatrix();

	/**
	 * Limits amount to [-cap, cap]: clamp(150, 100) gives 100.
	 */
	public float clamp(float amount, float cap) {
		return Math.min(cap, Math.max(-cap, amount));
	}

	@Override
	public FilterColorMatrix getColorMatrix() {
		return this.colorMatrix;
	}

	public void applyAmount(float amount) {
	}

	public void concat(MatrixProvider provider) {
		if (provider != null) {
			colorMatrix.postConcat(provider.getColorMatrix());
		}
	}

	public void reset() {
		colorMatrix.resetMatrix();
	}
}
