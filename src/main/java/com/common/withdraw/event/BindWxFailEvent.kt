package com.common.withdraw.event

/** WeChat auth cancelled or denied; built by name in WXEntryActivity. */
class BindWxFailEvent(val msg: String?)
