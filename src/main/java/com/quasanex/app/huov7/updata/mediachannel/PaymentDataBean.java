package com.quasanex.app.huov7.updata.mediachannel;

/**
 * A payment as the media-channel reports take it. money is the amount in yuan as text.
 */
public class PaymentDataBean {
    private String payChannel = "";
    private String money = "";
    private String productType = "";
    private String productName = "";
    private String productId = "";

    /**
     * @param payChannel  the payment channel
     * @param money       the amount in yuan, e.g. "6.0"
     * @param productName the product bought; empty when not known
     */
    public static PaymentDataBean buildPaymentDataBean(String payChannel, String money, String productName) {
        PaymentDataBean bean = new PaymentDataBean();
        bean.setPayChannel(payChannel);
        bean.setMoney(money);
        bean.setProductName(productName);
        return bean;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
