/*
 * Holds an xy chromaticity pair, converts it to XYZ with Y fixed at 1, and compares by both
 * coordinates.
 */
package app.color;

public final class WhitePoint {
    public final float chromaticityX;
    public final float chromaticityY;

    public WhitePoint(float chromaticityX, float chromaticityY) {
        this.chromaticityX = chromaticityX;
        this.chromaticityY = chromaticityY;
    }

    public final float[] toXyz() {
        // X = x/y and Z = (1-x-y)/y. For x=0.3127 and y=0.329, X≈0.9505 and Z≈1.0891. A y of 0
        // gives infinite or NaN entries.
        return new float[]{chromaticityX / chromaticityY, 1.0f, ((1.0f - chromaticityX) - chromaticityY) / chromaticityY};
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WhitePoint)) {
            return false;
        }

        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, which keeps
        // equals consistent with hashCode.
        if (Float.compare(this.chromaticityX, ((WhitePoint) object).chromaticityX) != 0) {
            return false;
        }

        return Float.compare(chromaticityY, ((WhitePoint) object).chromaticityY) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(chromaticityY) + Float.hashCode(chromaticityX) * 31;
    }

    @Override
    public final String toString() {
        return "WhitePoint(x=" + chromaticityX + ", y=" + chromaticityY + ')';
    }
}
