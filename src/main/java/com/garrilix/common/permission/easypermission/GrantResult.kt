package com.garrilix.common.permission.easypermission

/** The answer to one runtime permission; -1 is a refusal. */
enum class GrantResult(val value: Int) {
    GRANT(0), DENIED(-1)
}
