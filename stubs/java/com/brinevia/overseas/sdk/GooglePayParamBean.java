// Stand-in for the Google pay SDK's payment parameters.
package com.brinevia.overseas.sdk;

public class GooglePayParamBean {
    String amount, currency, extra, productDesc, productId, productName, rate, realQuantity, serverId, url;

    public void setAmount(String amount) { this.amount = amount; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setRate(String rate) { this.rate = rate; }
    public void setRealQuantity(String realQuantity) { this.realQuantity = realQuantity; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setUrl(String url) { this.url = url; }
}
