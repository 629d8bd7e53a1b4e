package androidx.navigationevent

import android.view.View
import androidx.core.viewtree.getParentOrViewTreeDisjointParent

/**
 * Set the [NavigationEventDispatcherOwner] associated with this [android.view.View]'s tree.
 *
 * This [NavigationEventDispatcherOwner] will be the
 * [NavigationEventDispatcherOwner][findViewTreeNavigationEventDispatcherOwner] for all [android.view.View]s within this View's
 * tree.
 *
 * @param navigationEventDispatcherOwner NavigationEventDispatcherOwner associated with this View's
 *   tree of views
 */
public fun View.setViewTreeNavigationEventDispatcherOwner(navigationEventDispatcherOwner: NavigationEventDispatcherOwner) {
    // Stored as a tag on this view only, replacing any earlier owner. Descendants find it through
    // the upward walk in findViewTreeNavigationEventDispatcherOwner().
    setTag(R.id.view_tree_navigation_event_dispatcher_owner, navigationEventDispatcherOwner)
}

/**
 * Retrieve the [NavigationEventDispatcherOwner] associated with this [android.view.View]'s
 * tree. The lookup walks up the parents (including view-tree-disjoint parents) each time it is
 * called.
 *
 * This [NavigationEventDispatcherOwner] will be the
 * [NavigationEventDispatcherOwner][findViewTreeNavigationEventDispatcherOwner] for all [android.view.View]s within this View's
 * tree.
 *
 * @return NavigationEventDispatcherOwner associated with this View's tree of views
 */
public fun View?.findViewTreeNavigationEventDispatcherOwner(): NavigationEventDispatcherOwner? {
    var currentView: View? = this
    // The nearest owner wins: the first view up the chain with a matching tag is returned. A null
    // receiver returns null.
    while (currentView != null) {
        val dispatcherOwner =
            currentView.getTag(R.id.view_tree_navigation_event_dispatcher_owner)
                // A tag of another type is ignored and the walk continues.
                as? NavigationEventDispatcherOwner
        if (dispatcherOwner != null) {
            return dispatcherOwner
        }
        // Also follows view-tree-disjoint parents. The walk ends when the parent is not a View.
        currentView = currentView.getParentOrViewTreeDisjointParent() as? View
    }
    return null
}
