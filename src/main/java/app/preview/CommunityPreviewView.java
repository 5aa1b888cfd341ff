/*
 * Preview card for a community work or a material. It extends the work card with one large image,
 * a hidden black container holding a centred VideoView, and the list of user works loaded for the
 * preview. Setting a work or a material posts a delayed task to the main thread.
 * CommunityWorkCallback and MaterialPreviewCallback fill in the images or video and then call
 * goToHostActivity.
 */
package app.preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lanratix.craftmods.serializable.CACommunityWork;
import com.lanratix.craftmods.serializable.CAMaterialModel;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.nio.file.Paths;
import java.util.ArrayList;

import image.ImageLoader;
import addon.paths.AddonPaths;
import app.ui2.MainActivityRunnable;
import app.task.DisconnectNotifyRunnable;
import util.DisplayUtils;
import util.MainThreadRunner;
import ui.community.CommunityWorkCard;
import app.galvonex.ActivityHolder;
import app.ui2.BaseActivity;

public final class CommunityPreviewView extends CommunityWorkCard {
    public static final int DEFAULT_MODE = 0;
    /**
     * Filled by CommunityWorkCallback, which clears it and then adds either a pack's works or the
     * single imported work.
     */
    public final ArrayList<CAUserWork> userWorks = new ArrayList<>();
    public ImageView imageView = new ImageView(this.getContext());
    public RelativeLayout videoContainer;
    public MediaController mediaController;
    public VideoView videoView;
    // the preview activity showing this view
    public ActivityHolder activityListener;
    public CommunityPreviewView(Context context) {
        super(context);

        // On tablets the whole image fits inside the frame; on phones it is cropped to fill the
        // frame.
        if (DisplayUtils.isTablet(this.getContext())) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else {
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // setClipToOutline is needed for the outline from ImageOutlineProvider to crop the drawn
        // image rather than only shaping its shadow.
        this.imageView.setClipToOutline(true);
        this.imageView.setOutlineProvider(new ImageOutlineProvider());
        var layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        var margin = DisplayUtils.dpToPx(10.0F);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(10.0F);
        this.imageLayout.addView(this.imageView, layoutParams);

        this.imageGrid.setPreImagesViewListener(new PreImagesListener(this));

        // video
        this.videoContainer = new RelativeLayout(this.getContext());
        // The container stays hidden until CommunityWorkCallback finds a video work, so images
        // show by default.
        this.videoContainer.setVisibility(View.GONE);
        this.videoContainer.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams1.setMargins(margin, margin, margin, margin);

        this.imageLayout.addView(this.videoContainer, layoutParams1);
        this.mediaController = new MediaController(this.getContext());
        this.videoView = new VideoView(this.getContext());
        // Attaching the MediaController gives playback controls for the path that
        // CommunityWorkCallback sets later.
        this.videoView.setMediaController(this.mediaController);
        var layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.videoContainer.addView(this.videoView, layoutParams2);
    }

    @Override
    public void setCommunityWork(CACommunityWork work) {
        super.setCommunityWork(work);
        if (work == null) {
            return;
        }
        // A null work returns before anything is posted; otherwise MainActivityRunnable with kind
        // 2 runs on the main thread about 100 ms later, after super has applied the work.
        MainThreadRunner.postDelayed(new MainActivityRunnable(this,
                2), 100L);
    }

    public void setImagePath(String imagePath) {
        if (imagePath == null) {
            return;
        }
        // An existing local file is decoded straight into a bitmap; any other path, such as the
        // thumbnail URL passed by MaterialPreviewCallback, goes through ImageLoader with a Glide
        // request tied to this view's context.
        if (AddonPaths.isRegularFile(Paths.get(imagePath))) {
            this.imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        else {
            var context = this.getContext();
            ImageLoader.load(imagePath, com.bumptech.glide.Glide.with(context), this.imageView);
        }
    }

    // the preview's media finished loading (or failed): the host activity stops showing its progress
    public final void goToHostActivity() {
        // A registered ActivityHolder takes priority; otherwise the view's own context is used if
        // it is a BaseActivity, and if neither applies nothing is hidden.
        if (this.activityListener != null) {
            this.activityListener.holder.activity.hideProgress();
        } else if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideProgress();
        }
    }

    @Override
    public void setMaterialModel(CAMaterialModel model) {
        super.setMaterialModel(model);
        if (model == null) {
            return;
        }
        // Same delayed main-thread pattern as setCommunityWork, but materials use
        // DisconnectNotifyRunnable with kind 2.
        MainThreadRunner.postDelayed(
                new DisconnectNotifyRunnable(this,
                        2
                ), 100L);
    }
}
