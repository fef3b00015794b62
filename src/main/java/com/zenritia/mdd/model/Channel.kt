package com.zenritia.mdd.model

import java.util.Locale

enum class Channel(val value: String) {
    PUBLIC(value = "Public"),
    PRIVATE(value = "Private"),
    DIRECT(value = "Direct");

    fun getId(): String {
        // Lowercases the constant name, not value, so DIRECT gives "direct-channel" in any
        // locale.
        return "${name.lowercase(Locale.ROOT)}-channel"
    }
}
