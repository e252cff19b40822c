/*
 * Base for action factories: it holds the factory's configuration (name, test mode, action
 * reference and UMB references) and builds `Action` objects from it through `newAction`.
 * `createAndSetCallback` resolves a callback method by reflection from the runtime types of its
 * arguments and attaches it to an action. The setters are expected to run before `newAction`. When
 * the factory is UMB based, the UMB references must be set first, because `newAction` reads them
 * for every supported reference.
 */
package com.hp.uca.expert.vp.common.actions;

import com.hp.uca.common.callback.Callback;
import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.DefaultEvent;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.internal.ScenarioImpl;
import com.hp.uca.expert.vp.common.core.CommonConfiguration;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.im.config.UMBActionReferences;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonFactory extends CommonConfiguration implements CommonActions {
	private static final Logger LOG = LoggerFactory.getLogger(ActionsFactory.class);


	private String name;

	/**
	 * In test mode, callback lookup uses the method name with "ForTest" appended, and a missing
	 * method is logged as a warning instead of at trace level.
	 */
	private boolean testMode = false;
	/**
	 * When the factory is not UMB based, this single reference is used for every action, whatever
	 * the requested `ActionReference`.
	 */
	private String actionReference;
	/**
	 * Read only when `umbBased` is true; it must then be non-null, or `newAction` fails with a
	 * `NullPointerException`.
	 */
	private UMBActionReferences umbActionReferences;
	private boolean umbBased;


	@Override
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final boolean isTestMode() {
		return testMode;
	}

	public final void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	@Override
	public final String getActionReference() {
		return actionReference;
	}

	public final void setActionReference(String actionReference) {
		this.actionReference = actionReference;
	}

	/**
	 * Create a callback object using the appropriated method
	 *
	 * @param action
	 * @param scenario
	 * @param clazz the class containing the method
	 * @param methodName the method to execute as a callback
	 * @param params the parameters set when calling the callback
	 */
	public void createAndSetCallback(Action action, Scenario scenario, Class<?> clazz, String methodName,
			Object... params) {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, "createAndSetCallback()");
		}
		// Example: methodName "onCreate" resolves to "onCreateForTest" in test mode and to
		// "onCreate" otherwise.
		String methodToInvoke;

		// Select the test method if the VP is in test mode
		if (isTestMode()) {
			methodToInvoke = methodName + "ForTest";
		} else {
			methodToInvoke = methodName;
		}

		// Both arrays are sized to the arguments, so passing no params looks up a method with no
		// parameters.
		Class<?>[] partypes = new Class<?>[params.length];
		Object[] arglist = new Object[params.length];

		// The first matching `instanceof` wins. An object that is both an `Alarm` and a
		// `CommonActionInterface` is typed as `CommonActionInterface`, so the target method must
		// declare its parameter with exactly the type chosen here.
		for (int i = 0; i < params.length; i++) {
			// Special case for ScenarioImpl 
			if (params[i] instanceof ScenarioImpl) {
				partypes[i] = Scenario.class;

			// Problem or propagation alarm is one of possible types
			} else if (params[i] instanceof CommonActionInterface) {
				partypes[i] = CommonActionInterface.class;

			} else if (params[i] instanceof Collection) {
				partypes[i] = Collection.class;

			} else if (params[i] instanceof Alarm) {
				partypes[i] = Alarm.class;

			} else if (params[i] instanceof SupportedActions) {
				partypes[i] = SupportedActions.class;

			// For classes using inheritance (group or event), use the base class
			} else if (params[i] instanceof GroupBase) {
				partypes[i] = GroupBase.class;

			} else if (params[i] instanceof DefaultEvent) {
				partypes[i] = DefaultEvent.class;

				// Default case, ie you pass the class!
			} else {
				// A null param matches no `instanceof` test and reaches this branch, where
				// `getClass()` throws, so every param must be non-null.
				partypes[i] = params[i].getClass();
			}

			arglist[i] = params[i];
		}

		// -------------------------------------------------------------------------
		// Make the reflexion call
		// 
		// Warning : Java method overloading is not considered ! (only the exact type is considered)
		// -------------------------------------------------------------------------
		Method method = null;
		Callback callback = null;
		try {
			// `getMethod` only finds public methods, inherited ones included, whose declared
			// parameter types equal `partypes` exactly.
			method = clazz.getMethod(methodToInvoke, partypes);
			callback = new Callback(method, null, arglist);
		} catch (SecurityException e) {
			LogHelper.logErrorDebug(LOG, "Exception received by createAndSetCallback()", e);
		} catch (NoSuchMethodException e) {
			// Only warn if Method is not found and VP is in TEST MODE
			if (isTestMode()) {
				StringBuilder sb = new StringBuilder();
				// Builds a comma-separated list of the parameter types for the warning. Example:
				// two types give "interface …Scenario,interface …Alarm".
				for (int i =0; i<partypes.length;i++){
					sb.append(partypes[i]);
					if (i < partypes.length - 1){
						sb.append(',');
					}
				}
				LOG.warn("Cannot find method:" + methodToInvoke + " with params:" + sb
						.toString() + " in " + clazz);
			} else if (LOG.isTraceEnabled()) {
				// Send log in TRACE when running in Standard Mode
				LOG.trace("Method:" + methodToInvoke + " not defined in " + clazz);
			}
		}

		// `callback` stays null when the lookup failed, and the action is then left untouched.
		if (callback != null) {
			action.setCallback(callback);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createAndSetCallback()");
		}
	}

	/**
	 * Get current alarm associated with a Group (generic for Group or PropagationGoup)
	 * 
	 * @param group
	 * @return
	 */
	public static Alarm getSelectedAlarm(final GroupBase group) {
		// A `Group` yields its problem alarm and a `PropagationGroup` its service alarm. Any other
		// type, or null, yields null.
		return (group instanceof Group) ? ((Group) group).getProblemAlarm()
				: ((group instanceof PropagationGroup) ? ((PropagationGroup) group).getServiceAlarm() : null);
	}
	
	// -----------------------------------------------------------------------
	// Common action API implementation
	// -----------------------------------------------------------------------
	
	@Override
	public String getDefaultSynchronizationKey() {
		// Used by `newAction` whenever the caller gives no synchronization key.
		return "No Synchronization Key";
	}
	
	@Override
	public UMBActionReferences getUMBActionReferences() {
		return umbActionReferences;
	}

	public void setUMBActionReferences(UMBActionReferences umbActionReferences) {
		this.umbActionReferences = umbActionReferences;
	}

	@Override
	public boolean isUmbBased() {
		return umbBased;
	}
	
	public void setUmbBased(boolean umbBased) {
		this.umbBased = umbBased;
	}

	@Override
	public Action newAction(ActionReference ref, String onSynchronizationKey, List<CommonActions.KV> commands) throws UcaActionInitializationException {
		Action r;
		// The `ref` value is not checked on this branch, so even references with no UMB mapping
		// succeed.
		if (!isUmbBased()) {
			r = new Action(this.getActionReference());
		} else {			
			// Get the matching UMB action reference
			switch (ref) {
			case ACK:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceAcknowledge());
				break;
			case CLEAR:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceClear());
				break;
			case CREATE:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceCreate());
				break;
			case TERMINATE:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceTerminate());
				break;
			case GROUP:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceGroup());
				break;
			case SETATTR:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceSetGenericAttribute());
				break;
			case SETHISTORY:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceSetHistoryNavigation());
				break;
			case UNACK:
				r = new Action(
						this.getUMBActionReferences().getUMBactionReferenceUnacknowledge());
				break;
			case UNGROUP:
				r = new Action(this.getUMBActionReferences().getUMBactionReferenceUngroup());
				break;
			case DELETE:
				r = new Action(
						this.getUMBActionReferences().getUMBactionReferenceDelete());
				break;
			case  HANDLE:
				r = new Action(
						this.getUMBActionReferences().getUMBactionReferenceHandle());
				break;
			case  RELEASE:
				r = new Action(
						this.getUMBActionReferences().getUMBactionReferenceRelease());
				break;
			case CLOSE:
				r = new Action(
						this.getUMBActionReferences().getUMBactionReferenceClose());
				break;
			default:
				throw new UcaActionInitializationException("Not supported " + ref);
			}
		}
		
		// A null key is replaced by `getDefaultSynchronizationKey()`. Subclasses may override that
		// method, and it may itself return null.
		r.setSynchronizationKey(onSynchronizationKey == null ? this.getDefaultSynchronizationKey(): onSynchronizationKey);
		// Commands are added in list order. A null list adds none.
		if (commands != null) {
			for (KV kv : commands) {
				r.addCommand(kv.getKey(), kv.getValue());
			}
		}
		return r;
	}
}
