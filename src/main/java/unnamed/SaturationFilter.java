/*
 * Changes saturation by blending each channel with the luminance 0.3086R + 0.6094G + 0.0820B,
 * weighted by a factor derived from the clamped amount.
 */
package unnamed;

public class SaturationFilter extends ImageFilter {
	public static final String TAG = SaturationFilter.class.getSimpleName();

	@Override
	public void applyAmount(float amountOrig) {
		float saturation = clamp(amountOrig, 100.0F);

        float mulSaturation;
        // Positive amounts grow three times faster: 100 gives 4, 0 gives 1 (identity), and -100
        // gives 0, where every row becomes the gray weights and the image turns monochrome.
        if (saturation > 0) {
            mulSaturation = (saturation * 3.0f) / 100 + 1.0f;
        } else {
            mulSaturation = saturation / 100 + 1.0f;
        }
        
        float rUpdate = 0.3086f;
        float gUpdate = 0.6094f;
        float bUpdate = 0.0820f;
        
        colorMatrix.set(new float[] {
                (1 - mulSaturation) * rUpdate + mulSaturation, (1 - mulSaturation) * gUpdate, (1 - mulSaturation) * bUpdate, 0, 0,
                (1 - mulSaturation) * rUpdate, (1 - mulSaturation) * gUpdate + mulSaturation, (1 - mulSaturation) * bUpdate, 0, 0,
                (1 - mulSaturation) * rUpdate, (1 - mulSaturation) * gUpdate, (1 - mulSaturation) * bUpdate + mulSaturation, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        });
	}
}
