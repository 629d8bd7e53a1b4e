package androidx.navigationevent

import android.os.Build
import android.window.BackEvent
import android.window.OnBackAnimationCallback
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

internal class NavigationInputHandler(private val dispatcher: NavigationEventDispatcher) {
    private var invoker: OnBackInvokedDispatcher? = null
    private var backInvokedCallbackRegistered = false
    private var onBackInvokedCallback: OnBackInvokedCallback? = null

    init {
        // OnBackInvokedCallback exists only from API 33. Below that, onBackInvokedCallback stays
        // null, so updateBackInvokedCallbackState() never registers anything.
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 34 and later, start, progress and cancel are also forwarded. On API 33, only
            // completion reaches the dispatcher.
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                Api34Impl.createOnBackAnimationCallback(
                    onBackStarted = { event -> dispatcher.dispatchOnStarted(event) },
                    onBackProgressed = { event -> dispatcher.dispatchOnProgressed(event) },
                    onBackInvoked = { dispatcher.dispatchOnCompleted() },
                    onBackCancelled = { dispatcher.dispatchOnCancelled() }
                )
            } else {
                Api33Impl.createOnBackInvokedCallback(onBackInvoked = { dispatcher.dispatchOnCompleted() })
            }
            // Gives the dispatcher a lambda that re-checks registration whenever it runs.
            dispatcher.updateInput { updateBackInvokedCallbackState() }
        }
    }

    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        this.invoker = invoker
        // Callbacks may already be enabled when the system dispatcher arrives, so registration is
        // checked at once.
        updateBackInvokedCallbackState()
    }

    /**
     * Nothing happens until both the system dispatcher and the callback exist. The flag keeps
     * register and unregister paired, so the system callback is never registered twice or
     * unregistered when absent.
     */
    internal fun updateBackInvokedCallbackState() {
        val shouldRegister = dispatcher.hasEnabledCallbacks()
        val invoker = this.invoker
        val onBackInvokedCallback = this.onBackInvokedCallback
        if (invoker != null && onBackInvokedCallback != null) {
            if (shouldRegister && !backInvokedCallbackRegistered) {
                Api33Impl.registerOnBackInvokedCallback(
                    dispatcher = invoker,
                    priority = OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    callback = onBackInvokedCallback
                )
                backInvokedCallbackRegistered = true
            } else if (!shouldRegister && backInvokedCallbackRegistered) {
                Api33Impl.unregisterOnBackInvokedCallback(
                    dispatcher = invoker,
                    callback = onBackInvokedCallback
                )
                backInvokedCallbackRegistered = false
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    internal object Api33Impl {
        fun registerOnBackInvokedCallback(
            dispatcher: Any?,
            priority: Int,
            callback: Any?
        ) {
            // Fails with an exception if given null or any object that is not an
            // OnBackInvokedDispatcher.
            val onBackInvokedDispatcher = dispatcher as OnBackInvokedDispatcher
            onBackInvokedDispatcher.registerOnBackInvokedCallback(priority, callback as OnBackInvokedCallback)
        }

        fun unregisterOnBackInvokedCallback(
            dispatcher: Any?,
            callback: Any?
        ) {
            val onBackInvokedDispatcher = dispatcher as OnBackInvokedDispatcher
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
        }

        fun createOnBackInvokedCallback(onBackInvoked: () -> Unit): OnBackInvokedCallback {
            return OnBackInvokedCallback { onBackInvoked() }
        }
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    internal object Api34Impl {

        fun createOnBackAnimationCallback(
            onBackStarted: (NavigationEvent) -> Unit,
            onBackProgressed: (NavigationEvent) -> Unit,
            onBackInvoked: () -> Unit,
            onBackCancelled: () -> Unit
        ): OnBackInvokedCallback {
            return object : OnBackAnimationCallback {
                override fun onBackStarted(backEvent: BackEvent) {
                    // Each BackEvent is wrapped in a new NavigationEvent before dispatch.
                    onBackStarted.invoke(NavigationEvent(backEvent))
                }

                override fun onBackProgressed(backEvent: BackEvent) {
                    onBackProgressed.invoke(NavigationEvent(backEvent))
                }

                override fun onBackInvoked() {
                    onBackInvoked.invoke()
                }

                override fun onBackCancelled() {
                    onBackCancelled.invoke()
                }
            }
        }
    }
}
