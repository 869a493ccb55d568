/*
 * Base activity that offers an optional search helper, subtitle and toast shortcuts, and
 * overridable hooks for refreshing the UI and for back at the root.
 */
package app.listing.activity

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listing.search.SearchHelper

abstract class HostActivity : AppCompatActivity() {
    var searchHelper: SearchHelper? = null

    open fun updateHostUi() {}

    open fun handleRootBack() = onBackPressed()

    fun setSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    fun showMessage(msgRes: Int? = null, message: String? = null) {
        // A resource id wins over the plain message when both are given.
        Toast.makeText(this, if (msgRes != null) getString(msgRes) else message, Toast.LENGTH_SHORT).show()
    }
}
