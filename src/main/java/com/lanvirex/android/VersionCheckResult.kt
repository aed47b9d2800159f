/*
 * Closed set of outcomes that a version check flow can emit.
 */
package com.lanvirex.android

sealed class VersionCheckResult
