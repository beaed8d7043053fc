/*
 * Describes one menu section and builds its header view. A section carries a title, subtitle,
 * optional see-all link, sub-sections, custom data, an action, a nested adapter, a background and
 * a hide flag. getView inflates the generic section layout, writes the title and subtitle (hiding
 * each when null), and puts the SeeAll view into the frame tagged frame_see_all. DefaultAdapter
 * shows that header as its single row, hands the section to the nested adapter and drops
 * sub-sections whose hide flag is set.
 */
package com.teltano.games.presentation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.DataAdapter;
import com.teltano.games.legacy.common.utils.IAction;
import com.teltano.games.legacy.common.utils.IComponent;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;

import java.util.List;

public class Section <T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder> & DataAdapter<T>>
        implements IComponent {

    private SectionTag sectionTag;
    private String title;
    private TextSizeComposer textSizeComposer;
    private String subTitle;
    private View leftView;
    private View rightView;
    private String bottomText;
    /**
     * Raw list; DefaultAdapter replaces it with a copy without hidden sections when it binds.
     */
    private List<Section> subSections;
    private List<T> customData;
    private IAction action;
    private View topDivider;
    private DataAdapter adapter;
    private SeeAll seeAll;
    private int background;
    /**
     * Set only by the full constructor, with no setter; DefaultAdapter reads it to leave this
     * section out of its parent's sub-sections.
     */
    private boolean hideCondition;

    /**
     * All four margins stay -1 unless the full constructor sets them; there are no getters or
     * setters for them.
     */
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;
    private int marginBottom = -1;


    public Section() {

    }

    public Section(List<T> customData) {
        this.customData = customData;
    }

    public IAction getAction() {
        return action;
    }

    public void setAction(IAction action) { this.action = action; }

    /**
     * Stores every argument as given. The margin parameters come in the order left, top, right,
     * bottom.
     */
    public Section(SectionTag sectionTag, String title, TextSizeComposer textSizeComposer, String subTitle,
                   View leftView, View rightView, String bottomText,
                   List<Section> subSections, IAction action, View topDivider,
                   DataAdapter adapter, List<T> customData, SeeAll seeAll, int background,
                   int marginLeft, int marginTop, int marginRight, int marginBottom, boolean hideCondition) {
        this.sectionTag = sectionTag;
        this.title = title;
        this.textSizeComposer = textSizeComposer;
        this.subTitle = subTitle;
        this.leftView = leftView;
        this.rightView = rightView;
        this.bottomText = bottomText;
        this.subSections = subSections;
        this.customData = customData;
        this.action = action;
        this.topDivider = topDivider;
        this.adapter = adapter;
        this.seeAll = seeAll;
        this.background = background;
        this.hideCondition = hideCondition;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public SectionTag getTag() {
        return this.sectionTag;
    }

    public void setTag(SectionTag sectionTag) {
        this.sectionTag = sectionTag;
    }

    /**
     * A null subtitle hides the text view instead of leaving the layout's text; the value is
     * stored either way.
     */
    public void setSubTitle(String subTitle, TextView textView) {
        if (subTitle != null) {
            textView.setText(subTitle);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same rule as setSubTitle: null hides the title view, and the field is stored in every case.
     */
    public void setTitle(String title, TextView textView) {
        if (title != null ) {
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public View getLeftView() {
        return leftView;
    }

    public void setLeftView(View leftView) {
        this.leftView = leftView;
    }

    public View getRightView() {
        return rightView;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setRightView(View rightView) {
        this.rightView = rightView;
    }

    public List<Section> getSubSections() {
        return subSections;
    }

    /**
     * Zero skips setBackgroundResource, so the view keeps its layout background; any other value
     * is used as a resource id. The value is stored even when zero.
     */
    public void setBackground(View view, int backgroundColor ) {
        if (backgroundColor != 0) {
            view.setBackgroundResource(backgroundColor);
        }
        this.background = backgroundColor;
    }

    public void setSubSections(List<Section> subSections) {
        this.subSections = subSections;
    }
    public List<T> getCustomData() {
        return customData;
    }

    public void setCustomData(List<T> customData) {
        this.customData = customData;
    }

    public SeeAll getSeeAll() {
        return seeAll;
    }

    /**
     * rightView is the container. Only a non-null SeeAll clears its children and adds the link
     * view; with null the container keeps what the layout put there, and the field becomes null.
     */
    public void setSeeAll(LayoutInflater inflater, ViewGroup rightView, MenuViewModel menuViewModel,
                          Fragment fragment, SeeAll seeAll) {
        if (seeAll != null) {
            View v = seeAll.getView(inflater, rightView, menuViewModel, fragment);
            rightView.removeAllViews();
            rightView.addView(v);
        }
        this.seeAll = seeAll;
    }

    public DataAdapter getAdapter() {
        return adapter;
    }

    public TextSizeComposer getTextSizeComposer() {
        return textSizeComposer;
    }

    public void setTextSizeComposer(TextSizeComposer textSizeComposer) {
        this.textSizeComposer = textSizeComposer;
    }

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
    }

    public View getTopDivider() {
        return topDivider;
    }

    public void setTopDivider(View topDivider) {
        if (this.topDivider != null) {
            topDivider.setVisibility(View.VISIBLE);
        }
    }

    public int getBackground() {
        return background;
    }

    public boolean isHideCondition() {
        return hideCondition;
    }

    /**
     * Each setter called here both writes to the new view and stores the value again, so calling
     * getView again rebuilds the same header from the stored fields. Title, subtitle and see-all
     * frame are found by tag, the divider by id.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent, MenuViewModel menuViewModel, Fragment fragment) {
        View v = inflater.inflate(R.layout.generic_section_layout, parent, false);
        TextView textView = v.findViewWithTag("title_section");
        this.setTitle(this.title, textView);
        TextView subtitleSection = v.findViewWithTag("subtitle_section");
        this.setSubTitle(this.subTitle, subtitleSection);
        ViewGroup frameLayout = v.findViewWithTag("frame_see_all");
        this.setSeeAll(inflater, frameLayout, menuViewModel, fragment, this.seeAll);
        View divider = v.findViewById(R.id.divider);
        this.setTopDivider(divider);
        return v;
    }

}
