/*
 * Declares an empty final class with no members or behavior.
 */
package com.example.signinapp.data

public final class ExternalSyntheticApiModelOutline0 {
}
