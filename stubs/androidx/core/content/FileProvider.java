/*
 * Small replacement for androidx.core's FileProvider (no registry here serves androidx.core), with
 * only what the plug-in and a share target use. Its roots come from the xml resource named by the
 * provider's meta-data android.support.FILE_PROVIDER_PATHS: files-path, cache-path,
 * external-files-path and external-cache-path, each with a name and a path. A file turns into
 * content://authority/name/relative-path and is served back through openFile.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * No attachInfo override here, so nothing checks the provider's exported or grantUriPermissions
 * settings, unlike androidx, which throws SecurityException for them.
 */
public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** Throws IllegalArgumentException when the file lies under none of the provider's roots. */
    public static Uri getUriForFile (Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException ex) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, ex);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet())
            if (contains(root.getValue(), path) && (best == null || root.getValue().getPath().length() > best.getValue().getPath().length()))
                best = root;
        if (best == null)
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String relative = path.substring(best.getValue().getPath().length()).replaceFirst("^/", "");
        return new Uri.Builder()
            .scheme("content")
            .authority(authority)
            .encodedPath(Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/"))
            .build();
    }

    private static boolean contains (File root, String path) {
        String rootPath = root.getPath();
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }

    private static Map<String, File> roots (Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null)
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        XmlResourceParser parser = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
        if (parser == null)
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        Map<String, File> roots = new HashMap<>();
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                File base = event == XmlPullParser.START_TAG ? base(context, parser.getName()) : null;
                if (base == null)
                    continue;
                String path = parser.getAttributeValue(null, "path");
                roots.put(parser.getAttributeValue(null, "name"), new File(base, path != null ? path : "").getCanonicalFile());
            }
        } catch (XmlPullParserException | IOException ex) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", ex);
        } finally {
            parser.close();
        }
        return roots;
    }

    private static File base (Context context, String tag) {
        switch (tag) {
            case "files-path":          return context.getFilesDir();
            case "cache-path":          return context.getCacheDir();
            case "external-files-path": return context.getExternalFilesDir(null);
            case "external-cache-path": return context.getExternalCacheDir();
            // Tags that androidx accepts, such as external-path and external-media-path, give no
            // root here and are skipped.
            default:                    return null;
        }
    }

    private File fileForUri (Uri uri) throws FileNotFoundException {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        File root = split < 0 ? null : roots(getContext(), uri.getAuthority()).get(Uri.decode(path.substring(1, split)));
        if (root == null)
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        try {
            File file = new File(root, Uri.decode(path.substring(split + 1))).getCanonicalFile();
            if (!contains(root, file.getPath()))
                throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
        } catch (IOException ex) {
            throw new FileNotFoundException("Failed to resolve canonical path for " + uri);
        }
    }

    @Override public boolean onCreate () {
        return true;
    }

    @Override public ParcelFileDescriptor openFile (Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public String getType (Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime != null ? mime : "application/octet-stream";
    }

    @Override public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null, unlike androidx, which answers with a cursor holding the file's display
        // name and size.
        return null;
    }

    @Override public Uri insert (Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    /**
     * Throws, unlike androidx, which deletes the file and returns 1, or 0 if it could not.
     */
    @Override public int delete (Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }
}
