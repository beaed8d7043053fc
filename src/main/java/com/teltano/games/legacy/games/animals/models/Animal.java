/*
 * Holds one animal entry parsed from JSON: its mnemo, category, comma-separated subcategories, a
 * name picked by a key suffix, and a file name. optString turns any missing key into an empty
 * string, and the has* checks treat empty strings as absent. The no-argument constructor leaves
 * every field unset, to be filled through the setters.
 */
package com.teltano.games.legacy.games.animals.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class Animal implements Serializable {

    private String mnemo;
    private String category;
    private List<String> subCategory;
    private String name;
    private String fileName;

    public Animal(){}
    public Animal(JSONObject animalJSON, String sup) {

        this.mnemo = animalJSON.optString("mnemo");
        this.category = animalJSON.optString("category");

        // sup selects the name key, so sup "en" reads "name_en".
        this.name = animalJSON.optString("name_".concat(sup));
        // Splitting an empty string gives the one-element list [""], which hasSubCategory reads as
        // none. "a,b" gives [a, b], and spaces are not trimmed. The ArrayList copy makes the list
        // resizable.
        List<String> subCategories = new ArrayList<>(Arrays.asList(animalJSON.optString("subCategory").split(",")));

        System.out.println(" ANIMAALLS "+this.name);
        this.fileName = animalJSON.optString("file_name");
        this.subCategory = subCategories;
    }

    public boolean hasCategory(){
        // An empty category, which is what a missing key yields, counts as no category.
        return !this.category.equals("");
    }

    public boolean hasSubCategory(){
        // Checks the first element only, matching the [""] list that an empty subCategory string
        // produces.
        return this.subCategory.size() >= 1 && !this.subCategory.get(0).equals("");
    }

    public String getMnemo() {
        return mnemo;
    }
    public void setMnemo(String mnemo) {
        this.mnemo = mnemo;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public List<String> getSubCategory() {
        return subCategory;
    }
    public void setSubCategory(List<String> subCategory) {
        this.subCategory = subCategory;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Animal{" + "mnemo='" + mnemo + '\'' + ", category='" + category + '\'' + ", subCategory="
                + subCategory + ", name='" + name + '\'' + ", fileName='" + fileName + '\'' + '}';
    }
}
