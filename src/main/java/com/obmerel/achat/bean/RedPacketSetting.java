package com.obmerel.achat.bean;

/**
 * 红包设置
 */

public class RedPacketSetting {
}
