package com.example.signinapp.ui.register

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private fun getCurrentStep(state: MutableState<Int>): Int {
    return state.value
}

// Helper functions to set state
private fun setCurrentStep(state: MutableState<Int>, value: Int) {
    state.value = value
}

// Helper functions for other state types
private fun getContact(state: MutableState<String>) = state.value
private fun getOtpInput(state: MutableState<String>) = state.value
private fun getText10(state: MutableState<String>) = state.value
private fun getText13(state: MutableState<String>) = state.value
private fun getText16(state: MutableState<String>) = state.value
private fun getText19(state: MutableState<String>) = state.value
private fun getText22(state: MutableState<String>) = state.value
private fun getText25(state: MutableState<String>) = state.value
private fun getText28(state: MutableState<String>) = state.value
private fun getText31(state: MutableState<String>) = state.value
private fun getText34(state: MutableState<String>) = state.value
private fun getText37(state: MutableState<String>) = state.value
private fun getText40(state: MutableState<String>) = state.value
private fun getText43(state: MutableState<String>) = state.value
private fun getText46(state: MutableState<String>) = state.value
private fun getText49(state: MutableState<String>) = state.value
private fun getText52(state: MutableState<String>) = state.value
private fun getText55(state: MutableState<String>) = state.value
private fun getText58(state: MutableState<String>) = state.value
private fun getText61(state: MutableState<String>) = state.value
private fun getText64(state: MutableState<String>) = state.value
private fun getText67(state: MutableState<String>) = state.value
private fun getText70(state: MutableState<String>) = state.value
private fun getText75(state: MutableState<String>) = state.value
private fun getText78(state: MutableState<String>) = state.value
private fun getText81(state: MutableState<String>) = state.value
private fun getText84(state: MutableState<String>) = state.value

private fun getText87(state: MutableState<String>) = state.value

private fun isLoading(state: MutableState<Boolean>) = state.value
private fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Handle send OTP
private fun handleSendOtp(
    scope: kotlinx.coroutines.CoroutineScope,
    contact: MutableState<String>,
    sendError: MutableState<String?>,
    context: Context,
    isLoading: MutableState<Boolean>,
    currentStep: MutableState<Int>
) {
    if (getContact(contact).isBlank()) {
        setSendOtpError(sendError, "Please enter mobile number or email")
        return
    }
    setSendOtpError(sendError, null)

    scope.launch {
        setLoading(isLoading, true)
        delay(1000L)
        setLoading(isLoading, false)
        Toast.makeText(context, "OTP Sent: Code is 4321", Toast.LENGTH_LONG).show()
        setCurrentStep(currentStep, 2)
    }
}

// Handle verify OTP
private fun handleVerifyOtp(
    scope: kotlinx.coroutines.CoroutineScope,
    otpInput: MutableState<String>,
    verifyError: MutableState<String?>,
    contact: MutableState<String>,
    email: MutableState<String>,
    phone: MutableState<String>,
    isLoading: MutableState<Boolean>,
    currentStep: MutableState<Int>
) {
    if (getOtpInput(otpInput) != "4321") {
        setVerifyOtpError(verifyError, "Invalid OTP code. Use 4321 for demo")
        return
    }
    setVerifyOtpError(verifyError, null)

    if (getContact(contact).contains("@")) setEmail(email, getContact(contact))
    else setPhone(phone, getContact(contact))

    scope.launch {
        setLoading(isLoading, true)
        delay(800L)
        setLoading(isLoading, false)
        setCurrentStep(currentStep, 3)
    }
}
