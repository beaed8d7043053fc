package com.teltano.games.legacy.games.lostpoem.models;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads lost texts from the app's assets. The list resource holds one
 * {@code <text title author origin publishDay resource image/>} per text; a text's own resource
 * holds its {@code <content>} fragments and its {@code <word serie="n" fakes="a,b">} words to find,
 * in reading order.
 */
public class LostTextProvider {

    private final Context context;
    private final String resource;

    public LostTextProvider(Context context, String resource) {
        this.context = context;
        this.resource = resource;
    }

    /**
     * The first nb texts of the list (all of them when it holds fewer), without their content.
     */
    public List<LostText> getTexts(int nb) throws XmlPullParserException, IOException {
        List<LostText> texts = new ArrayList<>();
        try (InputStream in = context.getAssets().open(resource)) {
            XmlPullParser parser = newParser(in);
            // The size test comes first, so reading stops once nb texts are found; nb of 0 or less
            // reads nothing.
            while (texts.size() < nb && parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only text elements count; other tags are passed over.
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("text")) {
                    texts.add(new LostText(parser.getAttributeValue(null, "title"),
                            parser.getAttributeValue(null, "author"),
                            parser.getAttributeValue(null, "origin"),
                            parser.getAttributeValue(null, "publishDay"),
                            parser.getAttributeValue(null, "resource"),
                            parser.getAttributeValue(null, "image")));
                }
            }
        }
        return texts;
    }

    /**
     * The chosen text with its fragments, words to find and their fakes.
     */
    public LostText getText(LostText choice) throws XmlPullParserException, IOException {
        // A new LostText is built from choice's fields, so choice itself gets no content.
        LostText text = new LostText(choice.getTitle(), choice.getAuthor(), choice.getOrigin(),
                choice.getPublishDay(), choice.getResource(), choice.getImage());
        try (InputStream in = context.getAssets().open(resource)) {
            XmlPullParser parser = newParser(in);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("content")) {
                    // Fragments are added in file order.
                    text.addContent(parser.nextText());
                } else if (parser.getName().equals("word")) {
                    // Read before nextText, which moves the parser past the start tag.
                    String serie = parser.getAttributeValue(null, "serie");
                    // Without a fakes attribute the word gets no fakes.
                    String fakes = parser.getAttributeValue(null, "fakes");
                    Word word = new Word(parser.nextText());
                    if (fakes != null) {
                        // Commas split the fakes and each is trimmed: "a, b" gives a and b.
                        for (String fake : fakes.split(",")) {
                            word.getFakes().add(new Word(fake.trim()));
                        }
                    }
                    // serie is null when the attribute is missing.
                    text.addWordToFind(word, serie);
                }
            }
        }
        return text;
    }

    private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // Decoded as UTF-8.
        parser.setInput(in, "UTF-8");
        return parser;
    }
}
