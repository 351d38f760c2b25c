/*
 * Sends chat messages to gateways over the XMPP connection and passes incoming messages on to
 * registered listeners for the whole process. The single instance is built when the class loads,
 * using BaseApplication.mContext, and registers a broadcast receiver for msg_in_x3 at that point.
 * Each broadcast carries a Serializable under msg_in and a time string. The receiver hands the
 * payload and that time to each listener, in the order the listeners were added. Listeners are
 * held in a CopyOnWriteArrayList.
 */
package com.galbevan.sparksmart.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.R;
import com.galbevan.sparksmart.beans.ZigbeeMsgInfo;
import com.galbevan.sparksmart.model.ChatMsg;
import com.galbevan.sparksmart.utils.UIUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class MessageManager{
	private static MessageManager mManager = new MessageManager(BaseApplication.mContext);
	private Context mContext;

	private MessageReceiver receiver;
	private List<MessageManager.EnhanceMessageListenner> listeners;

	public static MessageManager getInstance() {
		return mManager;
	}

	/**
	 * Drops every listener but leaves the receiver registered, so later broadcasts still arrive
	 * and reach no one.
	 */
	public void makeNUll() {
		if (mManager != null) {
			mManager.listeners.clear();
		}
	}

	private MessageManager(Context context) {
		mContext = context;
		listeners = new CopyOnWriteArrayList<MessageManager.EnhanceMessageListenner>();

		receiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter("msg_in_x3");

		Log.d("---w", "注册Message广播");
		mContext.registerReceiver(receiver, filter);
	}
	
	/**
	 * Removes the last listener_num listeners, newest first; listener_num must not exceed the
	 * number registered, or remove is called with index -1.
	 */
	public void removeListener(int listener_num) {
		
		for (int i = 0; i < listener_num; i++) {
			
			if (listeners != null) {
				
				listeners.remove(listeners.size() - 1);
				
			}
			
		}

		
	}
	
	public synchronized void removeListener(MessageManager.EnhanceMessageListenner listenner) {
		if (listeners != null) {
			listeners.remove(listenner);
		}
	}


	public void sendMessage(String s,String mTo) {
		// The address is g plus mTo at SERVER_NAME with resource gateway; for example, mTo 123
		// gives g123@SERVER_NAME/gateway.
		Message message = new Message("g"+mTo+"@"+XmppManager.SERVER_NAME+"/gateway",
				Message.Type.chat);

		message.setBody(s);

		try {
			// Sends only over a live connection; otherwise the user sees a toast and the message
			// is dropped.
			if (XmppManager.getInstance().getConnection() != null && XmppManager.getInstance().getConnection().isConnected()) {
				XmppManager.getInstance().getConnection().sendPacket(message);
			}else{
				UIUtils.UIToast(mContext.getResources().getString(R.string.connection_not_connected));
			}
			
		} catch (XMPPException e) {
			e.printStackTrace();
		}


	}

	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ChatMsg payloads (passed as their getMsg text), ZigbeeMsgInfo and String[] are
			// passed on, and any other type is ignored; the second argument is the time extra.
			if ("msg_in_x3".equals(intent.getAction())) {

				Log.d("---a", "---------MessageManager----onReceive----");
				Serializable msg_in = intent.getExtras().getSerializable(
						"msg_in");

				String tiem = intent.getExtras().getString("time");

				if (msg_in instanceof ChatMsg) {
					ChatMsg infor = (ChatMsg) msg_in;
					Log.d("---a", "---------MessageManager----if----ChatMsg--");

					for (int i = 0; i < listeners.size(); i++) {

						if (listeners != null) {

							if (listeners.get(i) != null){

								Log.d("---a", "---------MessageManager----if----ChatMsg--进行回调");
								Log.d("---a", "---------chatMsg.getMsg()----" + infor.getMsg());

								listeners.get(i).receiverMessage(infor.getMsg(), tiem);
							}


						}

					}

				} else if (msg_in instanceof ZigbeeMsgInfo) {
					Log.d("---a", "------MessageManager---else if--ZigbeeMsgInfo--");
					ZigbeeMsgInfo infor = (ZigbeeMsgInfo) msg_in;

					if (listeners != null){
						for (int i = 0; i < listeners.size(); i++) {
							if (listeners.get(i) != null){
								listeners.get(i).receiverMessage(infor, tiem);
							}

						}
					}

				}else if ( msg_in instanceof String[]){
					Log.d("---a", "------MessageManager---else if--String[]--");
					String infor[] = (String[]) msg_in;
					if (listeners != null){
						for (int i = 0; i < listeners.size(); i++) {
							if (listeners.get(i) != null){
								listeners.get(i).receiverMessage(infor, tiem);
							}

						}
					}

				}
			}
		}

	}




	public void setOnEnhanceMessageListenner(MessageManager.EnhanceMessageListenner listenner) {
		synchronized (this) {
			synchronized (this) {
				// A listener already in the list, as judged by contains, is not added again, so it
				// gets one call per message.
				if (listeners != null && !listeners.contains(listenner)) {
					listeners.add(listenner);
				}
			}
		}

	}

	public interface EnhanceMessageListenner {

		/**
		 * obj is the message payload, and type receives the broadcast's time extra.
		 */
		void receiverMessage(Object obj, String type);

	}

}
