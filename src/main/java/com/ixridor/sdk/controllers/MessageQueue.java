package com.ixridor.sdk.controllers;

import android.content.Context;

import java.util.ArrayList;

public class MessageQueue {
	private ArrayList<Message> items = new MessageList(this);
	private Context context;

	public MessageQueue(Context mContext) {
		this.context = mContext;
	}

	/**
	 * Message is an inner class, so every Message keeps a reference to its queue.
	 */
	public class Message {
		int code;
		String message;

		public Message(String message) {
			this.message = message;
		}

		public Message(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}
}
