/*
 * Adds to CommonConfiguration a logger that is set in the constructor and can be replaced through
 * the final setLog.
 */
package com.hp.uca.expert.vp.common.core;

import org.slf4j.Logger;

public class ConfigurationWithLogger extends CommonConfiguration
{
	protected Logger log = null;

	public ConfigurationWithLogger( Logger log )
	{
		setLog( log );
	}

	public Logger getLog()
	{
		return log;
	}

	public final void setLog( Logger log )
	{
		this.log = log;
	}
}
