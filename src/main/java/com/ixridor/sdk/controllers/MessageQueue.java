package com.ixridor.sdk.controllers;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class MessageQueue {
	private ArrayList<Message> items = new VideoCodecList(this);
	private Context context;

	public MessageQueue(Context mContext) {
		this.context = mContext;
	}

	/**
	 * A type is supported when it is listed and the device has at least the API level paired with
	 * it; entries without a level have code 0.
	 */
	public boolean isSupported(String type) {
		for (Message item : items) {
			if (item.message.equalsIgnoreCase(type) && Build.VERSION.SDK_INT >= item.code) {
				return true;
			}
		}
		return false;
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
