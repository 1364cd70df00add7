/*
 * Adapts an HWProvider into an OnSuccessListener; onSuccess takes no action on the result it
 * receives.
 */
package unnamed;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class HWProviderSuccessListener implements OnSuccessListener {
    public final HWProvider provider;

    public HWProviderSuccessListener(HWProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(Object result) {
    }

}
