package com.example.signinapp.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned, so renaming or moving this class keeps its serialized identity.
 */
@Serializable
@SerialName("com.example.signinapp.data.DefaultDataRepository.removeCarouselImage.<anonymous>.BannerReq")
data class BannerReq(
    val url: String
)
