/*
 * Holds static file helpers: size formatting, folder sizes, folder creation, gallery saving and
 * extraction of stored RAR entries. Folder sizes are summed by recursing through children.
 * saveImageToGallery writes a JPEG, then adds it to the media index and broadcasts a scan. unrar
 * reads the archive block by block with the little-endian readers u16 and u32 and the loop helpers
 * readFully and skipFully. It skips blocks it does not extract and copies each stored entry's
 * bytes straight into a file below the target folder.
 */
package com.ixneren.dxkt.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

/** File sizes, folders, gallery saving and RAR extraction. */
public class FileUtils {

    /** Size in bytes as "N B", "N.NNKB", "N.NNMB" or "N.NNGB". */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes both give "0B".
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        // Example: 1536 bytes gives 1.5, formatted "1.50KB".
        if (size < 1024L * 1024) {
            return trim(df.format((double) size / 1024)) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return trim(df.format((double) size / (1024 * 1024))) + "MB";
        }
        return trim(df.format((double) size / (1024L * 1024 * 1024))) + "GB";
    }

    public static String formetFileSize(int size) {
        return formetFileSize((long) size);
    }

    public static String formetFileSize(double size) {
        // The cast truncates toward zero, so 1023.9 becomes 1023 and gives "1023B".
        return formetFileSize((long) size);
    }

    private static String trim(String number) {
        return number.startsWith(".") ? "0" + number : number;
    }

    /** Total size in bytes of a file or of everything under a folder; 0 when it does not exist. */
    public static long getFileSize(String path) throws Exception {
        return TextUtils.isEmpty(path) ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** The file at the path, with its parent folders created; null for an empty path. */
    public static File getFileByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // Only the parent folders are created, not the file itself; a bare relative name has no
        // parent.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * Absolute path (with trailing separator) of a named folder in the app's external files area,
     * or in its internal files area when external storage is not available; the folder is created.
     */
    public static String getDir(Context context, String name) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage is mounted, so this also covers
        // that case.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Saves a bitmap as a JPEG in the shared Pictures/ixneren folder and adds it to the gallery.
     * Returns the saved file, or null when saving failed.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ixneren");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each file is named after the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
        }
        // Runs only after the stream is closed, so the index entry points at a complete file.
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            // the file is saved even when the media index refuses the entry
        }
        // Sent even when the index insert failed, so a scan can still pick the file up.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * Extracts a RAR (versions 1.5 to 4.x) archive into a folder. Entries must be stored
     * uncompressed ("store" method); an archive with compressed, encrypted or split entries, or in
     * the RAR 5 format, makes this throw an IOException naming the entry.
     */
    public static void unrar(String rarPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // Buffered because the parser reads many small pieces, down to single bytes.
        InputStream in = new BufferedInputStream(new FileInputStream(rarPath));
        try {
            // The first six bytes must match the archive signature, and the seventh separates the
            // supported format from RAR 5.
            byte[] marker = new byte[7];
            readFully(in, marker);
            if (!(marker[0] == 0x52 && marker[1] == 0x61 && marker[2] == 0x72 && marker[3] == 0x21
                    && marker[4] == 0x1A && marker[5] == 0x07)) {
                throw new IOException("not a RAR archive: " + rarPath);
            }
            if (marker[6] != 0x00) {
                throw new IOException("RAR 5 archives are not supported: " + rarPath);
            }
            byte[] base = new byte[7];
            // Each pass handles one block. Its 7-byte base header holds the type at byte 2, the
            // flags at bytes 3–4 and the header size at bytes 5–6. The header size includes those
            // 7 bytes, so rest receives headSize − 7 bytes.
            while (true) {
                int first = in.read();
                if (first < 0) {
                    // End of stream between blocks ends extraction normally; end of stream inside
                    // a header makes readFully throw.
                    break;
                }
                base[0] = (byte) first;
                readFully(in, base, 1, 6);
                int type = base[2] & 0xFF;
                int flags = u16(base, 3);
                int headSize = u16(base, 5);
                // A smaller value would make the rest array negative in size.
                if (headSize < 7) {
                    throw new IOException("broken RAR header in " + rarPath);
                }
                byte[] rest = new byte[headSize - 7];
                readFully(in, rest);
                long addSize = 0;
                // For type 0x74, or when flag 0x8000 is set, the first four bytes of rest give the
                // length of the data that follows the header.
                if ((flags & 0x8000) != 0 || type == 0x74) {
                    addSize = u32(rest, 0);
                }
                if (type == 0x7B) {
                    // Type 0x7B stops extraction even if more bytes follow.
                    break;
                }
                if (type != 0x74) {
                    skipFully(in, addSize);
                    continue;
                }
                // Offsets within rest: unpacked size at 4, method at 18, name length at 19, name
                // from 25.
                long packSize = addSize;
                long unpSize = u32(rest, 4);
                int method = rest[18] & 0xFF;
                int nameSize = u16(rest, 19);
                int nameOffset = 25;
                // With flag 0x100 set, the high 32 bits of both sizes follow at 25 and 29, which
                // moves the name to 33.
                if ((flags & 0x100) != 0) {
                    packSize |= u32(rest, 25) << 32;
                    unpSize |= u32(rest, 29) << 32;
                    nameOffset = 33;
                }
                String name = new String(rest, nameOffset, nameSize, Charset.forName("UTF-8"));
                // Only the part before the first NUL is used as the path.
                int zero = name.indexOf('\0');
                if (zero >= 0) {
                    name = name.substring(0, zero);
                }
                // Backslash separators become slashes so nested entries land in subfolders.
                name = name.replace('\\', '/');
                File target = new File(dest, name);
                // Canonical paths resolve "..", so an entry such as "../x" is rejected. Adding the
                // separator to the prefix keeps "/out2/a" from matching "/out".
                String destPath = dest.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPrefix)) {
                    throw new IOException("entry outside the target folder: " + name);
                }
                // Entries with all three bits of 0xE0 set are made as folders, and their data is
                // skipped.
                boolean directory = (flags & 0xE0) == 0xE0;
                if (directory) {
                    target.mkdirs();
                    skipFully(in, packSize);
                    continue;
                }
                // Only entries with none of the low three flag bits set, method 0x30 and equal
                // packed and unpacked sizes are copied, because their bytes are the file content
                // as is.
                if ((flags & 0x07) != 0 || method != 0x30 || packSize != unpSize) {
                    throw new IOException("unsupported RAR entry (compressed, encrypted or split): " + name);
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    long left = packSize;
                    // Copies exactly packSize bytes so the stream ends at the next block header.
                    // The Math.min keeps the int cast within the buffer size.
                    while (left > 0) {
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (n < 0) {
                            throw new EOFException("truncated RAR entry: " + name);
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                } finally {
                    closeQuietly(out);
                }
            }
        } finally {
            closeQuietly(in);
        }
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
    }

    private static long u32(byte[] b, int off) {
        return (b[off] & 0xFFL) | ((b[off + 1] & 0xFFL) << 8) | ((b[off + 2] & 0xFFL) << 16) | ((b[off + 3] & 0xFFL) << 24);
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        readFully(in, b, 0, b.length);
    }

    private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        // Loops because read may return fewer bytes than asked for.
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            // skip may return 0 before the end of the stream, so one read decides between no
            // progress and true end of stream.
            if (n <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                n = 1;
            }
            count -= n;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
