/*
 * Reads recipes from recipes.xml in the folder given by AppResourcesManager.getPathCook and plays
 * one through its instruction Lines. Lines start with HTML font markup around the values to find.
 * nextStringToFind inserts Tools.NEXT_TO_FIND, displayNumber shows a typed quantity, and
 * forceEndOfGame writes the plain recipe text back. The folder starts without the file, so the
 * test first checks that lookups give null, then copies the bundled asset in.
 */
package com.teltano.games.legacy.games.cook.models;

import static org.junit.Assert.*;

import android.content.Context;

import com.teltano.games.legacy.common.utils.Tools;
import com.teltano.stimart.common.models.AppResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    @Test
    public void recipesReadFromTheCookFolderAndPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cook = new File(AppResourcesManager.getAppResourcesManager(context).getPathCook());
        // With no recipes.xml in the cook folder yet, the lookup returns null rather than an empty
        // list.
        assertNull(Recipe.getRecipesFromXml(context, "dessert"));
        cook.mkdirs();
        try (InputStream in = context.getAssets().open("resources/cook/recipes.xml")) {
            Files.copy(in, new File(cook, "recipes.xml").toPath());
        }
        List<String> names = new ArrayList<>();
        for (Recipe recipe : Recipe.getRecipesFromXml(context, "dessert")) {
            names.add(recipe.getName());
        }
        assertEquals(Arrays.asList("Apple pie", "Crêpes", "Pancakes"), names);
        // A name missing from the file gives null.
        assertNull(Recipe.getRecipeFromXml(context, "soup"));

        Recipe recipe = Recipe.getRecipeFromXml(context, "pancakes");
        // Pancakes: 3 ingredients to find, 2 quantities, 3 entries in the ingredient list.
        assertEquals("3 2 3", recipe.getIngredientsSize() + " " + recipe.getQuantitySize() + " "
                + recipe.getIngredientsList().size());
        List<Line> lines = recipe.getInstructions();
        assertTrue(lines.get(0).getText().startsWith("Pour <font color='#007fff'><img"));

        recipe.nextStringToFind(0, recipe.getIngredients());
        Line line = recipe.getInstructions().get(0);
        assertTrue(line.isActive() && line.getText().contains("g of " + Tools.NEXT_TO_FIND));
        recipe.show(0, false);
        assertFalse(recipe.getInstructions().get(0).isActive());
        // The typed 200 replaces the quantity in its own font colour, not the blue of the hidden
        // value.
        recipe.displayNumber(0, "200");
        assertTrue(recipe.getInstructions().get(0).getText().startsWith("Pour <font color='#990000'>200</font> g"));
        recipe.forceEndOfGame();
        // Ending the game restores the recipe's own value, 250, not the 200 typed above, and
        // strips all markup.
        assertEquals("Pour 250 g of flour into a bowl.", recipe.getInstructions().get(0).getText());
        assertEquals("Add 3 eggs and half a litre of milk.", recipe.getInstructions().get(1).getText());

        Ingredient quantity = recipe.getQuantityToFind(0);
        assertEquals("<b> <font color='#007fff'>250</font> </b> <b> <font color='#007fff'>Flour</font> </b>",
                quantity.getIntro());
        Ingredient flour = recipe.getIngredientsList().get(0);
        // Marks flour as part of the recipe and gives it the quantity's intro markup.
        recipe.buildVerifiedIngredients(flour, quantity);
        assertTrue(flour.isInRecipe() && flour.getIntro().equals(quantity.getIntro()));

        // Plain code-point order would put "Épices" after "Milk". Here it comes first and "Milk"
        // last, so order treats É as E: Épices, Flour, Milk.
        List<Ingredient> ordered = Recipe.order(new ArrayList<>(Arrays.asList(new Ingredient("m", "Milk", "c"),
                new Ingredient("s", "Épices", "c"), new Ingredient("f", "Flour", "c"))));
        assertEquals("Épices", ordered.get(0).getName());
        assertEquals("Milk", ordered.get(2).getName());
    }
}
