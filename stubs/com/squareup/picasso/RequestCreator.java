// Stand-in for Picasso's RequestCreator (one image request).
package com.squareup.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private final String url;
    private int widthRes;
    private int heightRes;
    private boolean centerCrop;

    RequestCreator(String url) {
        this.url = url;
    }

    public RequestCreator resizeDimen(int widthRes, int heightRes) {
        this.widthRes = widthRes;
        this.heightRes = heightRes;
        return this;
    }

    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public Bitmap get() throws IOException {
        // Any resize makes get throw here; Picasso's get applies it, and also throws when called
        // on the main thread, which this stub never checks.
        if (widthRes != 0 || heightRes != 0) {
            throw new IllegalStateException("resize needs a context; use into(ImageView)");
        }
        return load(0, 0);
    }

    public void into(final ImageView view) {
        Resources res = view.getContext().getResources();
        final int width = widthRes == 0 ? 0 : res.getDimensionPixelSize(widthRes);
        final int height = heightRes == 0 ? 0 : res.getDimensionPixelSize(heightRes);
        new Thread(() -> {
            try {
                Bitmap bitmap = load(width, height);
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (IOException | RuntimeException e) {
                // Leave the view unchanged.
            }
        }).start();
    }

    private Bitmap load(int width, int height) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + url);
        }
        // centerCrop without a size just returns the full bitmap here; Picasso rejects that
        // request with IllegalStateException.
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        if (!centerCrop) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2,
                (scaled.getHeight() - height) / 2, width, height);
    }
}
