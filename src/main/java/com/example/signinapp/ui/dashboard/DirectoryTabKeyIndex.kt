/*
 * Turns a per-item key function into a lookup by index over the given list.
 */
package com.example.signinapp.ui.dashboard

class DirectoryTabKeyIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
