/*
 * Drives screen navigation with a Navigation 3 back stack that starts at Main. Screens push keys
 * through their click callbacks and pop through back handlers. All three screens share one
 * repository held across recompositions.
 */
package com.example.signinapp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import com.example.signinapp.data.DefaultDataRepository
import com.example.signinapp.theme.LoomTheme
import com.example.signinapp.ui.dashboard.DashboardScreen
import com.example.signinapp.ui.main.MainScreen
import com.example.signinapp.ui.register.RegisterScreen
import kotlinx.serialization.Serializable

/**
 * The keys are serializable so rememberNavBackStack can save and restore the stack.
 */
@Serializable
data object Main : NavKey

@Serializable
data object Register : NavKey

@Serializable
data object Dashboard : NavKey

@Composable
fun App() {
    LoomTheme { MainNavigation() }
}

@Composable
fun MainNavigation() {
    // remember keeps a single repository instance across recompositions, so every screen reads the
    // same data.
    val repository = remember { DefaultDataRepository() }
    val backStack = rememberNavBackStack(Main)

    // System back and onBackClick both pop the top entry; removeLastOrNull does nothing on an
    // empty stack.
    NavDisplay(
        backStack = backStack,
        onBack = { backStack.removeLastOrNull() },
        entryProvider = entryProvider {
            entry<Main> {
                // The screen supplies the key, which is pushed on top of the stack.
                MainScreen(
                    dataRepository = repository,
                    onItemClick = { backStack.add(it) }
                )
            }
            entry<Register> {
                RegisterScreen(
                    repository = repository,
                    onItemClick = { backStack.add(it) },
                    onBackClick = { backStack.removeLastOrNull() }
                )
            }
            entry<Dashboard> {
                // Logout runs first, then entries are popped until one remains; for example,
                // [Main, Register, Dashboard] pops twice back to Main.
                DashboardScreen(
                    repository = repository,
                    onLogout = {
                        repository.logout()
                        // Pop back to the root screen
                        while (backStack.size > 1) {
                            backStack.removeLastOrNull()
                        }
                    }
                )
            }
        }
    )
}
