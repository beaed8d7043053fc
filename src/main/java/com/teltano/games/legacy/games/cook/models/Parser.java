/*
 * Reads recipes from an XML file on the file system with a pull parser, opening the file again on
 * each call. getRecipes collects name-only recipes of one category. getRecipe stops at the first
 * recipe with the mnemonic and passes it to readRecipe, which feeds ingredients and line fragments
 * into the Recipe in document order and closes each instruction on a line's end tag.
 */
package com.teltano.games.legacy.games.cook.models;

import android.content.Context;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the recipes file: {@code <recipe mnemonic category name lang>} elements, each holding its
 * {@code <ingredient mnemonic category>} list and its {@code <line>} instructions. A line is made of
 * {@code <text>}, {@code <action>} and {@code <quantity>} fragments shown as they are, and of
 * {@code <find type="ingredient|quantity" mnemonic>} fragments the player must find.
 */
public class Parser {

    private final String path;

    /**
     * The context is not kept; only the path is used, and it is read as a plain file, not an
     * asset.
     */
    public Parser(Context context, String path) {
        this.path = path;
    }

    /**
     * The recipes of the category, with their names only.
     */
    public List<Recipe> getRecipes(String category) throws XmlPullParserException, IOException {
        List<Recipe> recipes = new ArrayList<>();
        // Every recipe element in the file is visited, so a category spread over several places
        // yields all its recipes in file order, and an unknown category gives an empty list.
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = newParser(in);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (isStart(parser, "recipe") && category.equals(parser.getAttributeValue(null, "category"))) {
                    recipes.add(newRecipe(parser));
                }
            }
        }
        return recipes;
    }

    /**
     * The whole recipe, ready to play, or null when the file has none with this mnemonic.
     */
    public Recipe getRecipe(String mnemonic) throws XmlPullParserException, IOException {
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = newParser(in);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only the first recipe with this mnemonic is read; later duplicates are never
                // reached.
                if (isStart(parser, "recipe") && mnemonic.equals(parser.getAttributeValue(null, "mnemonic"))) {
                    return readRecipe(parser);
                }
            }
        }
        return null;
    }

    private Recipe readRecipe(XmlPullParser parser) throws XmlPullParserException, IOException {
        Recipe recipe = newRecipe(parser);
        recipe.initRecipeCreation();
        // The loop runs until the recipe's own end tag, so nested elements are handled in document
        // order. The line end-tag check must come before the start-tag filter, because that filter
        // skips every other event.
        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("recipe")) {
            if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("line")) {
                recipe.nextInstruction();
            }
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // This is null for elements without the attribute, such as text; only the ingredient
            // and find cases use it.
            String mnemonic = parser.getAttributeValue(null, "mnemonic");
            switch (parser.getName()) {
                case "ingredient":
                    String category = parser.getAttributeValue(null, "category");
                    recipe.addIngredientToTheList(new Ingredient(mnemonic, parser.nextText(), category));
                    break;
                case "text":
                    recipe.addText(parser.nextText());
                    break;
                case "action":
                    recipe.addAction(parser.nextText());
                    break;
                case "quantity":
                    recipe.addQuantity(parser.nextText());
                    break;
                case "find":
                    // Any type other than quantity, including a missing one, counts as an
                    // ingredient to find.
                    boolean quantity = "quantity".equals(parser.getAttributeValue(null, "type"));
                    String name = parser.nextText();
                    List<Ingredient> source = quantity ? recipe.getQuantities() : recipe.getIngredients();
                    recipe.addStringToFind(mnemonic, name, source);
                    if (quantity) {
                        // the quantity's intro names it with its ingredient, e.g. "250 Flour"
                        Ingredient found = source.get(source.size() - 1);
                        // This expects addStringToFind to have just appended the new entry to the
                        // quantities list. Only ingredients declared before this line in the file
                        // can match the mnemonic.
                        found.addQuantity(name);
                        for (Ingredient ingredient : recipe.getIngredientsList()) {
                            if (ingredient.getMnemonic().equals(mnemonic)) {
                                found.addIng(ingredient.getName());
                            }
                        }
                    }
                    break;
            }
        }
        recipe.generateInstructions();
        return recipe;
    }

    private static Recipe newRecipe(XmlPullParser parser) {
        return new Recipe(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "category"),
                parser.getAttributeValue(null, "mnemonic"), parser.getAttributeValue(null, "lang"));
    }

    private static boolean isStart(XmlPullParser parser, String name) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
    }

    private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // The stream is decoded as UTF-8.
        parser.setInput(in, "UTF-8");
        return parser;
    }
}
