/*
 * Declares four signature parameters through class-level annotations, and provides one shared
 * instance of the class. The parameters are the source unique id mapper, the orchestration type
 * (limited to the listed values by strictEnumeration), the pattern id and the category id. Only
 * the mapper's tag name is exposed as a constant. The instance is created lazily on the first call
 * to instance(), and the same object is returned afterwards.
 */
package com.hp.uca.expert.vp.common.core;

import com.hp.uca.expert.annotations.ParamTag;
import com.hp.uca.expert.annotations.ParamTags;

@ParamTags(
{
	@ParamTag(category = "Signature", name = "ComputeSourceUniqueIdMapper", description = "It qualifies the mapper to use to compute the source unique Id of the GraphDB node.", stringType = ParamTag.StringType.Mapper),
	@ParamTag(category = "Signature", name = "OrchestrationType", strictEnumeration = true, listValues =
	{ "ProblemAlarmCreatedByPD", "ServiceAlarmCreatedByTSP", "NetworkAlarm", "TroubleTicket", "AutomationEvent", "RawEvent" }, description = "It qualifies the general IM type of the Event"),
	@ParamTag(category = "Signature", name = "PatternId", description = "It qualifies the pattern identifier of the Event"),
	@ParamTag(category = "Signature", name = "CategoryId", description = "It qualifies the category identifier for which the Event is part of")
}
)
public class SignatureTags
{
	// Variables \\

	private static SignatureTags instance;

	// Constants \\

	public static final String COMPUTE_SOURCE_UNIQUE_ID_MAPPER_TAG = "ComputeSourceUniqueIdMapper";

	// Constructors \\

	private SignatureTags()
	{
	}

	// Helpers \\

	public static synchronized SignatureTags instance()
	{
		// Because instance() is synchronized, the null check and the creation happen as one step,
		// so threads calling it at the same time never build two objects.
		if( instance == null )
		{
			instance = new SignatureTags();
		}
		return instance;
	}
}
