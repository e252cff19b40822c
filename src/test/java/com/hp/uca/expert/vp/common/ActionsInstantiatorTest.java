/*
 * Verifies that the shared instantiator from the test base builds the action factories and
 * trouble-ticket factories from the value pack configuration. It also checks how a configuration
 * with no actions section is handled. The first test only reads the maps that are already built.
 * The second test builds its own instantiator over a temporary file, so the shared one is left
 * untouched.
 */
package com.hp.uca.expert.vp.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.uca.expert.engine.exception.ConfigurationException;
import com.hp.uca.expert.vp.common.actions.db.DBActionsFactory;
import com.hp.uca.expert.vp.common.actions.temip.TeMIPActionsFactory;
import com.hp.uca.expert.vp.common.actions.uttl.UTTLTroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.example.ExampleActionsInstantiator;
import com.hp.uca.expert.vp.im.config.DisplayHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionsInstantiatorTest extends ValuePackTestBase {

	@Test
	void configuresEachFactoryFromTheValuePackConfiguration() {
		// Each factory is looked up by its configured name and cast to its concrete type to reach
		// type-specific settings; a factory of another type would fail here with a
		// ClassCastException.
		TeMIPActionsFactory temip = (TeMIPActionsFactory) instantiator.getSupportedActionsMap().get("TeMIP");
		assertFalse(temip.isUmbBased());
		assertEquals("TeMIP_AO_Directives_localhost", temip.getActionReference());
		assertTrue(temip.isTestMode());
		assertEquals("Probable_Cause", temip.getAttributesMapper().getExternalAttribute("probableCause"));
		assertEquals(".uca_pb_oc", temip.getOcNameFromActionFactoryConfiguration());
		assertEquals(15000, temip.getMaxChildrenLength());
		assertTrue(temip.isCopyReferenceAlarmOnPbAlarmCreation());

		// Unlike the default factory, this one is expected to be UMB based and to carry UMB action
		// references.
		SupportedActions simulator = instantiator.getSupportedActionsMap().get("Simulator");
		assertTrue(simulator.isUmbBased());
		assertEquals("NmsSimulator_Create", simulator.getUMBActionReferences().getUMBactionReferenceCreate());
		assertEquals("jdbcAlarmForwarder", ((DBActionsFactory) instantiator.getSupportedActionsMap().get("DB")).getJdbcAlarmForwarderName());
		assertEquals("uca-example", ((UTTLTroubleTicketActionsFactory) instantiator.getSupportedTroubleTicketActionsMap().get("UTTL")).getUserId());
		assertEquals("TeMIP", instantiator.getDefaultActionName());
		assertEquals("UTTL", instantiator.getDefaultTroubleTicketAction());

		// The display text is matched on exact line breaks and column padding, so any change to
		// the layout produced by DisplayHelper fails this check.
		StringBuffer display = new StringBuffer();
		DisplayHelper.displayActionsFactory(display, instantiator.getSupportedActionsMap().values());
		assertTrue(display.toString().contains("key:       maxChildrenLength\nValue:     15000"));
	}

	@Test
	void aMissingActionsSectionIsRethrownOnlyWhenMandatory(@TempDir File dir) throws Exception {
		File configuration = new File(dir, "empty.xml");
		// A root element with the namespace and no children gives a configuration with no actions
		// sections at all.
		Files.write(configuration.toPath(), "<valuePackConfiguration xmlns=\"http://config.im.vp.expert.uca.hp.com/\"/>".getBytes());
		ExampleActionsInstantiator empty = new ExampleActionsInstantiator(configuration);

		// The second flag decides whether the missing section is rethrown: true throws
		// ConfigurationException, while false returns normally and leaves both maps empty.
		assertThrows(ConfigurationException.class, () -> empty.instantiateSupportedActions(true, true));
		empty.instantiateSupportedActions(true, false);
		empty.instantiateSupportedTroubleTicketActions(true);
		assertTrue(empty.getSupportedActionsMap().isEmpty());
		assertTrue(empty.getSupportedTroubleTicketActionsMap().isEmpty());
	}
}
