package com.hp.uca.expert.vp.common.services;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.internal.TimeStampedAttributeChangesImpl;
import com.hp.uca.expert.troubleticket.AbstractTroubleTicketChangeEvent;
import com.hp.uca.expert.troubleticket.ChangeOfAttribute;
import com.hp.uca.expert.troubleticket.TroubleTicket;
import com.hp.uca.expert.troubleticket.TroubleTicketAttributeChangeEvent;
import com.hp.uca.expert.troubleticket.TroubleTicketGroupInfo;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.troubleticket.TroubleTicketStatus;
import com.hp.uca.expert.troubleticket.TroubleTicketStatusChangeEvent;
import com.hp.uca.expert.x733alarm.AttributeChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that apply ChangeOfAttribute lists to a TroubleTicket and record them in its
 * timestamped change sets. They hold no state.
 */
public class IM_Service_TT_Lifecycle {

	private static final Logger LOG = LoggerFactory.getLogger(IM_Service_TT_Lifecycle.class);

	private IM_Service_TT_Lifecycle() {
	}

	/**
	 * Usefull method to update the TroubleTicket source object uring the lifecycle of a TroubleTicket. If the field is covered by the UCA Expert API, then we use
	 * the setter, otherwise, we set the custom field.
	 * 
	 * @param attributeChanges
	 *            : customers attribute value changes used to update the TT
	 * @param ttToUpdate
	 *            : TT to modify
	 */
	public static void updateTroubleTicketFields(List<ChangeOfAttribute> attributeChanges, TroubleTicket ttToUpdate) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "updateTroubleTicketFields()");
		}

		// A null list leaves the ticket untouched. Each change is first offered to the standard
		// setters and goes to the custom fields only when no setter accepted it. A known name with
		// a value of the wrong type, such as "status" carrying a String, therefore ends up as a
		// custom field under that same name.
		if (attributeChanges != null) {
			for (ChangeOfAttribute att : attributeChanges) {
				// A change that is neither a recognised standard field nor a String value is
				// dropped without notice.
				if (!updateStandardField(att, ttToUpdate)) {
					updateCustomField(att, ttToUpdate);
				}
			}
		}
	}

	/**
	 * Method to update the TroubleTicket source object uring the lifecycle of a TroubleTicket. Only the fields defined by the UCA Expert API are updated. The
	 * generic customFields are not modified here.
	 * 
	 * @param attributeChange
	 *            : customer object used to update the TT
	 * @param ttToUpdate
	 *            : TT to modify
	 * @return boolean : return true if the field could be updated, false otherwise.
	 */
	private static final boolean updateStandardField(ChangeOfAttribute attributeChange, TroubleTicket ttToUpdate) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "updateStandardField()");
		}

		// do we know the field we've got as an update ?
		if (attributeChange.getName().equals("status") && attributeChange.getNewValue() instanceof TroubleTicketStatus) {
			ttToUpdate.setStatus((TroubleTicketStatus) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("acknowledgedTimestamp") && attributeChange.getNewValue() instanceof Long) {
			ttToUpdate.setAcknowledgedTimestamp((Long) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("canceledTimestamp") && attributeChange.getNewValue() instanceof Long) {
			ttToUpdate.setCanceledTimestamp((Long) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("resolvedTimestamp") && attributeChange.getNewValue() instanceof Long) {
			ttToUpdate.setResolvedTimestamp((Long) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("closedTimestamp") && attributeChange.getNewValue() instanceof Long) {
			ttToUpdate.setClosedTimestamp((Long) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("summary") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setSummary((String) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("description") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setDescription((String) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("location") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setLocation((String) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("faultyEntity") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setFaultyEntity((String) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("priority") && attributeChange.getNewValue() instanceof TroubleTicketPriority) {
			ttToUpdate.setPriority((TroubleTicketPriority) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("customerId") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setCustomerId((String) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("impactedEntities") && attributeChange.getNewValue() instanceof List<?>) {
			ttToUpdate.setImpactedEntities((List<String>) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("relatedAlarms") && attributeChange.getNewValue() instanceof List<?>) {
			ttToUpdate.setRelatedAlarms((List<String>) attributeChange.getNewValue());
		} else if (attributeChange.getName().equals("assignedTo") && attributeChange.getNewValue() instanceof String) {
			ttToUpdate.setAssignedTo((String) attributeChange.getNewValue());
		} else if ((attributeChange.getName().equals("groupInfos") || (attributeChange.getName().equals("groupInfo")))
				&& attributeChange.getNewValue() instanceof Set<?>) {
			ttToUpdate.setGroupInfo((Set<TroubleTicketGroupInfo>) attributeChange.getNewValue());
		} else {
			/** update not performed */
			return false;
		}
		return true;
	}

	/**
	 * To check if an attribute is a custom field or not. If yes, then update it.
	 * 
	 * @param attributeChange
	 *            : Attribute value change that could be a custom field
	 * @param ttToUpdate
	 *            : source TT
	 * @return true if update performed, false in any other case
	 */
	private static final boolean updateCustomField(ChangeOfAttribute attributeChange, TroubleTicket ttToUpdate) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "updateCustomField()");
		}

		// Only String values can be stored, because the custom fields map is String to String. The
		// map is created on first use when the ticket has none.
		if (attributeChange.getNewValue() instanceof String) {
			if (ttToUpdate.getCustomFields() == null) {
				ttToUpdate.setCustomFields(new HashMap<String, String>());
			}

			ttToUpdate.getCustomFields().put(attributeChange.getName(), (String) attributeChange.getNewValue());
			return true;
		}
		return false;
	}

	/**
	 * Method to create and fill either {@link TroubleTicket#getAttributeValueChanges()} or {@link TroubleTicket#getStateChanges()} depending on the type
	 * instance of the event. The converted {@link ChangeOfAttribute} items are stored together with the timestamp of the event.
	 * 
	 * @param attributeChanges
	 *            : update objects
	 * @param event
	 *            : event create to update the TT
	 * @param tt
	 *            : current Trouble Ticket
	 */
	public static void updateTroubleTicketChangeSets(List<ChangeOfAttribute> attributeChanges, AbstractTroubleTicketChangeEvent event, TroubleTicket tt) {
		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "updateTroubleTicketChangeSets()");
		}

		// Attribute change events go to the attribute value changes and status change events go to
		// the state changes. Any other event type, or a null list, records nothing. Each call
		// appends one batch stamped with the event time.
		if (attributeChanges != null) {
			if (event instanceof TroubleTicketAttributeChangeEvent) {
				// The stored change set is cast to TimeStampedAttributeChangesImpl, so it must be
				// null or of that exact type, otherwise a ClassCastException is thrown.
				TimeStampedAttributeChangesImpl timeStampedAttributeChanges = (TimeStampedAttributeChangesImpl) tt.getAttributeValueChanges();
				if (timeStampedAttributeChanges == null) {
					timeStampedAttributeChanges = new TimeStampedAttributeChangesImpl();
					tt.setAttributeValueChanges(timeStampedAttributeChanges);
				}

				timeStampedAttributeChanges.add(asAttributeChanges(attributeChanges), event.getTimeInMilliseconds());

			} else if (event instanceof TroubleTicketStatusChangeEvent) {
				TimeStampedAttributeChangesImpl timeStampedAttributeChanges = (TimeStampedAttributeChangesImpl) tt.getStateChanges();
				if (timeStampedAttributeChanges == null) {
					timeStampedAttributeChanges = new TimeStampedAttributeChangesImpl();
					tt.setStateChanges(timeStampedAttributeChanges);
				}

				timeStampedAttributeChanges.add(asAttributeChanges(attributeChanges), event.getTimeInMilliseconds());
			}
		}
	}

	/**
	 * Converts a list of {@link ChangeOfAttribute} to a list of {@link AttributeChange}.
	 * 
	 * @param changeOfAttributes
	 *            list to convert
	 * @return the converted {@link AttributeChange} list
	 */
	private static List<AttributeChange> asAttributeChanges(List<ChangeOfAttribute> changeOfAttributes) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("asAttributeChanges(): Enter [changeOfAttributes=%s]", changeOfAttributes));
		}
		List<AttributeChange> attributeChanges = new ArrayList<AttributeChange>();
		for (ChangeOfAttribute changeOfAttribute : changeOfAttributes) {
			attributeChanges.add(asAttributeChange(changeOfAttribute));
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("asAttributeChanges(): Exit [changeOfAttributes=%s]", changeOfAttributes));
		}
		return attributeChanges;
	}

	/**
	 * * Converts a {@link ChangeOfAttribute} to a {@link AttributeChange}.
	 * 
	 * @param changeOfAttribute
	 *            object to convert
	 * @return the equivalent {@link AttributeChange}
	 */
	private static AttributeChange asAttributeChange(ChangeOfAttribute changeOfAttribute) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("asAttributeChange(): Enter [changeOfAttribute=%s]", changeOfAttribute));
		}
		AttributeChange att = new AttributeChange();
		att.setName(changeOfAttribute.getName());
		// Values are kept as their toString() text. A null old or new value leaves that side unset
		// rather than storing "null".
		if (changeOfAttribute.getOldValue() != null) {
			att.setOldValue(changeOfAttribute.getOldValue().toString());
		}
		if (changeOfAttribute.getNewValue() != null) {
			att.setNewValue(changeOfAttribute.getNewValue().toString());
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace(String.format("asAttributeChange(): Exit [changeOfAttribute=%s]", changeOfAttribute));
		}
		return att;
	}
}
