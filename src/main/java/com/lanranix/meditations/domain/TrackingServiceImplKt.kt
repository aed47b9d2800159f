@file:JvmName("TrackingServiceImplKt")

package com.lanranix.meditations.domain

import java.util.Locale

/**
 * Example: "Set theme" becomes "set_theme"; lowercasing follows the device locale.
 */
internal fun String.clean(): String = replace(" ", "_").lowercase(Locale.getDefault())
