@file:JvmName("TrackingServiceImplKt")

package com.lanranix.meditations.domain

import java.util.Locale

/**
 * Example: "Set theme" becomes "set_theme"; lowercasing ignores the device locale, so keys stay
 * the same everywhere.
 */
internal fun String.clean(): String = replace(" ", "_").lowercase(Locale.ROOT)
