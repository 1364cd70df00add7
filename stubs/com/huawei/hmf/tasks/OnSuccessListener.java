// Stand-in: the Huawei HMF tasks listener (SDK not served) that the MSA OAID success listeners implement.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
