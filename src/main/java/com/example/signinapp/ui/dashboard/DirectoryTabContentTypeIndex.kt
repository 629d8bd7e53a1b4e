/*
 * Adapts a per-item content-type function into a lookup by index over a fixed list.
 */
package com.example.signinapp.ui.dashboard

class DirectoryTabContentTypeIndex(
    private val contentType: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
