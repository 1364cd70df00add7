// Stand-in for the CSJ SDK's generic call bridge (ad service, not rebuilt).
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet values, Class<T> type);

    ValueSet values();
}
