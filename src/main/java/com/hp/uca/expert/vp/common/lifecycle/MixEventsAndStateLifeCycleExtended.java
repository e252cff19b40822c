/*
 * Splits the scenario's top filters, once at construction, into signature filters and regular
 * filters, and uses them at two stages. enrichmentBeforeFilter signs an event from the signature
 * filters. doFilter passes synchronization markers through, hands alarm deletion, state-change and
 * attribute-change events to the base lifecycle, and applies trouble-ticket change and delete
 * events to the stored TroubleTicket before dropping them. Any other event is kept only when a
 * regular filter matches. doLifecycleProcessing inserts the first State for an identifier, then
 * updates or retires it on later States, sending all other events to the base class. The session's
 * event map, keyed by identifier, is shared by the State and trouble-ticket paths.
 */
package com.hp.uca.expert.vp.common.lifecycle;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.AlarmHelper;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.event.signature.Signature;
import com.hp.uca.expert.filter.ExtendedFilters;
import com.hp.uca.expert.filter.TopFilterType;
import com.hp.uca.expert.lifecycle.alarm.AlarmLifeCycle;
import com.hp.uca.expert.lifecycle.alarm.AlarmLifeCycleExtensionWorkingMemoryAccessAllowed;
import com.hp.uca.expert.lifecycle.common.LifeCycleExtensionInterface;
import com.hp.uca.expert.rulesession.EventFact;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.state.State;
import com.hp.uca.expert.troubleticket.AbstractTroubleTicketChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketDeleteEvent;
import com.hp.uca.expert.vp.common.interfaces.SignatureChecker;
import com.hp.uca.expert.vp.common.services.IM_Service_TT_Lifecycle;
import com.hp.uca.expert.vp.im.statuses.StatusBase;
import com.hp.uca.expert.x733alarm.AlarmAttributeValueChangeInterface;
import com.hp.uca.expert.x733alarm.AlarmDeletionInterface;
import com.hp.uca.expert.x733alarm.AlarmStateChangeInterface;
import com.hp.uca.expert.x733alarm.BeginSynchronizationInterface;
import com.hp.uca.expert.x733alarm.EndSynchronizationInterface;

import java.util.List;

import org.drools.runtime.rule.FactHandle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * a signature based lifecycle accepting State and Event objects
 */
public class MixEventsAndStateLifeCycleExtended extends AlarmLifeCycle
		implements LifeCycleExtensionInterface, AlarmLifeCycleExtensionWorkingMemoryAccessAllowed {
	private static Logger log = LoggerFactory.getLogger(MixEventsAndStateLifeCycleExtended.class);

	/**
	 * Top filters whose names SignatureChecker reports as signatures; read only by
	 * filterEventUsingOnlySignatureFiles.
	 */
	private final ExtendedFilters signatures = new ExtendedFilters();
	/**
	 * All other top filters; these decide in filterEventUsingOnlyFilterFiles whether an event
	 * survives doFilter.
	 */
	private final ExtendedFilters filters    = new ExtendedFilters();

	public MixEventsAndStateLifeCycleExtended(Scenario scenario) {
		super(scenario);
		// Each scenario top filter lands in exactly one of the two sets.
		for(final TopFilterType tf : getScenario().getFilters().getTopFilter()) {
			if (SignatureChecker.isSignature(tf.getName())) {
				if(log.isDebugEnabled()) log.debug("Filter "+tf.getName()+" is a signature");
				signatures.getTopFilter().add(tf);
			} else {
				if(log.isDebugEnabled()) log.debug("Filter "+tf.getName()+" is a regular filter");
				filters.getTopFilter().add(tf);
			}
		}
	}

	
	@Override
	public void doLifecycleProcessing(final Event event) {
		if(log.isTraceEnabled())LogHelper.enter(log, "doLifecycleProcessing()", event.getIdentifier());
		if (event instanceof State) {
			// A State already tracked under the same identifier makes this call non-null, which
			// selects update handling instead of insertion.
			final EventFact eventFact = getScenario().getSession().findEventInMap(event.getIdentifier());
			if (eventFact == null) {
				// Recording the handle in the map is what routes later States with this identifier
				// to the else branch.
				final FactHandle factHandle = insertEventInWorkingMemory(event);	
				// Keep track of that State in the session map
				getScenario().getSession().addEventInMap(event, factHandle);
			} else {
				final State incomingState = (State) event;
				// An OK status retires the tracked State: the stored fact is flagged and updated
				// so rules can see the flag, then dropped from the map, so the next State with
				// this identifier is inserted again as new.
				if (incomingState.getStatusOrdinal() == StatusBase.OK.ordinal()) {
					eventFact.getEvent().setAboutToBeRetracted(true);
					updateEventInWorkingMemory(eventFact.getEvent());		
					getScenario().getSession().removeEventInMap(incomingState.getIdentifier());
				} else if (eventFact.getEvent() instanceof State) {		
					final State state = (State)eventFact.getEvent();
					state.setStatus(incomingState.getStatus());
					state.setStatusOrdinal(incomingState.getStatusOrdinal());	
					// hasChanged is set before the update so rules evaluated on that update see
					// the object as changed.
					state.setHasChanged(true);
					updateEventInWorkingMemory(state);
				}
			}
		} else  {	
			super.doLifecycleProcessing(event);
		}
		if(log.isTraceEnabled())LogHelper.exit(log, "doLifecycleProcessing()", event.getIdentifier());
	}
	
	/**
	 * attaches a signature to the event when it matches a signature filter
	 * @param event
	 * @return Event the signed object
	 */
	public Event enrichmentBeforeFilter(Event event) {
		// Returns the same object it received, whether or not a signature was attached.
		return filterEventUsingOnlySignatureFiles(event);
	}

	/**
	 * trap BeginSync, EndSync and Trouble Ticket Change events before the filter process
	 */
	@Override
    public Event doFilter(Event event) {
        // Begin and end synchronization events are returned unchanged and never reach the regular
        // filters.
        if (event instanceof BeginSynchronizationInterface || event instanceof EndSynchronizationInterface) {
		    //
		    // pass BeginSync and EndSync
		    //
            return event;
        } else if (event instanceof AlarmDeletionInterface || event instanceof AlarmStateChangeInterface || event instanceof AlarmAttributeValueChangeInterface) {
            //
            // delegate to the standard alarm lifecycle filtering
            //
            return super.doFilter(event);
        } else {
            // Both trouble-ticket handlers always return true, so change and delete events are
            // always dropped with null, whether or not a matching ticket was found.
            boolean changedTT = false;
            if(event instanceof AbstractTroubleTicketChangeEvent) {
                //
                // apply any attribute value changes on the corresponding TroubleTicket
                //
               changedTT = processTroubleTicketChangeEvent((AbstractTroubleTicketChangeEvent) event);
            } else
            if(event instanceof TroubleTicketDeleteEvent) {
                //
                // retract the TroubleTicket that corresponds to this TroubleTicketDeleteEvent
                //
                changedTT = processTroubleTicketDeleteEvent((TroubleTicketDeleteEvent) event);
            }
            // Every other event kind goes through the regular filters.
            return changedTT ? null : filterEventUsingOnlyFilterFiles(event);
        }
    }
	
	/**
	 * returns the event tagged with the names of the matching regular filters,
	 * or null when no regular filter matches
	 * @param event
	 * @return
	 */
	protected Event filterEventUsingOnlyFilterFiles(final Event event) {
		if(log.isTraceEnabled())LogHelper.enter(log, "filterEventUsingOnlyFilterFiles()");
		Event ret=null;
		final List<TopFilterType> listFilter=filters.matches(event);
		if (!listFilter.isEmpty()) {
			// Each matching filter's name is appended, so if filters A and B match, both names are
			// added and the event is returned; with no match the result is null and the event is
			// dropped.
			for(final TopFilterType filt : listFilter)
				event.getPassingFilters().add(filt.getName());
			ret=event;
		}
				
		if(log.isTraceEnabled())LogHelper.exit(log, "filterEventUsingOnlyFilterFiles()", ret==null?"null":ret.getIdentifier());
		return ret;
	}

	//enrichment should occur even without being filtered!
	protected Event filterEventUsingOnlySignatureFiles(Event event) {
		if(log.isTraceEnabled()) LogHelper.enter(log, "filterEventUsingOnlySignatureFiles()");
		
		// An event that already has a signature is left as is, so repeated enrichment never
		// replaces it.
		if (event.getSignature() == null) {
			//construct signature to be filled!!
			final List<TopFilterType> matching=signatures.matches(event);
			if (!matching.isEmpty()) {
				// A Signature is built only when the event carries passing-filter tags or
				// parameters; a match without either leaves the event unsigned.
				if (!event.getPassingFiltersTags().isEmpty() || !event.getPassingFiltersParams().isEmpty()) {
					final Signature sig = new Signature(event);
					// Empty inherited collections are stored as null rather than as empty lists.
					if(sig.getInheritedTags().isEmpty())
						sig.setInheritedTags(null);
					if(sig.getInheritedParameters().isEmpty())
						sig.setInheritedParameters(null);
					event.setSignature(sig);
					// Tags and parameters are cleared once the Signature has been created from the
					// event, so they are no longer kept directly on the event.
					event.getPassingFiltersTags().clear();
					event.getPassingFiltersParams().clear();
				}
				
				if(log.isDebugEnabled()) {
					StringBuffer sb = new StringBuffer();
					sb.append("Signed Event:\n").append(event.getIdentifier()).append("\n");
					AlarmHelper.addFormattedSignature(sb, event.getSignature());
					log.debug(sb.toString());
				}
			}
			else {
				if(log.isDebugEnabled())
					log.debug("No signature is matching");
			}
		}
		
		if(log.isTraceEnabled()) LogHelper.exit(log, "filterEventUsingOnlySignatureFiles()");
		return event;
	}
	
	private boolean processTroubleTicketChangeEvent(AbstractTroubleTicketChangeEvent event) {
		if(log.isTraceEnabled())LogHelper.method(log, String.format("processTroubleTicketChangeEvent(event = %s)", event.getIdentifier()));
		// The change event is looked up by its own identifier, so it must share that identifier
		// with the ticket it modifies.
		final EventFact ttFact = getScenario().getSession().findEventInMap(event.getIdentifier());
		if(ttFact == null) {
			if (log.isDebugEnabled()) {
				final String message = event.getClass().getSimpleName()+" [id="+event.getIdentifier()+"] is blocked because there is no corresponding TroubleTicket in working memory";
				log.debug(message);
			}
		} else {
			if (log.isDebugEnabled()) {
				final String message = event.getClass().getSimpleName()+" [id="+event.getIdentifier()+"] is being processed by updating the corresponding TroubleTicket in working memory";
				log.debug(message);
			}
			// The cast assumes whatever is stored under this identifier is a TroubleTicket.
			final TroubleTicket tt = (TroubleTicket) ttFact.getEvent();
			// Field values are applied first, then the change set is recorded on the ticket, and
			// only then is it marked changed and updated in working memory.
			IM_Service_TT_Lifecycle.updateTroubleTicketFields(event.getChangeSet(), tt);
			IM_Service_TT_Lifecycle.updateTroubleTicketChangeSets(event.getChangeSet(), event, tt);	
			tt.setHasChanged(true);	
			updateEventInWorkingMemory(tt);
		}
		return true;
	}

	private boolean processTroubleTicketDeleteEvent(TroubleTicketDeleteEvent event) {
		if(log.isTraceEnabled())LogHelper.method(log, String.format("processTroubleTicketDeleteEvent(event = %s)", event.getIdentifier()));
		final EventFact ttFact = getScenario().getSession().findEventInMap(event.getIdentifier());
		if(ttFact == null) {
			if (log.isDebugEnabled()) {
				final String message = event.getClass().getSimpleName()+" [id="+event.getIdentifier()+"] is blocked because there is no corresponding TroubleTicket in working memory";
				log.debug(message);
			}
		} else {
			if (log.isDebugEnabled()) {
				final String message = event.getClass().getSimpleName()+" [id="+event.getIdentifier()+"] is being processed by retracting the corresponding TroubleTicket from working memory";
				log.debug(message);
			}
			final TroubleTicket tt = (TroubleTicket) ttFact.getEvent();
			// The ticket is flagged and updated before it is retracted, so working memory sees the
			// pending retraction while the fact is still present.
			tt.setAboutToBeRetracted(true);
			updateEventInWorkingMemory(tt);
			retractEventFromWorkingMemory(tt);
		}
		return true;
	}
	

}
