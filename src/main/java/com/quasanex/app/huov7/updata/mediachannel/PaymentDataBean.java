/*
 * Payment details handed to each media-channel report. Every field starts as "", so a getter never
 * returns null unless a null was passed to the builder.
 */
package com.quasanex.app.huov7.updata.mediachannel;

public class PaymentDataBean {
    private String payChannel = "";
    private String money = "";
    private String productType = "";
    private String productName = "";
    private String productId = "";

    /**
     * Sets only the channel, amount and name; productType and productId keep their "" defaults.
     */
    public static PaymentDataBean buildPaymentDataBean(String payChannel, String money, String productName) {
        PaymentDataBean bean = new PaymentDataBean();
        bean.payChannel = payChannel;
        bean.money = money;
        bean.productName = productName;
        return bean;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getMoney() {
        return money;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }
}
