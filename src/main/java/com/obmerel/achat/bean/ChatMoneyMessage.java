package com.obmerel.achat.bean;

public class ChatMoneyMessage {
}
