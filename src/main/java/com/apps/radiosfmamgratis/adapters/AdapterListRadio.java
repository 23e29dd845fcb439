/*
 * Binds radio stations to rows showing a name, category, logo and favorite icon, and handles three
 * row actions. Tapping a row starts or stops playback through RadioPlayerService and
 * MainActivity.play. The heart icon adds or removes a favorite through DatabaseHandler, and an
 * overflow popup offers share and favorite toggling. The fields itemRadio, databaseHandler,
 * charSequence and the Str values are shared by all rows and callbacks. Each handler first reloads
 * itemRadio from its captured position, and the popup listener relies on showPopupMenu having set
 * itemRadio and charSequence just before. filter() narrows rows from a snapshot taken at
 * construction.
 */
package com.apps.radiosfmamgratis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.radiosfmamgratis.Config;
import com.apps.radiosfmamgratis.activities.MainActivity;
import com.apps.radiosfmamgratis.json.JsonConstant;
import com.apps.radiosfmamgratis.models.ItemRadio;
import com.apps.radiosfmamgratis.services.RadioPlayerService;
import com.apps.radiosfmamgratis.utilities.DatabaseHandler;
import com.apps.radiosfmyamgratis.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterListRadio extends RecyclerView.Adapter<AdapterListRadio.ViewHolder> {

    /**
     * This is the caller's list, shown and changed in place by filter.
     */
    private List<ItemRadio> arrayItemRadio;
    private ArrayList<ItemRadio> arrayListItemRadio;
    /**
     * Holds the station most recently bound, tapped or passed through find; every callback must
     * set it again before reading it.
     */
    private ItemRadio itemRadio;
    /**
     * Holds the title given to the favorite popup item in showPopupMenu; the menu listener
     * compares it with the two option strings to choose between adding and removing.
     */
    private CharSequence charSequence = null;
    private Context context;
    private DatabaseHandler databaseHandler;
    /**
     * Copies of the current station's fields, filled just before each database or share call.
     */
    private String StrName, StrCategoryName, StrId, StrImage, StrUrl;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textLabel;
        public TextView textCategory;
        public ImageView imageLogo;
        public ImageView imagePlay;
        public ImageView overflow;
        public ImageView img_favorite;
        public RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            this.textLabel = view.findViewById(R.id.row_label);
            this.textCategory = view.findViewById(R.id.row_category);
            this.imageLogo = view.findViewById(R.id.row_logo);
            this.imagePlay = view.findViewById(R.id.row_play);
            this.overflow = view.findViewById(R.id.overflow);
            this.img_favorite = view.findViewById(R.id.img_favorite);
            this.relativeLayout = view.findViewById(R.id.relativeLayout);
        }
    }

    public AdapterListRadio(Context context, List<ItemRadio> arrayItemRadio) {
        this.context = context;
        this.arrayItemRadio = arrayItemRadio;
        // full copy used as the source when filtering
        this.arrayListItemRadio = new ArrayList<>(arrayItemRadio);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lsv_item_list_radio, viewGroup, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(AdapterListRadio.ViewHolder viewHolder, final int position) {
        itemRadio = arrayItemRadio.get(position);

        viewHolder.textLabel.setText(itemRadio.getRadioName());

        viewHolder.textCategory.setText(itemRadio.getRadioCategoryName());

        Picasso.with(context).load(Config.SERVER_URL + "/upload/" +itemRadio.getRadioImageurl())
                .placeholder(R.mipmap.ic_launcher).into(viewHolder.imageLogo);

        viewHolder.overflow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // itemRadio must be set before showPopupMenu runs, because both that method and
                // MyMenuItemClickListener read this field instead of taking the station as an
                // argument.
                itemRadio = arrayItemRadio.get(position);
                showPopupMenu(viewHolder.overflow);
            }
        });

        // A new handler is created on every bind; the favorite and popup handlers use whichever
        // instance the field holds when they run.
        databaseHandler = new DatabaseHandler(context);
        StrName = itemRadio.getRadioName();
        StrId = itemRadio.getRadioId();
        List<ItemRadio> data = databaseHandler.getFavRow(StrId);
        // An empty result from getFavRow means the station is not a favorite and gets the outline
        // icon; only a first row whose id matches sets the filled icon.
        if (data.size() == 0) {
            viewHolder.img_favorite.setImageResource(R.drawable.ic_favorite_outline);
        } else {
            if (data.get(0).getRadioId().equals(StrId)) {
                viewHolder.img_favorite.setImageResource(R.drawable.ic_favorite);
            }
        }

        viewHolder.img_favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemRadio = arrayItemRadio.get(position);
                StrName = itemRadio.getRadioName();
                StrCategoryName = itemRadio.getRadioCategoryName();
                StrId = itemRadio.getRadioId();
                StrImage = itemRadio.getRadioImageurl();
                StrUrl = itemRadio.getRadiourl();

                // Queries again at tap time, so the toggle follows the current database state
                // rather than the state at bind time.
                List<ItemRadio> data = databaseHandler.getFavRow(StrId);

                if (data.size() == 0) {
                    databaseHandler.AddtoFavorite(new ItemRadio(StrId, StrName, StrCategoryName, StrUrl, StrImage));
                    Toast.makeText(context, context.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    viewHolder.img_favorite.setImageResource(R.drawable.ic_favorite);
                } else {
                    if (data.get(0).getRadioId().equals(StrId)) {
                        databaseHandler.RemoveFav(new ItemRadio(StrId));
                        Toast.makeText(context, context.getString(R.string.favorite_removed),
                                Toast.LENGTH_SHORT).show();
                        viewHolder.img_favorite.setImageResource(R.drawable.ic_favorite_outline);
                    }
                }
            }
        });

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemRadio = arrayItemRadio.get(position);
                String currentName = itemRadio.getRadioName();
                // Stations are compared by name, not by id. Tapping the station that is playing
                // calls play(false) and sets IS_PLAYING to "1". Tapping another station stops the
                // current one, gives the service a copy of the tapped station and calls
                // play(true). With nothing playing, the tapped station simply starts. These casts
                // require the adapter's context to be a MainActivity.
                if (RadioPlayerService.getInstance().isPlaying()) {
                    if (currentName.equals(RadioPlayerService.getInstance().getPlayingRadioStation().getRadioName())) {
                        ((MainActivity) context).play(false);
                        JsonConstant.IS_PLAYING = "1";
                    } else {
                        ((MainActivity) context).play(false);
                        // find returns a new object, so the service holds its own ItemRadio,
                        // separate from the entry in the adapter's list.
                        ItemRadio itemRadio = find(position);
                        RadioPlayerService.initialize(context, itemRadio, 1);
                        ((MainActivity) context).play(true);
                        JsonConstant.IS_PLAYING = "0";
                    }
                } else {
                    ItemRadio itemRadio = find(position);
                    RadioPlayerService.initialize(context, itemRadio, 1);
                    ((MainActivity) context).play(true);
                    JsonConstant.IS_PLAYING = "0";
                }
            }
        });
    }

    /**
     * Copies the name, category name, id, image url and stream url of the item at position into a
     * new ItemRadio; it also sets the itemRadio field to that item.
     */
    public ItemRadio find(int position) {
        ItemRadio itemRadio = new ItemRadio();
        this.itemRadio = arrayItemRadio.get(position);
        itemRadio.setRadioName(this.itemRadio.getRadioName());
        itemRadio.setRadioCategoryName(this.itemRadio.getRadioCategoryName());
        itemRadio.setRadioId(this.itemRadio.getRadioId());
        itemRadio.setRadioImageurl(this.itemRadio.getRadioImageurl());
        itemRadio.setRadiourl(this.itemRadio.getRadiourl());
        return itemRadio;
    }

    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();

        // The title is set after show() but before the user can choose, so charSequence is ready
        // when MyMenuItemClickListener runs.
        databaseHandler = new DatabaseHandler(context);
        StrName = itemRadio.getRadioName();
        StrId = itemRadio.getRadioId();
        List<ItemRadio> data = databaseHandler.getFavRow(StrId);
        if (data.size() == 0) {
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_set_favorite);
            charSequence = popup.getMenu().findItem(R.id.menu_context_favorite).getTitle();
        } else {
            if (data.get(0).getRadioId().equals(StrId)) {
                popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.option_unset_favorite);
                charSequence = popup.getMenu().findItem(R.id.menu_context_favorite).getTitle();
            }
        }
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // Reads itemRadio, which the overflow click set just before the popup opened.
            StrName = itemRadio.getRadioName();
            StrCategoryName = itemRadio.getRadioCategoryName();
            StrId = itemRadio.getRadioId();
            StrImage = itemRadio.getRadioImageurl();
            StrUrl = itemRadio.getRadiourl();

            switch (menuItem.getItemId()) {
                case R.id.menu_context_share:
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // The shared text names the station and adds a store link built from this
                    // app's package name.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "I'm Listening "
                            + StrName
                            + "\n I Would like to share this with you. Here You Can Download This Application from PlayStore https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sharingIntent.setType("text/plain");
                    context.startActivity(sharingIntent);
                    return true;
                case R.id.menu_context_favorite:
                    // Chooses add or remove from the title recorded when the popup opened, with no
                    // new database query.
                    if (charSequence.equals(context.getString(R.string.option_set_favorite))) {
                        databaseHandler.AddtoFavorite(new ItemRadio(StrId, StrName, StrCategoryName, StrUrl, StrImage));
                        Toast.makeText(context, context.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                    } else if (charSequence.equals(context.getString(R.string.option_unset_favorite))) {
                        databaseHandler.RemoveFav(new ItemRadio(StrId));
                        Toast.makeText(context, context.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                default:
            }
            // Returning false tells PopupMenu that the item was not handled here.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return arrayItemRadio.size();
    }

    public void filter(String charText) {
        // Keeps stations whose name contains the text, ignoring case; an empty string restores the
        // full snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayItemRadio.clear();
        if (charText.length() == 0) {
            arrayItemRadio.addAll(arrayListItemRadio);
        } else {
            for (ItemRadio item : arrayListItemRadio) {
                if (item.getRadioName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayItemRadio.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

}
