package com.garrilix.wrapper.ad.exception

/**
 * An ad load or render failure: the SDK's code and message.
 */
class JlAdException(val code: Int, val msg: String) : Exception(msg)
