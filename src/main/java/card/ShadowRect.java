/*
 * Works out how far a card's shadow reaches past its rounded rectangle: one and a half times the
 * shadow size vertically and the plain size horizontally, plus, when corner room is asked for, (1
 * − cos 45°) × radius, about 0.29 of the radius.
 */
package card;

// The room a card's shadow takes around its rounded rectangle.
public final class ShadowRect {
    public static final double CORNER_FACTOR = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowRect() {
    }

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - CORNER_FACTOR) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - CORNER_FACTOR) * cornerRadius);
        }
        return maxShadowSize;
    }
}
