/*
 * Opens the system picker for one audio file as soon as the screen starts, and when a file comes
 * back, streams its content into a new file in the music folder. The screen then closes whatever
 * the outcome, including a cancelled pick. The picker opens only on a fresh start, so a recreated
 * screen waits for the pending result instead of opening a second picker.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import cn.calrorix.hh.base.utils.AppDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import x.lib.toast.XToast;

/**
 * Adds a song: lets the user pick an audio file and copies it into the music folder as
 * "name##singer##id##noInList" (singer unknown, id the time it was added), then closes.
 */
public class HotMusicActivity extends BaseActivity {
    private static final int PICK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The last URI segment is the fallback name for when the provider has no display name
            // or the query fails. It can still be null.
            String name = uri.getLastPathSegment();
            try (Cursor c = getContentResolver().query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) name = c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            } catch (Exception ignored) {
            }
            // A slash would turn the name into a path, so slashes become underscores.
            if (name != null) name = name.replace('/', '_');
            File to = new File(AppDirUtils.getMusicDir() + name + "##未知##" + System.currentTimeMillis() + "##noInList");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read signals the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                // Deletes a partly written file so that no broken song stays in the folder, and
                // shows the exception's message.
                to.delete();
                XToast.showToast(e.getMessage());
            }
        }
        finish();
    }
}
