package androidx.navigationevent

/**
 * An [AutoCloseable] that, when closed, removes [callback] from [dispatcher], cancelling it first
 * if it is in progress.
 */
public class NavigationEventCallbackCloseable
internal constructor(private val dispatcher: NavigationEventDispatcher, private val callback: NavigationEventCallback) :
    AutoCloseable {

        public override fun close() {
            dispatcher.overlayCallbacks.remove(callback)
            dispatcher.normalCallbacks.remove(callback)
            // Cancel is sent only to a callback that started and has not finished, and it is sent
            // before the callback leaves the in-progress list.
            if (dispatcher.inProgressCallbacks.contains(callback)) {
                callback.onEventCancelled()
                dispatcher.inProgressCallbacks.remove(callback)
            }
            callback.removeCloseable(this)
            // Fires after removal from both lists, so the listener already sees this callback
            // gone. Clearing it means a second close() does not notify again.
            callback.enabledChangedCallback?.invoke()
            callback.enabledChangedCallback = null
        }

        /**
         * Returns true if the other [NavigationEventCallbackCloseable] has the same [dispatcher]
         * and [callback].
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigationEventCallbackCloseable) return false
            if (dispatcher != other.dispatcher) return false
            if (callback != other.callback) return false

            return true
        }

        /** Return a hash code based on the calculated [hashCode] of both [dispatcher] and [callback] */
        public override fun hashCode(): Int {
            // Combines both fields with the usual 31 multiplier, matching equals().
            var result = dispatcher.hashCode()
            result = 31 * result + callback.hashCode()
            return result
        }
    }
