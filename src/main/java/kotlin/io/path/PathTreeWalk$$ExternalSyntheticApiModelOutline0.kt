/*
 * Static helpers that each pass their arguments to a single call or field write on a Material
 * transition, text field, snackbar layout or circle image view, and return that call's result
 * unchanged. They keep no state, so they can be called in any order, and @JvmStatic lets Java call
 * them as plain static methods.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package kotlin.io.path

import android.transition.PathMotion
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.transition.platform.MaterialContainerTransform
import de.hdodenhof.circleimageview.CircleImageView

object `PathTreeWalk$$ExternalSyntheticApiModelOutline0` {

    @JvmStatic
    fun m(transform: MaterialContainerTransform): Long = transform.getDuration()

    /**
     * Named m_2 because m(MaterialContainerTransform) already exists with the same parameter list,
     * and Kotlin cannot overload on return type alone.
     */
    @JvmStatic
    fun m_2(transform: MaterialContainerTransform): PathMotion? = transform.getPathMotion()

    @JvmStatic
    fun m(transform: MaterialContainerTransform, listener: Transition.TransitionListener): Transition? =
        transform.addListener(listener)

    @JvmStatic
    fun m(layout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? = layout.getRootWindowInsets()

    @JvmStatic
    fun m(layout: TextInputLayout): AutofillId? = layout.getAutofillId()

    @JvmStatic
    fun m(values: TransitionValues, view: View?) {
        // Writes the public view field directly, so the values object records whatever view is
        // passed, null included.
        values.view = view
    }

    @JvmStatic
    fun m(view: MaterialAutoCompleteTextView, sequence: CharSequence?, filter: Boolean) {
        view.setText(sequence, filter)
    }

    @JvmStatic
    fun m(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillStructure(structure, flags)
    }

    @JvmStatic
    fun m(view: CircleImageView, provider: ViewOutlineProvider?) {
        view.setOutlineProvider(provider)
    }

    /**
     * The backtick name keeps this apart from the addListener wrapper, which takes the same
     * parameter types.
     */
    @JvmStatic
    fun `m$1`(transform: MaterialContainerTransform, listener: Transition.TransitionListener): Transition? =
        transform.removeListener(listener)

    /**
     * Named apart for the same reason: its parameters match the onProvideAutofillStructure
     * wrapper.
     */
    @JvmStatic
    fun `m$1`(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillVirtualStructure(structure, flags)
    }
}
