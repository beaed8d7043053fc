/*
 * Static wrappers for GifTextView's layout direction and relative compound drawable calls, plus
 * one ClassValue lookup; no state is kept between calls.
 */
package kotlin.streams.jdk8

import android.graphics.drawable.Drawable
import pl.droidsonroids.gif.GifTextView

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {

    @JvmStatic
    fun m(view: GifTextView): Int = view.getLayoutDirection()

    // Looks up the cached value for the given class in a ClassValue-backed cache
    @JvmStatic
    fun m(cache: ClassValue<*>, type: Class<*>?): Any? = cache.get(type)

    @JvmStatic
    fun m(view: GifTextView, start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    /**
     * Named m_2 because m(GifTextView) already returns the layout direction, so the two parameter
     * lists would clash.
     */
    @JvmStatic
    fun m_2(view: GifTextView): Array<Drawable?>? = view.getCompoundDrawablesRelative()
}
