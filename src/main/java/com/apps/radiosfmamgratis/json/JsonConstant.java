/*
 * Keys and query strings of the server's JSON API shared by the activities, plus mutable statics
 * that carry the chosen category from the category list to ActivityRadioByCategory.
 */
package com.apps.radiosfmamgratis.json;

public class JsonConstant {

    public static final String CATEGORY_URL = "api.php?categories";
    public static final String RADIO_BY_CATEGORY_URL = "api.php?cat_id=";

    public static final String CATEGORY_ARRAY_NAME = "categories";
    public static final String CATEGORY_CID = "cid";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String RADIO_ARRAY_NAME = "radios";
    public static final String RADIO_ID = "id";
    public static final String RADIO_NAME = "radio_name";
    public static final String RADIO_URL = "radio_url";
    public static final String RADIO_IMAGE = "radio_image";

    // the category that the radio list shows, set by AdapterCategory
    public static String CATEGORY_ID;
    /**
     * Used as the title of the radio list screen.
     */
    public static String CATEGORY_ID_NAME;

    public static String IS_PLAYING = "0";
}
