/*
 * Downloads a PDF with OkHttp and shows every page as an image in a vertical layout. The OkHttp
 * callback runs on a background thread. There, render writes the body to a cache file and draws
 * each page into a bitmap, which keeps file and bitmap work off the main thread. The finished
 * bitmaps and any failure are then passed to the UI thread with runOnUiThread, which dismisses the
 * dialog.
 */
package com.alledor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gmail.samehadar.iosdialog.IOSDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF at the "url" extra: fetched with OkHttp, each page rendered into an image.
 */
public class PDFViewActivity extends AppCompatActivity {

    /**
     * Shown before the request starts. Every outcome, success or failure, dismisses it on the UI
     * thread.
     */
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
        mDialog.show();
        // The request is started once in onCreate. Nothing cancels it if the screen closes first.
        new OkHttpClient().newCall(new Request.Builder().url(getIntent().getStringExtra("url")).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers network errors; a reply with a bad status arrives in onResponse and
                // reaches failed through render's IOException.
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Rendering happens here, still on OkHttp's thread, and only the finished list
                    // goes to the UI thread.
                    final ArrayList<Bitmap> pages = render(response);
                    // Views may only be touched on the UI thread, so the pages are added inside
                    // this Runnable, one ImageView for each bitmap in page order.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            LinearLayout pdfPages = findViewById(R.id.pdfPages);
                            for (Bitmap page : pages) {
                                ImageView image = new ImageView(PDFViewActivity.this);
                                // Lets the view's height follow the bitmap's aspect ratio once the
                                // layout fits the width.
                                image.setAdjustViewBounds(true);
                                image.setImageBitmap(page);
                                pdfPages.addView(image);
                            }
                        }
                    });
                } catch (IOException e) {
                    failed();
                }
            }
        });
    }

    /** Saves the reply's PDF in the cache and renders each page at twice its size. */
    private ArrayList<Bitmap> render(Response response) throws IOException {
        // A non-success status such as 404 becomes an IOException, so it takes the same failed
        // path as a network error.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // The file name is fixed, so each PDF that is opened overwrites the last one in the cache.
        File file = new File(getCacheDir(), "course.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // bytes() reads the whole body into memory before writing it.
            out.write(response.body().bytes());
        }
        ArrayList<Bitmap> pages = new ArrayList<>();
        // PdfRenderer needs a seekable file descriptor, which is why the body goes to a file first
        // rather than being read as a stream.
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        for (int i = 0; i < renderer.getPageCount(); i++) {
            // PdfRenderer allows one open page at a time, so each page is closed before the next
            // one is opened.
            PdfRenderer.Page page = renderer.openPage(i);
            // Page sizes are in points, so an A4 page of 595 by 842 becomes a 1190 by 1684 bitmap,
            // about 8 MB at four bytes per pixel.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            // The bitmap starts transparent; a white fill keeps transparent page areas from
            // showing the background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pages.add(bitmap);
        }
        renderer.close();
        return pages;
    }

    private void failed() {
        // Called from OkHttp's thread, so the dialog and toast are moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Could not open the PDF", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
