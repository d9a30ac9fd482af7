// Stand-in for Xiaomi's game statistics.
package com.xiaomi.migamechannel;

public enum MiGameChannel {
	XiaoMi
}
