/*
 * Keeps one JVM-wide map from AP_TransID to a MessageStorageObject, shared by the servlets and
 * clients in this package. storeMessage merges each object into the entry for its ID according to
 * its runtime type. getMessages and getResults read the map, and all three first purge entries
 * whose isOld() is true. Every access to the map synchronizes on the map itself.
 * getAPTransactionID creates new IDs, and contains checks whether an ID is taken.
 */
package com.minovan.msspsdk.asyncServerServer;

import com.minovan.msspsdk.MSS_ReceiptRequest;
import com.minovan.msspsdk.MSS_ReceiptResponse;
import com.minovan.msspsdk.MSS_SignatureRequest;
import com.minovan.msspsdk.MSS_SignatureResponse;
import com.minovan.msspsdk.MSS_StatusResponse;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.apache.axis.AxisFault;

public class Main implements Runnable {
	/**
	 * Eagerly created singleton; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static final Main INSTANCE = new Main();
	private HashMap transactionData;

	private Main() {
		// The instance registers itself as a shutdown hook; its run method has an empty body.
		Thread t = new Thread(this);
		Runtime.getRuntime().addShutdownHook(t);
		transactionData = new HashMap();
	}

	public void run() {
	}

	public static Main getInstance() {
		return INSTANCE;
	}

	public void storeMessage(Object obj, String apTransId) {
		cleaner();
		MessageStorageObject object;
		synchronized (transactionData) {
			// The first object stored for an ID creates the entry and later ones reuse it, so the
			// entry's one-hour expiry counts from that first store.
			if (transactionData.containsKey(apTransId))
				object = (MessageStorageObject) transactionData.get(apTransId);
			else
				object = new MessageStorageObject();

			// Each type fills one slot and replaces any earlier value there. An object of any
			// other type still creates, or keeps, an entry for the ID without filling a slot.
			if (obj instanceof MSS_SignatureRequest)
				object.setSigRequest((MSS_SignatureRequest) obj);
			else if (obj instanceof MSS_SignatureResponse)
				object.setSigResp((MSS_SignatureResponse) obj);
			else if (obj instanceof MSS_StatusResponse)
				object.setStatusResp((MSS_StatusResponse) obj);
			else if (obj instanceof MSS_ReceiptRequest)
				object.setReceiptReq((MSS_ReceiptRequest) obj);
			else if (obj instanceof MSS_ReceiptResponse)
				object.setReceiptResp((MSS_ReceiptResponse) obj);
			else if (obj instanceof Properties)
				object.setProperties((Properties) obj);
			else if (obj instanceof AxisFault)
				object.setAxisFault((AxisFault) obj);

			transactionData.put(apTransId, object);
		}
	}

	public MessageStorageObject getMessages(String apTransId) {
		cleaner();
		synchronized (transactionData) {
			if (transactionData.containsKey(apTransId)) {
				return (MessageStorageObject) transactionData.get(apTransId);
			} else
				return null;

		}

	}

	public Set getResults() {
		cleaner();
		synchronized (transactionData) {

			return new HashSet(transactionData.keySet());
		}
	}

	private void cleaner() {
		synchronized (transactionData) {
			// Entries are removed through the iterator, since removing through the map during
			// iteration would throw ConcurrentModificationException.
			for (Iterator itr = transactionData.keySet().iterator(); itr.hasNext();) {
				String key = (String) itr.next();
				MessageStorageObject obj = (MessageStorageObject) transactionData.get(key);
				if (obj.isOld()) {
					itr.remove();
				}
			}
		}
	}

	public static String getAPTransactionID() {
		Random random = new Random();

		// Example: a nextLong of -1234567890123456789 gives "_-1234567890123456789", which is 21
		// characters. Adding 13 millisecond digits makes 34 characters, which are cut to the first
		// 30.
		String id = "_" + random.nextLong() + Calendar.getInstance().getTimeInMillis();
		return id.substring(0, Math.min(30, id.length()));
	}

	/**
	 * Unlike the other readers, this does not run cleaner, so an expired entry still counts as
	 * taken until the next purge.
	 */
	public boolean contains(String transactionId) {
		synchronized (transactionData) {
			if (transactionData.containsKey(transactionId)) {
				return true;
			}
			return false;
		}

	}
}
