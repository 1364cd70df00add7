package com.garrilix.feed.ui.home.viewmodel

/** The home page's requests; HomeViewModel makes one on first use and calls nothing on it yet. */
class HomeRequest
