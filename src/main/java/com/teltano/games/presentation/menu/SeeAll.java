/*
 * Builds the see all link shown in a section header. getView inflates the link layout, writes its
 * text and sets its visibility from the hide flag. A click runs the stored action with touch type
 * SOFT and a null second argument.
 */
package com.teltano.games.presentation.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teltano.games.R;
import com.teltano.games.legacy.common.utils.IAction;
import com.teltano.games.legacy.common.utils.IComponent;
import com.teltano.games.presentation.menu.viewmodel.MenuViewModel;
import com.brimevel.utils.StimartTextView;

public class SeeAll implements IComponent {

    private static final String TAG = SeeAll.class.getSimpleName();

    private String text;
    private TextSizeComposer textSizeComposer;
    private IAction action;
    private boolean hideCondition;

    public SeeAll(String text, TextSizeComposer textSizeComposer, IAction action, boolean hideCondition) {
        this.text = text;
        this.textSizeComposer = textSizeComposer;
        this.action = action;
        this.hideCondition = hideCondition;

    }

    /**
     * A null text view only stores the text.
     */
    public void setText(Context context, StimartTextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public IAction getAction() {
        return action;
    }

    public void setAction(IAction action) {
        this.action = action;
    }

    /**
     * True gives GONE and false sets VISIBLE explicitly, so the view ends in the matching state
     * whatever it was before.
     */
    public void setHideCondition(View view, boolean hideCondition) {
        if (hideCondition) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        this.hideCondition = hideCondition;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent, MenuViewModel menuViewModel, Fragment fragment) {
        View v = inflater.inflate(R.layout.see_all_view, parent, false);
        StimartTextView seeAll = v.findViewById(R.id.see_all_text);
        this.setText(parent.getContext(), seeAll, this.text);
        v.setOnClickListener(view -> {
            // The action is read at click time, so setAction after getView still applies; with no
            // action a click does nothing.
            if (this.action != null) {
                this.action.action(IAction.TouchType.SOFT, null);
            }
        });
        this.setHideCondition(v, hideCondition);

        return v;
    }
}
