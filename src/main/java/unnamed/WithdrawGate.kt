package unnamed

/** Whether the pre-withdraw ad (ATM dialog, then the ad) may run: not for ad-free users. */
object WithdrawGate {
    fun isEnabled(): Boolean = !AppConfigStore.isAdFree()
}
