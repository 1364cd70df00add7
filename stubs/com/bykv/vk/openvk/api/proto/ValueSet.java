// Stand-in for the CSJ SDK's bridge value set (ad service, not rebuilt).
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
