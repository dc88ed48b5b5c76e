/*
 * Holds one process-wide Volley request queue. getInstance creates the single instance under a
 * class lock and keeps the context from the first call, ignoring later arguments. The queue itself
 * is built from the application context.
 */
package e.g.a.a.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    @SuppressLint("StaticFieldLeak")
    public static RequestManager instance;
    public final Context context;
    public RequestQueue requestQueue;

    public RequestManager(Context context){
        this.context = context;
        // Fills the queue through the same lazy getter, so later getRequestQueue calls return it
        // without rebuilding.
        this.requestQueue = getRequestQueue();
        ImageLoader imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    public final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }
                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * Requests go to the shared queue, which runs them off the main thread and delivers results to
     * the request's listeners.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
