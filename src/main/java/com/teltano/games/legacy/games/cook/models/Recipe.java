package com.teltano.games.legacy.games.cook.models;

import android.content.Context;
import android.util.Log;

import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.utils.Tools;
import com.teltano.stimart.common.models.AppResourcesManager;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A recipe being played. instructions holds one list of words per line, which the game may alter.
 * originalInstructions holds the same grid unaltered and is used to restore cells. recipeShow
 * holds the rendered Line for each line.
 */
public class Recipe {

    private String mnemonic;
    private String name;
    private String category;
    private String lang; // language of the recipe, or null
    private List<Ingredient> ingredients = null;
    private List<Ingredient> quantities = null;
    private List<Ingredient> ingredientsIntoList = null;
    private List<Ingredient> verifiedIngredients = null;
    private ArrayList<String> instruction = null;
    private ArrayList<ArrayList<String>> instructions = null;
    private ArrayList<String> originalInstruction = null;
    private ArrayList<ArrayList<String>> originalInstructions = null;
    private ArrayList<Line> recipeShow = new ArrayList<>();
    private int line = 0;
    private int column = 0;
    private int position = 0;
    private int positionQuantity = 0;

    private static String quantityResponseColor = "#990000";
    private static String wordFindColor = "#007fff";

    public Recipe(String name, String category, String mnemonic, String lang) {
        this.name = name;
        this.mnemonic = mnemonic;
        this.category = category;
        this.lang = lang;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public String getResource() {
        return AppResourcesManager.getAppResourcesManager().getPathCook() + "recipes/recipe_" + mnemonic + ".jpg";
    }

    public void setName(String name) {
        this.name = name;
    }

    private static String getRecipeFileName(Context context) {
        String recipeXmlFileName = AppResourcesManager.getAppResourcesManager().getPathCook();

        if (Game.getBilingualManager() != null) {
            recipeXmlFileName += Game.getBilingualManager().getBilingualResourceFilePrefix(context);
        }

        // get content of xml
        recipeXmlFileName += "/recipes.xml";

        return recipeXmlFileName;
    }

    public static List<Recipe> getRecipesFromXml(Context context, String category) {

        final Parser parser = new Parser(context, getRecipeFileName(context));
        List<Recipe> recipes = null;

        try {
            recipes = parser.getRecipes(category);
            // Puts recipes with a language first, ordered by language code, and recipes with a
            // null language last.
            Collections.sort(recipes, new Comparator<Recipe>() {
                @Override
                public int compare(Recipe recipe1, Recipe recipe2) {
                    if (recipe1.getLang() == null && recipe2.getLang() == null) {
                        return 0;
                    } else if (recipe1.getLang() == null) {
                        return 1;
                    } else if (recipe2.getLang() == null) {
                        return -1;
                    } else {
                        return recipe1.getLang().compareTo(recipe2.getLang());
                    }
                }
            });

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return recipes;
    }

    public static Recipe getRecipeFromXml(Context context, String mnemonic) {

        final Parser parser = new Parser(context, getRecipeFileName(context));
        Recipe recipe = null;

        try {
            recipe = parser.getRecipe(mnemonic);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return recipe;
    }

    /**
     * Add an action to the recipe
     *
     * @param action the action to add to the creation of the recipe
     *               (create recipe in instruction and originalRecipe)
     */
    public void addAction(String action) {
        instruction.add(action);
        saveRecipe(action);
        column++;
    }

    /**
     * Add a quantity to the recipe
     *
     * @param quantity the quantity to add to the creation of the recipe
     */
    public void addQuantity(String quantity) {
        instruction.add(quantity);
        saveRecipe(quantity);
        column++;
    }

    /**
     * Add a text to the recipe
     *
     * @param text the text to add to the recipe
     *             (create recipe in instruction and originalRecipe)
     */
    public void addText(String text) {
        instruction.add(text);
        saveRecipe(text);
        column++;
    }

    /**
     * Add an ingredient to the list of ingredients
     *
     * @param ing the ingredient to memorize {name, category}
     */
    public void addIngredientToTheList(Ingredient ing) {
        ingredientsIntoList.add(ing);
    }

    /**
     * @return a list an ingredient {name, category}
     */
    public List<Ingredient> getIngredientsList() {
        return ingredientsIntoList;
    }

    /**
     * Build the list of verified ingredients
     *
     * @param ingredient the ingredient verified
     * @param quantity   the quantity associated
     */
    public void buildVerifiedIngredients(Ingredient ingredient, Ingredient quantity) {
        if (verifiedIngredients == null) {
            verifiedIngredients = new ArrayList<>();
        }

        if (!verifiedIngredients.contains(ingredient)) {
            ingredient.setisInRecipe(true);
            ingredient.addIntro(quantity.getIntro());
            verifiedIngredients.add(ingredient);
        }
    }

    public List<Ingredient> getVerifiedIngredients() {
        return verifiedIngredients;
    }

    /**
     * Initalized ArrayList for cook challenge creation
     */
    public void initRecipeCreation() {
        ingredientsIntoList = new ArrayList<>();
        ingredients = new ArrayList<>();
        quantities = new ArrayList<>();
        instruction = new ArrayList<>();
        instructions = new ArrayList<>();
        originalInstruction = new ArrayList<>();
        originalInstructions = new ArrayList<>();
    }

    /**
     * Update the instructions
     */
    public void nextInstruction() {
        instructions.add(instruction);
        instruction = new ArrayList<>();
        line++;
        column = 0;
        originalInstructions.add(originalInstruction);
        originalInstruction = new ArrayList<>();
    }

    /**
     * Add a string to find into the instructions
     * (colors it with html <font> tag)
     *
     * @param mnemonic         the mnemonic for the image
     * @param ingredientName   the name of the ingredient
     * @param ingredientSource the list that will be used as a source of instructions (quantity or ingredients)
     */
    public void addStringToFind(String mnemonic, String ingredientName, List<Ingredient> ingredientSource) {
        Ingredient ingredient = new Ingredient(mnemonic, ingredientName, line, column);
        ingredient.setPosition(position);
        ingredientSource.add(ingredient);
        Tools.replaceStringWithImage(ingredientName, wordFindColor, instruction, originalInstruction);
        Log.d("HELLO", "STRING : " + ingredientName + " " + ingredient);
        column++;
        position++;
    }

    /**
     * Save the recipe without being change by the challengs
     *
     * @param action the word we want to save
     */
    private void saveRecipe(String action) {
        originalInstruction.add(action);
    }

    /**
     * Return an ingredient
     *
     * @param index the position of the ingredient into the ArrayList
     * @return an ingredient {name, position, category}
     */
    public Ingredient getIngredientToFind(int index) {
        return ingredients.get(index);
    }

    /**
     * Return a quantity
     *
     * @param index the position of the quantity into the Array
     * @return an Ingredient {name, position, category}
     */
    public Ingredient getQuantityToFind(int index) {
        return quantities.get(index);
    }

    /**
     * Buid a string to find
     *
     * @param index    the position into the ArrayList
     * @param listFind the ArrayList which contains the to find
     */
    public void nextStringToFind(int index, List<Ingredient> listFind) {
        line = listFind.get(index).getLine();
        column = listFind.get(index).getColumn();
        Tools.nextStringToFind(instructions, line, column);
        editLine(line, true);
    }

    /**
     * Split the recipe
     */
    public void generateInstructions() {
        for (ArrayList<String> aux : instructions) {
            Line line = new Line();
            line.editLine(aux);
            recipeShow.add(line);
        }
    }

    /**
     * @return the recipe
     */
    public ArrayList<Line> getInstructions() {
        return recipeShow;
    }

    /**
     * Used when we force the end of game
     */
    public void forceEndOfGame() {
        for (Ingredient ingredient : ingredients) {
            int line = ingredient.getLine();
            int column = ingredient.getColumn();
            instructions.get(line).set(column, originalInstructions.get(line).get(column).toString());
            editLine(line, true);
        }
        for (Ingredient quantity : quantities) {
            int line = quantity.getLine();
            int column = quantity.getColumn();
            instructions.get(line).set(column, originalInstructions.get(line).get(column).toString());
            this.editLine(line, true);
        }
    }

    /**
     * @return the number of ingredients in the recipe
     */
    public int getIngredientsSize() {
        return ingredients.size();
    }

    /**
     * @return the number of quantity in the recipe
     */
    public int getQuantitySize() {
        return quantities.size();
    }

    /**
     * @return all the ingredients in the recipe
     */
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    /**
     * @return all the quantities in the recipe
     */
    public List<Ingredient> getQuantities() {
        return quantities;
    }

    /**
     * Used to show an ingredient in the recipe when the ingredient is verified
     *
     * @param index  the position of the ingredient into the ArrayList
     * @param border -> show border
     */
    public void show(int index, boolean border) {
        line = ingredients.get(index).getLine();
        column = ingredients.get(index).getColumn();
        instructions.get(line).set(column, originalInstructions.get(line).get(column).toString());
        editLine(line, border);
    }

    /**
     * Used to show a quantity in the recipe when the ingredient is verified
     *
     * @param index  the position of the ingredient into the ArrayList
     * @param border -> show border
     */
    public void showQuantity(int index, boolean border) {
        line = quantities.get(index).getLine();
        column = quantities.get(index).getColumn();
        instructions.get(line).set(column, originalInstructions.get(line).get(column).toString());
        editLine(line, border);
    }

    /**
     * Used to display the response into the recipe
     *
     * @param index   the position of the ingredient into the ArrayList
     * @param quantity the quantity introduce by the player
     */
    public void displayNumber(int index, String quantity) {
        line = quantities.get(index).getLine();
        column = quantities.get(index).getColumn();
        instructions.get(line).set(column, "<font color='" + quantityResponseColor + "'>" + quantity + "</font>");
        editLine(line, true);
    }

    /**
     * Rebuild the line after change in instructions
     *
     * @param line   the number of the line we want to se
     * @param border -> show border
     */
    public void editLine(int line, boolean border) {
        Line aux = new Line();
        if (border) {
            aux.setActive();
        }
        aux.editLine(instructions.get(line));
        recipeShow.set(line, aux);
    }

    /**
     * toString from Recipe
     *
     * @return String of the recipe
     */
    public String toString() {
        String str = name;
        if (instructions != null && originalInstructions != null) {
            str += ("\nNumber of instructions:" + instructions.size() + "," + originalInstructions.size());
        }
        if (ingredientsIntoList != null) {
            str += ("\nNumber of ingredients into list of ingredients:" + ingredientsIntoList.size());
        }
        if (ingredients != null && quantities != null) {
            str += ("\nNumber of ingredients and quantities into instructions:" + ingredients.size() + "," + quantities.size());
            for (Ingredient i : quantities) {
                str += ("\n" + i.getName());
            }
        }
        return str;
    }

    /**
     * Order a list of ingredients by their name
     *
     * @param listOfIngredients given list of ingredients
     * @return ordered list of ingredients by their name
     */
    public static List<Ingredient> order(List<Ingredient> listOfIngredients) {
        int index_to_min;
        Ingredient ing;

        for (int i = 0; i < listOfIngredients.size(); i++) {
            index_to_min = i;
            for (int j = i; j < listOfIngredients.size(); j++) {
                if (Normalizer.normalize(listOfIngredients.get(index_to_min).getName(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").
                        compareTo(Normalizer.normalize(listOfIngredients.get(j).getName(),Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]","")) > 0) {
                    index_to_min = j;
                }
            }

            ing = listOfIngredients.get(i);
            listOfIngredients.set(i,listOfIngredients.get(index_to_min));
            listOfIngredients.set(index_to_min,ing);
        }
        return listOfIngredients;
    }
}
