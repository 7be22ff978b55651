/*
 * Full-screen abstract dialog that displays a poster view supplied by a subclass and offers
 * share-to-friend, share-to-moment and save actions. The constructor puts providePoster's view
 * into layout_share_container. initView wires three buttons that each log a TrackHelper event with
 * a distinct place value and then call an overridable action. The share actions only dismiss
 * unless overridden. Saving renders the whole container into a PNG under the app's external
 * pictures directory and asks the media scanner to index it.
 */
package com.pelmebex.dance.support.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmebex.dance.R;
import com.pelmebex.dance.support.TrackHelper;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public abstract class SharePosterDialog extends BaseDialog {
    private ShareListener shareListener;

    private FrameLayout mSharePosterContainer;

    public SharePosterDialog(Context context) {
        super(context);
        setView(R.layout.dialog_share_poster)
                .gravity(Gravity.CENTER)
                .height(ViewGroup.LayoutParams.MATCH_PARENT)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .setCanceledOutside(false);
        mSharePosterContainer = getView(R.id.layout_share_container);
        // providePoster runs inside this constructor, before the subclass's field initializers and
        // constructor body. An override must therefore not depend on subclass fields.
        mSharePosterContainer.addView(providePoster());
    }

    protected abstract View providePoster();

    @Override
    protected void initView() {

        // The place value is what tells the three buttons apart in the tracked event.
        getView(R.id.share_friend).setOnClickListener(v -> {
            TrackHelper.track(getContext(),TrackHelper.PLACE_SHARE_CLICK, "place","wechat");
            shareFriend();
        });

        getView(R.id.share_moment).setOnClickListener(v ->{
            TrackHelper.track(getContext(),TrackHelper.PLACE_SHARE_CLICK, "place","wechatcircle");
            shareMoment();
        });

        getView(R.id.save_local).setOnClickListener(v -> {
            TrackHelper.track(getContext(),TrackHelper.PLACE_SHARE_CLICK, "place","local");
            saveToLocal();
        });
    }


    /**
     * Saves the whole container rather than only the poster view, and leaves the dialog open.
     */
    protected void saveToLocal() {
        viewSaveToImage(mSharePosterContainer);
    }

    protected void shareMoment() {
        dismiss();
    }

    protected void shareFriend() {
        dismiss();
    }

    public interface ShareListener {
        /**分享成功*/
        void shareSuccess();
        /**分享取消*/
        void shareCancel();
        /**分享失败*/
        void shareFailed();
    }

    public Bitmap createView2Bitmap(View view) {
        // Uses the view's current laid-out size. A width or height of zero makes createBitmap
        // throw IllegalArgumentException, so this only works after layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes transparent parts of the view come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = createView2Bitmap(view);
        try {
            // Without mounted external storage, the thrown exception goes to the catch below and
            // is only printed, so no file is written and no toast appears.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }
            Context context = view.getContext();
            File img;
            File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Named after the current epoch-millisecond count, so each save normally gets a new
            // file.
            img = new File(file, Calendar.getInstance().getTimeInMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(img);
            String path = img.getAbsolutePath();
            // PNG is lossless, so the encoder ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            ToastUtil.show("海报已生成! 快去相册看看吧~");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The drawing cache is released whether or not the save succeeded.
        view.destroyDrawingCache();
    }

    public void setShareLitsener(ShareListener shareLitsener) {
        this.shareListener = shareLitsener;
    }
}
