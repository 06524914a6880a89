/*
 * Loads images into ImageViews with Glide, as plain, circular or rounded-corner images with
 * optional placeholder and error drawables. The two private BitmapTransformations draw the source
 * through a BitmapShader onto a bitmap taken from Glide's pool. Their ids are what Glide uses to
 * tell transformed results apart in its cache.
 */
package com.belderex.view.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.ViewTarget;
import com.belderex.view.R;
import com.imnjh.imagepicker.ImageLoader;

/**
 * Glide 图片加载；也作为图片选择器的 ImageLoader 传给 SImagePicker
 */
public class GlideManager implements ImageLoader {

    static {
        // Glide 的请求存在这个 tag 下，控件自己的 setTag 不再冲突
        ViewTarget.setTagId(R.id.glide_request);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes)
                .transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // CenterCrop runs first to fill the target size, then the corners are rounded with a 4 dp
        // radius.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(context), new RoundTransform(context, 4)).into(imageView);
    }

    /**
     * Reuses a pooled ARGB_8888 bitmap of the exact size when one is free, or makes a new one
     * otherwise.
     */
    private static Bitmap get(BitmapPool pool, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return result != null ? result : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 居中裁成正方形后画成圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The square side is the shorter edge, centred on the source. A 300x200 source gives
            // size 200, x 50, y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // The output keeps the cropped square's size, not outWidth or outHeight.
            Bitmap result = get(pool, size, size);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // A circle of radius size/2 centred in the square. Pixels outside it stay transparent,
            // as long as the pooled bitmap is clear.
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Same id for every instance, since the result does not depend on any setting.
            return "GlideManager.CircleTransform";
        }
    }

    /**
     * 圆角，radius 单位 dp
     */
    private static class RoundTransform extends BitmapTransformation {
        private float radius;

        RoundTransform(Context context, int radius) {
            super(context);
            // The dp value becomes pixels here. At density 3, 4 dp gives 12 px.
            this.radius = context.getResources().getDisplayMetrics().density * radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = get(pool, width, height);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The pixel radius is part of the id, so different radii or densities do not share
            // cached results.
            return "GlideManager.RoundTransform" + radius;
        }
    }
}
