/*
 * Supplies images as an Html.ImageGetter so pictures in HTML text appear inside a TextView.
 * getDrawable returns a URLDrawable wrapper at once. A hit in the MemoryCache fills the wrapper
 * straight away; otherwise an ImageAsync task downloads and decodes the image off the UI thread,
 * caches the bitmap and fills the wrapper later. Whenever the wrapper receives an image, it sizes
 * itself against the screen width minus a side margin worked out from the display. The TextView's
 * text is then set again so it lays out anew. Display metrics are read by casting the context to
 * Activity, so an Activity context is required.
 */
package com.talvelio.android.start.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.frame.WebHttpHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MyImageGetter implements Html.ImageGetter{
    private Context context;
    private TextView tv;
    private Drawable drawable = null;
    /**
     * Decode sample size, also used as a factor in URLDrawable's 300 px threshold. A value of 1
     * means full resolution.
     */
    private int simplesize = 1;
    /**
     * Scratch placeholder bitmap shared by every URLDrawable of this getter. It is decoded and
     * recycled within a single draw call.
     */
    private Bitmap bmp = null;
    /**
     * Side margin in pixels taken off the screen width. The constructor replaces this default with
     * the result of deletewidthpx().
     */
    private int imgdelarea=40;
    /**
     * Margin units per 240 px of screen width, used by deletewidthpx.
     */
    private int byimgarea=15;
    private MemoryCache memoryCache;

    public MyImageGetter(Context context,TextView tv,MemoryCache memoryCache){
        this.context=context;
        this.tv=tv;
        this.memoryCache = memoryCache;
        this.imgdelarea=deletewidthpx();
    }
    public int deletewidthpx(){
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Integer division: a 1080 px wide screen gives 4, times 15 is 60 px. A 720 px screen
        // gives 3, so 45 px. Below 240 px the margin is 0.
        int areapx=metric.widthPixels/240;
        areapx=byimgarea*areapx;
        return areapx;
    }

    @Override
    public Drawable getDrawable(String source) {
        context.getResources();
        int width=0;
        int height=0;
        // Starts empty with height and width "0". The real size comes later through setDrawable.
        URLDrawable urlDrawable=new URLDrawable(null, height+"", width+"");
        Bitmap bitmap=null;
        if (memoryCache != null) {
            bitmap = memoryCache.get(source);
        }

        if (bitmap != null) {
            Drawable drawablenew = new BitmapDrawable(bitmap);
            drawablenew.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (drawablenew != null) {
                // setDrawable recomputes bounds from the drawable's intrinsic size and the screen,
                // replacing the bounds set just above.
                urlDrawable.setDrawable(drawablenew);
                // Setting the same text again makes the TextView lay out using the wrapper's new
                // bounds.
                tv.setText(tv.getText());
            }
        } else {
            // A null or empty source gets no download, so it stays an empty wrapper.
            if (source != null && !"".equals(source)) {
                new ImageAsync(urlDrawable).execute(source);
            }
        }

        return urlDrawable;
    }


    /**
     * The body is copied fully into memory before returning because the finally block shuts down
     * the connection manager, which closes the live connection.
     */
    private InputStream fetchin(String urlString) throws MalformedURLException, IOException {
        @SuppressWarnings("deprecation")
        DefaultHttpClient client = new DefaultHttpClient(WebHttpHelper.timeoutParams());
        HttpGet request = new HttpGet(urlString);
        try {
            HttpResponse response = client.execute(request);
            return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public Drawable fetchDrawable(String urlString) {
        Drawable drawable = null;
        Bitmap bitmap=null;
        int width=0;
        int height=0;
        try {
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = simplesize;
                // RGB_565 uses two bytes per pixel instead of four and has no alpha.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                InputStream in=fetchin(urlString);
                bitmap=BitmapFactory.decodeStream(in, null, opt);
                if(in!=null) in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

            catch (OutOfMemoryError error) {
            }
        } finally {
            if (bitmap != null) {
                // Only successfully decoded bitmaps are cached, keyed by URL, so the next
                // getDrawable call for that URL is served from memory.
                memoryCache.put(urlString, bitmap);
                // The bounds set below are replaced once ImageAsync passes this drawable to
                // URLDrawable.setDrawable.
                drawable = new BitmapDrawable(bitmap);
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (width > dm.widthPixels || height > dm.heightPixels) {
                    drawable.setBounds(0, 0, dm.widthPixels, dm.widthPixels * height / width);
                } else {
                    drawable.setBounds(0, 0, width, height);
                }
            }
        }
        return drawable;
    }

    private class ImageAsync extends AsyncTask<String, Integer, Drawable> {
        private URLDrawable drawable;
        public ImageAsync(URLDrawable d) {
            this.drawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];
            Drawable draw = fetchDrawable(source);
            // A null result, whether from a network, decode or memory failure, triggers exactly
            // one retry.
            if (draw == null) {
                draw = fetchDrawable(source);
            }
            return draw;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so it can touch the wrapper and the TextView. A null after
            // both attempts leaves the wrapper empty.
            if (result != null) {
                drawable.setDrawable(result);
                drawable.setGravity(Gravity.CENTER);
                tv.setText(tv.getText());
            }
        }
    }

    /**
     * Wrapper handed to the TextView at once. It draws whatever drawable it holds and takes on
     * that drawable's computed bounds, since the TextView reserves space by the wrapper's own
     * bounds.
     */
    public class URLDrawable extends BitmapDrawable {
        private String height;
        private String  width;
        private Drawable drawable;

        public URLDrawable(Drawable defaultDraw,String he,String wi) {
            this.height = he;
            this.width = wi;
            this.setDrawable(defaultDraw);
        }

        // 设置图片位置
        @SuppressWarnings("deprecation")
        @SuppressLint("CanvasSize")
        @Override
        public void draw(Canvas canvas) {
            try {
                // The placeholder is painted only when height is non-empty and not "0". It is
                // drawn centred in the area computed below and then recycled.
                if (height != null && !height.equals("") && !height.equals("0")) {
                    try {
                        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopname1);
                        // The placeholder is drawn only if the stated size is at least as large as
                        // the placeholder bitmap in both directions.
                        if (Integer.parseInt(width) >= bmp.getWidth()
                                && Integer.parseInt(height) >= bmp.getHeight()) {
                            DisplayMetrics dm = new DisplayMetrics();
                            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int wid=Integer.parseInt(width);
                            int hid=Integer.parseInt(height);
                            int img_area=dm.widthPixels-imgdelarea;
                            if(wid>img_area)
                                wid=img_area;
                            int draWidth = wid;
                            int draHeight = hid;
                            // Example: width "600" and height "400" on a 1080 px screen with a 60
                            // px margin. img_area is 1020, and since wid 600 is at least 300, the
                            // area becomes 1020 by 680 and the placeholder is offset by half of
                            // each difference.
                            if (wid >= 300) {
                                draWidth = img_area;
                                draHeight =img_area*hid/wid;
                            }
                            int startx = (draWidth - bmp.getWidth()) / 2;
                            int starty = (draHeight - bmp.getHeight()) / 2;
                            canvas.drawBitmap(bmp, startx, starty, null);
                        }
                        // Recycled straight away because it is decoded anew on every draw.
                        if (bmp != null && !bmp.isRecycled()) {
                            bmp.recycle();
                            bmp=null;
                        }
                    } catch (OutOfMemoryError e) {
                    }
                }
                // The outer catch also absorbs the exception raised here while no image has been
                // set yet.
                drawable.draw(canvas);
            } catch (Exception e) {
            }
        }

        /**
         * Every assignment recomputes bounds, so changing the image resizes the wrapper.
         */
        private void setDrawable(Drawable nDrawable) {
            this.drawable = nDrawable;
            getDrawable();
        }

        private void getDrawable() {
            if (drawable != null) {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Intrinsic size is scaled by display density into pixels.
                int wid = (int) (drawable.getIntrinsicWidth() * dm.density);
                int hid = (int) (drawable.getIntrinsicHeight() * dm.density);
                int img_area=dm.widthPixels-imgdelarea;
                // Images wider than img_area are shrunk to it, keeping the aspect ratio. For
                // example, density 3 and a 400x200 image give 1200x600, which becomes 1020x510
                // when img_area is 1020.
                if(wid>img_area) {
                    hid=img_area*hid/wid;
                    wid=img_area;
                }
                // Images at least 300 px wide (times simplesize) are scaled to the full img_area
                // width with height matched. Smaller ones keep their size, so 100x100 stays
                // 100x100.
                if (simplesize * wid >= 300) {
                    int imgarea_height=img_area*hid/wid;
                    drawable.setBounds(0, 0, img_area, imgarea_height);
                    // The wrapper's own bounds must match, since they are what the TextView
                    // reserves for the image.
                    this.setBounds(0, 0, img_area, imgarea_height);
                } else {
                    drawable.setBounds(0, 0, wid, hid);
                    this.setBounds(0, 0, wid, hid);
                }
            }

        }
    }
}
