/*
 * Mutable holder for one payment request's string fields; paramsCheck decides whether the request
 * carries enough to go on to billing.
 */
package com.brinevia.sdk.pojo;

import android.text.TextUtils;

/**
 * One payment as Unity asks for it.
 */
public class PayParams {
	/**
	 * All values are kept as text; nothing in this class parses the amount or checks its range.
	 */
	private String amount;
	private String productId;
	private String productName;
	private String productDesc;
	private String serverId;
	private String extra;
	private String currency;
	private String realQuantity;
	private String rate;
	private String url;

	/** True only when the amount, product id and server id are filled in. */
	public boolean paramsCheck() {
		// TextUtils.isEmpty treats null and empty alike, so an unset field fails; for example
		// amount "6", productId "p1" and serverId "" give false, and the name, currency and the
		// rest are never checked.
		return !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(serverId);
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRealQuantity() {
		return realQuantity;
	}

	public void setRealQuantity(String realQuantity) {
		this.realQuantity = realQuantity;
	}

	public String getRate() {
		return rate;
	}

	public String getUrl() {
		return url;
	}
}
