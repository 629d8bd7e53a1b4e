/*
 * Models the main screen as loading, failed with a throwable, or holding strings.
 */
package com.example.signinapp.ui.main

sealed interface MainScreenUiState {
    object Loading : MainScreenUiState
    data class Error(val throwable: Throwable) : MainScreenUiState
    data class Success(val data: List<String>) : MainScreenUiState
}
