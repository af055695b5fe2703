package com.obmerel.achat.bean;

/**
 * 发红包成功回调
 */
public class SendRedPacketCallBackAli {
}
