package unnamed

/** Told when a dialog closes (BaseWithdrawDialogFragment and the web dialog's opener). */
interface DismissListener {
    fun onDismiss()
}
