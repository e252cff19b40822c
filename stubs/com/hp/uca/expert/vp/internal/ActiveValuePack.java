// Stand-in for the UCA EBC ActiveValuePack: the deployed value pack, its name, version and database flows.
package com.hp.uca.expert.vp.internal;

import com.hp.uca.expert.vp.flow.db.AlarmFlow;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActiveValuePack {

	private final String name;
	private final String version;
	private final Map<String, AlarmFlow> dbFlowsMap = new LinkedHashMap<String, AlarmFlow>();

	public ActiveValuePack(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getNameVersion() {
		return name + "-" + version;
	}

	public Map<String, AlarmFlow> getDbFlowsMap() {
		return dbFlowsMap;
	}
}
