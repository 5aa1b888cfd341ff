/*
 * Builds one ImageView per banner in TemplateRegistry.shared.banners at construction and serves
 * those fixed views as pager pages, adding a view in instantiateItem and removing it in
 * destroyItem. The page count is the size of that list, which is filled only in the constructor,
 * so banners added to the registry later are not shown. Each view gets a click handler chosen by
 * its banner's type.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import image.ImageLoader;
import app.download.TemplateRegistry;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.activity.CAMainActivity;
import com.lanratix.craftmods.serializable.CABannerModel;

import java.util.ArrayList;

import pager.BasePagerAdapter;

public final class BannerPagerAdapter
extends BasePagerAdapter {
    /**
     * Index i holds the page for banner i. The view itself is returned as the page key, and
     * isViewFromObject compares keys by identity.
     */
    public final ArrayList<ImageView> imageViews = new ArrayList<>();

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position) {
        viewGroup.removeView(this.imageViews.get(position));
    }

    @Override
    public final int getCount() {
        return this.imageViews.size();
    }

    @Override
    public final View instantiateItem(ViewGroup viewGroup, int position) {
        viewGroup.addView(this.imageViews.get(position));
        return this.imageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public BannerPagerAdapter(Context context) {
        // Each view is added to the list before the type checks, so a banner of an unmatched type
        // still gets a page but no click handler.
        for (CABannerModel bannerModel : (ArrayList<CABannerModel>) TemplateRegistry.shared.banners) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(context.getColor(R.color.bg_materialdeep));
            ImageLoader.loadImage(context, imageView, bannerModel.thumbnail);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageViews.add(imageView);
            if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeMaterial) {
                imageView.setOnClickListener(new ClickHandler(0, bannerModel, context));
                continue;
            }
            if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeCategory) {
                imageView.setOnClickListener(new ActionClickListener(0, context, bannerModel));
                continue;
            }
            if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeBillboard) {
                imageView.setOnClickListener(new MenuClickListener(context, bannerModel, 0));
                continue;
            }
            if (bannerModel.getType() == CABannerModel.CABannerType.CABannerTypeChallenge) {
                // Challenge banners are clickable only when the context is a CAMainActivity,
                // because the handler calls methods on that activity.
                if (!(context instanceof CAMainActivity)) continue;
                CAMainActivity activity = (CAMainActivity) context;
                imageView.setOnClickListener(v -> {
                    // Highlights the explore tab icon before switching to the explore page for
                    // this banner's ID.
                    activity.updateBottomButtonColorWhenSelected(activity.findViewById(R.id.home_bottombar_icon_explore_id));
                    activity.showExplorePage(bannerModel.bannerID, null);
                });
                continue;
            }
            if (bannerModel.getType() != CABannerModel.CABannerType.CABannerTypeMelonMods) continue;
            imageView.setOnClickListener(new com.amplifyframework.devmenu.b_2(context, bannerModel));
        }
    }
}
