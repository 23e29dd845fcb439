/*
 * Shows one server-supplied list in a RecyclerView that is the whole content view. onCreate asks
 * getUrl for the address, reads the response on a worker thread, hands the parsed JSON to
 * getAdapter, and posts the result to the UI thread, where it is shown or replaced by a failure
 * toast. Subclasses change only those two hooks. The adapter last shown is kept in a field, so the
 * search box and the favorites action act on whatever list is on screen.
 */
package com.apps.radiosfmamgratis.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import com.apps.radiosfmamgratis.Config;
import com.apps.radiosfmamgratis.adapters.AdapterCategory;
import com.apps.radiosfmamgratis.adapters.AdapterListRadio;
import com.apps.radiosfmamgratis.json.JsonConstant;
import com.apps.radiosfmamgratis.models.ItemCategory;
import com.apps.radiosfmamgratis.services.RadioPlayerService;
import com.apps.radiosfmamgratis.utilities.DatabaseHandler;
import com.apps.radiosfmyamgratis.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Category list loaded from the server, with search and the favorites list; the radio lists
 * shown here and in ActivityRadioByCategory play through {@link #play(boolean)}.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * The list on screen; null until a load or the favorites action succeeds, and while null the
     * search box filters nothing.
     */
    private RecyclerView.Adapter<?> adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        // Computed on the UI thread and captured as final, so the worker only does I/O and
        // parsing.
        final String address = getUrl();
        // The list is read off the main thread and shown on it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                RecyclerView.Adapter<?> loaded;
                try (Scanner scanner = new Scanner(new URL(address).openStream(), "UTF-8")) {
                    // The \A delimiter (start of input) makes next() return the whole stream as
                    // one token; an empty body throws NoSuchElementException. getAdapter therefore
                    // runs on this worker thread, not the UI thread.
                    loaded = getAdapter(new JSONObject(scanner.useDelimiter("\\A").next()));
                } catch (IOException | JSONException | NoSuchElementException e) {
                    // I/O, JSON and empty-body failures all collapse to null, which the UI step
                    // turns into the toast; other runtime exceptions are not caught here.
                    loaded = null;
                }
                final RecyclerView.Adapter<?> result = loaded;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            show(result);
                        }
                    }
                });
            }
        }).start();
    }

    protected String getUrl() {
        return Config.SERVER_URL + JsonConstant.CATEGORY_URL;
    }

    /**
     * Builds an AdapterCategory from the "categories" array; a row missing cid, category_name or
     * category_image throws, so the whole load fails rather than skipping the row.
     */
    protected RecyclerView.Adapter<?> getAdapter(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(JsonConstant.CATEGORY_ARRAY_NAME);
        List<ItemCategory> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(new ItemCategory(object.getString(JsonConstant.CATEGORY_CID),
                    object.getString(JsonConstant.CATEGORY_NAME), object.getString(JsonConstant.CATEGORY_IMAGE)));
        }
        return new AdapterCategory(this, list);
    }

    /**
     * Every list change goes through here so that the field the search listener reads and the view
     * stay in step.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves submit to SearchView's default handling; filtering has already
                // happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Dispatches to whichever adapter type is current; any other type, or none, is
                // ignored.
                if (adapter instanceof AdapterCategory) {
                    ((AdapterCategory) adapter).filter(newText);
                } else if (adapter instanceof AdapterListRadio) {
                    ((AdapterListRadio) adapter).filter(newText);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_favorite) {
            // Reads every stored favorite synchronously and replaces the current list, so search
            // then filters the favorites.
            show(new AdapterListRadio(this, new DatabaseHandler(this).getAllFavorites()));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // true plays the station that RadioPlayerService was initialized with, false stops it
    public void play(boolean play) {
        // Both calls go to the shared singleton, so playback is not tied to this activity; stop on
        // an idle player does nothing.
        if (play) {
            RadioPlayerService.getInstance().play();
        } else {
            RadioPlayerService.getInstance().stop();
        }
    }
}
