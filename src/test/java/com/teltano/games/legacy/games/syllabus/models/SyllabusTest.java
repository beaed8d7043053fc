/*
 * Checks three things. SyllabusProvider draws distinct words, written with | between syllables,
 * from one random category or from the whole file. SyllabusModel counts syllables and accepts each
 * word once. SyllabusTextView colours follow its status and the static colour settings.
 */
package com.teltano.games.legacy.games.syllabus.models;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

import com.teltano.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {

    @Test
    public void wordsFromOneCategoryOrAllThenChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The provider reads a file path, so the bundled asset is copied into the app's files
        // directory first.
        File file = new File(context.getFilesDir(), "syllabus.json");
        try (InputStream in = context.getAssets().open("resources/xml/syllabus.json")) {
            Files.copy(in, file.toPath());
        }
        SyllabusProvider provider = new SyllabusProvider(file.getPath());
        ArrayList<String> easy = provider.getWordsFromRandomCategory(4, SyllabusProvider.EASY);
        // The expected word depends on which category was picked at random.
        assertTrue(easy.contains("fruits".equals(provider.getSelectedCategory()) ? "ap|ple" : "tig|er"));
        assertEquals(4, new HashSet<>(easy).size());
        // A null category draws from the whole file: fourteen distinct words, including
        // croc|o|dile and cher|ry.
        ArrayList<String> all = provider.getWords(14, null);
        assertEquals(14, new HashSet<>(all).size());
        assertTrue(all.contains("croc|o|dile") && all.contains("cher|ry"));

        SyllabusModel model = new SyllabusModel(new ArrayList<>(Arrays.asList("ba|na|na", "ap|ple")));
        // ba|na|na has three syllables and ap|ple two, so the maximum is 3 and the pool holds 3 +
        // 2 = 5.
        assertEquals(3, model.getNbMaxSyllables());
        assertEquals(5, model.getAllRandomSyllables().size());
        assertTrue(model.checkAnswer("apple"));
        // All three must be false, so || evaluates each of them: a repeated word, an unknown word,
        // and the unfinished set.
        assertFalse(model.checkAnswer("apple") || model.checkAnswer("pear") || model.isAllWordsFound());
        // Gives the word's index in the list, 0 for banana, then −1 once the word has been found.
        assertEquals(0, model.checkAnswerInt("banana"));
        assertEquals(-1, model.checkAnswerInt("banana"));
        assertTrue(model.isAllWordsFound());
    }

    @Test
    public void textViewColourFollowsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        // Colour settings are static and shared by every SyllabusTextView, so the order of these
        // calls matters.
        SyllabusTextView.configureSyllabus(context, true);
        SyllabusTextView first = new SyllabusTextView(context);
        first.setStatus(SyllabusTextView.STATUS_SELECTED);
        int firstColor = ((GradientDrawable) first.getBackground()).getColor().getDefaultColor();
        assertEquals(SyllabusTextView.getLineColor(), firstColor);
        // Views made after this call take another colour.
        SyllabusTextView.changeColorIndex();
        SyllabusTextView second = new SyllabusTextView(context);
        second.setStatus(SyllabusTextView.STATUS_SELECTED);
        assertNotEquals(firstColor, ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());
        first.setStatus(SyllabusTextView.STATUS_OK);
        assertEquals(context.getColor(R.color.syllabus_word_found), first.getCurrentTextColor());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        second.setStatus(SyllabusTextView.STATUS_NOT_SELECTED);
        // An unselected view gets a transparent plain background.
        assertEquals(0, ((ColorDrawable) second.getBackground()).getColor());

        // a game without colours after one with them: its one colour
        SyllabusTextView.configureSyllabus(context, false);
        // getTextColor returns a drawable resource id here, not a colour.
        assertEquals(R.drawable.background_textview_syllabus, SyllabusTextView.getTextColor());
        assertEquals(context.getColor(R.color.syllabus_color_draw_correct_line), SyllabusTextView.getLineColor());
    }
}
