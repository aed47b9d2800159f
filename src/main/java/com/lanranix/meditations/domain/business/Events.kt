/*
 * Analytics event names, which TrackingServiceImpl cleans, so "Added favorite" is logged as
 * "added_favorite".
 */
package com.lanranix.meditations.domain.business

/**
 * analytics events
 */
const val EVENT_SET_THEME = "Set theme"
const val EVENT_SET_FONT_SIZE = "Set font size"

const val EVENT_ADDED_FAVORITE = "Added favorite"
const val EVENT_REMOVED_FAVORITE = "Removed favorite"

const val EVENT_VIEWED_NAG = "Viewed nag popup"
