/*
 * Rotates hue with a color matrix built from the cosine and sine of the clamped angle and the
 * luminance weights 0.213, 0.715 and 0.072.
 */
package unnamed;

public class HueFilter extends ImageFilter {
	public static final String TAG = HueFilter.class.getSimpleName();

	@Override
	public void applyAmount(float amountOrig) {
		// Clamped to ±180 degrees.
		float degrees = clamp(amountOrig, 180);
		
		// Degrees to radians; e.g. 90 gives π/2, so cosHue is 0 and sinHue is 1.
		final float hueAdjust = (degrees / 180.0F) * (float)(Math.PI);
        final float LUMINANCE_RED    = 0.213f;
        final float LUMINANCE_GREEN  = 0.715f;
        final float LUMINANCE_BLUE   = 0.072f;

        float cosHue = (float)Math.cos(hueAdjust);
        float sinHue = (float)Math.sin(hueAdjust);

        // Because the three weights sum to 1, each row's first three entries sum to 1 at every
        // angle, so grays keep their value; at 0 degrees the diagonal is 1 and the rest 0, the
        // identity.
        float a00 = LUMINANCE_RED + cosHue * (1 - LUMINANCE_RED)
            - sinHue * LUMINANCE_RED;
        float a01 = LUMINANCE_GREEN + cosHue * -LUMINANCE_GREEN
            - sinHue * LUMINANCE_GREEN;
        float a02 = LUMINANCE_BLUE + cosHue * -LUMINANCE_BLUE
            + sinHue * (1 - LUMINANCE_BLUE);

        float a10 = LUMINANCE_RED + cosHue * -LUMINANCE_RED
            + sinHue * 0.143f;
        float a11 = LUMINANCE_GREEN + cosHue * (1 - LUMINANCE_GREEN)
            + sinHue * 0.14f;
        float a12 = LUMINANCE_BLUE + cosHue * -LUMINANCE_BLUE
            + sinHue * -0.283f;

        float a20 = LUMINANCE_RED + cosHue * -LUMINANCE_RED
            - sinHue * (1 - LUMINANCE_RED);
        float a21 = LUMINANCE_GREEN + cosHue * -LUMINANCE_GREEN
            + sinHue * LUMINANCE_GREEN;
        float a22 = LUMINANCE_BLUE + cosHue * (1 - LUMINANCE_BLUE)
            + sinHue * LUMINANCE_BLUE;

        colorMatrix.set(new float[] {
                a00, a01, a02, 0, 0,
                a10, a11, a12, 0, 0,
                a20, a21, a22, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        });
	}
}
