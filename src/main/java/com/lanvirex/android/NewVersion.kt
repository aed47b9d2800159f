/*
 * Result that holds the server's AppVersion when it exceeds the local code.
 */
package com.lanvirex.android

data class NewVersion(val version: AppVersion) : VersionCheckResult()
