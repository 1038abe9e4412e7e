/*
 * Lets the user browse the device's photos album by album and tick some. onCreate takes the Picker
 * from its sticky event and loads the albums from the MediaStore, keeping them as a sticky event.
 * One RecyclerView then switches between AlbumsAdapter and ImagesAdapter, and mOpenAlbum records
 * which one is showing. Ticks live in the static sCheckedImages, which the fab copies to the
 * listener; back from the album grid calls onCancel.
 */
package com.galdevia.beautiful_photos.photo_picker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galdevia.beautiful_photos.R;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** The device's photos by album: check up to the Picker's limit; the done button hands them to its listener. */
public class PickerActivity extends AppCompatActivity {
    /**
     * Static, so ticks outlive this activity until another screen clears it. contains and remove
     * match entries by ImageEntry.equals, which compares paths.
     */
    public static ArrayList<ImageEntry> sCheckedImages = new ArrayList<>();
    Picker mPickOptions;
    Toolbar toolbar;
    RecyclerView mRecycler;
    GridLayoutManager mLayoutManager;
    FloatingActionButton mFab;
    ArrayList<AlbumEntry> mAlbums;
    /**
     * null while the album grid is showing. onBackPressed branches on it, and ImagesAdapter is
     * only installed after showImages has set it.
     */
    AlbumEntry mOpenAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setTheme and super.onCreate, because the theme comes from these options and
        // must be applied before any view is inflated.
        mPickOptions = EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).options;
        setTheme(mPickOptions.themeResId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRecycler = (RecyclerView) findViewById(R.id.picker_list);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.addItemDecoration(new SpacesItemDecoration(4));

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        mFab.attachToRecyclerView(mRecycler);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy: the caller keeps and edits its list apart from sCheckedImages.
                mPickOptions.pickListener.onPickedSuccessfully(new ArrayList<>(sCheckedImages));
                finish();
            }
        });

        // The albums stay in a sticky event until a caller removes the sticky events.
        Events.OnAlbumsLoadedEvent loaded = EventBus.getDefault().getStickyEvent(Events.OnAlbumsLoadedEvent.class);
        // Only a launch with no cached event queries the MediaStore. Later launches reuse the same
        // list until removeAllStickyEvents runs, so photos added in between do not appear.
        if (loaded == null) {
            loaded = new Events.OnAlbumsLoadedEvent(loadAlbums());
            EventBus.getDefault().postSticky(loaded);
        }
        mAlbums = loaded.albumList;
        showAlbums();
    }

    /**
     * Makes one pass over every image row. For each row, a linear search by bucket id finds or
     * creates its album, so albums keep the order in which they first appear and images keep
     * cursor order. For example, rows with buckets A, B, A give album A with two images and album
     * B with one.
     */
    private ArrayList<AlbumEntry> loadAlbums() {
        ArrayList<AlbumEntry> albums = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA}, null, null, null);
        while (cursor.moveToNext()) {
            AlbumEntry album = null;
            for (AlbumEntry a : albums) {
                // There is no break, but ids in the list are unique because an album is only added
                // when none matched, so at most one album matches.
                if (a.id.equals(cursor.getString(0))) {
                    album = a;
                }
            }
            if (album == null) {
                album = new AlbumEntry(cursor.getString(0), cursor.getString(1));
                albums.add(album);
            }
            // Each album is created together with its first image, so imageList is never empty;
            // AlbumsAdapter relies on this for its cover at get(0).
            album.imageList.add(new ImageEntry(cursor.getString(2)));
        }
        cursor.close();
        return albums;
    }

    void showAlbums() {
        mOpenAlbum = null;
        getSupportActionBar().setTitle("Albums");
        // The subtitle is set here for the first screen as well, since otherwise only ticks update
        // it.
        updateCount();
        // The span count changes with the adapter: two wide album cells per row, or three
        // thumbnails per row.
        mLayoutManager.setSpanCount(2);
        mRecycler.setAdapter(new AlbumsAdapter());
    }

    void showImages(AlbumEntry album) {
        mOpenAlbum = album;
        getSupportActionBar().setTitle(album.name);
        mLayoutManager.setSpanCount(3);
        mRecycler.setAdapter(new ImagesAdapter());
    }

    void updateCount() {
        getSupportActionBar().setSubtitle(sCheckedImages.size() + " of " + mPickOptions.limit + " selected");
    }

    @Override
    public void onBackPressed() {
        // Inside an album, back only returns to the album grid. Only from the grid does it cancel
        // the pick and close the screen.
        if (mOpenAlbum != null) {
            showAlbums();
            return;
        }
        mPickOptions.pickListener.onCancel();
        super.onBackPressed();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    class AlbumsAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_album_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final AlbumEntry album = mAlbums.get(position);
            Glide.with(PickerActivity.this).load(album.imageList.get(0).path).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.album_cover));
            ((TextView) holder.itemView.findViewById(R.id.album_name)).setText(album.name + " (" + album.imageList.size() + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImages(album);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAlbums.size();
        }
    }

    class ImagesAdapter extends RecyclerView.Adapter<ItemHolder> {
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            final ImageEntry image = mOpenAlbum.imageList.get(position);
            Glide.with(PickerActivity.this).load(image.path).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.image_thumbnail));
            // Visibility is set on every bind because a recycled view still carries the previous
            // item's check mark.
            holder.itemView.findViewById(R.id.image_check).setVisibility(sCheckedImages.contains(image) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking always works, while a new tick is added only below the limit.
                    // Through this adapter the list therefore grows to at most limit entries; for
                    // example, with limit 3, a fourth tick shows the toast.
                    if (sCheckedImages.contains(image)) {
                        sCheckedImages.remove(image);
                    } else if (sCheckedImages.size() < mPickOptions.limit) {
                        sCheckedImages.add(image);
                    } else {
                        Toast.makeText(PickerActivity.this, "You can pick up to " + mPickOptions.limit + " photos", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateCount();
                    // Rebinding only this cell redraws its check mark from sCheckedImages.
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOpenAlbum.imageList.size();
        }
    }
}
