/*
 * Stand-in for the carousel picker library, which no registry serves: a ViewPager whose adapter
 * inflates one page of the given layout for each item.
 */
package in.goodiebag.carouselpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CarouselPicker extends ViewPager {

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class CarouselViewAdapter extends PagerAdapter {
        private final Context context;
        private final List<?> items;
        private final int layoutResId;

        public CarouselViewAdapter(Context context, List<?> items, int layoutResId) {
            this.context = context;
            this.items = items;
            this.layoutResId = layoutResId;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated but never filled from items.get(position); the real adapter
            // shows each item's picture or text in it.
            View view = LayoutInflater.from(context).inflate(layoutResId, container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
