package com.gm88.game.bean;

import java.io.Serializable;

/**
 * One entry of the chat list reply (ApiService.getChatList). No field of it is read by the app.
 */
public class BnChatInfo implements Serializable {
}
