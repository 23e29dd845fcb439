/*
 * Mutable record of one radio station, built from server JSON by the radio list and from favorite
 * rows by DatabaseHandler, and handed to RadioPlayerService, which streams getRadiourl. All fields
 * are plain strings with setters; the shorter constructors leave the rest null.
 */
package com.apps.radiosfmamgratis.models;

public class ItemRadio {

    private String RadioId;
    private String RadioName;
    private String RadioCategoryName;
    private String Radiourl;
    private String RadioImageurl;

    public ItemRadio() {
    }

    /**
     * Only the id is set; every other getter returns null until its setter is called.
     */
    public ItemRadio(String radioId) {
        this.RadioId = radioId;
    }

    public ItemRadio(String radioId, String radioName, String radioCategoryName, String radiourl, String radioImageurl) {
        this.RadioId = radioId;
        this.RadioName = radioName;
        this.RadioCategoryName = radioCategoryName;
        this.Radiourl = radiourl;
        this.RadioImageurl = radioImageurl;
    }

    public String getRadioId() {
        return RadioId;
    }

    public void setRadioId(String radioId) {
        this.RadioId = radioId;
    }

    public String getRadioName() {
        return RadioName;
    }

    public void setRadioName(String radioName) {
        this.RadioName = radioName;
    }

    public String getRadioCategoryName() {
        return RadioCategoryName;
    }

    public void setRadioCategoryName(String radioCategoryName) {
        this.RadioCategoryName = radioCategoryName;
    }

    public String getRadiourl() {
        return Radiourl;
    }

    public void setRadiourl(String radiourl) {
        this.Radiourl = radiourl;
    }

    public String getRadioImageurl() {
        return RadioImageurl;
    }

    public void setRadioImageurl(String radioImageurl) {
        this.RadioImageurl = radioImageurl;
    }
}
