package com.garrilix.common.config

object AppConstants {
    /** The app id the backend knows this app by. */
    const val auto_appId = "10001"
}
