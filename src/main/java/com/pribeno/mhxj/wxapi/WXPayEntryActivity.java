/*
 * Pay-callback activity whose behaviour all comes from LibPayWXHandlerActivity; its onCreate only
 * calls the parent.
 */
package com.pribeno.mhxj.wxapi;

import android.os.Bundle;

import com.garrilix.lib_pay.pay.LibPayWXHandlerActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends LibPayWXHandlerActivity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
