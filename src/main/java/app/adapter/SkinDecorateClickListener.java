/*
 * Handles a tap on a dress-up decoration thumbnail. If the row's VIP badge is visible, it opens
 * the upgrade screen. Otherwise it moves the highlight to this row. When the host is
 * CASyviNexActivity, it also shows progress and downloads the decoration asset into the SyviNex
 * cache, handing the result to a ModelBitmapLoader.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CASyviNexActivity;
import com.lanratix.craftmods.activity.iap.CAUpgradeActivity;
import com.lanratix.craftmods.network.amplify.cache.CADownloaderCacheItem;
import com.lanratix.craftmods.serializable.CASkinDecorateCategoryModel;
import com.lanratix.craftmods.serializable.CASkinDecorateModel;

import java.util.ArrayList;

import adapter.DressUpItemAdapter;
import app.syvinex.color.ModelBitmapLoader;
import app.ui2.BaseActivity;
import app.ui3.ThumbnailFrame;
import app.publish.FileDownloader;
import addon.paths.StoragePaths;

public final class SkinDecorateClickListener implements View.OnClickListener
{
    public final CASkinDecorateModel model;
    public final CASkinDecorateCategoryModel categoryModel;
    public final Context context;
    public final DressUpItemAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public SkinDecorateClickListener(DressUpItemAdapter adapter, RecyclerView.ViewHolder holder, Context context, CASkinDecorateModel model, CASkinDecorateCategoryModel categoryModel)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;
        this.model = model;
        this.categoryModel = categoryModel;
    }

    @Override
    public void onClick(View view)
    {
        DressUpItemAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        View vipBadge = ((DressUpItemAdapter.ItemViewHolder) holder).view.vipBadge;

        boolean isVip;

        // VIP status is read from the badge's visibility at click time, not from the model.
        if (vipBadge != null)
        {
            isVip = vipBadge.getVisibility() == View.VISIBLE;
        }
        else
        {
            // A row without a badge is treated as not VIP.
            aws.smithy.kotlin.runtime.auth.awssigning.d_2.e();
            isVip = false;
        }

        Context context = this.context;
        if (isVip)
        {
            BaseActivity.startActivityFromContext(context, BaseActivity.createIntent(context, CAUpgradeActivity.class, null, true));
        }
        else
        {
            // Read at click time, so it reflects the row's current position even if items shifted
            // after binding.
            adapter.selectedPosition = holder.getBindingAdapterPosition();

            // Every frame is first reset to the mask colour, then only the tapped one is set to
            // white.
            for (ThumbnailFrame frame : (ArrayList<ThumbnailFrame>) adapter.frames)
            {
                frame.setBackgroundColor(frame.context.getColor(R.color.mask_mid));
            }

            ThumbnailFrame selectedView = ((DressUpItemAdapter.ItemViewHolder) holder).view;
            selectedView.setBackgroundColor(selectedView.context.getColor(R.color.system_white));

            // In any other host, the tap only changes the highlight.
            if (context instanceof CASyviNexActivity)
            {
                CASyviNexActivity activity = (CASyviNexActivity) context;

                activity.showProgress(true);

                boolean isSlim = activity.syviNexState.geometry.isSlim;
                int flags = StoragePaths.DEFAULT_FLAG;

                String asset = this.model.asset;
                // Slim geometry uses slimAsset when it exists and falls back to the regular asset
                // when it is null.
                if (isSlim)
                {
                    String slimAsset = this.model.slimAsset;

                    if (slimAsset != null)
                    {
                        asset = slimAsset;
                    }
                }

                // The download path joins the "collection/decorate/" prefix with the chosen asset.
                String fullPath = androidx.activity.b_2.e("collection/decorate/", asset);

                // The loader gets the model plus a callback that holds the activity and the
                // category.
                FileDownloader.startDownload(fullPath, CADownloaderCacheItem.Dir.CacheSyviNex,
                        new ModelBitmapLoader(new androidx.privacysandbox.ads.adservices.java.internal.a_2(8, activity, this.categoryModel), this.model));
            }
        }
    }
}
