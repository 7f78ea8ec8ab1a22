package b.y;

/**
 * The app's own static helpers, merged into one class: ad slots (banners, natives, backlinks),
 * the text sticker view, view-to-bitmap, folder checks, colours with alpha, media lookups, picture
 * decoding, camera files and the collage's puzzle layouts. Each member is written from its callers.
 */
public class Helpers {

    /**
     * The collage template for pieceCount pieces: type 0 gives a slant one, any other a straight
     * one; theme picks among that type's themes, wrapping around.
     */
    public static com.xiaopo.flying.puzzle.PuzzleLayout puzzleLayout(int type, int pieceCount, int theme) {
        int th = theme % app.collage.puzzle.straight.StraightLayout.themeCount(pieceCount);
        return type == 0 ? new app.collage.puzzle.slant.SlantLayout(pieceCount, th)
                : new app.collage.puzzle.straight.StraightLayout(pieceCount, th);
    }

    /**
     * Every collage template for pieceCount pieces: the slant ones, then the straight ones.
     */
    public static java.util.List<com.xiaopo.flying.puzzle.PuzzleLayout> puzzleLayouts(int pieceCount) {
        java.util.List<com.xiaopo.flying.puzzle.PuzzleLayout> layouts = new java.util.ArrayList<>();
        int count = app.collage.puzzle.straight.StraightLayout.themeCount(pieceCount);
        for (int th = 0; th < count; th++) {
            layouts.add(new app.collage.puzzle.slant.SlantLayout(pieceCount, th));
        }
        for (int th = 0; th < count; th++) {
            layouts.add(new app.collage.puzzle.straight.StraightLayout(pieceCount, th));
        }
        return layouts;
    }

    /**
     * The text sticker view: text in the style of state (typeface, fill colour, gradient or
     * pattern, alpha, label background, border, shadow, alignment, letter and line spacing), ready
     * for u to draw.
     */
    public static android.widget.TextView textStickerView(android.content.Context context, String text, d.w.a.b.TextStickerState state) {
        com.lanbetec.collage.superSticker.AutoResizeTextView view = new com.lanbetec.collage.superSticker.AutoResizeTextView(context, null);
        // The same minimum and maximum fix the size, so the text keeps it whatever its length.
        float size = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());
        view.setMinTextSize(size);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        if (state.typeface != null) {
            view.setTypeface(state.typeface);
        }
        int color = state.fillColor != null ? android.graphics.Color.parseColor(state.fillColor) : android.graphics.Color.WHITE;
        view.setTextColor(state.fillGradient != null || state.fillPattern != null ? withAlpha(state.alpha / 255f, android.graphics.Color.WHITE) : withAlpha(state.alpha / 255f * android.graphics.Color.alpha(color) / 255f, color));
        view.getPaint().setShader(state.fillGradient != null ? state.fillGradient : state.fillPattern);
        if (state.labelGradient != null && state.labelGradient.length > 1) {
            android.graphics.drawable.GradientDrawable label = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, state.labelGradient);
            label.setAlpha(state.labelAlpha);
            view.setBackground(label);
        } else if (state.labelColor != null && !state.labelColor.isEmpty()) {
            view.setBackgroundColor(withAlpha(state.labelAlpha / 255f, android.graphics.Color.parseColor(state.labelColor)));
        }
        if (state.borderWidth > 0) {
            view.setStrokeWidth(state.borderWidth);
            if (state.borderGradient != null) {
                view.setGrdStrokeColor(state.borderGradient);
            } else if (state.borderColor != null && !state.borderColor.isEmpty()) {
                view.setStrokeColor(android.graphics.Color.parseColor(state.borderColor));
            } else {
                view.setStrokeColor(android.graphics.Color.BLACK);
            }
        }
        if (state.shadowOn && state.shadowColor != null) {
            view.setShadowLayer(Math.max(state.shadowRadius, 0.1f), state.shadowDx, state.shadowDy, android.graphics.Color.parseColor(state.shadowColor));
        }
        view.setGravity(state.alignment == 1 ? android.view.Gravity.CENTER : state.alignment == 2 ? android.view.Gravity.END : android.view.Gravity.START);
        if (state.alignment == 3 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            view.setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        view.setLetterSpacing(state.letterSpacing);
        view.setLineSpacing(state.lineSpacing, 1f);
        int pad = (int) (state.borderWidth + Math.abs(state.shadowRadius) + Math.max(Math.abs(state.shadowDx), Math.abs(state.shadowDy))) + 8;
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    /**
     * The view drawn into a new bitmap of its size; a view not laid out yet is first measured at
     * its natural size.
     */
    public static android.graphics.Bitmap viewToBitmap(android.view.View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1));
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether folder exists and holds at least one file.
     */
    public static boolean hasFiles(java.io.File folder) {
        java.io.File[] files = folder.listFiles();
        return folder.isDirectory() && files != null && files.length > 0;
    }

    /**
     * color with its alpha replaced by alpha (0..1).
     */
    public static int withAlpha(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00ffffff);
    }

    /**
     * The photo at path as MediaStore knows it (dates in milliseconds, as the photos tab has
     * them), or null when MediaStore has no such image.
     */
    public static com.lanbetec.model.AllMediaModel findImage(android.content.Context context, String path) {
        String[] columns = {android.provider.MediaStore.Images.Media._ID, android.provider.MediaStore.Images.Media.BUCKET_ID,
                android.provider.MediaStore.Images.Media.TITLE, android.provider.MediaStore.Images.Media.DISPLAY_NAME,
                android.provider.MediaStore.Images.Media.LATITUDE, android.provider.MediaStore.Images.Media.LONGITUDE,
                android.provider.MediaStore.Images.Media.DATE_TAKEN, android.provider.MediaStore.Images.Media.HEIGHT,
                android.provider.MediaStore.Images.Media.WIDTH, android.provider.MediaStore.Images.Media.MIME_TYPE,
                android.provider.MediaStore.Images.Media.DATE_MODIFIED, android.provider.MediaStore.Images.Media.DATE_ADDED};
        try (android.database.Cursor c = context.getContentResolver().query(app.util.AppUtils.getImageContentUri(), columns,
                android.provider.MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            String[] v = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                v[i] = c.getString(i) == null ? "" : c.getString(i);
            }
            for (int i : new int[]{6, 10}) {
                if (!v[i].isEmpty()) {
                    v[i] = com.lanbetec.fragment.PhotosFragment.toMillis(v[i]);
                }
            }
            return new com.lanbetec.model.AllMediaModel(path, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], "", v[9], v[10], v[11]);
        }
    }

    // ---- Ad slots. The letter of the slot's network type picks one: "a" (Google, the id given),
    // "g" (Google, the id in AdConfig), "f" (Facebook) or "c" (the custom link's backlink). ----

    /**
     * Banner of network "a": a Google banner of the given ad unit; the slot hides when it fails.
     */
    public static void showAdmobBanner(String adUnitId, android.content.Context context, android.widget.FrameLayout container) {
        if (!app.ads.AdUtils.isNetworkAvailable(context) || app.ads.AdUtils.isEmpty(adUnitId)) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new d.j.f.ads.listeners.AdmobFallbackListener(container));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(app.ads.AdUtils.getAdRequest());
    }

    /**
     * Banner of network "g": the Google banner of AdConfig.admobBannerId.
     */
    public static void showAdmobBanner(android.content.Context context, android.widget.FrameLayout container) {
        showAdmobBanner(app.ads.AdConfig.admobBannerId, context, container);
    }

    /**
     * Banner of network "f": the Facebook banner of AdConfig.fbBannerId; the slot hides when it
     * fails.
     */
    public static void showFacebookBanner(android.content.Context context, android.widget.FrameLayout container) {
        String placementId = app.ads.AdConfig.fbBannerId;
        if (!app.ads.AdUtils.isNetworkAvailable(context) || app.ads.AdUtils.isEmpty(placementId)) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, placementId,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(new d.j.f.ads.listeners.FacebookAdListener(container)).build());
    }

    /**
     * Banner of network "c": the backlink.
     */
    public static void showBannerBacklink(android.content.Context context, android.widget.FrameLayout container) {
        showBacklink(context, container, photography.hdphotogallery.albummaker.R.dimen.ad_backlink_banner_height);
    }

    /**
     * Big native of network "a": the Google native ad of the given ad unit, through the big
     * native loader.
     */
    public static void showBigNative(String adUnitId, android.content.Context context, android.widget.FrameLayout container) {
        if (!app.ads.AdUtils.isNetworkAvailable(context) || app.ads.AdUtils.isEmpty(adUnitId)) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        app.ads2.AdmobNativeLoader.appContext = context;
        app.ads2.AdmobNativeLoader.container = container;
        app.ads2.AdmobNativeLoader.requestAd(context,
                app.ads2.AdmobNativeInflater.inflateNativeAdView(context, container), adUnitId);
    }

    /**
     * Big native of network "c", and what a failed big native shows when
     * AdConfig.nativeFailBacklink is set: the backlink.
     */
    public static void showBigNativeBacklink(android.content.Context context, android.widget.FrameLayout container) {
        showBacklink(context, container, photography.hdphotogallery.albummaker.R.dimen.ad_backlink_big_height);
    }

    /**
     * Small native of network "a": the Google native ad of the given ad unit, through the small
     * native loader.
     */
    public static void showSmallNative(String adUnitId, android.content.Context context, android.widget.FrameLayout container) {
        if (!app.ads.AdUtils.isNetworkAvailable(context) || app.ads.AdUtils.isEmpty(adUnitId)) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        app.ads.nativead.GoogleNativeAdHelper.context = context;
        app.ads.nativead.GoogleNativeAdHelper.frameLayout = container;
        app.ads.nativead.GoogleNativeAdHelper.loadGoogleAd(context,
                app.ads.nativead.NativeAdViewHelper.createAdView(context, container), adUnitId);
    }

    /**
     * Small native of network "c", and what a failed small native shows when
     * AdConfig.nativeFailBacklink is set: the backlink.
     */
    public static void showSmallNativeBacklink(android.content.Context context, android.widget.FrameLayout container) {
        showBacklink(context, container, photography.hdphotogallery.albummaker.R.dimen.ad_backlink_small_height);
    }

    /**
     * The backlink: the slot shows a link in one of the backlink colours; a tap opens
     * AdConfig.customLink and changes the colour.
     */
    private static void showBacklink(android.content.Context context, android.widget.FrameLayout container, int heightId) {
        int[] colors = {photography.hdphotogallery.albummaker.R.color.ad_backlink_1,
                photography.hdphotogallery.albummaker.R.color.ad_backlink_2,
                photography.hdphotogallery.albummaker.R.color.ad_backlink_3};
        java.util.Random random = new java.util.Random();
        android.view.View link = android.view.LayoutInflater.from(context)
                .inflate(photography.hdphotogallery.albummaker.R.layout.ad_backlink, container, false);
        container.removeAllViews();
        container.addView(link, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(heightId)));
        container.setBackgroundResource(colors[random.nextInt(colors.length)]);
        container.setOnClickListener(new app.ads.nativead.AdClickListener(container, colors, random, context));
        container.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * The picture at uri, turned upright as its EXIF orientation says; null when it cannot be read.
     */
    public static android.graphics.Bitmap decodeUpright(android.content.Context context, android.net.Uri uri) {
        android.graphics.Bitmap bitmap;
        int orientation;
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException | SecurityException e) {
            return null;
        }
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new android.media.ExifInterface(in).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
        } catch (java.io.IOException | RuntimeException e) {
            orientation = android.media.ExifInterface.ORIENTATION_NORMAL;
        }
        int degrees = orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A new empty file in the app's pictures folder for the camera to write a photo into. */
    public static java.io.File createCameraFile(android.app.Activity activity) throws java.io.IOException {
        String stamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date());
        return java.io.File.createTempFile("IMG_" + stamp + "_", ".jpg",
                activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES));
    }
}
