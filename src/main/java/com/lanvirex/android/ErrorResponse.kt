/*
 * Result that carries the exception which stopped the version check.
 */
package com.lanvirex.android

data class ErrorResponse(val cause: Exception) : VersionCheckResult()
