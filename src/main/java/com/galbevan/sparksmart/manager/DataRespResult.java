/*
 * Holder for a list of GetDataResp stanzas that is read and replaced through its getter and
 * setter.
 */
package com.galbevan.sparksmart.manager;

import java.util.List;

public class DataRespResult {
	
	private List<GetDataResp> list;

	public List<GetDataResp> getList() {
		return list;
	}

	public void setList(List<GetDataResp> list) {
		this.list = list;
	}

	
	
}
