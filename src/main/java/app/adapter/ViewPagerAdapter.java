/*
 * Serves a fixed list of LaunchGuideView pages to a pager. A stored page is added to the container
 * when it is needed and removed when it is released, so the same view objects are reused every
 * time.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ui3.LaunchGuideView;
import pager.BasePagerAdapter;

import java.util.ArrayList;

public final class ViewPagerAdapter extends BasePagerAdapter {

    public final ArrayList<LaunchGuideView> pages = new ArrayList<>();
    /**
     * The pages are copied into this adapter's own list; a null argument leaves it empty.
     */
    public ViewPagerAdapter(ArrayList pageList) {
        if (pageList != null) {
            this.pages.addAll(pageList);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return (view==object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position));
        return this.pages.get(position);
    }
}
