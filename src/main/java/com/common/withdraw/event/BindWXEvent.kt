package com.common.withdraw.event

/** WeChat's auth code for the view model whose hashCode is [position]; built by name in WXEntryActivity. */
class BindWXEvent(val code: String?, val position: String?)
