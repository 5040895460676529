/*
 * Supplies PictureSelector with Glide-based image loading through one shared instance from
 * createGlideEngine. Every entry point first asks canLoad whether the context may still start a
 * load, then builds a Glide request. Single images get a plain load, folder covers and grid
 * thumbnails get fixed-size centre-cropped loads, and preview gets a bitmap load. After decoding,
 * the preview load decides whether the picture goes to the zoomable long-image view or the
 * ordinary ImageView, and it reports loading start and end to the picker's callback.
 */
package com.selbelor.medicine.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector的图片加载引擎，用Glide实现
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on first request and kept afterwards; the engine has no per-call fields, so one
     * instance serves every screen.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    // 单例模式
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 加载图片（单张预览等）
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) return;
        // No size or crop is set, so Glide picks the transformation from the ImageView's scale
        // type.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 预览大图. An image much taller or wider than the screen (MediaUtils.isLongImg) is shown in
     * longImageView, which can zoom and pan it; any other image in imageView. The callback shows
     * the picker's loading view while Glide loads and hides it when done or failed.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        if (!canLoad(context)) return;
        // asBitmap is needed so that setResource receives a Bitmap whose width and height can be
        // measured before choosing the view.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The super call lets ImageViewTarget show the placeholder, if any, before
                        // the picker's loading view appears.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Loading is hidden before the null check, so the loading view never stays
                        // up even when no bitmap arrives.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource == null) return;
                        // Without a long-image view every picture goes to imageView, whatever its
                        // shape.
                        boolean eqLongImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (longImageView != null) {
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                        }
                        // Exactly one of the two views ends up visible, so a page reused after an
                        // earlier picture never shows both.
                        imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                        if (eqLongImage) {
                            // 长图：从顶部开始显示，可缩放
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            // A double-tap zoom animates for 100 ms.
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // cachedBitmap hands over the bitmap Glide already decoded instead of
                            // reading the file again; the start point (0, 0) is what puts the top
                            // of the picture in view.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * 相册目录的封面图
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context)
                .load(url)
                .override(180, 180)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 相册列表的缩略图
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Glide throws when a load is started for a destroyed activity, so such loads are skipped.
     */
    private static boolean canLoad(Context context) {
        // A null context cannot start a load, so the caller returns without doing anything.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isFinishing also catches an activity that is closing but not yet destroyed.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application and other non-activity contexts are always allowed, as they are not tied to
        // a screen's lifetime.
        return true;
    }
}
