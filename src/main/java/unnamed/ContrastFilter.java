/*
 * Scales each channel around mid-gray: the amount, clamped to ±100 and truncated to int, gives
 * contrast ((a+100)/100)² and an offset keeping 127.5 fixed; e.g. 50 gives 2.25 and offset
 * -159.375.
 */
package unnamed;

public class ContrastFilter extends ImageFilter {
	public static final String TAG = ContrastFilter.class.getSimpleName();

	@Override
	public void applyAmount(float amountOrig) {
		final int amount1 = (int) clamp(amountOrig, 100);
		float contrast = (float) Math.pow((amount1 + 100.0F) / 100.0F, 2.0D);
		float offset = (0.5F - 0.5F * contrast) * 255.0F;
		colorMatrix.set(new float[] { contrast, 0, 0, 0, offset, 0, contrast, 0, 0, offset, 0, 0, contrast,
				0, offset, 0, 0, 0, 1, 0 });
	}
}
