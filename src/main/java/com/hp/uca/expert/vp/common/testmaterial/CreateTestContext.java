/*
 * Builds fixed fixtures for unit tests: an alarm, an action and a scenario, each created new on
 * every call so one test's changes never reach another's fixture. The alarm gets its originating
 * managed entity twice, once as a two-level class/instance structure and once as a flat string,
 * and both are made from the same level-1 and level-2 constants so the two views agree. The class
 * holds only static members.
 */
package com.hp.uca.expert.vp.common.testmaterial;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.internal.ActiveValuePack;
import com.hp.uca.expert.x733alarm.ClassInstance;
import com.hp.uca.expert.x733alarm.CustomField;
import com.hp.uca.expert.x733alarm.CustomFields;
import com.hp.uca.expert.x733alarm.NetworkState;
import com.hp.uca.expert.x733alarm.OperatorState;
import com.hp.uca.expert.x733alarm.OriginatingManagedEntityStructure;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.expert.x733alarm.ProblemState;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;

import java.util.List;

public class CreateTestContext {

	private static final String DEFAULT_ACTION_REFERENCE = "TeMIP_AO_Directives_localhost";

	/**
	 * Four placeholders filled as class, instance, class, instance; with the level-1 and level-2
	 * constants this gives "BOX B1 PIT p1".
	 */
	private static final String MANAGED_ENTITY_FORMAT = "%s %s %s %s";

	private static final String ADDITIONAL_TEXT = "this is the problem alarm";
	private static final String ALARM_IDENTIFIER = "operation_context .uca_oc alarm_object 100000";

	public static final String INST_L3 = "Newinst";
	public static final String CLASS_L3 = "newClass";
	private static final String INST_L2 = "p1";
	private static final String CLASS_L2 = "PIT";
	public static final String INST_L1 = "B1";
	public static final String CLASS_L1 = "BOX";

	private static final String DUMMY_VP_VERSION = "1.0";
	private static final String DUMMY_VP_NAME = "DUMMY";

	private static final String DUMMY_SCENARIO = "DummyScenario";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private CreateTestContext() { }

	/**
	 * Prepare a test alarm (uses in unit tests)
	 *
	 * @return a prepared alarm
	 */
	public static Alarm prepareDummyAlarm() {
		Alarm alarm = new Alarm();

		// The structure is filled first; the flat string set next lists the same two levels in the
		// same order.
		buildOriginatingManagedEntityStructure(alarm);

		alarm.setOriginatingManagedEntity(String.format(MANAGED_ENTITY_FORMAT, CLASS_L1, INST_L1, CLASS_L2, INST_L2));
		alarm.setSourceIdentifier("TeMIP EMS");
		alarm.setPerceivedSeverity(PerceivedSeverity.CRITICAL);
		alarm.setOperatorState(OperatorState.NOT_ACKNOWLEDGED);
		alarm.setNetworkState(NetworkState.NOT_CLEARED);
		alarm.setProblemState(ProblemState.NOT_HANDLED);
		alarm.setIdentifier(ALARM_IDENTIFIER);
		alarm.setAdditionalText(ADDITIONAL_TEXT);
		// One custom field is added to the list returned by getCustomField(), which works only
		// because that getter hands back the list the container keeps.
		CustomFields customFields = new CustomFields();
		CustomField customField = new CustomField();
		customField.setName("userText");
		customField.setValue("toto:titi");
		customFields.getCustomField().add(customField);
		alarm.setCustomFields(customFields);

		return alarm;
	}

	/**
	 * Prepare a test Action (uses in unit tests)
	 *
	 * @return a prepared Action
	 * @throws UcaActionInitializationException
	 */
	public static Action prepareDummyAction() throws UcaActionInitializationException {
		// A new Action is built on each call; an initialization failure in the constructor is
		// passed to the caller.
		return new Action(DEFAULT_ACTION_REFERENCE);
	}

	/**
	 * Prepare a test scenario (uses in unit tests)
	 *
	 * @return a prepared scenario
	 */
	public static ScenarioImpl prepareDummyScenario() {
		ScenarioImpl scenario = new ScenarioImpl();
		scenario.setScenarioName(DUMMY_SCENARIO);
		ActiveValuePack valuePack = new ActiveValuePack(DUMMY_VP_NAME, DUMMY_VP_VERSION);
		scenario.setValuePack(valuePack);
		// The scenario carries a dummy value pack name and version, and is flagged as test-only.
		scenario.setTestOnly(true);
		return scenario;
	}

	/**
	 * Build the OriginatingManagedEntityStructure for the prepared alarm
	 *
	 * @param alarm
	 * 		the preparing alarm
	 */
	private static void buildOriginatingManagedEntityStructure(Alarm alarm) {
		// The new structure is stored first and then read back, so the list filled below is the
		// one held by the alarm.
		alarm.setOriginatingManagedEntityStructure(new OriginatingManagedEntityStructure());

		List<ClassInstance> list = alarm.getOriginatingManagedEntityStructure().getClassInstance();
		ClassInstance level = new ClassInstance();
		level.setClazz(CLASS_L1);
		level.setInstance(INST_L1);
		list.add(level);

		// A fresh ClassInstance is needed because the first one is already in the list; changing
		// it would overwrite level 1.
		level = new ClassInstance();
		level.setClazz(CLASS_L2);
		level.setInstance(INST_L2);
		list.add(level);
	}
}
