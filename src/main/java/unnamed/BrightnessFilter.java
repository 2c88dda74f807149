/*
 * Shifts brightness by adding the amount, clamped to ±100, to the red, green and blue offsets of a
 * 4x5 color matrix; e.g. 40 adds 40 to each channel.
 */
package unnamed;

public class BrightnessFilter extends ImageFilter {
	public static final String TAG = BrightnessFilter.class.getSimpleName();

	@Override
	public void applyAmount(float amountOrig) {
		float brightness = clamp(amountOrig, 100);
		colorMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0,
				1, 0 });
	}
}
