/*
 * Smack IQ parser that turns a StoreData reply into a GetDataResp by reading events until the
 * closing StoreData tag.
 */
package com.galbevan.sparksmart.manager;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class StoreDataProvider implements IQProvider{


	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		
		GetDataResp query = new GetDataResp();
		boolean done = false;
		while(!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if(parser.getName().equals("packet")){
				String deviceAddr = parser.getAttributeValue("", "deviceAddr");
				// Advancing here lets a data tag that directly follows packet be handled by the
				// check below in this same pass.
				parser.next();
				query.setDeviceAddr(deviceAddr);
				}
				if(parser.getName().equals("data")){
				String max_time = parser.getAttributeValue("", "max_time");
				String min_time = parser.getAttributeValue("", "min_time");
				// A data element with max_time carries a reading, whose text is pow next to both
				// times; without max_time, the text is kept whole as json. A later data element
				// overwrites earlier values.
				if(max_time!=null){
					String pow = parser.nextText();
					query.setMaxtime(max_time);
					query.setMintime(min_time);
					query.setPow(pow);
				}else{
					parser.getAttributeValue("", "timestamp");
					String json_pow = parser.nextText();
					query.setJson(json_pow);
				}
				
				parser.next();
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("StoreData")) {
					done = true;
				}
			}
		}
		return query;
	}
}
