/*
 * Result emitted when the server version is not above the local code.
 */
package com.lanvirex.android

object UpToDate : VersionCheckResult()
