/*
 * A key function that returns null for any item, whatever it is.
 */
package com.example.signinapp.ui.dashboard

object DirectoryTabNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
