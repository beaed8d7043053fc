package com.teltano.games.features.confirm_flag;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teltano.stimart.R;

/**
 * Yes/no dialog asking to confirm a country. The listener gets true only when the yes view was
 * clicked.
 */
public class FlagConfirmationFragment extends DialogFragment implements View.OnClickListener {


    private ConfirmationListener listener;
    private String countryName;
    TextView no;
    TextView yes;

    /**
     * The constructor that the system uses to recreate the fragment after a restore; such a
     * fragment has lost its country and listener, and closes.
     */
    public FlagConfirmationFragment() {
    }

    public FlagConfirmationFragment(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it has no listener: it closes, and the country is asked again.
        if (listener == null) {
            dismiss();
        }
    }

    protected void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_flag_confirmation);

        // Set transparent background and wrap-content size
        Window window = dialog.getWindow();
        // The current attributes are copied first so that only width and height change.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // A transparent window background lets the layout's own shape show, with no default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView country = dialog.findViewById(R.id.country);
        country.setText(countryName);

        no = dialog.findViewById(R.id.no);
        yes = dialog.findViewById(R.id.yes);

        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and the dialog stays open.
        if (listener != null) {
            listener.onListener(v == yes);
        }
    }
}
