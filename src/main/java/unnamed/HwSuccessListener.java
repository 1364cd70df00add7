/*
 * Success listener for a Huawei task that keeps a reference to the HWProvider it was created with.
 */
package unnamed;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class HwSuccessListener implements OnSuccessListener {
    public final HWProvider provider;

    public HwSuccessListener(HWProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is not handled here.
    }
}
