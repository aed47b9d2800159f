package com.lanranix.meditations.presentation.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanranix.meditations.domain.business.PLAY_STORE_PACKAGE

object ActivityIntents {

    /**
     * Opens the app's page in the store app.
     */
    fun marketLink() = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PLAY_STORE_PACKAGE"))

    /**
     * True when some installed app, such as a store, opens market links.
     */
    fun canHandleMarketLinks(context: Context) =
        marketLink().resolveActivity(context.packageManager) != null
}
