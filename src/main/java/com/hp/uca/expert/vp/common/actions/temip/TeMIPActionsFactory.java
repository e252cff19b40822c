/*
 * Builds TeMIP directive requests by filling an Action's command entries (directiveName,
 * entityName, UserId, Requester, Child and others) for alarm lifecycle, grouping,
 * history-navigation, creation, deletion and update operations. Most builders also register a
 * callback in TeMIPActionsFactoryCallbacks named after the operation. computeLongs,
 * computeBooleans and computeStrings copy configuration items into instance fields such as user,
 * the configured user id, the operation-context name, uttlClass, maxChildrenLength and the
 * reference-copy flags, and the builders read those fields. A configuration value therefore only
 * affects actions built after the matching compute method has run. Static helpers split
 * identifiers of the form "operation_context X alarm_object Y" on spaces to derive entity-name
 * formats, association ids and grouping-key ids.
 */
package com.hp.uca.expert.vp.common.actions.temip;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.group.PropagationGroup;
import com.hp.uca.expert.group.PropagationQualifier;
import com.hp.uca.expert.group.Qualifier;
import com.hp.uca.expert.group.QualifierInterface;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.actions.GroupingKeys;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedActions;
import com.hp.uca.expert.vp.im.config.BooleanItem;
import com.hp.uca.expert.vp.im.config.LongItem;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.x733alarm.AlarmType;
import com.hp.uca.expert.x733alarm.PerceivedSeverity;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.jaxws.ActionRequest;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inherits from GroupingKeys the navigation key, the attributes mapper, the recognition and
 * creation key attributes and computeGroupingKeys, which the builders below rely on.
 */
public class TeMIPActionsFactory extends GroupingKeys implements SupportedActions {

  /**
   * Default upper bound on the summed length of Child parameters in a GROUPALARMS request,
   * including the selected alarm's existing children string; replaced by a "maxChildrenLength"
   * long item.
   */
  private static final long DEFAULT_MAX_CHILDREN_LENGTH = 15000;

  /**
   * Temip operation context name parameter.
   */
  public static final String OC_NAME_KEYWORD = "ocName";
  /**
   * Key of the long configuration item read by computeLongs into maxChildrenLength.
   */
  public static final String MAX_CHILDREN_LENGTH_KEYWORD = "maxChildrenLength";
  /**
   * Whether to copy as Pb alarm's reference alarm explicit internal information or not. By default copy internal information.
   */
  public static final String COPY_REFERENCE_ALARM_ON_PB_ALARM_CREATION = "copyReferenceAlarmOnPbAlarmCreation";

  /**
   * Only consulted when copyReferenceAlarmOnPbAlarmCreation is false; then createAlarm copies the
   * reference alarm only if the problem or propagation reports it was not created by the
   * framework.
   */
  public static final String COPY_REFERENCE_ALARM_WHEN_NOT_PB_ALARM = "copyReferenceAlarmWhenNotPbAlarm";

  /**
   * Alarm-object id written into the CREATE entity name when an operation-context name is known.
   */
  private static final String DUMMY_ALARM_0 = "0";

  /**
   * Set in the constructor as the recognition key attribute; the constructor's mapper turns this
   * internal name into "User_Text".
   */
  public static final String DEFAULT_RECOGNITION_FIELD = "userText";

  /**
   * Prefix put before each computeAlarmId result to form a Child parameter in GROUPALARMS and
   * UNGROUPALARMS requests.
   */
  private static final String TEMIP_ASSOCIATION_FORMAT = "MASTER:C:TeMIP:";

  private static final Logger LOG = LoggerFactory.getLogger(TeMIPActionsFactory.class);

  /**
   * First %s takes the operation-context name, the second the alarm-object id, e.g. ("oc1", "0")
   * gives "operation_context oc1 alarm_object 0".
   */
  protected static final String AO_ENTITY_FORMAT = "operation_context %s alarm_object %s";

  /**
   * Positions into identifier.split(" "): "operation_context oc1 alarm_object 42" gives
   * [operation_context, oc1, alarm_object, 42], so index 1 is the OC name and index 3 the alarm
   * id, while indexes 0 and 2 hold the two keywords. The indexes only line up when tokens are
   * separated by single spaces.
   */
  public static final int ALARM_OBJECT_CLASS_POSITION = 3;

  public static final int OPERATION_CONTEXT_CLASS_POSITION = 1;

  /**
   * Index of the "operation_context" keyword token, reused by getEntityNameFormat to keep the
   * keyword as written.
   */
  private static final int OPERATION_CONTEXT_POSITION = 0;

  /**
   * Index of the "alarm_object" keyword token, reused by getEntityNameFormat.
   */
  private static final int ALARM_OBJECT_POSITION = 2;

  /**
   * Filled from the "ocName" string item; getOcName falls back to it when the problem or
   * propagation gives no OC name.
   */
  @SuppressWarnings("nls")
  private String ocNameFromActionFactoryConfiguration;

  /**
   * Replaced by computeLongs when a "maxChildrenLength" item exists; otherwise 15000.
   */
  private long maxChildrenLength = DEFAULT_MAX_CHILDREN_LENGTH;
  /**
   * True by default so the reference alarm is copied onto every created alarm; set by
   * computeBooleans.
   */
  private boolean copyReferenceAlarmOnPbAlarmCreation = true;
  /**
   * True by default; set by computeBooleans and only used when the flag above is false.
   */
  private boolean copyReferenceAlarmWhenNotPbAlarm = true;

  /**
   * Joins the upper-cased OC name and the alarm id in computeAlarmId, e.g. "OC1#1477".
   */
  public static final String SEPARATOR = "#";

  /**
   * Matched against the lower-cased identifier, so keyword case is ignored; String.matches needs
   * the whole identifier to match, and ".*" also accepts tokens containing spaces.
   */
  public static final String TEMIP_ALARM_FORMAT_IDENTIFIER = "operation_context .* alarm_object .*";
  /**
   * String configuration key whose value replaces uttlClass, the prefix of the Requester command.
   */
  public static final String UTTL_CLASS_KEYWORD = "UTTL class";
  /**
   * Used when no "UTTL class" item is configured; e.g. ticket "TT42" gives Requester "DOMAIN .uttl
   * ELEMENT TT42".
   */
  public static final String UTTL_CLASS_DEFAULT = "DOMAIN .uttl ELEMENT";

  /**
   * String configuration key read into userIdFromActionFactoryConfiguration.
   */
  private static final String USER_ID_KEYWORD = "userId";

  /**
   * Null means each action gets UserId = UCA_EXPERT_ACTION_ID followed by its action id. When set,
   * it replaces that value in terminate, clear, acknowledge, unacknowledge, group and ungroup
   * requests, but not in handle, release or close.
   */
  @SuppressWarnings("nls")
  private String userIdFromActionFactoryConfiguration = null;

  /**
   * String configuration key whose trimmed, non-blank value becomes user.
   */
  private static final String USER_KEYWORD = "user";
  private static final String DEFAULT_USER = "uca";//we use "uca" if "user" is not set.
  /**
   * Sent as SOAP_User by the builders that call addOrUpdateCommand for it; computeStrings keeps
   * "uca" when the configured value is blank.
   */
  private String user = DEFAULT_USER;

  /**
   * Prefix of the Requester command in handle, release and close requests.
   */
  @SuppressWarnings("nls")
  private String uttlClass = UTTL_CLASS_DEFAULT;

  /**
   * Matches the internal attribute name mapped to "Acknowledgement_User_Identifier" in the
   * constructor.
   */
  @SuppressWarnings("nls")
  protected static final String ACK_USER_IDENTIFIER = "acknowledgementUserIdentifier";

  /**
   * Matches the internal attribute name mapped to "Termination_User_Identifier" in the
   * constructor.
   */
  @SuppressWarnings("nls")
  protected static final String TERM_USER_IDENTIFIER = "terminationUserIdentifier";

  /**
   * "Pb" becomes the command key under which setHistoryNavigation sends the qualifier.
   */
  public TeMIPActionsFactory() {
    setNavigationKey("Pb");
    setAttributeUsedForKeyDuringRecognition(DEFAULT_RECOGNITION_FIELD);

    // Internal-to-external attribute names; createAlarm renames command keys through this mapper
    // and updateAlarm translates each given key, e.g. "perceivedSeverity" becomes
    // "Perceived_Severity".
    getAttributesMapper().addAttribute("userText", "User_Text");
    getAttributesMapper().addAttribute("perceivedSeverity", "Perceived_Severity");
    getAttributesMapper().addAttribute("additionalText", "Additional_Text");
    getAttributesMapper().addAttribute("alarmObjectOperatorNote", "Alarm_Object_Operator_Note");
    getAttributesMapper().addAttribute("userIdentifier", "User_Identifier");
    getAttributesMapper().addAttribute("eventTime", "Event_Time");
    getAttributesMapper().addAttribute("terminationUserIdentifier", "Termination_User_Identifier");
    getAttributesMapper().addAttribute("acknowledgementUserIdentifier", "Acknowledgement_User_Identifier");
    getAttributesMapper().addAttribute("handledUserIdentifier", "Handled_User_Identifier");
    getAttributesMapper().addAttribute("releaseUserIdentifier", "Release_User_Identifier");
    getAttributesMapper().addAttribute("closeUserIdentifier", "Close_User_Identifier");
  }

  /**
   * "entityName" is the command every builder here fills with the target alarm; createAlarm
   * replaces the synchronization key with a fixed string.
   */
  @SuppressWarnings("nls")
  @Override
  public String getDefaultSynchronizationKey() {
    return "entityName";
  }

  /**
   * When the identifier has the TeMIP form, both keywords are kept exactly as written and the two
   * values become placeholders: "Operation_Context oc1 Alarm_Object 5" gives "Operation_Context %s
   * Alarm_Object %s". Any other identifier gets AO_ENTITY_FORMAT. The identifier must be non-null.
   */
  public static String getEntityNameFormat(final Alarm referenceAlarm) {
    String format = AO_ENTITY_FORMAT;
    if (matchesTemipAlarmFormatIdentifier(referenceAlarm.getIdentifier())) {
      final String[] s = referenceAlarm.getIdentifier().split(" ");
      //operation_context <OC_NAME> alarm_object <AO_ALARM_ID>-> keep both keywords, <OC_NAME> and <AO_ALARM_ID> become placeholders
      format = s[OPERATION_CONTEXT_POSITION] + " %s "
               + s[ALARM_OBJECT_POSITION] + " %s";
    }

    return format;
  }

  /**
   * Builds a TERMINATE request. SOAP_User and UserId use non-forced addOrUpdateCommand, so entries
   * already on the action keep their values; the callback receives the scenario, the action and
   * the alarm.
   */
  @SuppressWarnings("nls")
  @Override
  public Action terminateAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "terminateAlarm()", alarm.getIdentifier());
    }
    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "TERMINATE");
    action.addCommand("entityName", alarm.getIdentifier());
    // Without a configured user id, the value is UCA_EXPERT_ACTION_ID with this action's id
    // appended, so it differs per action.
    addOrUpdateCommand(action, "UserId",
            userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration, false);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "terminateAlarmCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "terminateAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }
  /**
   * Builds a HANDLE request. No SOAP_User is added here, and UserId is always generated from the
   * action id, ignoring any configured user id.
   */
  @SuppressWarnings("nls")
  @Override
  public Action handleAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation,final String troubleTicketIdentifer) throws Exception {

    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "handleAlarm()", alarm.getIdentifier());
    }

    if(LOG.isTraceEnabled()){
      LOG.trace(String.format("handleAlarm(): Handling alarm %s with trouble ticket %s",alarm.getIdentifier(),troubleTicketIdentifer));
    }
    action.addCommand("directiveName", "HANDLE");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());
    // Requester is uttlClass, a space and the ticket id; a null ticket id is appended as the text
    // "null" by string concatenation.
    action.addCommand("Requester", getUttlClass() + " "+troubleTicketIdentifer);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "handleAlarmCallback", scenario, action,alarm,troubleTicketIdentifer);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "handleAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds a RELEASE request the same way as handleAlarm: no SOAP_User, a generated UserId and
   * Requester = uttlClass + " " + ticket id.
   */
  @SuppressWarnings("nls")
  @Override

  public Action releaseAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation, final String troubleTicketIdentifer) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "releaseAlarm()", alarm.getIdentifier());
    }

    if(LOG.isTraceEnabled()){
      LOG.trace(String.format("releaseAlarm(): Releasing alarm %s with trouble ticket %s",alarm.getIdentifier(),troubleTicketIdentifer));
    }
    action.addCommand("directiveName", "RELEASE");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());
    action.addCommand("Requester", getUttlClass() + " " +troubleTicketIdentifer);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "releaseAlarmCallback", scenario, action, alarm,troubleTicketIdentifer);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "releaseAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds a CLOSE request the same way as handleAlarm, passing the ticket id on to the close
   * callback.
   */
  @SuppressWarnings("nls")
  @Override
  public Action closeAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation,final String troubleTicketIdentifer) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "closeAlarm()", alarm.getIdentifier());
    }

    if(LOG.isTraceEnabled()){
      LOG.trace(String.format("closeAlarm(): Closing alarm %s with trouble ticket %s",alarm.getIdentifier(),troubleTicketIdentifer));
    }
    action.addCommand("directiveName", "CLOSE");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("UserId", UCA_EXPERT_ACTION_ID + action.getActionId());
    action.addCommand("Requester", getUttlClass() + " " + troubleTicketIdentifer);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "closeAlarmCallback", scenario, action, alarm,troubleTicketIdentifer);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "closeAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds a CLEARALARM request. Unlike terminateAlarm and acknowledgeAlarm, UserId is added with
   * addCommand, so it is appended even if the action already holds a UserId entry.
   */
  @SuppressWarnings("nls")
  @Override
  public Action clearAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "clearAlarm()", alarm.getIdentifier());
    }
    //Build action parameters (commands)
    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "CLEARALARM");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("UserId", userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "clearAlarmCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "clearAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds an ACKNOWLEDGE request; SOAP_User and UserId are only added when absent from the
   * action.
   */
  @SuppressWarnings("nls")
  @Override
  public Action acknowledgeAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "acknowledgeAlarm()", alarm.getIdentifier());
    }
    //Build action parameters (commands)
    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "ACKNOWLEDGE");
    action.addCommand("entityName", alarm.getIdentifier());
    addOrUpdateCommand(action, "UserId", userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration, false);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "acknowledgeAlarmCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "acknowledgeAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds an UNACKNOWLEDGE request; UserId is appended with addCommand, as in clearAlarm.
   */
  @SuppressWarnings("nls")
  @Override
  public Action unacknowledgeAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "unacknowledgeAlarm()", alarm.getIdentifier());
    }
    //Build action parameters (commands)
    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "UNACKNOWLEDGE");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("UserId", userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration);

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "unacknowledgeAlarmCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "unacknowledgeAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Builds a GROUPALARMS request on the group's selected alarm and returns null, meaning the
   * action must be cancelled, in four cases: children null or empty, isUseOnlyGroupingKeys true,
   * no eligible child, or the length cap reached. On cancellation, entries already added
   * (SOAP_User, directiveName, entityName, Child) stay on the action object, but the caller gets
   * null and no callback is registered.
   */
  @SuppressWarnings("nls")
  @Override
  public Action associateAlarmsForHistoryNavigation(Action action, Scenario scenario, final GroupBase group, Collection<Alarm> children,
          final CommonActionInterface problemOrPropagation) throws Exception {
    if (children != null && !children.isEmpty()) {
      if (LOG.isTraceEnabled()) {
        LogHelper.enter(LOG, "associateAlarmsForHistoryNavigation()", children.toString());
      }

      addOrUpdateCommand(action, "SOAP_User", user, false);
      boolean cancelAction = false;
      //If cancelAction is set, returnedAction is set to null to indicate CA that the action should be canceled
      Action returnedAction = null;

      if (!isUseOnlyGroupingKeys()) {
        // The count starts from the length of the selected alarm's existing children string, so
        // the cap covers the children it already has plus the new ones.
        long futureChildrenLength = 0;
        if (getSelectedAlarm(group).getChildren() != null) {
          futureChildrenLength = getSelectedAlarm(group).getChildren().length();
        }

        String currentChild = null;
        action.addCommand("directiveName", "GROUPALARMS");
        action.addCommand("entityName", getSelectedAlarm(group).getIdentifier());
        // A child is eligible only when it is not the selected alarm itself and its non-null
        // sourceIdentifier equals the selected alarm's sourceIdentifier.
        for (final Alarm child : children) {
          //Do not associate non matching children, so filter done on sourceIdentifier (configured by alarm_object)
          //Also skip the selected alarm itself
          if (child == getSelectedAlarm(group) || child.getSourceIdentifier() == null || !child.getSourceIdentifier().equals(getSelectedAlarm(group).getSourceIdentifier())) {
            if (LOG.isDebugEnabled()) {
              LOG.debug("Child " + child.getIdentifier() + " ignored. sourceIdentifier=" + child.getSourceIdentifier());
            }
            continue;
          }

          //Child parameter format: MASTER:C:TeMIP:EVFMC#119/1/1477
          currentChild = TEMIP_ASSOCIATION_FORMAT
                         + computeAlarmId(child);
          // The Child entry is added before the length check, so the child that reaches the cap is
          // also on the action when it is cancelled.
          action.addCommand("Child", currentChild);

          //Send actions by limiting size of parameters
          //Do not take directiveName and entityName in count, only take into account "Children"
          // Compare to max children length (getMaxChildrenLength())
          // -> futureChildrenLength currentChild.length() + 1 (for ",")
          futureChildrenLength = futureChildrenLength + currentChild.length() + 1;
          if (futureChildrenLength < getMaxChildrenLength()) {
            continue;
          } else {
            if (LOG.isDebugEnabled()) {
              LOG.debug("Canceling Alarm association: \"Children\" reached Maximum length: " + getMaxChildrenLength());
            }
            cancelAction = true;
            break;
          }
        }
        // currentChild is only assigned for eligible children, so null here means every child was
        // skipped.
        if (currentChild == null) {
          if (LOG.isDebugEnabled()) {
            LOG.debug("Canceling Alarm association: No child found");
          }
          cancelAction = true;
        }
        // UserId and the callback are only added for an accepted request; the callback receives
        // the full children collection, including children skipped above.
        if (!cancelAction) {
          action.addCommand("UserId", userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration);
          returnedAction = action;

          //Handle callback
          createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "associateAlarmsForHistoryNavigationCallback", scenario, problemOrPropagation, action,
                  getSelectedAlarm(group), children);
        }
      } else {
        cancelAction = true;
        if (LOG.isDebugEnabled()) {
          LOG.debug("isUseOnlyGroupingKeys is true. cancel action");
        }
      }
      // Also makes the isUseOnlyGroupingKeys branch return null, since returnedAction is only
      // assigned on success.
      if (cancelAction) {
        returnedAction = null;
      }
      if (LOG.isTraceEnabled()) {
        LogHelper.exit(LOG, "associateAlarmsForHistoryNavigation()", returnedAction == null ? null : String.valueOf(returnedAction.getActionId()));
      }
      return returnedAction;
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("No child to associate! -> ignore associateAlarmsForHistoryNavigation() call");
    }
    return null;
  }

  /**
   * Builds an UNGROUPALARMS request. Unlike association, it applies no sourceIdentifier filter, no
   * length cap and no isUseOnlyGroupingKeys check, and the callback gets no extra arguments.
   * Returns null only when children is null or empty.
   */
  @SuppressWarnings("nls")
  @Override
  public Action dissociateAlarmsForHistoryNavigation(Action action, Scenario scenario, final GroupBase group, Collection<Alarm> children,
          final CommonActionInterface problemOrPropagation) throws Exception {
    if (children != null && !children.isEmpty()) {
      if (LOG.isTraceEnabled()) {
        LogHelper.enter(LOG, "dissociateAlarmsForHistoryNavigation()", children.toString());
      }
      addOrUpdateCommand(action, "SOAP_User", user, false);
      action.addCommand("directiveName", "UNGROUPALARMS");
      action.addCommand("entityName", getSelectedAlarm(group).getIdentifier());
      for (final Alarm child : children) {

        // Every child in the collection is listed, including the selected alarm if present.
        action.addCommand("Child", TEMIP_ASSOCIATION_FORMAT + computeAlarmId(child));
      }

      action.addCommand("UserId", userIdFromActionFactoryConfiguration == null ? UCA_EXPERT_ACTION_ID + action.getActionId() : userIdFromActionFactoryConfiguration);

      //Handle callback
      createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "dissociateAlarmsForHistoryNavigationCallback");

      if (LOG.isTraceEnabled()) {
        LogHelper.exit(LOG, "dissociateAlarmsForHistoryNavigation()", String.valueOf(action.getActionId()));
      }
      return action;
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("No child to disassociate! -> ignore dissociateAlarmsForHistoryNavigation() call");
    }
    return null;
  }

  /**
   * TeMIP-form identifiers give the upper-cased OC name, "#" and the alarm id: "operation_context
   * oc_a alarm_object 1477" gives "OC_A#1477". Other identifiers only lose their space characters:
   * "EV FMC 1" gives "EVFMC1"; tabs and other whitespace are kept because the regex is a single
   * space.
   */
  @SuppressWarnings("nls")
  public static String computeAlarmId(Alarm a) {

    String alarmId = null;
    if (matchesTemipAlarmFormatIdentifier(a.getIdentifier())) {
      // operation_context <OC_NAME> alarm_object <AO_ID>-> need to send upper case <OC_NAME> + "#" + <AO_ID>
      final String[] s = a.getIdentifier().split(" ");
      alarmId = s[OPERATION_CONTEXT_CLASS_POSITION].toUpperCase()
                + SEPARATOR + s[ALARM_OBJECT_CLASS_POSITION];
    } else {
      // Other identifiers-> only remove spaces
      alarmId = a.getIdentifier().replaceAll(" ", "");
    }
    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "computeAlarmId()", alarmId);
    }

    return alarmId;
  }

  /**
   * Precondition: id must be non-null, since it is lower-cased before matching.
   */
  public static boolean matchesTemipAlarmFormatIdentifier(final String id) {
    return id.toLowerCase().matches(TEMIP_ALARM_FORMAT_IDENTIFIER);
  }

  /**
   * Same id shape as computeAlarmId, but wrapped in the GroupingKeys begin and separator tags;
   * non-TeMIP identifiers give null here instead of a space-stripped id.
   */
  @SuppressWarnings("nls")
  @Override
  public String computeAlarmIdForGroupingKeys(Alarm a, Scenario scenario) {
    String alarmId = null;

    if (matchesTemipAlarmFormatIdentifier(a.getIdentifier())) {
      final String[] s = a.getIdentifier().split(" ");
      alarmId = GROUPING_KEYS_BEGIN_TAG + s[OPERATION_CONTEXT_CLASS_POSITION].toUpperCase() + GROUPING_KEYS_SEPARATOR_TAG + s[ALARM_OBJECT_CLASS_POSITION];
    }

    if (LOG.isTraceEnabled()) {
      LogHelper.method(LOG, "computeAlarmIdForGroupingKeys()", alarmId);
    }
    return alarmId;
  }

  /**
   * Scans every long item; if "maxChildrenLength" appears more than once, the last occurrence
   * wins. Without a matching item the current value is left unchanged.
   */
  @SuppressWarnings("nls")
  @Override
  public void computeLongs() {
    if (getLongs() != null && getLongs().getLong() != null) {
      List<LongItem> longs = getLongs().getLong();
      for (LongItem longItem : longs) {
        if (longItem.getKey().equals(MAX_CHILDREN_LENGTH_KEYWORD)) {
          maxChildrenLength = longItem.getValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting " + MAX_CHILDREN_LENGTH_KEYWORD + "=" + maxChildrenLength);
          }
        }
      }
    }
  }

  /**
   * Runs the parent's boolean handling first, then reads the two reference-copy flags; for
   * repeated keys the last item wins.
   */
  @SuppressWarnings("nls")
  @Override
  public void computeBooleans() {
    super.computeBooleans();
    if (getBooleans() != null && getBooleans().getBoolean() != null) {
      List<BooleanItem> booleans = getBooleans().getBoolean();
      for (BooleanItem booleanItem : booleans) {
        if (booleanItem.getKey().equals(COPY_REFERENCE_ALARM_ON_PB_ALARM_CREATION)) {
          copyReferenceAlarmOnPbAlarmCreation = booleanItem.isValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting " + COPY_REFERENCE_ALARM_ON_PB_ALARM_CREATION + "=" + copyReferenceAlarmOnPbAlarmCreation);
          }
        } else if (booleanItem.getKey().equals(COPY_REFERENCE_ALARM_WHEN_NOT_PB_ALARM)) {
          copyReferenceAlarmWhenNotPbAlarm = booleanItem.isValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting " + COPY_REFERENCE_ALARM_WHEN_NOT_PB_ALARM + "=" + copyReferenceAlarmWhenNotPbAlarm);
          }
        }
      }
    }
  }

  /**
   * Runs the parent's string handling first; the four key checks are independent ifs over every
   * item. ocName, "UTTL class" and userId are stored as given, even if null. A null userId
   * restores the generated per-action UserId, whereas user is only replaced by a trimmed non-blank
   * value.
   */
  @SuppressWarnings("nls")
  @Override
  public void computeStrings() {
    super.computeStrings();
    if (getStrings() != null && getStrings().getString() != null) {
      List<StringItem> strings = getStrings().getString();
      for (StringItem stringItem : strings) {
        if (stringItem.getKey().equals(OC_NAME_KEYWORD)) {
          ocNameFromActionFactoryConfiguration = stringItem.getValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting ocNameFromActionFactoryConfiguration=" + ocNameFromActionFactoryConfiguration);
          }
        }
        if (stringItem.getKey().equals(UTTL_CLASS_KEYWORD)) {
          uttlClass = stringItem.getValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting uttlClass=" + uttlClass);
          }
        }
        if (stringItem.getKey().equals(USER_ID_KEYWORD)) {
          userIdFromActionFactoryConfiguration = stringItem.getValue();
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting UserId=" + userIdFromActionFactoryConfiguration);
          }
        }
        if (stringItem.getKey().equals(USER_KEYWORD)) {
          String userFromCfg = stringItem.getValue();
          if (userFromCfg != null && userFromCfg.trim().length() > 0) {
            user = userFromCfg.trim();
          }
          if (LOG.isDebugEnabled()) {
            LOG.debug("Setting User=" + user);
          }
        }
      }
    }
  }

  /**
   * Returns the OC name token as written (not upper-cased) for TeMIP-form identifiers, otherwise
   * null.
   */
  @SuppressWarnings("nls")
  protected static String extractOcNameFromAlarm(final Alarm alarm) {
    if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
      final String[] s = alarm.getIdentifier().split(" ");
      return s[OPERATION_CONTEXT_CLASS_POSITION];
    }

    return null;
  }

  /**
   * Returns the alarm id token for TeMIP-form identifiers, otherwise null.
   */
  @SuppressWarnings("nls")
  protected static String extractAlarmId(final Alarm alarm) {
    if (matchesTemipAlarmFormatIdentifier(alarm.getIdentifier())) {
      final String[] s = alarm.getIdentifier().split(" ");
      return s[ALARM_OBJECT_CLASS_POSITION];
    }

    return null;
  }

  public long getMaxChildrenLength() {
    return maxChildrenLength;
  }

  public boolean isCopyReferenceAlarmOnPbAlarmCreation() {
    return copyReferenceAlarmOnPbAlarmCreation;
  }

  public boolean isCopyReferenceAlarmWhenNotPbAlarm() {
    return copyReferenceAlarmWhenNotPbAlarm;
  }

  public String getOcNameFromActionFactoryConfiguration() {
    return ocNameFromActionFactoryConfiguration;
  }

  public void setOcNameFromActionFactoryConfiguration(String ocNameFromActionFactoryConfiguration) {
    this.ocNameFromActionFactoryConfiguration = ocNameFromActionFactoryConfiguration;
  }

  /**
   * Builds a SET request that writes the qualifier under the navigation key ("Pb" by default) and,
   * when non-empty, the grouping keys. For problem and service qualifiers it also adds counters
   * and, while some alarms are not cleared, a recalculated severity from the alarm's group. A "No"
   * qualifier, or a qualifier of neither enum type, sends an empty Grouping_Keys entry explicitly.
   */
  @SuppressWarnings("nls")
  @Override
  public Action setHistoryNavigation(Action action, Scenario scenario, final Alarm alarm, final QualifierInterface<?> qualifier) throws Exception {
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "setHistoryNavigation()", alarm.getIdentifier());
    }
    //Perceived severity of pb or subPb commands
    PerceivedSeverity perceivedSeverity = null;
    String groupingKeys = "";

    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "SET");
    action.addCommand("entityName", alarm.getIdentifier());
    if (qualifier instanceof Qualifier) {
      final Qualifier q = (Qualifier) qualifier;
      switch (q) {
        case No:
          // An empty navigation value and empty grouping keys are sent explicitly, so "No" blanks
          // both attributes on the target alarm.
          action.addCommand(getNavigationKey(), "");
          action.addCommand("Grouping_Keys", groupingKeys);
          break;

        case ProblemAlarm:
        case SubProblemAlarm:
          action.addCommand(getNavigationKey(), q.toString());
          groupingKeys = computeGroupingKeys(scenario, alarm, q);
          if (!groupingKeys.isEmpty()) {
            action.addCommand("Grouping_Keys", groupingKeys);
          }

          // The lookup uses Qualifier.ProblemAlarm even in the SubProblemAlarm case, and only the
          // first group returned by the set's iterator is used, so with several groups the choice
          // follows the set's iteration order.
          final Set<Group> groups = scenario.getGroups().getGroupsWhereAlarmSetAs(alarm, Qualifier.ProblemAlarm);
          if (groups != null && !groups.isEmpty()) {
            if (groups.iterator().hasNext()) {
              final Group group = groups.iterator().next();
              @SuppressWarnings({ "unchecked", "rawtypes" })
              final CommonActionInterface problem = (CommonActionInterface) (group.getProblemContext().getProblem());
              // Severity is only sent while the group has fewer cleared alarms than its alarm
              // number: 3 cleared of 5 sends a recalculated severity, 5 of 5 omits it. The four
              // counters are sent in both cases.
              if (group.getNbClearedAlarms() < group.getNumber()) {
                perceivedSeverity = problem.calculateAlarmSeverity(group, group.getTriggerEvent());
                action.addCommand("Perceived_Severity", perceivedSeverity.toString());
              }
              action.addCommand("Number_Of_Acknowledged_Alarms", String.valueOf(group.getNbAcknowledgedAlarms()));
              action.addCommand("Number_Of_Cleared_Alarms", String.valueOf(group.getNbClearedAlarms()));
              action.addCommand("Number_Of_Outstanding_Alarms", String.valueOf(group.getNbNotAcknowledgedAlarms()));
              action.addCommand("Number_Of_Total_Alarms", String.valueOf(problem.calculateNumberOfTotalAlarms(group)));
            }
          }
          break;
        default:
          action.addCommand(getNavigationKey(), q.toString());
          groupingKeys = computeGroupingKeys(scenario, alarm, q);
          if (!groupingKeys.isEmpty()) {
            action.addCommand("Grouping_Keys", groupingKeys);
          }
          break;
      }
    } else if (qualifier instanceof PropagationQualifier) {
      final PropagationQualifier q = (PropagationQualifier) qualifier;
      switch (q) {
        case No:
          action.addCommand(getNavigationKey(), "");
          action.addCommand("Grouping_Keys", groupingKeys);
          break;

        case ServiceAlarm:
        case SubServiceAlarm:
          action.addCommand(getNavigationKey(), q.toString());
          groupingKeys = computeGroupingKeys(scenario, alarm, q);
          if (!groupingKeys.isEmpty()) {
            action.addCommand("Grouping_Keys", groupingKeys);
          }

          // The lookup uses PropagationQualifier.ServiceAlarm for both service cases, and only the
          // first group from the iterator is used.
          final Set<PropagationGroup> groups = scenario.getPropagationGroups().getGroupsWhereAlarmSetAs(alarm, PropagationQualifier.ServiceAlarm);
          if (groups != null && !groups.isEmpty()) {
            if (groups.iterator().hasNext()) {
              final PropagationGroup group = groups.iterator().next();
              @SuppressWarnings({ "unchecked", "rawtypes" })
              final CommonActionInterface propagation = (CommonActionInterface) (group.getPropagationContext().getPropagation());
              // Same rule as the problem branch, compared against getAlarmNumber; severity is
              // calculated with a null trigger event.
              if (group.getNbClearedAlarms() < group.getAlarmNumber()) {
                perceivedSeverity = propagation.calculateAlarmSeverity(group, null);
                action.addCommand("Perceived_Severity", perceivedSeverity.toString());
              }
              action.addCommand("Number_Of_Acknowledged_Alarms", String.valueOf(group.getNbAcknowledgedAlarms()));
              action.addCommand("Number_Of_Cleared_Alarms", String.valueOf(group.getNbClearedAlarms()));
              action.addCommand("Number_Of_Outstanding_Alarms", String.valueOf(group.getNbNotAcknowledgedAlarms()));
              action.addCommand("Number_Of_Total_Alarms", String.valueOf(propagation.calculateNumberOfTotalAlarms(group)));
            }
          }
          break;
        default:
          action.addCommand(getNavigationKey(), q.toString());
          groupingKeys = computeGroupingKeys(scenario, alarm, q);
          if (!groupingKeys.isEmpty()) {
            action.addCommand("Grouping_Keys", groupingKeys);
          }
          break;
      }
    } else {
      // Any other qualifier type is sent through its toString with empty grouping keys.
      action.addCommand(getNavigationKey(), qualifier.toString());
      action.addCommand("Grouping_Keys", groupingKeys);
    }

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "setHistoryNavigationCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "setHistoryNavigation()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  //----- To create Pb alarms -----------------------------------------------------------------

  @SuppressWarnings("nls")
  @Override
  public Action createAlarm(Action action, final Scenario scenario, final GroupBase group, final CommonActionInterface problemOrPropagation, final Event referenceEvent)
          throws Exception {
    // Builds a CREATE request from the problem or propagation's calculate* methods; each optional
    // attribute is added only when its value is non-null. Keys are then renamed through the
    // attributes mapper, and a fixed synchronization key replaces the default "entityName".
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "createAlarm()", referenceEvent == null ? "No referenceEvent!" : referenceEvent.getIdentifier());
    }

    //Build action parameters (commands)
    addOrUpdateCommand(action, "SOAP_User", user, false);
    action.addCommand("directiveName", "CREATE");
    String sValue = null;
    AlarmType aType = null;
    PerceivedSeverity pSev = null;

    final Long eTime = problemOrPropagation.calculateAlarmEventTime(group, referenceEvent);
    if (eTime != null) {
      action.addCommand("Event_Time", eTime.toString());
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Event_Time because calculateAlarmEventTime() returned null");
    }

    // The OC name from the problem or propagation takes precedence; getOcName falls back to the
    // configured "ocName" and may return null.
    String ocName = getOcName(problemOrPropagation, referenceEvent);

    //With an OC name, create a new alarm object in that operation context (dummy alarm id "0")
    if (ocName != null && !ocName.isEmpty()) {
      final String entity = String.format(AO_ENTITY_FORMAT, ocName, DUMMY_ALARM_0);
      action.addCommand("entityName", entity);
    } else if (referenceEvent != null && referenceEvent instanceof Alarm) {
      action.addCommand("entityName", referenceEvent.getIdentifier());
    } else {
      action.addCommand("entityName", group.getName());
    }

    // Only an Alarm reference event can supply a notification identifier; other events get none.
    if (referenceEvent != null && referenceEvent instanceof Alarm && ((Alarm) referenceEvent).getNotificationIdentifier() != null) {
      action.addCommand("Notification_Identifier", ((Alarm) referenceEvent).getNotificationIdentifier());
    }

    sValue = problemOrPropagation.calculateAlarmManagedEntity(group, referenceEvent);
    if (sValue != null) {
      action.addCommand("Managed_Object", sValue);
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Managed_Object because calculateAlarmManagedEntity() returned null");
    }

    pSev = problemOrPropagation.calculateAlarmSeverity(group, referenceEvent);
    if (pSev != null) {
      action.addCommand("Perceived_Severity", pSev.toString());
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Perceived_Severity because calculateAlarmSeverity() returned null");
    }

    aType = problemOrPropagation.calculateAlarmAlarmType(group, referenceEvent);
    if (aType != null) {
      action.addCommand("Alarm_Type", aType.toString());
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Alarm_Type because calculateAlarmAlarmType() returned null");
    }

    sValue = problemOrPropagation.calculateAlarmProbableCause(group, referenceEvent);
    if (sValue != null) {
      action.addCommand("Probable_Cause", sValue);
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Probable_Cause because calculateAlarmProbableCause() returned null");
    }

    sValue = problemOrPropagation.calculateAlarmOperatorNote(group, referenceEvent);
    if (sValue != null) {
      action.addCommand("Alarm_Object_Operator_Note", sValue);
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Alarm_Object_Operator_Note because calculateAlarmOperatorNote() returned null");
    }

    sValue = problemOrPropagation.calculateAlarmAdditionalText(group, referenceEvent);
    if (sValue != null) {
      action.addCommand("Additional_Text", sValue);
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No Additional_Text because calculateAlarmAdditionalText() returned null");
    }

    /*
     * Copy the reference alarm always, or, if disabled, only when
     * the reference alarm is not a framework-created alarm.
     */
    if (referenceEvent != null && referenceEvent instanceof Alarm) {
      if (copyReferenceAlarmOnPbAlarmCreation) {
        action.addCommand("Reference_Alarm", referenceEvent.getIdentifier());
      } else if (copyReferenceAlarmWhenNotPbAlarm && !problemOrPropagation.isMatchingEventCreatedByFramework(scenario, referenceEvent)) {
        action.addCommand("Reference_Alarm", referenceEvent.getIdentifier());
      }
    }

    sValue = problemOrPropagation.calculateAlarmUserText(group, action, referenceEvent);
    if (sValue != null) {
      // The user text goes under the inherited creation key attribute, which the mapping loop
      // below may still rename.
      action.addCommand(getAttributeUsedForKeyPbAlarmCreation(), sValue);
    } else if (LOG.isDebugEnabled()) {
      LOG.debug("No userText because calculateAlarmUserText() returned null");
    }

    // Runs before the mapping loop so any entries it adds are renamed too.
    problemOrPropagation.calculateAlarmOtherAttribute(group, action, referenceEvent);

    //BEGIN map attribute
    for (final ActionRequest.Command.Entry e : action.getCommand().getEntry()) {
      // Every entry is checked, including directiveName and SOAP_User, and its key is replaced
      // only when the mapper gives a different name, e.g. "userText" becomes "User_Text".
      final String externalAttr = getAttributesMapper().getExternalAttribute(e.getKey());
      if (!e.getKey().equals(externalAttr)) {
        if (LOG.isDebugEnabled()) {
          LOG.debug("Converting key " + e.getKey() + " to " + externalAttr);
        }
        e.setKey(externalAttr);
      }
    }
    //END map attribute

    final String ocNamePopulatedInActionCallback = ocName == null ? "" : ocName;
    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "createAlarmCallback", scenario, problemOrPropagation, action, referenceEvent, ocNamePopulatedInActionCallback,
            this);

    //No synchronization for creating alarms.
    action.setSynchronizationKey("No Synchronization Key");

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "createAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Used by createAlarm to pick the operation context; an empty string from the problem or
   * propagation is treated like null, so the configured name is used.
   */
  public String getOcName(CommonActionInterface problemOrPropagation, final Event referenceEvent) {

    String ocName = problemOrPropagation.getOcName(referenceEvent);
    if (ocName == null || ocName.isEmpty()) {
      ocName = getOcNameFromActionFactoryConfiguration();
    }

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "getOcName()", ocName);
    }

    return ocName;
  }

  //--- To delete Pb alarms -------------------------------------------------------------------

  @SuppressWarnings("nls")
  @Override
  public Action deleteAlarm(Action action, Scenario scenario, final Alarm alarm, final CommonActionInterface problemOrPropagation) throws Exception {
    // Builds a DELETE request with State "AnyState"; unlike most builders it adds neither
    // SOAP_User nor UserId.
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "deleteAlarm()", alarm.getIdentifier());
    }
    //Build action parameters
    //We want to delete in any state.
    action.addCommand("directiveName", "DELETE");
    action.addCommand("entityName", alarm.getIdentifier());
    action.addCommand("State", "AnyState");

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "deleteAlarmCallback", scenario, action, alarm);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "deleteAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Generic action that updates attribute values of a specified alarm.
   */
  @SuppressWarnings("nls")
  @Override
  public Action updateAlarm(Action action, Scenario scenario, Alarm alarm, CommonActionInterface problemOrPropagation, List<CommonActions.KV> attributes) throws Exception {
    // Builds a SET request in which each KV key is translated through the attributes mapper before
    // being added; the factory itself is passed to the update callback.
    if (LOG.isTraceEnabled()) {
      LogHelper.enter(LOG, "updateAlarm()", alarm.getIdentifier());
    }

    action.addCommand("directiveName", "SET");
    action.addCommand("entityName", alarm.getIdentifier());
    for (CommonActions.KV kv : attributes) {
      final String externalAttr = getAttributesMapper().getExternalAttribute(kv.getKey());
      action.addCommand(externalAttr, kv.getValue());
    }

    //Handle callback
    createAndSetCallback(action, scenario, TeMIPActionsFactoryCallbacks.class, "updateAlarmCallback", scenario, action, alarm, this);

    if (LOG.isTraceEnabled()) {
      LogHelper.exit(LOG, "updateAlarm()", String.valueOf(action.getActionId()));
    }
    return action;
  }

  /**
   * Returns the trimmed configured user or "uca".
   */
  public String getUser() {
    return user;
  }

  /**
   * Add command param in actionRequest.
   * By default, if command exists in actionRequest, this does nothing.
   * With forceToUpdate={true}, if command exists, its value is updated.
   * @param action
   * @param key
   * @param value
   * @param forceToUpdate
   */
  @SuppressWarnings("nls")
  protected static void addOrUpdateCommand(final Action action, final String key, final String value, final boolean forceToUpdate) {

    // Only the first entry with the key is examined; e.g. with SOAP_User already "ops" and
    // forceToUpdate false, the entry stays "ops" and nothing is appended.
    for (final ActionRequest.Command.Entry en : action.getCommand().getEntry()) {
      if (en.getKey().equals(key)) {
        if (forceToUpdate) {
          en.setValue(value);
        }
        return;
      }
    }
    action.addCommand(key, value);//Command doesn't exist, we add it
  }

  /**
   * Read by handleAlarm, releaseAlarm and closeAlarm when building Requester.
   */
  public String getUttlClass() {
    return uttlClass;
  }

  /**
   * Later computeStrings runs with a "UTTL class" item overwrite this value.
   */
  public void setUttlClass(String uttlClass) {
    this.uttlClass = uttlClass;
  }

}
