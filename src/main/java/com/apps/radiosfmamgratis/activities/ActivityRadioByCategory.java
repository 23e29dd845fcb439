/*
 * Reuses MainActivity's load-and-show flow by overriding its two hooks: getUrl points the
 * background fetch at the category held in JsonConstant, and getAdapter turns the response's radio
 * array into an AdapterListRadio. The static CATEGORY_ID and CATEGORY_ID_NAME must be set before
 * this activity is created.
 */
package com.apps.radiosfmamgratis.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.apps.radiosfmamgratis.Config;
import com.apps.radiosfmamgratis.adapters.AdapterListRadio;
import com.apps.radiosfmamgratis.json.JsonConstant;
import com.apps.radiosfmamgratis.models.ItemRadio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Radios of the category that AdapterCategory stored in JsonConstant, loaded and searched as on
 * the main screen.
 */
public class ActivityRadioByCategory extends MainActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(JsonConstant.CATEGORY_ID_NAME);
    }

    @Override
    protected String getUrl() {
        // With CATEGORY_ID "3" this asks for SERVER_URL + "api.php?cat_id=3"; a null id becomes
        // the text "cat_id=null".
        return Config.SERVER_URL + JsonConstant.RADIO_BY_CATEGORY_URL + JsonConstant.CATEGORY_ID;
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(JsonConstant.RADIO_ARRAY_NAME);
        List<ItemRadio> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // A radio missing any of the five keys makes getString throw, and the loader then
            // shows the failure toast instead of the list.
            list.add(new ItemRadio(object.getString(JsonConstant.RADIO_ID), object.getString(JsonConstant.RADIO_NAME),
                    object.getString(JsonConstant.CATEGORY_NAME), object.getString(JsonConstant.RADIO_URL),
                    object.getString(JsonConstant.RADIO_IMAGE)));
        }
        return new AdapterListRadio(this, list);
    }
}
