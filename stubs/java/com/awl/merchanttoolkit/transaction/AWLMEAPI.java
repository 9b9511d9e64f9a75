/*
 * Stand-in for the payment gateway's merchant toolkit (no registry serves it): builds the
 * transaction request message from a ReqMsgDTO's fields, '|'-separated, and encrypts it with the
 * DTO's key (AES-128 given in Base64; AES/CBC, the IV first), URL-safe Base64 into reqMsg. It
 * talks to no gateway and reports no payment.
 */
package com.awl.merchanttoolkit.transaction;

import android.text.TextUtils;
import android.util.Base64;

import com.awl.merchanttoolkit.dto.ReqMsgDTO;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AWLMEAPI {

    public ReqMsgDTO generateTrnReqMsg(ReqMsgDTO dto) throws Exception {
        for (String required : new String[]{dto.getOrderId(), dto.getTrnAmt(), dto.getTrnCurrency(), dto.getMid(), dto.getEnckey()}) {
            if (TextUtils.isEmpty(required)) {
                dto.setStatusDesc("Failed: order id, amount, currency, mid and key are required");
                return dto;
            }
        }
        String[] fields = {dto.getMid(), dto.getOrderId(), dto.getTrnAmt(), dto.getTrnCurrency(), dto.getMeTransReqType(),
                dto.getTrnRemarks(), dto.getResponseUrl(), dto.getAddField1()};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i] == null ? "" : fields[i];
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(dto.getEnckey(), Base64.DEFAULT), "AES"));
        byte[] iv = cipher.getIV(), sealed = cipher.doFinal(TextUtils.join("|", fields).getBytes(StandardCharsets.UTF_8));
        byte[] message = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, message, 0, iv.length);
        System.arraycopy(sealed, 0, message, iv.length, sealed.length);
        dto.setReqMsg(Base64.encodeToString(message, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        dto.setStatusDesc("Success");
        return dto;
    }
}
