package com.altalio.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages moving left slide normally. The page coming from the right stays in place while it fades
 * and shrinks toward MIN_SCALE, so it seems to rise from behind.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer
{
    private static float MIN_SCALE = 0.5f;
    @Override
    public void transformPage(View view, float position)
    {
        int pageWidth = view.getWidth();

        if (position < -1)
        {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setTranslationX(0);
        } else if (position <= 0)
        {
            // [-1,0]
            // Use the default slide transition when moving to the left page

            view.setAlpha(1);
            // Scale and translation are reset because the same view may arrive here from the (0,1]
            // branch.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1)
        {
            // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // At position 0.5 the scale is 0.5 + 0.5 × 0.5 = 0.75 and alpha is 0.5. At 1 the page
            // is half size and invisible.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else
        {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }
}
