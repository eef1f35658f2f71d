/*
 * Describes one section of the main screen: a heading, a category, a length, the movies it holds
 * and a monetize flag. The heading, category and movie list are fixed by the constructor, while
 * length and monetize can be changed later.
 */
package com.developer.ditmar.playcast.mainlist;

import java.util.ArrayList;

public class MainListStructure {
    private String maintitle; // store the main title for the list
    private ArrayList<MovieCarruselStructure>  carruselList; // sotre the array list when i need to nest for data to the carruse
    private String category;
    private Integer length;
    /**
     * Not set by the constructor, so getMonetize returns null until setMonetize is called, and
     * unboxing that null throws.
     */
    private Boolean monetize;

    public MainListStructure(String maintitle, String category, Integer length, ArrayList<MovieCarruselStructure> list){
        this.maintitle = maintitle;
        this.carruselList = list;
        this.category = category;
        this.length = length;
    }

    public Boolean getMonetize() {
        return monetize;
    }

    public void setMonetize(Boolean monetize) {
        this.monetize = monetize;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getLength() {
        return length;
    }

    public String getMaintitle() {
        return maintitle;
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<MovieCarruselStructure> getCarruselList() {
        return carruselList;
    }
}
