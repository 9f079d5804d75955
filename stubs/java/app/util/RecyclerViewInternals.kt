// Stand-in for RecyclerView.u(), an obfuscated member of androidx.recyclerview's RecyclerView as an
// obfuscated build names it, which app/util/StringUtils.kt calls in appendViewValue (from code
// nothing calls); the served RecyclerView has no u. Only that member, as an extension, giving the
// view's toString().
package app.util

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.u(): String = toString()
