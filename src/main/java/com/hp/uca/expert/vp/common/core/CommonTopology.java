/*
 * Resolves trouble ticket creation settings and typed tag values for an event, and builds graph
 * database queries from the scenario's Cypher mappers. Per-event values come from the event's
 * passing-filters parameters, stored under this object's context name as a map from tag name to
 * string. Each event-aware getter first looks up the tag there through getTagValueFromEvent. If
 * the tag is absent or empty, it falls back to the event-free getter, which reads the configured
 * tag value. computeDbRecords relies on the scenario having been set through setScenario, because
 * it asks the scenario's mappers for the query text.
 */
package com.hp.uca.expert.vp.common.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.annotations.ParamTag;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.event.Filterable;
import com.hp.uca.expert.topology.query.BasicQuery;
import com.hp.uca.expert.vp.common.interfaces.CommonTopologyInterface;
import com.hp.uca.expert.vp.common.interfaces.ContextAware;
import com.hp.uca.expert.vp.common.interfaces.TagsHandler;
import com.hp.uca.expert.vp.common.interfaces.TagsHolder;
import com.hp.uca.expert.vp.common.util.TagChecker;

import java.util.Map;

import org.slf4j.Logger;

public abstract class CommonTopology extends ScenarioActionsContainer implements CommonTopologyInterface, ContextAware, TagsHolder, TagsHandler
{
	public CommonTopology( Logger log )
	{
		super( log );
	}

	@Override
	public BasicQuery computeDbRecords( String dbUniqueIdReference, Event event ) throws Exception
	{
		// The trace check keeps the String.format call off the normal path when trace logging is
		// disabled.
		if( getLog().isTraceEnabled() )
		{
			LogHelper.enter( getLog(), "computeDbRecords()", String.format( "[%s][%s]", dbUniqueIdReference, event.getIdentifier() ) );
		}

		// The cast is unchecked, so only the Map type is checked at runtime. A non-string entry
		// would only fail when it is read. Filters that did not attach parameters for this context
		// give null here.
		Map<String,String> paramTags = (Map<String,String>) event.getPassingFiltersParams().get( getContextName() );
		if( paramTags == null )
		{
			if( log.isDebugEnabled() )
			{
				log.debug( "No PassingFiltersParams for " + getContextName() + " for event " + event );
			}
			// The method returns null in three cases, all before any query runs: no parameters for
			// this context, no CypherQuery tag, or no query mapped for that tag. Callers must
			// handle null.
			return null;
		}

		String queryTag = paramTags.get( CYPHER_QUERY_TAG );
		if( queryTag == null )
		{
			if( log.isDebugEnabled() )
			{
				log.debug( "No param CypherQuery defined for filter " + getContextName() );
			}
			return null;
		}

		// A null scenario throws a NullPointerException here, so setScenario must be called before
		// this method.
		String queryStr = getScenario().getMappers().getCypherQuery( queryTag );

		if( queryStr == null )
		{
			if( log.isWarnEnabled() )
			{
				log.warn( "No CypherQuery defined for CypherQuery tagged " + queryTag );
			}
			return null;
		}

		// The query implementation is loaded reflectively by class name
		Class< ? > queryClass = Class.forName( "com.hp.uca.expert.topology.query.GenericQuery" );

		// newInstance needs an accessible no-argument constructor. Errors from loading,
		// instantiating or casting the class propagate through the declared throws Exception.
		BasicQuery nodeQuery = (BasicQuery) queryClass.newInstance();

		// init must come before executeQueryAndExtractRecords, because the query runs on the
		// string and unique id given here.
		nodeQuery.init( queryStr, dbUniqueIdReference );
		nodeQuery.executeQueryAndExtractRecords();

		// A failed query is turned into an exception that names the query and id, so callers never
		// receive a failed query object.
		if( nodeQuery.hasFailed() )
			throw new Exception( "NodeQuery(" + queryStr + "," + dbUniqueIdReference + ") has failed." );

		if( getLog().isTraceEnabled() )
		{
			LogHelper.exit( getLog(), "computeDbRecords()", nodeQuery.toString() );
		}
		return nodeQuery;
	}

	// Return null when the value is not filled.
	@Override
	public String getTagValueFromEvent( Filterable event, String tagName )
	{
		// A null event gives null, which sends the event-aware getters to their configured
		// fallback.
		if( event == null )
			return null;
		Map<String,String> paramTags = (Map<String,String>) event.getPassingFiltersParams().get( getContextName() );
		String value = ( paramTags != null ) ? paramTags.get( tagName ) : null;
		// An empty string counts as unset. For example, a tag mapped to "" returns null, so the
		// caller uses the configured value instead.
		return ( value != null && !value.isEmpty() ) ? value : null;
	}

	// Return null when the value is not filled.
	private String _getStringTagValue( String tagName )
	{
		// The value is taken from the tag name together with CommonActionsFactoriesSelector.class.
		// A null result is passed on unchanged to the callers below.
		return getStringTagOrParamTagValue( tagName, CommonActionsFactoriesSelector.class );
	}

	// Return an empty string when the value is not filled.
	private String _getStringTagValueOrEmptyString( String tagName )
	{
		String ret = _getStringTagValue( tagName );
		return ( ret != null ? ret : "" );
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.CustomerId", advanced = false, description = "It specifies the mapper to apply to compute the TT Customer Id or directly a fixed string to use" )
	public String getTTCreationCustomerId()
	{
		// An unset customer id gives "" rather than null, so callers can use the result without a
		// null check. The other event-free TT getters except priority follow the same rule.
		return _getStringTagValueOrEmptyString( getCreationTTCustomerIdTag() );
	}

	@Override
	public String getTTCreationCustomerId( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTCustomerIdTag() );
		// A non-empty per-event value overrides the configured one. For example, if the event
		// carries "C42" for this tag, "C42" is returned and the configured value is never read.
		return ( value != null ) ? value : getTTCreationCustomerId();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.Description", advanced = false, description = "It specifies the mapper to apply to compute the TT Description or directly a fixed string to use" )
	public String getTTCreationDescription()
	{
		return _getStringTagValueOrEmptyString( getCreationTTDescriptionTag() );
	}

	@Override
	public String getTTCreationDescription( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTDescriptionTag() );
		return ( value != null ) ? value : getTTCreationDescription();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.FaultyEntity", advanced = false, description = "It specifies the mapper to apply to compute the TT Faulty Entity or directly a fixed string to use" )
	public String getTTCreationFaultyEntity()
	{
		return _getStringTagValueOrEmptyString( getCreationTTFaultyEntityTag() );
	}

	@Override
	public String getTTCreationFaultyEntity( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTFaultyEntityTag() );
		return ( value != null ) ? value : getTTCreationFaultyEntity();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.GroupInfos", advanced = false, description = "It specifies the mappers to apply to compute the TT Group Infos or directly a fixed string to use.<p>Should be a list of mappers to execute separated by '.'" )
	public String getTTCreationGroupInfos()
	{
		return _getStringTagValueOrEmptyString( getCreationTTGroupInfosTag() );
	}

	@Override
	public String getTTCreationGroupInfos( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTGroupInfosTag() );
		return ( value != null ) ? value : getTTCreationGroupInfos();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.ImpactedEntities", advanced = false, description = "It specifies the mappers to apply to compute the TT Impacted Entities or directly a fixed string to use.<p>Should be a list of mappers to execute separated by '.'" )
	public String getTTCreationImpactedEntities()
	{
		return _getStringTagValueOrEmptyString( getCreationTTImpactedEntitiesTag() );
	}

	@Override
	public String getTTCreationImpactedEntities( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTImpactedEntitiesTag() );
		return ( value != null ) ? value : getTTCreationImpactedEntities();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.Location", advanced = false, description = "It specifies the mapper to apply to compute the TT Location or directly a fixed string to use" )
	public String getTTCreationLocation()
	{
		return _getStringTagValueOrEmptyString( getCreationTTLocationTag() );
	}

	@Override
	public String getTTCreationLocation( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTLocationTag() );
		return ( value != null ) ? value : getTTCreationLocation();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.Priority", advanced = false, strictEnumeration = false, listValues =
	{ "Minor", "Major", "Critical" }, description = "It specifies the mapper to apply to compute the TT Priority or directly a fixed priority to use" )
	public String getTTCreationPriority()
	{
		// Unlike the other TT fields, priority defaults to "Major" when unset. The annotation's
		// strictEnumeration = false means values outside Minor, Major and Critical are also
		// accepted.
		String ret = _getStringTagValue( getCreationTTPriorityTag() );
		return ( ret != null ? ret : "Major" );
	}

	@Override
	public String getTTCreationPriority( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTPriorityTag() );
		return ( value != null ) ? value : getTTCreationPriority();
	}

	@Override
	@ParamTag( category = "Trigger#TT.Creation", name = "TT.Creation.Summary", advanced = false, description = "It specifies the mapper to apply to compute the TT Summary or directly a fixed string to use" )
	public String getTTCreationSummary()
	{
		return _getStringTagValueOrEmptyString( getCreationTTSummaryTag() );
	}

	@Override
	public String getTTCreationSummary( Filterable event )
	{
		String value = getTagValueFromEvent( event, getCreationTTSummaryTag() );
		return ( value != null ) ? value : getTTCreationSummary();
	}

	@Override
	@ParamTag( category = "TT.System", name = "TT.System.Name", advanced = false, description = "It specifies the trouble ticket actions factory to use" )
	public String getTTSystemName()
	{
		return _getStringTagValueOrEmptyString( getTTSystemNameTag() );
	}

	@Override
	public String getTTSystemName( Filterable event )
	{
		String value = getTagValueFromEvent( event, getTTSystemNameTag() );
		return ( value != null ) ? value : getTTSystemName();
	}

	@Override
	public boolean getBooleanTagValue( Filterable event, String tagName )
	{
		String value = getTagValueFromEvent( event, tagName );
		// Boolean.parseBoolean is true only for "true" in any letter case. An event value such as
		// "yes" gives false without falling back. Only an absent or empty event value uses the
		// configured value, or false.
		return ( value != null ) ? Boolean.parseBoolean( value ) : getBooleanTagValueOrFalse( tagName );
	}

	@Override
	public Long getDelayTagValue( Filterable event, String tagName )
	{
		String value = getTagValueFromEvent( event, tagName );

		if( value != null )
		{
			// The event's delay text is converted to milliseconds by TagChecker. The configured
			// value is consulted only when the event has no value for the tag.
			return TagChecker.extractDelayFromTagInMs( value );
		}
		return getDelayTagValue( tagName );
	}

	@Override
	public Integer getIntegerTagValue( Filterable event, String tagName )
	{
		String value = getTagValueFromEvent( event, tagName );

		if( value != null )
		{
			try
			{
				// A non-numeric event value such as "12a" is logged at info level and skipped.
				// Control then falls through to the configured integer value.
				return Integer.parseInt( value );
			}
			catch( Exception e )
			{
				getLog().info( "Tag " + tagName + " ignored. Invalid value: " + value );
			}

		}
		return getIntegerTagValue( tagName );

	}

	@Override
	public String getStringTagValue( Filterable event, String tagName )
	{
		String value = getTagValueFromEvent( event, tagName );
		// Only a missing or empty event value falls back to the configured string tag value.
		return ( value != null ) ? value : getStringTagValue( tagName );
	}
}
