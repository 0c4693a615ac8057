/*
 * Inflates a ColorStateList from an XML selector. parseColorStateList moves to the first start tag
 * and passes it to parseSelector. parseSelector walks each direct item child, resolves its color
 * (following a nested color state list resource when the color points at one), applies optional
 * alpha and lightness changes, and records the item's state set. To adjust lightness, it bisects
 * on chroma for a same-hue color whose measured L* matches the request. Colors and state sets grow
 * in parallel arrays and are trimmed to the item count at the end.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParserException;

import app.core.Styleable;

public abstract class ColorStateListInflater {
    /**
     * One TypedValue per thread, reused for every item that carries a resource reference, so
     * threads parsing at the same time never share it.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * Advances until an XmlPullParser START_TAG (2) or END_DOCUMENT (1) appears. A document with
     * no start tag throws instead of returning an empty list.
     */
    public static ColorStateList parseColorStateList(Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int next;
        AttributeSet attrSet = Xml.asAttributeSet(xmlResourceParser);
        do {
            next = xmlResourceParser.next();
            if (next == 2) {
                break;
            }
        } while (next != 1);
        if (next == 2) {
            return parseSelector(resources, xmlResourceParser, attrSet, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }

    public static ColorStateList parseSelector(Resources resources, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        float alpha;
        float lightness;
        TypedArray appearance;
        int baseColor;
        String name = parser.getName();
        // Only a selector root is accepted; any other root tag throws, with the parser position in
        // the message.
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // This is the depth of the selector's direct children. Nested elements deeper than this
        // are ignored by the item check below.
        int outerDepth = parser.getDepth() + 1;
        // Both arrays start with room for 20 items and grow only when that runs out.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int itemCount = 0;
        while (true) {
            int eventType = parser.next();
            if (eventType == 1) {
                break;
            }
            int depth = parser.getDepth();
            // Parsing ends at the end of the document or at an END_TAG (3) shallower than the
            // children, which is the selector's own closing tag.
            if (depth < outerDepth && eventType == 3) {
                break;
            }
            if (eventType == 2 && depth <= outerDepth && parser.getName().equals("item")) {
                int[] itemAttrs = Styleable.colorStateListItem;
                // With no theme, attributes come from the resources alone. With a theme, they are
                // resolved through it.
                if (theme == null) {
                    appearance = resources.obtainAttributes(attrs, itemAttrs);
                } else {
                    appearance = theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                }
                // Index 0 of Styleable.colorStateListItem is read both as a resource id and as a
                // color; -1 means the attribute is not a reference.
                int resourceId = appearance.getResourceId(0, -1);
                if (resourceId != -1) {
                    ThreadLocal threadLocal = typedValueCache;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        TypedValue typedValue2 = new TypedValue();
                        threadLocal.set(typedValue2);
                        typedValue = typedValue2;
                    }
                    // The reference is resolved fully (resolveRefs true), so typedValue describes
                    // the final value.
                    resources.getValue(resourceId, typedValue, true);
                    int type = typedValue.type;
                    // TypedValue types 28 to 31 are the framework's inline color types. Any other
                    // type is treated as a nested color state list XML: it is parsed recursively
                    // and its default color becomes the base.
                    if (type < 28 || type > 31) {
                        // The nested parser is closed whether or not parsing succeeds. Any failure
                        // falls back to reading the attribute as a plain color.
                        try (XmlResourceParser nested = resources.getXml(resourceId)) {
                            baseColor = parseColorStateList(resources, nested, theme).getDefaultColor();
                        } catch (Exception e) {
                            baseColor = appearance.getColor(0, -65281);
                        }
                    } else {
                        baseColor = appearance.getColor(0, -65281);
                    }
                } else {
                    baseColor = appearance.getColor(0, -65281);
                }
                // Alpha comes from index 1, or else index 3, and defaults to 1.0, which leaves the
                // color's own alpha unchanged.
                if (appearance.hasValue(1)) {
                    alpha = appearance.getFloat(1, 1.0f);
                } else if (appearance.hasValue(3)) {
                    alpha = appearance.getFloat(3, 1.0f);
                } else {
                    alpha = 1.0f;
                }
                // Lightness comes from index 2, or else index 4. The default of -1 lies outside 0
                // to 100 and so disables the lightness search.
                if (appearance.hasValue(2)) {
                    lightness = appearance.getFloat(2, -1.0f);
                } else {
                    lightness = appearance.getFloat(4, -1.0f);
                }
                // appearance is not read after this point; the state loop reads from the attribute
                // set itself.
                appearance.recycle();
                int attrCount = attrs.getAttributeCount();
                // Sized for every attribute, although the excluded ones leave unused slots;
                // trimStateSet later cuts the array to stateIndex entries.
                int[] stateSetArray = new int[attrCount];
                int stateIndex = 0;
                // Every attribute other than color, alpha and lightness is a state; false states are stored negated.
                for (int attrIndex = 0; attrIndex < attrCount; attrIndex++) {
                    int attrId = attrs.getAttributeNameResource(attrIndex);
                    if (attrId != 16843173 && attrId != 16843551 && attrId != 2130903088 && attrId != 2130903282) {
                        int nextStateIndex = stateIndex + 1;
                        // A missing or false boolean value stores the negated id, so the entry
                        // matches when that state is absent. For example, an id of 100 set to
                        // false is stored as -100.
                        if (!attrs.getAttributeBooleanValue(attrIndex, false)) {
                            attrId = -attrId;
                        }
                        stateSetArray[stateIndex] = attrId;
                        stateIndex = nextStateIndex;
                    }
                }
                int[] stateSet = StateSet.trimStateSet(stateSetArray, stateIndex);
                // Only a lightness within 0 to 100 inclusive counts; the -1 default never passes.
                boolean hasLightness = lightness >= 0.0f && lightness <= 100.0f;
                if (alpha != 1.0f || hasLightness) {
                    // Scales the base color's alpha channel and rounds. For example, a base alpha
                    // of 255 and an alpha of 0.5 give 128; an alpha of 2.0 gives 510, which the
                    // clamp below cuts to 255.
                    int newAlpha = (int) (Color.alpha(baseColor) * alpha + 0.5f);
                    if (newAlpha < 0) {
                        newAlpha = 0;
                    } else if (newAlpha > 255) {
                        newAlpha = 255;
                    }
                    if (hasLightness) {
                        // Find a color of the same hue with the requested L*, lowering chroma until one fits.
                        ColorModel colorModel = ColorModel.fromColor(baseColor);
                        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
                        float chromaHigh = colorModel.chroma;
                        // When chroma is below 1, or the rounded lightness is 0 or at least 100,
                        // no hue search is done and the color is built from L* alone.
                        if (chromaHigh < 1.0d || Math.round(lightness) <= 0.0d || Math.round(lightness) >= 100.0d) {
                            baseColor = ColorMath.colorFromLStar(lightness);
                        } else {
                            float hue = colorModel.hue;
                            if (hue < 0.0f) {
                                hue = 0.0f;
                            } else if (hue > 360.0f) {
                                hue = 360.0f;
                            }
                            ColorModel bestCandidateModel = null;
                            float chromaLow = 0.0f;
                            float chroma = chromaHigh;
                            boolean firstIteration = true;
                            // The outer loop bisects chroma between chromaLow and chromaHigh until
                            // they are less than 0.4 apart. Each pass runs a full L* search at the
                            // current chroma.
                            while (Math.abs(chromaLow - chromaHigh) >= 0.4f) {
                                float bestDiffFromLStar = 1000.0f;
                                float lowerLStar = 0.0f;
                                float upperLStar = 100.0f;
                                float bestDiffFromChroma = 1000.0f;
                                ColorModel candidateModel = null;
                                // The inner loop bisects the L* input between 0 and 100 until the
                                // interval is under 0.01. Each step renders the candidate to RGB
                                // and measures its real L*.
                                while (Math.abs(lowerLStar - upperLStar) > 0.01f) {
                                    float lStar = ((upperLStar - lowerLStar) / 2.0f) + lowerLStar;
                                    int rgb = ColorModel.fromLightnessChromaHue(lStar, chroma, hue).toColor(ViewingConditions.DEFAULT);
                                    boolean noDifference = true;
                                    float red = ColorMath.linearized(Color.red(rgb));
                                    float green = ColorMath.linearized(Color.green(rgb));
                                    float blue = ColorMath.linearized(Color.blue(rgb));
                                    float[][] mXyzFromRgb = ColorMath.RGB_TO_XYZ;
                                    float[] row1 = mXyzFromRgb[1];
                                    // Relative luminance Y is computed from linearized RGB using
                                    // the second row of RGB_TO_XYZ, then divided by 100 to bring
                                    // it to the 0 to 1 range.
                                    float y = ((blue * row1[2]) + ((green * row1[1]) + (red * row1[0]))) / 100.0f;
                                    // This is the CIE L* curve: linear below the threshold, cube
                                    // root above it. For example, Y = 1 gives 116 − 16 = 100, and
                                    // Y = 0.008 gives about 7.23.
                                    if (y <= 0.008856452f) {
                                        y *= 903.2963f;
                                    } else {
                                        y = (((float) Math.cbrt(y)) * 116.0f) - 16.0f;
                                    }
                                    float yDiff = Math.abs(lightness - y);
                                    // A candidate is kept only if it is within 0.2 of the target
                                    // L* and its hue-reprojection distance in J*a*b* (raised to
                                    // 0.63, times 1.41) is at most 1.
                                    if (yDiff < 0.2f) {
                                        ColorModel candidateModelRgb = ColorModel.fromColor(rgb);
                                        ColorModel candidateModelCorrected = ColorModel.fromLightnessChromaHue(candidateModelRgb.lightness, candidateModelRgb.chroma, hue);
                                        float jPenalty = candidateModelRgb.jStar - candidateModelCorrected.jStar;
                                        float aPenalty = candidateModelRgb.aStar - candidateModelCorrected.aStar;
                                        float bPenalty = candidateModelRgb.bStar - candidateModelCorrected.bStar;
                                        float chromaDiff = (float) (Math.pow(Math.sqrt((bPenalty * bPenalty) + ((aPenalty * aPenalty) + (jPenalty * jPenalty))), 0.63d) * 1.41d);
                                        if (chromaDiff <= 1.0f) {
                                            candidateModel = candidateModelRgb;
                                            bestDiffFromLStar = yDiff;
                                            bestDiffFromChroma = chromaDiff;
                                        }
                                    }
                                    // The L* search stops early only when both best differences
                                    // are exactly 0. Otherwise it narrows toward the target by
                                    // comparing the measured y with lightness.
                                    boolean diff0 = bestDiffFromLStar == 0.0f;
                                    if (!diff0 || bestDiffFromChroma != 0.0f) {
                                        noDifference = false;
                                    }
                                    if (noDifference) {
                                        break;
                                    } else if (y < lightness) {
                                        lowerLStar = lStar;
                                    } else {
                                        upperLStar = lStar;
                                    }
                                }
                                // The first pass tries the color's full original chroma and keeps
                                // any fit at once. If nothing fits, bisection starts at the
                                // midpoint between 0 and chromaHigh.
                                if (firstIteration) {
                                    if (candidateModel != null) {
                                        bestCandidateModel = candidateModel;
                                        break;
                                    }
                                    chroma = ((chromaHigh - chromaLow) / 2.0f) + chromaLow;
                                    firstIteration = false;
                                } else {
                                    // A miss lowers chromaHigh; a hit is kept and raises
                                    // chromaLow, so the result tends toward the highest chroma
                                    // that still fits. For example, with chromaHigh 40: a miss
                                    // tries 20, a hit tries 30, a miss tries 25, and so on.
                                    if (candidateModel == null) {
                                        chromaHigh = chroma;
                                    } else {
                                        bestCandidateModel = candidateModel;
                                        chromaLow = chroma;
                                    }
                                    chroma = ((chromaHigh - chromaLow) / 2.0f) + chromaLow;
                                }
                            }
                            // If no chroma produced a fit, the color falls back to the one built
                            // from L* alone.
                            if (bestCandidateModel == null) {
                                baseColor = ColorMath.colorFromLStar(lightness);
                            } else {
                                baseColor = bestCandidateModel.toColor(viewingConditions);
                            }
                        }
                    }
                    // Keeps the low 24 RGB bits and replaces the top byte with the clamped
                    // newAlpha.
                    baseColor = (baseColor & 16777215) | (newAlpha << 24);
                }
                itemCount++;
                // When full, the array grows to 8 if it held 4 or fewer items, otherwise to twice
                // the old count. With the initial 20, the 21st item grows it to 40.
                if (itemCount > colorList.length) {
                    int newLength;
                    if (itemCount - 1 <= 4) {
                        newLength = 8;
                    } else {
                        newLength = (itemCount - 1) * 2;
                    }
                    int[] newColorList = new int[newLength];
                    System.arraycopy(colorList, 0, newColorList, 0, itemCount - 1);
                    colorList = newColorList;
                }
                colorList[itemCount - 1] = baseColor;
                if (itemCount > stateSpecList.length) {
                    // The state list grows by the same rule, with its int[] component type taken
                    // reflectively, so both arrays keep the same capacity.
                    Object newStateSpecContainer = Array.newInstance(stateSpecList.getClass().getComponentType(), itemCount - 1 <= 4 ? 8 : (itemCount - 1) * 2);
                    System.arraycopy(stateSpecList, 0, newStateSpecContainer, 0, itemCount - 1);
                    stateSpecList = (int[][]) newStateSpecContainer;
                }
                stateSpecList[itemCount - 1] = stateSet;
            }
        }
        // The results are trimmed copies of exactly itemCount entries; a selector with no items
        // yields an empty ColorStateList.
        int[] colors = new int[itemCount];
        int[][] stateSpecs = new int[itemCount][];
        System.arraycopy(colorList, 0, colors, 0, itemCount);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, itemCount);
        return new ColorStateList(stateSpecs, colors);
    }
}
