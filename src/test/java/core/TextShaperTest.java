package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Arabic as the screens hand it to libGDX: joined presentation forms, in the left-to-right order drawn
@RunWith(RobolectricTestRunner.class)
public class TextShaperTest {
    private final TextShaper shaper = new TextShaper();

    @Test
    public void menuLabelsShowTheShapedText() {
        GameHost host = new GameHost();
        // The labels are read after 375 frames of the menu.
        host.advance(6);
        // الدوري: ي final, ر, و, د final, ل initial, ا, drawn from the left
        assertTrue(host.labels().toString(), host.labels().contains("\uFEF1\uFEAD\uFEED\uFEAA\uFEDF\uFE8D"));
    }

    // lam-alef joins into one form; numbers keep their digits; the line written last is shown first
    @Test
    public void ligaturesNumbersAndLinesKeepTheirReadingOrder() {
        assertEquals("---- \uFE95\uFE8E\uFEE7\uFE8E\uFEF4\uFE91 \uFEAA\uFE9F\uFEEE\uFE97 \uFEFB ----", shaper.get("---- لا توجد بيانات ----"));
        // The digits keep their order but move in front of the word: "12 " and then the shaped
        // word.
        assertEquals("12 " + shaper.get("الأسبوع"), shaper.get("الأسبوع 12"));
        // The parts swap ends around " - ", and the number stays readable as "1".
        assertEquals(shaper.get("الهلال") + " - 1 " + shaper.get("دوري"), shaper.get("دوري 1 - الهلال"));
        assertEquals(shaper.get("اضغط على الشاشة") + "\n" + shaper.get("لبدأ المباراة."), shaper.get("لبدأ المباراة.\nاضغط على الشاشة"));
    }
}
