/*
 * Describes a color by appearance attributes (hue, chroma, lightness, brightness, colorfulness,
 * saturation and the J*, a*, b* coordinates), each relative to a ViewingConditions.
 * computeAppearance runs the forward model from an ARGB int, fromJchWithEnv builds the attributes
 * from lightness, chroma and hue, and toIntWithEnv inverts them back to ARGB through XYZ.
 * solveToIntWithEnv finds an ARGB color for a hue, chroma and tone with two nested bisections. The
 * outer one runs over chroma; the inner one, inside findAppearance, runs over lightness until the
 * color's L* lands near the tone. Instances are immutable, and when no match is found the result
 * falls back to ColorMath.lstarToArgb of the tone.
 */
package unnamed;

public class ColorAppearance {

    private final float hue;
    private final float chroma;
    private final float lightness;
    private final float brightness;
    private final float colorfulness;
    private final float saturation;

    /**
     * J*, a* and b* are a rectangular form of lightness, colorfulness and hue; distanceTo compares
     * two appearances through them.
     */
    private final float jStar;
    private final float aStar;
    private final float bStar;

    ColorAppearance(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float colorfulness,
            float saturation,
            float jStar,
            float aStar,
            float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Uses the default viewing conditions. Hue and chroma come from dst2 and the other seven
     * attributes from dst, in the order computeAppearance writes them.
     */
    static ColorAppearance fromArgb(int rgb) {
        final float[] dst = new float[7];
        final float[] dst2 = new float[3];
        computeAppearance(rgb, ViewingConditions.DEFAULT, dst, dst2);
        return new ColorAppearance(dst2[0], dst2[1], dst[0], dst[1], dst[2], dst[3], dst[4], dst[5], dst[6]);
    }

    // dst2 first receives the color's three components, then holds hue and chroma;
    // dst, when given, receives lightness, brightness, colorfulness, saturation, J*, a* and b*.
    static void computeAppearance(int i, ViewingConditions viewingConditions, float[] dst, float[] dst2) {
        // dst2 needs at least three elements. It first serves as scratch for the three components
        // from argbToLab, which the rows of LAB_TO_XYZ then mix into rT, gT and bT.
        ColorMath.argbToLab(i, dst2);
        float[][] matrix = ColorMath.LAB_TO_XYZ;
        float x = dst2[0];
        float[] row0 = matrix[0];
        float y = dst2[1];
        float z = dst2[2];
        float rT = row0[0] * x + row0[1] * y + row0[2] * z;
        float[] row1 = matrix[1];
        float gT = row1[0] * x + row1[1] * y + row1[2] * z;
        float[] row2 = matrix[2];
        float bT = x * row2[0] + y * row2[1] + z * row2[2];
        // Each channel is scaled by its own factor from viewingConditions.i(); toIntWithEnv
        // divides by the same factors to undo this.
        float rD = viewingConditions.i()[0] * rT;
        float gD = viewingConditions.i()[1] * gT;
        float bD = viewingConditions.i()[2] * bT;
        // The power is taken on the absolute value so that negative channels stay defined; signum
        // restores the sign below.
        float rAF = (float) Math.pow(viewingConditions.c() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(viewingConditions.c() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(viewingConditions.c() * Math.abs(bD) / 100.0, 0.42);
        // The response is bounded: zero in gives zero out, and as rAF grows the magnitude
        // approaches 400 without reaching it.
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // a and b are opponent components that give hue and chroma. p2 feeds lightness, and u
        // feeds the chroma denominator.
        float a = (float) (rA * 11.0 + gA * -12.0 + (double) bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        float gA20 = gA * 20.0f;
        float p2 = (rA * 40.0f + gA20 + bA) / 20.0f;
        float u = (rA * 20.0f + gA20 + 21.0f * bA) / 20.0f;
        // atan2 returns angles in (-180, 180] degrees, so negative results are wrapped; for
        // example, -90 becomes 270.
        float hue = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }
        float hueRadians = 3.1415927f * hue / 180.0f;
        float j = (float) Math.pow(p2 * viewingConditions.f() / viewingConditions.a(), viewingConditions.b() * viewingConditions.j()) * 100.0f;
        float q = 4.0f / viewingConditions.b() * (float) Math.sqrt(j / 100.0f) * (viewingConditions.a() + 4.0f) * viewingConditions.d();
        // Hues below 20.14 are shifted by 360 first, so 10 becomes 370. This leaves the cosine
        // unchanged, because 360 degrees is a full period.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0f + hue : hue) * Math.PI / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * viewingConditions.g() * viewingConditions.h() * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.e()), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales alpha by the square root of lightness, so a j of 0 gives chroma 0.
        float chroma = (float) Math.sqrt(j / 100.0) * alpha;
        float m = viewingConditions.d() * chroma;
        float s = (float) Math.sqrt(alpha * viewingConditions.b() / (viewingConditions.a() + 4.0f)) * 50.0f;
        float jStar = 1.7f * j / (0.007f * j + 1.0f);
        float mStar = (float) Math.log(0.0228f * m + 1.0f) * 43.85965f;
        float aStar = (float) Math.cos(hueRadians) * mStar;
        float bStar = mStar * (float) Math.sin(hueRadians);
        dst2[0] = hue;
        dst2[1] = chroma;
        // dst may be null when a caller needs only hue and chroma; dst2 is then the only output.
        if (dst != null) {
            dst[0] = j;
            dst[1] = q;
            dst[2] = m;
            dst[3] = s;
            dst[4] = jStar;
            dst[5] = aStar;
            dst[6] = bStar;
        }
    }

    // Binary search over lightness for a color of the given hue and chroma whose tone is close to T.
    private static ColorAppearance findAppearance(float hue, float targetChroma, float T) {

        // Bisects lightness over [0, 100]. Each midpoint is converted with the requested chroma
        // and hue and judged by the L* of the resulting ARGB.
        float low = 0.0f;
        float high = 100.0f;
        // Both sentinels start at 1000, above any accepted value (acceptance needs a tone delta
        // under 0.2 and a distance of at most 1), so the early exit cannot fire before a match.
        float roundedFromTarget_Tone = 1000.0f;
        ColorAppearance found = null;
        float deltaHue = 1000.0f;
        // Halving a width of 100 drops below 0.01 after 14 steps (100 / 2^14 ≈ 0.006), so the loop
        // runs at most 14 times.
        while (Math.abs(low - high) > 0.01f) {
            float mid = low + ((high - low) / 2.0f);
            ColorAppearance guess = fromJchDefault(mid, targetChroma, hue);
            int argbFromGuess = guess.toInt();
            float guessLstar = ColorMath.argbToLstar(argbFromGuess);
            float delta = Math.abs(T - guessLstar);
            if (delta < 0.2f) {
                // The candidate is re-measured from its actual ARGB value, then rebuilt at the
                // requested hue with that measured lightness and chroma. A distance of at most 1
                // between the two means the rounded color kept the hue.
                ColorAppearance guessArgb = fromArgb(argbFromGuess);
                ColorAppearance props =
                        fromJchDefault(
                                guessArgb.getLightness(),
                                guessArgb.getChroma(),
                                hue);
                float hueDelta = guessArgb.distanceTo(props);
                if (hueDelta <= 1.0f) {
                    // A later accepted midpoint replaces an earlier one, even if its deltas are
                    // larger.
                    found = guessArgb;
                    roundedFromTarget_Tone = delta;
                    deltaHue = hueDelta;
                }
            }
            // Stops early only when both deltas are exactly zero. Otherwise the search moves
            // toward the side where L* falls short of T.
            if (roundedFromTarget_Tone == 0 && deltaHue == 0) {
                break;
            } else if (guessLstar < T) {
                low = mid;
            } else {
                high = mid;
            }
        }

        // Null when no midpoint passed both checks.
        return found;
    }

    /**
     * Takes the Euclidean distance in J*, a* and b*, then compresses it as 1.41 · d^0.63. For
     * example, d = 1 gives 1.41 and d = 10 gives about 6.01.
     */
    float distanceTo(ColorAppearance other) {
        float dJ = getJStar() - other.getJStar();
        float dA = getAStar() - other.getAStar();
        float dB = getBStar() - other.getBStar();
        double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);
        float dE = (float) (1.41 * Math.pow(dEPrime, 0.63));
        return dE;
    }


    float getAStar() {
        return aStar;
    }

    float getBStar() {
        return bStar;
    }

    float getChroma() {
        return chroma;
    }

    float getHue() {
        return hue;
    }

    float getLightness() {
        return lightness;
    }

    float getJStar() {
        return jStar;
    }

    int toInt() {
        return toIntWithEnv(ViewingConditions.DEFAULT);
    }

    int toIntWithEnv(ViewingConditions viewingConditions) {
        // Alpha is forced to 0 when chroma or lightness is 0, which avoids dividing by the square
        // root of a zero lightness.
        final float alpha = getChroma() == 0.0 || getLightness() == 0.0 ? 0.0f : getChroma() / (float) Math.sqrt(getLightness() / 100.0);

        // Inverts the alpha formula of computeAppearance to recover t.
        final float t =
                (float)
                        Math.pow(
                                alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.e()), 0.73),
                                1.0 / 0.9);
        final double hueInRadians = getHue() * 3.1415927f / 180.0f;

        // Small hues need no shift here, because the forward shift by 360 does not change the
        // cosine.
        final float eHue = 0.25f * (float) (Math.cos(hueInRadians + 2.0) + 3.8);
        // ac inverts the lightness power of computeAppearance; p2 below then undoes the division
        // by f.
        final float ac =
                viewingConditions.a()
                        * (float)
                        Math.pow(
                                getLightness() / 100.0,
                                1.0 / viewingConditions.b() / viewingConditions.j());

        final float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.g() * viewingConditions.h();
        final float p2 = ac / viewingConditions.f();

        final float sinHue = (float) Math.sin(hueInRadians);
        final float cosHue = (float) Math.cos(hueInRadians);

        // gamma sets the length of the (a, b) pair, and the cosine and sine of the hue give its
        // direction.
        final float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * cosHue + 108.0f * t * sinHue);
        final float a = gamma * cosHue;
        final float b = gamma * sinHue;

        // Recovers the three channel responses from p2, a and b.
        final float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        final float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        final float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // Undoes the bounded response. A magnitude of 400 or more makes the denominator zero or
        // negative, and max clamps a negative ratio to 0.
        float rC = (float) Math.max(0.0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        final float rF = Math.signum(rA) * (100.0f / viewingConditions.c()) * (float) Math.pow(rC, 1.0 / 0.42);
        float gC = (float) Math.max(0.0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        final float gF = Math.signum(gA) * (100.0f / viewingConditions.c()) * (float) Math.pow(gC, 1.0 / 0.42);
        float bC = (float) Math.max(0.0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        final float bF = Math.signum(bA) * (100.0f / viewingConditions.c()) * (float) Math.pow(bC, 1.0 / 0.42);
        // Dividing by viewingConditions.i() reverses the per-channel scaling applied in
        // computeAppearance.
        final float r = rF / viewingConditions.i()[0];
        final float g = gF / viewingConditions.i()[1];
        final float b2 = bF / viewingConditions.i()[2];
        // The channels are mixed through CAM_RGB_TO_XYZ, and ColorUtils2.xyzToInt packs the
        // resulting XYZ triple.
        final float[][] matrix = ColorMath.CAM_RGB_TO_XYZ;
        final float x =
                matrix[0][0] * r + matrix[0][1] * g + matrix[0][2] * b2;
        final float y =
                matrix[1][0] * r + matrix[1][1] * g + matrix[1][2] * b2;
        final float z =
                r * matrix[2][0] + g * matrix[2][1] + b2 * matrix[2][2];
        return ColorUtils2.xyzToInt(x, y, z);
    }

    private static ColorAppearance fromJchDefault(float j, float c, float h) {
        return fromJchWithEnv(j, c, h, ViewingConditions.DEFAULT);
    }

    private static ColorAppearance fromJchWithEnv(
            float j, float c, float h, ViewingConditions viewingConditions) {
        // Uses the same brightness, colorfulness, saturation and J*a*b* formulas as
        // computeAppearance, but starts from a given lightness j and chroma c.
        final float q =
                (4.0f / viewingConditions.b())
                        * (float) Math.sqrt(j / 100.0)
                        * (viewingConditions.a() + 4.0f)
                        * viewingConditions.d();
        final float m = c * viewingConditions.d();
        // With a j of 0 the inner divisor is 0, so s becomes infinite for a positive c, or NaN for
        // a c of 0.
        final float s =
                50.0f
                        * (float) Math.sqrt(c / (float) Math.sqrt(j / 100.0)
                        * viewingConditions.b()
                        / (viewingConditions.a()
                        + 4.0f));
        final float jStar = (1.7f * j) / (1.0f + (0.007f * j));
        final float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        final double hRad = 3.1415927f * h / 180.0f;
        final float aStar = (float) Math.cos(hRad) * mStar;
        final float bStar = (float) Math.sin(hRad) * mStar;
        // Arguments follow the constructor's order: hue first, then chroma, then lightness.
        return new ColorAppearance(h, c, j, q, m, s, jStar, aStar, bStar);
    }

    public static int solveToInt(float hue, float chroma, float tone) {
        // Uses the default viewing conditions.
        return solveToIntWithEnv(hue, chroma, tone, ViewingConditions.DEFAULT);
    }

    static int solveToIntWithEnv(
            float hueDegrees, float chroma, float tone, ViewingConditions viewingConditions) {
        // A chroma below 1, or a tone that rounds to 0 or 100 (such as 99.6), skips the search and
        // returns ColorMath.lstarToArgb of the tone.
        if (chroma < 1.0 || Math.round(tone) <= 0.0 || Math.round(tone) >= 100.0) {
            return ColorMath.lstarToArgb(tone);
        }
        // Clamps the hue to [0, 360]; for example, -5 becomes 0 and 400 becomes 360.
        hueDegrees = hueDegrees < 0.0f ? 0.0f : Math.min(360.0f, hueDegrees);
        float high = chroma;
        float mid = chroma;
        float low = 0.0f;
        boolean isFirstLoop = true;
        ColorAppearance answer = null;
        // Bisects chroma over [0, chroma] until the interval is narrower than 0.4. Chroma is at
        // least 1 here, so the loop runs at least once.
        while (Math.abs(low - high) >= 0.4f) {
            ColorAppearance possibleAnswer =
                    findAppearance(hueDegrees, mid, tone);
            // The first pass tries the full requested chroma and returns at once if it works;
            // otherwise the search restarts from half of it.
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toIntWithEnv(viewingConditions);
                } else {
                    isFirstLoop = false;
                    mid = low + (high - low) / 2.0f;
                }
            } else {
                // A failure lowers the upper bound, while a success raises the lower bound and
                // keeps the result, so answer holds the highest working chroma seen. Example with
                // chroma 48: 48 fails, 24 works, and 36 is tried next.
                if (possibleAnswer == null) {
                    high = mid;
                } else {
                    low = mid;
                    answer = possibleAnswer;
                }
                mid = low + (high - low) / 2.0f;
            }
        }
        // With no working chroma, the result is the same fallback as for a low chroma.
        if (answer == null) {
            return ColorMath.lstarToArgb(tone);
        }
        return answer.toIntWithEnv(viewingConditions);
    }
}
