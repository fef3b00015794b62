package com.zenritia.mdd.model

import java.util.Locale

enum class Channel(val value: String) {
    PUBLIC(value = "Public"),
    PRIVATE(value = "Private"),
    DIRECT(value = "Direct");

    fun getId(): String {
        // Lowercases the constant name, not value, so DIRECT gives "direct-channel"; default
        // locale may alter letters.
        return "${name.lowercase(Locale.getDefault())}-channel"
    }
}
