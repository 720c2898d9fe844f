/*
 * Shares a file on disk via the Android share chooser, handing the chosen app a FileProvider
 * content URI with read permission.
 */
package com.zenratro.lvdiao;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.getcapacitor.*;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.File;

@CapacitorPlugin(name = "FileSharePlugin")
public class FileSharePlugin extends Plugin {

    @PluginMethod
    public void share(PluginCall call) {
        String path = call.getString("path");
        // A null path, or one that names a directory or nothing, is rejected here.
        if (path == null || !new File(path).isFile()) {
            call.reject("no file at " + path);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
            .setType(call.getString("mimeType", "*/*"))
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(Intent.createChooser(send, null));
        // Resolves once the chooser starts, not when sharing finishes.
        call.resolve();
    }
}
