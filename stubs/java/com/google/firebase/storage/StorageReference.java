// Stand-in for Firebase Storage references: a path under which this process keeps an uploaded file.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(joined.replaceAll("^/|/$", ""));
    }

    /** Copies the file's bytes now; fails when the app's ContentResolver cannot read the Uri. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new FileNotFoundException("Cannot read " + uri);
                FirebaseStorage.store(path, in.readAllBytes());
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /** A file:// Uri of the copy last uploaded here; fails where nothing was uploaded. */
    public Task<Uri> getDownloadUrl() {
        java.io.File copy = FirebaseStorage.find(path);
        return copy != null ? Tasks.forResult(Uri.fromFile(copy))
                : Tasks.<Uri>forException(new Exception("Object does not exist at location."));
    }
}
