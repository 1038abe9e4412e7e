// Stand-in for the device's MediaStore image store (not the real MediaStore): lists the .jpg/.jpeg/.png files under external storage, each file's folder being its album.
package devicestore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class DeviceMediaStore extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores selection, its arguments and sortOrder, unlike MediaStore, which filters and
        // orders by them.
        MatrixCursor cursor = new MatrixCursor(projection);
        addImages(cursor, Environment.getExternalStorageDirectory());
        return cursor;
    }

    private void addImages(MatrixCursor cursor, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addImages(cursor, f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    if (column.equals(MediaStore.Images.Media.DATA)) {
                        row.add(f.getAbsolutePath());
                    } else if (column.equals(MediaStore.Images.Media.BUCKET_ID)) {
                        row.add(String.valueOf(dir.getAbsolutePath().hashCode()));
                    } else {
                        // Any other column, even _ID, gets the folder name, unlike MediaStore.
                        row.add(dir.getName());
                    }
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
