/*
 * Plain holder for four channel settings that Util.loadInitParams fills from the assets properties
 * file, each read by key with a getter.
 */
package com.brinevia.sdk.pojo;

/**
 * The SDK's init parameters, each "" until loaded.
 */
public class InitParam {
	/**
	 * Every field starts non-null, so a getter returns null only after its setter was given null.
	 */
	private String dwChannelId = "";
	private String channelPayKey = "";
	private String channelAppKey = "";
	private String channelServerId = "";

	public String getDwChannelId() {
		return dwChannelId;
	}

	public void setDwChannelId(String dwChannelId) {
		this.dwChannelId = dwChannelId;
	}

	public String getChannelPayKey() {
		return channelPayKey;
	}

	public void setChannelPayKey(String channelPayKey) {
		this.channelPayKey = channelPayKey;
	}

	public String getChannelAppKey() {
		return channelAppKey;
	}

	public void setChannelAppKey(String channelAppKey) {
		this.channelAppKey = channelAppKey;
	}

	public String getChannelServerId() {
		return channelServerId;
	}

	public void setChannelServerId(String channelServerId) {
		this.channelServerId = channelServerId;
	}
}
