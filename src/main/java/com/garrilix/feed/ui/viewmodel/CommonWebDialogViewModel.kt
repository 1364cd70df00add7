package com.garrilix.feed.ui.viewmodel

import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean

class CommonWebDialogViewModel : WithdrawBaseViewModel() {
    fun submitWithdraw(info: WithdrawInfoBean) {
        // The pending-verification flag is cleared before the direct withdrawal, which runs with
        // withdraw type 0.
        setVerifyPending(false)
        withdrawDirect(info, type = 0)
    }
}
