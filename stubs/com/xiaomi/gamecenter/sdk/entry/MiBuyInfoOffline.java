// Stand-in for Xiaomi's game centre.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOffline {
	public void setCpOrderId(String cpOrderId) {
	}

	public void setProductCode(String productCode) {
	}

	public void setCount(int count) {
	}
}
