/*
 * LostText loads texts from an XML asset into a static list and keeps one static selected text.
 * That text is played serie by serie: each serie has words to find and fake words. The content
 * shows Tools.NEXT_TO_FIND at the next word's place until show reveals it. Once every word of the
 * serie is shown, getStringWithoutWords gives the full text with its br tags.
 */
package com.teltano.games.legacy.games.lostpoem.models;

import static org.junit.Assert.*;

import android.content.Context;

import com.teltano.games.legacy.common.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LostTextTest {

    @Test
    public void textsByDayThenOneTextPlayedSerieBySerie() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Fills the static list that getTexts returns; here the asset holds two texts.
        LostText.getTextsFromXml(context, "lostpoem/texts.xml", 5);
        List<LostText> texts = LostText.getTexts();
        assertEquals(2, texts.size());
        assertEquals("Harbour", texts.get(0).getTitle());
        assertEquals("Evening", texts.get(1).getTitle());
        // getText hands back the stored instance matching its argument.
        assertSame(texts.get(1), LostText.getText(texts.get(1)));

        LostText.setSelectedText(context, texts.get(0));
        LostText text = LostText.getSelectedText();
        assertEquals(2, text.getNbSeries());
        text.setSerie(0);
        // Series 0's fake words, compared through Word's equality.
        assertEquals(Arrays.asList(new Word("rain"), new Word("wind"), new Word("sand")), text.getAllFakes());

        assertEquals("light", text.wordToFind(0).getName());
        // The first hidden word's slot, index 1 of the content, holds the marker.
        assertEquals(Tools.NEXT_TO_FIND, text.getContentWithoutWords().get(1));
        text.show(0);
        // After revealing "light", the marker moves to the next word's slot, just after "grey".
        text.nextWordToFind(1);
        assertTrue(text.getStringWithoutWords().contains("grey " + Tools.NEXT_TO_FIND));
        text.show(1);
        // The serie has two words, so asking for a third gives null.
        assertNull(text.wordToFind(2));
        assertEquals("Morning light on the quiet harbour,<br>gulls call over the grey water,<br>"
                + "and boats turn slowly home.", text.getStringWithoutWords());
    }
}
