/*
 * Serializable request body that carries a single banner image url.
 */
package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class path, is what names this type's serial
 * descriptor.
 */
@Serializable @SerialName("com.example.signinapp.data.DefaultDataRepository.addCarouselImage.BannerReq") data class BannerReq(
        val url: String
    )
