/*
 * Version record returned by the server, whose created date is decoded from epoch milliseconds.
 */
package com.lanvirex.android

import java.util.Date

data class AppVersion(val app: String, val version: Long, val created: Date)
