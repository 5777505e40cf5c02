package core;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.icu.text.Bidi;

// Shapes Arabic text for display: joined letter forms, in the left-to-right order the fonts draw
public class TextShaper {
    /**
     * Input is in logical order; letters are replaced by their joined forms.
     */
    private final ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL);

    public String get(String text) {
        try {
            String shaped = shaping.shape(text);
            // Reorders into the visual order the fonts draw, mirroring brackets; text with no
            // strong direction is taken as right-to-left.
            return new Bidi(shaped, Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT).writeReordered(Bidi.DO_MIRRORING);
        } catch (ArabicShapingException e) {
            // Shaping failed, so the text is shown unshaped.
            return text;
        }
    }
}
