/*
 * Smack IQ stanza that asks for stored plug data for one device and, once StoreDataProvider has
 * parsed the reply, holds either a time range with a pow value or a raw json text.
 */
package com.galbevan.sparksmart.manager;

import org.jivesoftware.smack.packet.IQ;

public class GetDataResp extends IQ{
	
	public String json;

	public String deviceAddr;
	
	public String maxtime;
	public String mintime;
	public String pow;
	
	public GetDataResp() {
		
	}
	
	public String getJson() {
		return json;
	}


	public void setJson(String json) {
		this.json = json;
	}


	public String getDeviceAddr() {
		return deviceAddr;
	}


	public void setDeviceAddr(String deviceAddr) {
		this.deviceAddr = deviceAddr;
	}


	public String getMaxtime() {
		return maxtime;
	}


	public void setMaxtime(String maxtime) {
		this.maxtime = maxtime;
	}




	public String getMintime() {
		return mintime;
	}


	public void setMintime(String mintime) {
		this.mintime = mintime;
	}


	public String getPow() {
		return pow;
	}


	public void setPow(String pow) {
		this.pow = pow;
	}


	@Override
	public String getChildElementXML() {
		// Only deviceAddr, maxtime and mintime are sent; for example, A1, 10 and 5 give packet
		// deviceAddr A1 with data max_time 10 and min_time 5. A null field is written as the text
		// null.
		String xml = "<StoreData xmlns='custom:iq:storedata'>"
		+ "<packet datatype=\"plug\" deviceAddr=\""+deviceAddr+"\">" 
		+ "<data max_time=\""+maxtime+"\" min_time=\""+mintime+"\"/>"	
		+ "</packet>"
	        + "</StoreData>";
		return xml;
	}


	
}
