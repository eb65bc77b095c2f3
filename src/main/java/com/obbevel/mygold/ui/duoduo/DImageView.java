/*
 * A ConstraintLayout that inflates a grid of nine image slots and fills it in one of two ways:
 * setStyle loads remote images through the shared Picasso from NetworkHelper, and setStyleV2
 * decodes locally picked files from disk. Each fill call first hides every slot and then shows the
 * slots it uses. Taps on a shown remote image report the tapped item's index in imageItems to
 * imgClickListener. Taps on a close button hide that slot and report the id of the LocalMedia at
 * the slot's index in selectedMedia to deleteListener. initViews must have run before either fill
 * call. The two lists are separate state: setStyle sets only imageItems, and setStyleV2 sets only
 * selectedMedia.
 */
package com.obbevel.mygold.ui.duoduo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.UgcVideoServiceBackend;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * No custom attributes are read; the attrs and defStyleAttr constructors only pass them on to
 * ConstraintLayout and then build the children.
 */
public class DImageView extends ConstraintLayout{

    /**
     * The three groups of nine fields run in parallel: slot n uses imageN, closeButtonN and
     * tipTextN, and initViews assigns all of them.
     */
    public ImageView image1, image2, image3, image4, image5, image6,image7,image8,image9;
    public ImageView closeButton1,closeButton2,closeButton3,closeButton4,closeButton5,closeButton6,closeButton7,closeButton8,closeButton9;

    /**
     * Only setStyle shows these, and only for an item whose isLong equals 1. setStyleV2 never
     * changes them.
     */
    public TextView tipText1, tipText2, tipText3, tipText4, tipText5, tipText6,tipText7,tipText8,tipText9;
    /**
     * setStyleV2 fills this with clear and addAll, so the list object itself is kept. Close button
     * n reads index n-1. The delete handlers do not remove entries, so indexes stay lined up with
     * the slots until the next setStyleV2 call.
     */
    public List<LocalMedia> selectedMedia = new LinkedList<>();
    /**
     * setStyle replaces this by reference. The tap handlers read it at tap time, so its size then
     * decides whether a tap is reported.
     */
    public List<UgcVideoServiceBackend.ImageItem> imageItems = new LinkedList<>();

    /**
     * Unlike the other two constructors, this one does not call initViews. The child fields stay
     * null until initViews is called on the view.
     */
    public DImageView(Context context) {
        super(context);
    }

    public DImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this layout with attachToRoot true, so the children become direct children
     * here and findViewById on this view finds them. Every R.id lookup must match an id in that
     * layout, or the field stays null and the listener setup below throws.
     */
    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_duoduo_image, this, true);

        // 获取ImageView
        image1 = findViewById(R.id.img1);
        image2 = findViewById(R.id.img2);
        image3 = findViewById(R.id.img3);
        image4 = findViewById(R.id.img4);
        image5 = findViewById(R.id.img5);
        image6 = findViewById(R.id.img6);
        image7 = findViewById(R.id.img7);
        image8 = findViewById(R.id.img8);
        image9 = findViewById(R.id.img9);

        closeButton1 = findViewById(R.id.img1close);
        closeButton2 = findViewById(R.id.img2close);
        closeButton3 = findViewById(R.id.img3close);
        closeButton4 = findViewById(R.id.img4close);
        closeButton5 = findViewById(R.id.img5close);
        closeButton6 = findViewById(R.id.img6close);
        closeButton7 = findViewById(R.id.img7close);
        closeButton8 = findViewById(R.id.img8close);
        closeButton9 = findViewById(R.id.img9close);

        tipText1 = findViewById(R.id.tvimg1);
        tipText2 = findViewById(R.id.tvimg2);
        tipText3 = findViewById(R.id.tvimg3);
        tipText4 = findViewById(R.id.tvimg4);
        tipText5 = findViewById(R.id.tvimg5);
        tipText6 = findViewById(R.id.tvimg6);
        tipText7 = findViewById(R.id.tvimg7);
        tipText8 = findViewById(R.id.tvimg8);
        tipText9 = findViewById(R.id.tvimg9);

        // The slot is hidden at once, then the id is reported. A delete listener must be set
        // before the tap, because its return value is used without a null check. This button is
        // shown only after setStyleV2 decoded index 0, so that entry exists.
        closeButton1.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image1.setVisibility(View.GONE);
                closeButton1.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(0).getId());
            }
        });

        // Close button n reports selectedMedia index n-1. This matches because setStyleV2 puts
        // item i in slot i+1 and leaves a failed decode as a hidden gap instead of shifting later
        // items forward.
        closeButton2.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image2.setVisibility(View.GONE);
                closeButton2.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(1).getId());
            }
        });

        closeButton3.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image3.setVisibility(View.GONE);
                closeButton3.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(2).getId());
            }
        });

        closeButton4.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image4.setVisibility(View.GONE);
                closeButton4.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(3).getId());
            }
        });

        closeButton5.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image5.setVisibility(View.GONE);
                closeButton5.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(4).getId());
            }
        });

        closeButton6.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image6.setVisibility(View.GONE);
                closeButton6.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(5).getId());
            }
        });

        closeButton7.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image7.setVisibility(View.GONE);
                closeButton7.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(6).getId());
            }
        });
        closeButton8.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image8.setVisibility(View.GONE);
                closeButton8.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(7).getId());
            }
        });
        // Slot 9 is the last one. Entries past index 8 in selectedMedia have no close button.
        closeButton9.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                image9.setVisibility(View.GONE);
                closeButton9.setVisibility(View.GONE);
                getDeleteListener(DImageView.this).onDelete(selectedMedia.get(8).getId());
            }
        });

        // A tap on a shown remote image tells the image click listener, when one is set, which of
        // imageItems it shows.
        image1.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                // The size check keeps the index passed to the listener below imageItems.size().
                if(imageItems.size() > 0) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 0);
                    }
                }
            }
        });
        image2.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 1) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 1);
                    }
                }
            }
        });
        image3.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 2) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 2);
                    }
                }
            }
        });
        // Slot 4 maps to a different index depending on the count. With exactly four items,
        // setStyle puts them in slots 1, 2, 4 and 5, so slot 4 shows item 2. Otherwise slot 4
        // shows item 3. Example: five items and a tap on slot 4 give index 3; four items give
        // index 2.
        image4.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() == 4){
                    if(imageItems.size()>2) {
                        if (getImgClickListener(DImageView.this) != null) {
                            getImgClickListener(DImageView.this).onImgClick(imageItems, 2);
                        }
                    }
                }else {
                    if(imageItems.size()>3) {
                        if (getImgClickListener(DImageView.this) != null) {
                            getImgClickListener(DImageView.this).onImgClick(imageItems, 3);
                        }
                    }
                }
            }
        });
        // Slot 5 follows the same mapping as slot 4. Four items give index 3, because setStyle put
        // the last item here. Any other count gives index 4, once there are at least five items.
        image5.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() == 4){
                    if(imageItems.size()>3) {
                        if (getImgClickListener(DImageView.this) != null) {
                            getImgClickListener(DImageView.this).onImgClick(imageItems, 3);
                        }
                    }
                }else {
                    if(imageItems.size()>4) {
                        if (getImgClickListener(DImageView.this) != null) {
                            getImgClickListener(DImageView.this).onImgClick(imageItems, 4);
                        }
                    }
                }
            }
        });
        // Slots 6 to 9 are filled only when there are more than four items, so each of them always
        // uses index slot-1.
        image6.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 5) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 5);
                    }
                }
            }
        });
        image7.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 6) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 6);
                    }
                }
            }
        });
        image8.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 7) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 7);
                    }
                }
            }
        });
        image9.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                if(imageItems.size() > 8) {
                    if (getImgClickListener(DImageView.this) != null) {
                        getImgClickListener(DImageView.this).onImgClick(imageItems, 8);
                    }
                }
            }
        });
    }

    /**
     * Told of a tap on a shown remote image: the items last passed to setStyle and the tapped
     * one's index in them.
     */
    public interface OnImgClickListener{
        public void onImgClick(List<UgcVideoServiceBackend.ImageItem> images, int index);
    }

    /**
     * Receives the LocalMedia id whose close button was tapped. The view only hides that slot.
     * Removing the item from the shown set is left to the caller, which can pass a new list to
     * setStyleV2.
     */
    public interface OnDeleteListener{
        public void onDelete(long id);
    }

    /**
     * Null until setDeleteListener is called. The close handlers call it without checking for
     * null.
     */
    public DImageView.OnDeleteListener deleteListener;
    public void setDeleteListener(DImageView.OnDeleteListener listener){
        deleteListener = listener;
    }
    /**
     * Set by the host to hear of taps on the images of setStyle; read through getImgClickListener
     * by the image tap handlers, which do nothing while it is null.
     */
    public DImageView.OnImgClickListener imgClickListener;
    public void setImgClickListener(DImageView.OnImgClickListener l){
        imgClickListener = l;
    }
    /**
     * Used by the anonymous handlers through DImageView.this. Each call returns the field's
     * current value, so a listener set after initViews still takes effect.
     */
    public static DImageView.OnDeleteListener getDeleteListener(DImageView dImageView)
    {
        return dImageView.deleteListener;
    }
    public static DImageView.OnImgClickListener getImgClickListener(DImageView dImageView){
        return dImageView.imgClickListener;
    }

    /**
     * Shows up to nine remote images from each item's simage. An empty list leaves every slot
     * hidden. Items past the ninth match no switch case and are not shown. Close buttons stay
     * hidden here, so these images offer no delete.
     */
    public void setStyle(List<UgcVideoServiceBackend.ImageItem> images)
    {
        // The caller's list itself is stored, not a copy. The tap handlers later pass this same
        // object to the listener.
        imageItems = images;
        // Every image, tip and close button is hidden first, so a list shorter than the last one
        // leaves no slot from the earlier call showing.
        image1.setVisibility(GONE);
        image2.setVisibility(GONE);
        image3.setVisibility(GONE);
        image4.setVisibility(GONE);
        image5.setVisibility(GONE);
        image6.setVisibility(GONE);
        image7.setVisibility(GONE);
        image8.setVisibility(GONE);
        image9.setVisibility(GONE);

        tipText1.setVisibility(GONE);
        tipText2.setVisibility(GONE);
        tipText3.setVisibility(GONE);
        tipText4.setVisibility(GONE);
        tipText5.setVisibility(GONE);
        tipText6.setVisibility(GONE);
        tipText7.setVisibility(GONE);
        tipText8.setVisibility(GONE);
        tipText9.setVisibility(GONE);

        closeButton1.setVisibility(GONE);
        closeButton2.setVisibility(GONE);
        closeButton3.setVisibility(GONE);
        closeButton4.setVisibility(GONE);
        closeButton5.setVisibility(GONE);
        closeButton6.setVisibility(GONE);
        closeButton7.setVisibility(GONE);
        closeButton8.setVisibility(GONE);
        closeButton9.setVisibility(GONE);

        // Slot 1 is reset to a 106.5 dp square, because an earlier single-image call may have
        // resized it. Only image1 is resized here. The conversion uses Resources.getSystem()
        // metrics, and the int cast truncates: at density 3.0, 106.5 dp gives 319.5, stored as 319
        // px.
        ViewGroup.LayoutParams params = image1.getLayoutParams();
        int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.5f,
                Resources.getSystem().getDisplayMetrics());
        params.width = widthInPixels;
        int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106.5f,
                Resources.getSystem().getDisplayMetrics());
        params.height = heightInPixels;
        image1.setLayoutParams(params);
        int imgCount = images.size();
        // Exactly four items are laid out in slots 1, 2, 4 and 5, skipping slot 3. The tap
        // handlers for slots 4 and 5 map back to items 2 and 3 to match this.
        if(imgCount == 4)
        {
            NetworkHelper.getPicasso().load(images.get(0).simage).into(image1);
            image1.setVisibility(VISIBLE);
            tipText1.setVisibility(images.get(0).isLong == 1 ? VISIBLE : GONE);
            NetworkHelper.getPicasso().load(images.get(1).simage).into(image2);
            image2.setVisibility(VISIBLE);
            tipText2.setVisibility(images.get(1).isLong == 1 ? VISIBLE : GONE);
            NetworkHelper.getPicasso().load(images.get(2).simage).into(image4);
            image4.setVisibility(VISIBLE);
            tipText4.setVisibility(images.get(2).isLong == 1 ? VISIBLE : GONE);
            NetworkHelper.getPicasso().load(images.get(3).simage).into(image5);
            image5.setVisibility(VISIBLE);
            tipText5.setVisibility(images.get(3).isLong == 1 ? VISIBLE : GONE);
        }else
        {
            // For any other count, item i goes to slot i+1.
            for(int i=0;i<imgCount;i++)
            {
                switch (i)
                {
                    case 0:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image1);
                        // A lone image gets a larger box chosen from its width-to-height ratio:
                        // 300 by 225 dp from 1.1 up, 225 by 225 from 0.9 to below 1.1, and 225 by
                        // 300 below 0.9. Example: 1600 by 800 gives 2, so 300 by 225. 800 by 1600
                        // gives 225 by 300.
                        if(imgCount == 1)
                        {
                            float ratio = images.get(i).width / images.get(i).height;
                            float w = 300;
                            float h = 225;
                            if(ratio < 0.9f)
                            {
                                w = 225;
                                h = 300;
                            }else if(ratio < 1.1f)
                            {
                                w = 225;
                            }
                            // The same LayoutParams object is changed in place and set again, so
                            // the new size is applied on the next layout.
                            ViewGroup.LayoutParams param = image1.getLayoutParams();
                            int wInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w,
                                    Resources.getSystem().getDisplayMetrics());
                            param.width = wInPixels;
                            int hInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h,
                                    Resources.getSystem().getDisplayMetrics());
                            param.height = hInPixels;
                            image1.setLayoutParams(param);
                        }
                        image1.setVisibility(VISIBLE);
                        // The tip shows only when isLong is exactly 1; any other value hides it.
                        tipText1.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 1:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image2);
                        image2.setVisibility(VISIBLE);
                        tipText2.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 2:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image3);
                        image3.setVisibility(VISIBLE);
                        tipText3.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 3:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image4);
                        image4.setVisibility(VISIBLE);
                        tipText4.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 4:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image5);
                        image5.setVisibility(VISIBLE);
                        tipText5.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 5:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image6);
                        image6.setVisibility(VISIBLE);
                        tipText6.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 6:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image7);
                        image7.setVisibility(VISIBLE);
                        tipText7.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 7:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image8);
                        image8.setVisibility(VISIBLE);
                        tipText8.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                    case 8:
                        NetworkHelper.getPicasso().load(images.get(i).simage).into(image9);
                        image9.setVisibility(VISIBLE);
                        tipText9.setVisibility(images.get(i).isLong == 1 ? VISIBLE : GONE);
                        break;
                }
            }
        }
    }

    /**
     * Shows up to nine locally picked files, each in a fixed 100 dp square. Files are decoded with
     * BitmapFactory on the calling thread, one after another. The list is copied into
     * selectedMedia first so the close buttons can resolve ids. Tip texts and imageItems are left
     * unchanged.
     */
    public void setStyleV2(List<LocalMedia> images) {
        selectedMedia.clear();
        selectedMedia.addAll(images);

        int imgCount = images.size();

        // 隐藏所有ImageView
        image1.setVisibility(GONE); image2.setVisibility(GONE); image3.setVisibility(GONE);
        image4.setVisibility(GONE); image5.setVisibility(GONE); image6.setVisibility(GONE);
        image7.setVisibility(GONE); image8.setVisibility(GONE); image9.setVisibility(GONE);
        // Close buttons are hidden here and shown again only for slots whose bitmap decoded.
        closeButton1.setVisibility(GONE); closeButton2.setVisibility(GONE); closeButton3.setVisibility(GONE);
        closeButton4.setVisibility(GONE); closeButton5.setVisibility(GONE); closeButton6.setVisibility(GONE);
        closeButton7.setVisibility(GONE); closeButton8.setVisibility(GONE); closeButton9.setVisibility(GONE);

        // Every slot gets the same square box. Example: at density 2.0, 100 dp becomes 200 px per
        // side.
        float targetWidth = 100;  // 目标宽度（dp）
        float targetHeight = 100; // 目标高度（dp）

        // 获取当前设备密度
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Same truncating dp-to-pixel conversion as setStyle, based on the system display metrics.
        int dpToPixelWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, targetWidth, displayMetrics);
        int dpToPixelHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, targetHeight, displayMetrics);

        // 遍历并加载图片
        for(int i = 0; i < imgCount; i++) {

            // getHeight and getWidth come from LocalMedia metadata and may be zero when it is
            // missing, so the integer divisions below are skipped for a zero value.
            int h = images.get(i).getHeight();
            int w = images.get(i).getWidth();

            int inSampleSize = w > 0 ? dpToPixelWidth/w : 1;
            inSampleSize = h > 0 ? dpToPixelHeight/h : 1;
            // Each file is decoded with an inSampleSize of 3. This asks BitmapFactory for a
            // subsampled bitmap at roughly a third of each dimension, and the decoder may round
            // that to a power of two. inJustDecodeBounds false means pixels are decoded, not only
            // the bounds.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 3;
            op.inJustDecodeBounds = false;
            // decodeFile returns null when the file at getRealPath cannot be opened or decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).getRealPath(), op);

            // On a null bitmap the slot stays hidden with no close button, and later items still
            // go to their own slot. Example: if item 1 fails, item 2 still fills slot 3. This
            // keeps slot n tied to selectedMedia index n-1.
            if (bitmap != null) {
                // Each case sets the LayoutParams before the bitmap, so the box size does not
                // depend on the bitmap's pixel size.
                switch (i) {
                    case 0:
                        ViewGroup.LayoutParams params = image1.getLayoutParams();
                        params.width = dpToPixelWidth;
                        params.height = dpToPixelHeight;
                        image1.setLayoutParams(params);
                        image1.setImageBitmap(bitmap);
                        image1.setVisibility(VISIBLE);
                        closeButton1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        ViewGroup.LayoutParams params1 = image2.getLayoutParams();
                        params1.width = dpToPixelWidth;
                        params1.height = dpToPixelHeight;
                        image2.setLayoutParams(params1);

                        image2.setImageBitmap(bitmap);
                        image2.setVisibility(VISIBLE);
                        closeButton2.setVisibility(VISIBLE);
                        break;
                    case 2:
                        ViewGroup.LayoutParams params2 = image3.getLayoutParams();
                        params2.width = dpToPixelWidth;
                        params2.height = dpToPixelHeight;
                        image3.setLayoutParams(params2);

                        image3.setImageBitmap(bitmap);
                        image3.setVisibility(VISIBLE);
                        closeButton3.setVisibility(VISIBLE);
                        break;
                    case 3:
                        ViewGroup.LayoutParams params3 = image4.getLayoutParams();
                        params3.width = dpToPixelWidth;
                        params3.height = dpToPixelHeight;
                        image4.setLayoutParams(params3);

                        image4.setImageBitmap(bitmap);
                        image4.setVisibility(VISIBLE);
                        closeButton4.setVisibility(VISIBLE);
                        break;
                    case 4:
                        ViewGroup.LayoutParams params4 = image5.getLayoutParams();
                        params4.width = dpToPixelWidth;
                        params4.height = dpToPixelHeight;
                        image5.setLayoutParams(params4);

                        image5.setImageBitmap(bitmap);
                        image5.setVisibility(VISIBLE);
                        closeButton5.setVisibility(VISIBLE);
                        break;
                    case 5:
                        ViewGroup.LayoutParams params5 = image6.getLayoutParams();
                        params5.width = dpToPixelWidth;
                        params5.height = dpToPixelHeight;
                        image6.setLayoutParams(params5);

                        image6.setImageBitmap(bitmap);
                        image6.setVisibility(VISIBLE);
                        closeButton6.setVisibility(VISIBLE);
                        break;
                    case 6:
                        ViewGroup.LayoutParams params6 = image7.getLayoutParams();
                        params6.width = dpToPixelWidth;
                        params6.height = dpToPixelHeight;
                        image7.setLayoutParams(params6);

                        image7.setImageBitmap(bitmap);
                        image7.setVisibility(VISIBLE);
                        closeButton7.setVisibility(VISIBLE);
                        break;
                    case 7:
                        ViewGroup.LayoutParams params7 = image8.getLayoutParams();
                        params7.width = dpToPixelWidth;
                        params7.height = dpToPixelHeight;
                        image8.setLayoutParams(params7);

                        image8.setImageBitmap(bitmap);
                        image8.setVisibility(VISIBLE);
                        closeButton8.setVisibility(VISIBLE);
                        break;
                    // For i of 9 or more, the file is still decoded but no case uses the result,
                    // so at most nine images show.
                    case 8:
                        ViewGroup.LayoutParams params8 = image9.getLayoutParams();
                        params8.width = dpToPixelWidth;
                        params8.height = dpToPixelHeight;
                        image9.setLayoutParams(params8);

                        image9.setImageBitmap(bitmap);
                        image9.setVisibility(VISIBLE);
                        closeButton9.setVisibility(VISIBLE);
                        break;
                }
            }
        }
    }

}
