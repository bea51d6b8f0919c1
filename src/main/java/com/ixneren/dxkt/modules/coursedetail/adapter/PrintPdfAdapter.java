/*
 * Prints an existing file by handing its bytes to the print framework unchanged, so the file must
 * already be a print-ready document such as a PDF. The print system calls onLayout first. It
 * always reports one document with an unknown page count and marks the layout as changed. The
 * framework then calls onWrite, which copies the whole file at mFilePath into the destination
 * descriptor. It reports ALL_PAGES, or reports a failure with the exception text.
 */
package com.ixneren.dxkt.modules.coursedetail.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintPdfAdapter extends PrintDocumentAdapter {
    /**
     * Path of the file to print, fixed at construction; nothing is opened until onWrite.
     */
    private String mFilePath;

    public PrintPdfAdapter(String path) {
        mFilePath = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // A cancelled layout must be reported through onLayoutCancelled, and no document info is
        // built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The document name is a fixed literal, and no page count is set, so the framework works
        // out the pages itself from the written data.
        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true says the layout changed, so the framework asks for a new write after every
        // layout pass.
        callback.onLayoutFinished(pdi, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(mFilePath);
            output = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[1024];
            int bytesRead;

            // FileInputStream.read returns -1 at end of file, which ends the loop; for a non-empty
            // buffer it does not return 0, so the > 0 test stops only at the end.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // Reports every page as written, which fits because the full file was copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee) {
            ee.printStackTrace();
            callback.onWriteFailed(ee.toString());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.toString());
        } finally {
            // Both streams are closed even when the copy failed; a close error is printed and not
            // reported to the callback.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
