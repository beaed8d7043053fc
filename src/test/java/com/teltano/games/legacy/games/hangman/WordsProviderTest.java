/*
 * WordsProvider reads a word file into a list that keeps only words within its length bounds. It
 * throws IOException when the file is missing. Once a person and game settings are set, successive
 * getWordList calls use the same stored order: words already handed out come back only after the
 * remaining ones.
 */
package com.teltano.games.legacy.games.hangman;

import static org.junit.Assert.*;

import android.content.Context;

import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.stimart.common.models.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WordsProviderTest {

    @Test
    public void wordsWithinLimitsThenAPersonsStoredOrderUsedUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File words = new File(context.getFilesDir(), "hangman_words.txt");
        try (InputStream in = context.getAssets().open("resources/xml/hangman_words.txt")) {
            Files.copy(in, words.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Asked for twelve words with bounds 6 and 5, the provider returns only six words, each of
        // five or six letters, because no others pass the bounds.
        assertEquals(Arrays.asList("GARDEN", "WINDOW", "ORANGE", "RIVER", "PENCIL", "CANDLE"),
                new WordsProvider(words.getPath(), 6, 5).getWordList(12));
        assertThrows(IOException.class, () -> new WordsProvider(words.getPath() + ".missing", 6, 5));

        Person person = new Person("Ann", "Smith");
        person.setId(7);
        // Bounds of 20 and 1 let every word through.
        WordsProvider provider = new WordsProvider(words.getPath(), 20, 1);
        provider.setExtraParameters(context, person, 2, 1, "en");
        Set<String> seen = new HashSet<>(provider.getWordList(5));
        seen.addAll(provider.getWordList(5));
        // The two draws share no word: ten distinct words from ten requested.
        assertEquals(10, seen.size());
        // The words not yet handed out, from a provider without a person and so without stored
        // order.
        List<String> unseen = new WordsProvider(words.getPath(), 20, 1).getWordList(12);
        unseen.removeAll(seen);
        List<String> third = provider.getWordList(5);
        assertEquals(5, third.size());
        // The third draw holds every word not given before, so leftovers come before any repeat.
        assertTrue(third.containsAll(unseen));

        ExtractorGames extractor = new ExtractorGames(context);
        extractor.open();
        // The per-person info stored for these settings reads back as an empty string after the
        // draws above.
        assertEquals("", extractor.getGamePersonInfo(person, 2, 1, "en").getInfo1());
        extractor.close();
    }
}
