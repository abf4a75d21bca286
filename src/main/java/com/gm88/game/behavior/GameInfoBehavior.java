/*
 * Drives a game detail page's title bar from the position of a collapsing app bar. On every
 * dependency change the title is translated to cancel the bar's upward movement, and is then
 * styled one of two ways. When the video area is not visible, the title is painted opaque white
 * with dark icons on each call. Otherwise its background alpha follows the scroll ratio, and the
 * icons, game name and divider switch between light and dark only when the ratio crosses 0.6,
 * judged against the ratio kept from the previous call.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.appbar.AppBarLayout;
import com.kate4.game.R;

public class GameInfoBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Ratio seen on the previous call, used to act only when 0.6 is crossed; it is not updated
     * while the video area is hidden.
     */
    float scrollRatio;

    public GameInfoBehavior() {
    }

    public GameInfoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        LinearLayout title = parent.findViewById(R.id.gameInfoTitle);
        // Scrolled distance over the height less 50dp, so the ratio reaches 1 when only 50dp of
        // the bar remains; height 300dp at y = -150dp gives 150/250 = 0.6.
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 50)));
        title.setTranslationY(-dependency.getY());
        boolean videoVisible = parent.findViewById(R.id.game_video_Rl).getVisibility() == View.VISIBLE;
        if (!videoVisible) {
            title.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((ImageView) (title.findViewById(R.id.gameInfoTitleBackBtn))).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) (title.findViewById(R.id.game_info_title_download_iv))).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) (title.findViewById(R.id.game_info_title_share_iv))).setImageResource(R.drawable.ic_share_black);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.VISIBLE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.VISIBLE);
            // Returns early, so the alpha fade and the crossing logic below run only while the
            // video area is visible.
            return super.onDependentViewChanged(parent, child, dependency);
        }
        // Prefixes the two-digit alpha to white; ratio 0.5 gives alpha 7f and the colour
        // #7fFFFFFF.
        title.setBackgroundColor(Color.parseColor("#" + toHexAlpha(ratio) + "FFFFFF"));
        // Dark icons, game name and divider appear when the ratio rises through 0.6; the else
        // branch restores the white icons and hides the name and divider when it falls back
        // through 0.6.
        if (scrollRatio < 0.6 && ratio >= 0.6) {
            ((ImageView) (title.findViewById(R.id.gameInfoTitleBackBtn))).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) (title.findViewById(R.id.game_info_title_download_iv))).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) (title.findViewById(R.id.game_info_title_share_iv))).setImageResource(R.drawable.ic_share_black);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.VISIBLE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.VISIBLE);
        } else if (scrollRatio > 0.6 && ratio <= 0.6) {
            ((ImageView) (title.findViewById(R.id.gameInfoTitleBackBtn))).setImageResource(R.drawable.ic_back_white);
            ((DownloadCountAnimView) (title.findViewById(R.id.game_info_title_download_iv))).setPaintColor(R.color.white);
            ((ImageView) (title.findViewById(R.id.game_info_title_share_iv))).setImageResource(R.drawable.ic_share_white);
            title.findViewById(R.id.gameInfoTitleGameName).setVisibility(View.GONE);
            title.findViewById(R.id.gameInfoTitleDivider).setVisibility(View.GONE);
        }
        scrollRatio = ratio;
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * Turns a ratio into a two-digit hex alpha: values above 0.6 map straight to ff, and others
     * become ratio times 255, truncated, so 0.02 gives 5, padded to 05.
     */
    private String toHexAlpha(float progress) {
        String result;
        int alpha = (int) ((progress > 0.6 ? 1 : progress) * 255);
        result = Integer.toHexString(alpha);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }
}
