/*
 * Shows a full-screen dialog page with a title, a subtitle and a list of sections that
 * SectionFactory builds into the generic nested layout. The caller's order is newInstance,
 * setData, then show; onCreateView then reads the stored fields. Unlike
 * DetailCognitiveFunctionFragment there is no image, and a null title or subtitle leaves the
 * layout's own text in place instead of hiding the view. The back image dismisses the dialog.
 */
package com.teltano.games.presentation.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.brimevel.utils.StimartTextView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class MultiplayerNestedFragment extends DialogFragment {

    private static final String TAG = MultiplayerNestedFragment.class.getSimpleName();

    private String title;
    private String subTitle;
    private List<Section> sectionList;
    private MenuViewModel menuViewModel;
    private Sliding sliding;

    /**
     * For SLIDING_ACTIVE the app bar is hidden and the scroll view is given fresh
     * CoordinatorLayout params with only its width and height and no behavior, so it stops
     * scrolling with the app bar; other modes and null change nothing.
     */
    public void setSliding(Sliding sliding, NestedScrollView scrollView, AppBarLayout appBarLayout) {
        if (sliding != null && sliding.equals(Sliding.SLIDING_ACTIVE)) {
            appBarLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            CoordinatorLayout.LayoutParams coordinatorLayoutParams =
                    new CoordinatorLayout.LayoutParams(params.width, params.height);
            coordinatorLayoutParams.setBehavior(null);
            scrollView.setLayoutParams(coordinatorLayoutParams);
        }

        this.sliding = sliding;
    }

    /**
     * Null leaves the text view untouched and visible; the field is stored either way.
     */
    public void setTitle(StimartTextView textView, String title) {
        if (title != null) {
            textView.setText(title);
        }
        this.title = title;
    }

    /**
     * A null subtitle keeps whatever text the layout gives the view.
     */
    public void setSubTitle(StimartTextView textView, String subTitle) {
        if (subTitle != null) {
            textView.setText(subTitle);
        }
        this.subTitle = subTitle;
    }

    public static <T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & DataAdapter<T>>
        MultiplayerNestedFragment newInstance() {
        return new MultiplayerNestedFragment();
    }

    /**
     * Must be called before onCreateView; the values are not restored after recreation, after which
     * the page closes.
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
        // The style must be chosen before the dialog is created, so it is set in onCreate.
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
        // Runs after inflation because it changes the scroll view's layout params and the app
        // bar's visibility.
        this.setSliding(this.sliding,
                v.findViewById(R.id.nested_scroll_view), v.findViewById(R.id.appbar));

        imageView.setOnClickListener(view -> {
            this.dismiss();
        });

        // Sections are added last, with the view model and sliding mode given to setData.
        SectionFactory.createSection(inflater, v, this.sectionList, this.menuViewModel, this.sliding);
        return v;
    }
}
