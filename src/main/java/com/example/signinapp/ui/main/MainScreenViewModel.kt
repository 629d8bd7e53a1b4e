/*
 * Turns the repository's user stream into screen state. Each emitted user list becomes Success
 * holding the users' names, and an upstream exception ends in Error. The resulting StateFlow lives
 * in the view model scope.
 */
package com.example.signinapp.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.signinapp.data.DataRepository
import com.example.signinapp.data.UserProfile

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MainScreenViewModel(dataRepository: DataRepository) : ViewModel() {

    /**
     * Starts as Loading. The upstream runs only while the flow is collected and stops 5 seconds
     * after the last collector leaves, so a collector that returns sooner reuses it without
     * restarting getAllUsers.
     */
    val uiState: StateFlow<MainScreenUiState> = dataRepository
        .getAllUsers()
        .map<List<UserProfile>, MainScreenUiState> { users -> MainScreenUiState.Success(users.map { it.name }) }
        .catch { emit(MainScreenUiState.Error(it)) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = MainScreenUiState.Loading
        )
}
