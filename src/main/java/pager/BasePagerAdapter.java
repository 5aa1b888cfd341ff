package pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter whose pages are views: a page is taken out of the pager by its position alone.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    public abstract void destroyItem(ViewGroup container, int position);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem(container, position);
    }
}
