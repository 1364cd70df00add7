// Stand-in: the MSA OAID SDK's Huawei provider (SDK not served), only named by its success listeners.
package com.bun.miitmdid.provider.huawei;

public class HWProvider {
}
