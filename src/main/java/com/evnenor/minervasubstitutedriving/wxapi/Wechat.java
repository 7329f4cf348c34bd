/*
 * Copies the seven backend-signed fields from a PayReqEntity into a PayReq one to one and sends it
 * through App.mWxApi. Nothing is signed or checked on the device, so every field must arrive
 * exactly as the backend signed it.
 */
package com.evnenor.minervasubstitutedriving.wxapi;

import com.evnenor.minervasubstitutedriving.App;
import com.evnenor.minervasubstitutedriving.model.PayReqEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class Wechat {

    /**
     * Opens WeChat to pay the order the backend prepared.
     */
    public static void pay(PayReqEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        App.mWxApi.sendReq(req);
    }
}
