package com.adventnet.wms.common.pex;

import java.util.Hashtable;

/**
 * 
 * PEXTask represents the Tasks done in the Server-Side for given Types.
 * @see com.adventnet.wms.common.pex.PEXTaskTypes
 * 
 */
public class PEXTask extends PEXEvent{
	
	private String operation;
	
	public PEXTask(PEXTaskTypes type, Hashtable data){
		super(PEXTypes.TASK_ENGINE, data);
		// This is fixed at construction, e.g. CHAT_MSG gives "teg@RS:cmsg".
		this.operation = "teg@RS:"+type;
	}
	
	protected String getOperation(){
		return this.operation;
	}
}
