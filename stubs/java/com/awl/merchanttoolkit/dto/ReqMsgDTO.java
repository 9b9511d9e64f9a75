/*
 * Stand-in for the payment gateway's merchant toolkit (no registry serves it): the request fields
 * the payment screen sets and, once AWLMEAPI has run, the request message and its status.
 */
package com.awl.merchanttoolkit.dto;

public class ReqMsgDTO {

    private String orderId, mid, trnAmt, trnCurrency, meTransReqType, enckey, responseUrl, trnRemarks, addField1, statusDesc, reqMsg;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getTrnAmt() { return trnAmt; }
    public void setTrnAmt(String trnAmt) { this.trnAmt = trnAmt; }
    public String getTrnCurrency() { return trnCurrency; }
    public void setTrnCurrency(String trnCurrency) { this.trnCurrency = trnCurrency; }
    public String getMeTransReqType() { return meTransReqType; }
    public void setMeTransReqType(String meTransReqType) { this.meTransReqType = meTransReqType; }
    public String getEnckey() { return enckey; }
    public void setEnckey(String enckey) { this.enckey = enckey; }
    public String getResponseUrl() { return responseUrl; }
    public void setResponseUrl(String responseUrl) { this.responseUrl = responseUrl; }
    public String getTrnRemarks() { return trnRemarks; }
    public void setTrnRemarks(String trnRemarks) { this.trnRemarks = trnRemarks; }
    public String getAddField1() { return addField1; }
    public void setAddField1(String addField1) { this.addField1 = addField1; }
    public String getStatusDesc() { return statusDesc; }
    public void setStatusDesc(String statusDesc) { this.statusDesc = statusDesc; }
    public String getReqMsg() { return reqMsg; }
    public void setReqMsg(String reqMsg) { this.reqMsg = reqMsg; }
}
