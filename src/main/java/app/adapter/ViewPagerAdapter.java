package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ui3.LaunchGuideView;

import java.util.ArrayList;

public final class ViewPagerAdapter extends y1.a_2 {

    public final ArrayList<LaunchGuideView> pages = new ArrayList<>();
    public ViewPagerAdapter(ArrayList pageList) {
        if (pageList != null) {
            this.pages.addAll(pageList);
        }
    }

    @Override
    public void a(ViewGroup container, int position) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public int b() {
        return this.pages.size();
    }

    @Override
    public boolean d(View view, Object object) {
        return (view==object);
    }

    @Override
    public View c(ViewGroup container, int position) {
        container.addView(this.pages.get(position));
        return this.pages.get(position);
    }
}
