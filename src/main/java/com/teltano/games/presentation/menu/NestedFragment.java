/*
 * Shows a full-screen dialog page with a title, a subtitle and a list of sections that
 * SectionFactory builds into the generic nested layout. Callers use newInstance, then setData,
 * then show; onCreateView reads the stored fields. Sliding mode changes the layout only on a
 * tablet in landscape, where the app bar is hidden and the scroll view is detached from it. The
 * back image dismisses the dialog.
 */
package com.teltano.games.presentation.menu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.teltano.games.R;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.teltano.games.utils.OrientationUtils;
import com.brimevel.utils.StimartTextView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class NestedFragment extends DialogFragment {

    private static final String TAG = NestedFragment.class.getSimpleName();

    private String title;
    private String subTitle;
    private List<Section> sectionList;
    private MenuViewModel menuViewModel;
    private Sliding sliding;

    /**
     * Both conditions must hold: mode SLIDING_ACTIVE and a tablet in landscape; a phone or
     * portrait keeps the app bar. requireContext needs an attached fragment, which holds when
     * onCreateView calls this.
     */
    public void setSliding(Sliding sliding, NestedScrollView scrollView, AppBarLayout appBarLayout) {
        if (sliding != null && sliding.equals(Sliding.SLIDING_ACTIVE)) {
            if (OrientationUtils.isTabletInLandscape(requireContext())) {
                appBarLayout.setVisibility(View.GONE);
                Log.e(TAG, "POINT 0");
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                // The new params copy only width and height and carry no behavior, so the scroll
                // view no longer scrolls with the app bar; margins are not kept.
                CoordinatorLayout.LayoutParams coordinatorLayoutParams =
                        new CoordinatorLayout.LayoutParams(params.width, params.height);
                coordinatorLayoutParams.setBehavior(null);
                scrollView.setLayoutParams(coordinatorLayoutParams);
            }
        }

        this.sliding = sliding;
    }

    /**
     * Null leaves the view's layout text visible; the field is stored either way.
     */
    public void setTitle(StimartTextView textView, String title) {
        if (title != null) {
            textView.setText(title);
        }
        this.title = title;
    }

    /**
     * Same as setTitle: null keeps the layout's subtitle text.
     */
    public void setSubTitle(StimartTextView textView, String subTitle) {
        if (subTitle != null) {
            textView.setText(subTitle);
        }
        this.subTitle = subTitle;
    }

    public static NestedFragment newInstance() {
        return new NestedFragment();
    }

    /**
     * Call before the view is created; nothing here survives fragment recreation, after which the
     * page closes.
     */
    public void setData(String title, String subTitle, List<Section> sectionList,
                        MenuViewModel model, Sliding sliding) {
        this.title = title;
        this.subTitle = subTitle;
        this.sectionList = sectionList;
        this.menuViewModel = model;
        this.sliding = sliding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be chosen before the dialog is built.
        setStyle(STYLE_NORMAL,R.style.Theme_Light_NoTitleBar_Fullscreen);
        // Recreated by the system, it has lost its sections, whose actions can't be saved: it
        // closes, back to the menu.
        if (sectionList == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.generic_nested_section, container, false);

        ImageView imageView = v.findViewById(R.id.go_back);
        StimartTextView titleTextView = v.findViewById(R.id.title_app_bar_nested);
        this.setTitle(titleTextView, this.title);
        StimartTextView subtitleTextView = v.findViewById(R.id.subtitle_app_bar_nested);
        this.setSubTitle(subtitleTextView, this.subTitle);
        // Called after inflation since it edits the inflated scroll view and app bar.
        this.setSliding(this.sliding,
                v.findViewById(R.id.nested_scroll_view), v.findViewById(R.id.appbar));
        imageView.setOnClickListener(view -> {
            this.dismiss();
        });

        // Section rows are built last, into the inflated root.
        SectionFactory.createSection(inflater, v, this.sectionList, this.menuViewModel, this.sliding);
        return v;
    }
}
