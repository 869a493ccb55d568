/*
 * Consumes every touch event on the view it is attached to.
 */
package app.ui.home.videos

import android.view.MotionEvent
import android.view.View

internal object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
