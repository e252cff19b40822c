// Stand-in for the UCA EBC topology DbRecord: the properties of one topology record.
package com.hp.uca.expert.topology.query.result;

import java.util.HashMap;

public class DbRecord extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
