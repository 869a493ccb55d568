/*
 * Shortcut for FragmentStack.openFragment that passes 0 as the fourth argument and makes the
 * parent tag optional.
 */
package app.listing.fragment

import android.os.Bundle

fun FragmentStack.openFragment(tagId: String, containerIdRes: Int, name: String, parentTag: String? = null, bundle: Bundle) =
    openFragment(tagId, containerIdRes, name, 0, parentTag, bundle)
