/*
 * Shows a full-screen dialog page with a title, a subtitle, an image and a list of sections built
 * by SectionFactory. Callers create it with newInstance, pass everything through setData and then
 * show it; onCreateView reads those stored fields to fill the inflated layout. When the sliding
 * mode is SLIDING_ACTIVE the app bar is hidden and the scroll view is detached from it. The back
 * image dismisses the dialog.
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

public class DetailCognitiveFunctionFragment<T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & DataAdapter<T>> extends DialogFragment {

    private int brain;
    private String title;
    private String subTitle;
    private List<Section> sectionList;
    private MenuViewModel menuViewModel;
    private Sliding sliding;

    /**
     * Gets the views just inflated by onCreateView. For SLIDING_ACTIVE the scroll view gets new
     * CoordinatorLayout params with the old width and height but no behavior, so it no longer
     * reacts to the hidden app bar; margins and other params are not carried over. Any other mode,
     * including null, leaves the layout as inflated.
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
     * A null title hides the text view rather than leaving the layout's text; the value is stored
     * either way.
     */
    public void setTitle(StimartTextView textView, String title) {
        if (title != null) {
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.title = title;
    }

    /**
     * Same rule as setTitle: null hides the subtitle view.
     */
    public void setSubTitle(StimartTextView textView, String subTitle) {
        if (subTitle != null) {
            textView.setText(subTitle);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.subTitle = subTitle;
    }

    public static <T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & DataAdapter<T>>
        DetailCognitiveFunctionFragment<T, A> newInstance() {
        return new DetailCognitiveFunctionFragment<>();
    }

    /**
     * Must be called before the view is created, because onCreateView reads these fields; they are
     * not saved in a Bundle and are lost if the system recreates the fragment, which then closes.
     */
    public void setData(String title, int brain, String subTitle, List<Section> sectionList, MenuViewModel model, Sliding sliding) {
        this.brain = brain;
        this.title = title;
        this.subTitle = subTitle;
        this.sectionList = sectionList;
        this.menuViewModel = model;
        this.sliding = sliding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in onCreateView.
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
        View v = inflater.inflate(R.layout.cognitive_function_section, container, false);

        ImageView imageView = v.findViewById(R.id.go_back);
        ImageView brain_img = v.findViewById(R.id.brain_img);
        StimartTextView titleTextView = v.findViewById(R.id.title_app_bar_nested);
        this.setTitle(titleTextView, this.title);
        StimartTextView subtitleTextView = v.findViewById(R.id.subtitle_app_bar_nested);
        this.setSubTitle(subtitleTextView, this.subTitle);
        this.setSliding(this.sliding,
                v.findViewById(R.id.nested_scroll_view), v.findViewById(R.id.appbar));
        // brain is used as a drawable resource id, as set through setData.
        brain_img.setImageResource(brain);
        imageView.setOnClickListener(view -> {
            this.dismiss();
        });

        // Sections are built last, into the inflated root, with the same view model and sliding
        // mode.
        SectionFactory.createSection(inflater, v, this.sectionList, this.menuViewModel, this.sliding);
        return v;
    }
}
