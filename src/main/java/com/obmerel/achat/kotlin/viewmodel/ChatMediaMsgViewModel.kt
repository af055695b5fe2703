/*
 * Holds a shared list of chat media messages in a ViewModel so observers can watch it.
 */
package com.obmerel.achat.kotlin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obmerel.achat.kotlin.bean.ChatMediaMessage

class ChatMediaMsgViewModel : ViewModel() {

    /**
     * Created on first access and holds no value until a list is set or posted.
     */
    val chatMediaMsgData by lazy { MutableLiveData<List<ChatMediaMessage>>() }

}
