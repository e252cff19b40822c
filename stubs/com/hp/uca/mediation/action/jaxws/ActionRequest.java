// Stand-in for the UCA mediation action request: the ordered commands and user data of an action.
package com.hp.uca.mediation.action.jaxws;

import java.util.ArrayList;
import java.util.List;

public class ActionRequest {

	public static class Command {
		private final List<Entry> entry = new ArrayList<Entry>();

		public List<Entry> getEntry() {
			return entry;
		}

		public static class Entry {
			private String key;
			private String value;

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}

	public static class UserData {
		private final List<Entry> entry = new ArrayList<Entry>();

		public List<Entry> getEntry() {
			return entry;
		}

		public static class Entry {
			private final String key;
			private final Object value;

			public Entry(String key, Object value) {
				this.key = key;
				this.value = value;
			}

			public String getKey() {
				return key;
			}

			public Object getValue() {
				return value;
			}
		}
	}
}
