/*
 * Holds the outcome of one withdrawal request as plain mutable fields, each with a getter and
 * setter. It carries the status, pay type and amount, three levels of prompt text, risk values,
 * account details and the texts for a large-payout success popup. No method checks or derives
 * anything, so each getter returns exactly what was last set: unset ints read 0, booleans false
 * and strings null. @Keep stops code shrinking from removing or renaming the class.
 */
package com.common.withdraw.bean;

import androidx.annotation.Keep;

@Keep
public class WithdrawResult {
    /**
     * Never validated here; a result whose status was never set reports 0.
     */
    private int status;
    private int payType;
    //相提现的金额
    private String money;

    /**
     * An int, unlike the String *_tips fields below, so it reads 0 when absent rather than null.
     */
    private int contact_tips;

    //二级提示信息 提现失败的
    private String withdraw_tips;

    //一级提示信息 弹出框内部展示的
    private String withdraw_tips1;

    //三级提示信息 弹出框底部展示的
    private String withdraw_tips2;

    //预支付ID
    private String prepay;

    /**
     * Paired with risk_tips, but nothing here links them, so a caller must read both.
     */
    private int risk;
    private String risk_tips;

    private String wechat_account;
    private String account_name;
    private String waiter_url;
    /**
     * 0 both when no attempts remain and when the value was never set; this class cannot tell the
     * two apart.
     */
    private int today_left_times;

    //是否达到大额提现成功弹框条件
    private boolean is_big;
    /**
     * Nothing in this class reads these texts only when is_big is true, so the caller must check
     * the flag itself.
     */
    private String big_success_desc;
    private String big_success_btn;

    //微信登陆按钮文案
    private String detx_btn_text;

    //是否提现成功存入系统日历
    private boolean showCalendarRemind;

    public String getAccount_name() {
        return account_name;
    }

    public String getBig_success_btn() {
        return big_success_btn;
    }

    public String getBig_success_desc() {
        return big_success_desc;
    }

    public int getContact_tips() {
        return contact_tips;
    }

    public String getDetx_btn_text() {
        return detx_btn_text;
    }

    /**
     * The amount is a String, so there is no rounding, parsing or range check; formatting is
     * whatever was stored.
     */
    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepay() {
        return prepay;
    }

    public int getRisk() {
        return risk;
    }

    /**
     * Camel-cased, unlike the other accessors, so this getter's name does not mirror its field
     * risk_tips.
     */
    public String getRiskTips() {
        return risk_tips;
    }

    public int getStatus() {
        return status;
    }

    public int getToday_left_times() {
        return today_left_times;
    }

    public String getWaiter_url() {
        return waiter_url;
    }

    public String getWechat_account() {
        return wechat_account;
    }

    public String getWithdraw_tips() {
        return withdraw_tips;
    }

    public String getWithdraw_tips1() {
        return withdraw_tips1;
    }

    public String getWithdraw_tips2() {
        return withdraw_tips2;
    }

    /**
     * The doubled prefix comes from applying the boolean is-getter pattern to a field already
     * named is_big.
     */
    public boolean isIs_big() {
        return is_big;
    }

    public boolean isShowCalendarRemind() {
        return showCalendarRemind;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setBig_success_btn(String big_success_btn) {
        this.big_success_btn = big_success_btn;
    }

    public void setBig_success_desc(String big_success_desc) {
        this.big_success_desc = big_success_desc;
    }

    public void setContact_tips(int contact_tips) {
        this.contact_tips = contact_tips;
    }

    public void setDetx_btn_text(String detx_btn_text) {
        this.detx_btn_text = detx_btn_text;
    }

    public void setIs_big(boolean is_big) {
        this.is_big = is_big;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public void setShowCalendarRemind(boolean showCalendarRemind) {
        this.showCalendarRemind = showCalendarRemind;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToday_left_times(int today_left_times) {
        this.today_left_times = today_left_times;
    }

    public void setWaiter_url(String waiter_url) {
        this.waiter_url = waiter_url;
    }

    public void setWechat_account(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    public void setWithdraw_tips(String withdraw_tips) {
        this.withdraw_tips = withdraw_tips;
    }

    public void setWithdraw_tips1(String withdraw_tips1) {
        this.withdraw_tips1 = withdraw_tips1;
    }

    public void setWithdraw_tips2(String withdraw_tips2) {
        this.withdraw_tips2 = withdraw_tips2;
    }
}
