/*
 * Models one word to find in a cook recipe: an image mnemonic, a name and category, its line and
 * column in the instruction grid, and an HTML intro built by successive appends.
 * Recipe.addStringToFind creates it with line, column and position, and
 * Recipe.buildVerifiedIngredients marks it as in the recipe and appends a quantity's intro to it;
 * checked and wrong are one-way flags with no reset.
 */
package com.teltano.games.legacy.games.cook.models;

import com.teltano.stimart.common.models.AppResourcesManager;

public class Ingredient {
	
	private String name;
	private String mnemo;
	private String category;
	private String quantity;
	private int line;
	private int column;
	/**
	 * Starts empty so each append builds on it instead of on null.
	 */
	private String intro = "";
	private boolean inRecipe = false;
	private boolean checked = false;
	private boolean wrong = false;
	
	private static String colorIngredient = "#007fff";
	private static String colorQuantity = "#007fff";

	private int position;

	public Ingredient() {
		name = null;
	}

	public Ingredient(String mnemo,String name, int line, int column) {
		this.mnemo = mnemo;
		this.name = name;
		this.line = line;
		this.column = column;
	}
	
	public Ingredient(String mnemo, String name, String category) {
		this.name = name;
		this.mnemo = mnemo;
		this.category = category;
	}
	
	public void addIntro(String txt)
	{
		intro = intro + txt;
	}
	
	public void setMnemo(String m)
	{
		mnemo = m;
	}
	
	public void addQuantity(String txt)
	{
		// Unlike addIng, ends with a space after </b>, so addQuantity("2") then addIng("eggs")
		// keeps the two bold fragments separated.
		intro = intro + "<b> <font color='" + colorQuantity + "'>" + txt + "</font> </b> ";
	}
	
	public void addIng(String txt)
	{
		intro = intro + "<b> <font color='" + colorIngredient + "'>" + txt + "</font> </b>";
	}
	
	public String getIntro()
	{
		return intro;
	}

	public String getMnemonic() {
		return mnemo;
	}
	
	public String getResource() {
		// With mnemo "egg", yields the cook path plus "ingredients/ingredient_egg.png".
		return AppResourcesManager.getAppResourcesManager().getPathCook() + "ingredients/ingredient_" + mnemo + ".png";
	}

	public String getCategory() {
		return category;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

    public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	public boolean isInRecipe() {
		return inRecipe;
	}

	public void setisInRecipe(boolean inRecipe) {
		this.inRecipe = inRecipe;
	}

	public void checked()
	{
		checked = true;
	}
	
	public boolean getIsChecked()
	{
		return checked;
	}
	
	public boolean getIsWrong()
	{
		return wrong;
	}
	
	public void wrong()
	{
		wrong = true;
	}
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String toString(){
		return "\nMNEMONIC : " + this.getResource() +
				"\nNAME : " + name +
				"\nCATEGORY : " + category ;
	}
	
	/**
	 * Uppercases both mnemonics, so "Egg" and "EGG" match; both arguments and their mnemo must be
	 * non-null.
	 */
	public static boolean compare(Ingredient ing1, Ingredient ing2)
	{
		return ing1.mnemo.toUpperCase().equals(ing2.mnemo.toUpperCase());
	}
}
