/*
 * Runs a service's startup: it logs the start, runs the ServiceAdaptor setup and registers the
 * "cat.cis.tuf.security" log category under "tuf". It then schedules the subclass's Runnable with
 * the BatchScheduler to repeat forever, owned by a group. The repeat period comes from the
 * "cache.RefreshPeriod" setting, in seconds, in the cache properties of the subclass's
 * AbstractCookieUtils. Subclasses supply the Runnable, the utils, and the task name and
 * description, and may override the owner group and the period.
 */
package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.directory.Group;
import cat.cis.tuf.common.directory.GroupSchema;
import cat.cis.tuf.common.logging.CommonsLog;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.scheduler.AbsoluteFrequencyPolicyIncrementer;
import cat.cis.tuf.common.scheduler.BatchScheduler;
import cat.cis.tuf.common.scheduler.ForeverDurationPolicy;
import cat.cis.tuf.common.scheduler.MillisecondFrequencyPolicy;
import cat.cis.tuf.common.scheduler.Owner;
import cat.cis.tuf.common.scheduler.Schedule;
import cat.cis.tuf.common.scheduler.Task;
import cat.cis.tuf.common.scheduler.TransientTask;

import java.util.Properties;

public abstract class AbstractCookieUtilsService extends ServiceAdaptor
{
	public abstract String getDescription();
	
	//
	// Default refresh period is 3600 seconds (1 hour).
	//
	private static final int DEFAULT_REFRESH_PERIOD = 60 * 60 * 1000;
	
	/**
		 * Overriden from cat.cis.tuf.common.registry.ServiceAdaptor
		 */
	public void initialize(Object obj)
	{
		new InformationalEvent("tuf", 0, this.getClass().getName(), "initialize", "Initializing " + getDescription() );
		
		super.initialize(obj);
		
		// Log registration and scheduling share one try, so a failure in the first skips the
		// second. Any Throwable is only logged as a FatalEvent, and initialize still returns
		// normally.
		try
		{
			initCommonsLog();
			startCacheReaper();
			new InformationalEvent("tuf",0, this.getClass().toString(), "initialize", this.getDescription() + " initialized." );
		}
		catch( Throwable t )
		{
			new FatalEvent("tuf", 0,  this.getClass().toString(), "initialize", "Exception initializing" + this.getDescription(), t );			
		}
	}
	
	private void initCommonsLog()
	{
		CommonsLog.register("cat.cis.tuf.security","tuf");
	}
	
	private void startCacheReaper()
	{

		MillisecondFrequencyPolicy frequency = new MillisecondFrequencyPolicy(this.getTaskPeriodInMs());
		frequency.setIncrementer(new AbsoluteFrequencyPolicyIncrementer());

		Task task = new TransientTask(new Schedule( new ForeverDurationPolicy(), frequency), 
									getTask(), 
									getTaskName(), 
									getTaskDescription(), 
									new Owner(getGroup()) );
		BatchScheduler.getInstance().addTask(task);
	}

	protected abstract Runnable getTask();

	protected abstract AbstractCookieUtils getUtils();
	
	protected int getTaskPeriodInMs()
	{
		try
		{
			Properties props = getUtils().getCacheProperties();
			// The setting is in seconds, so "3600" gives 3,600,000 ms. A missing key uses "3600".
			// An unparsable value, or any other failure while reading the properties, falls back
			// to the one-hour default.
			return( Integer.parseInt(props.getProperty("cache.RefreshPeriod", "3600" ) ) * 1000 );
		}
		catch( Throwable e )
		{
			return DEFAULT_REFRESH_PERIOD;
		}
	}
	
	protected Group getGroup()
	{
		Group group = new Group();		
		group.setProperty(GroupSchema.COMMON_NAME, "ADE-Tufadmin");

		return group;
	}

	protected abstract String getTaskName();
	protected abstract String getTaskDescription();
}
